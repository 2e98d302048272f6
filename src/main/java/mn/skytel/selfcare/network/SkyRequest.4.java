package mn.skytel.selfcare.network;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.Cache;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import mn.skytel.selfcare.R;
import mn.skytel.selfcare.model.NumberPrice;
import mn.skytel.selfcare.model.NumberPricePlan;
import mn.skytel.selfcare.model.NumberPriceResult;
import mn.skytel.selfcare.model.NumberSearchResult;
import mn.skytel.selfcare.model.Prefix;
import mn.skytel.selfcare.model.Product;
import mn.skytel.selfcare.model.ProductsResult;
import mn.skytel.selfcare.util.JSONParse;
import mn.skytel.selfcare.util.cache.MySingleton;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * These are static helpers for the self-care API. Each one builds a Volley request, sends it
 * through the shared requestQueue and reports through SkyRequestEvent. Most failure paths collapse
 * into SkyRequestError.parseError().
 */
public class SkyRequest {
    /**
     * This must be non-null before any method here is called. Every request is added to it
     * directly, and the class does not create it.
     */
    private static RequestQueue requestQueue;
    private static String baseUrl;
    private static String base;

    /**
     * onSuccess may receive null in some calls. Null is the token or auth signal there, so
     * implementations must null-check the result before using it.
     */
    public interface SkyRequestEvent<T> {
        void onSuccess(T result);
        void onError(SkyRequestError error);
    }

    /**
     * This asks the server to deactivate an additional service for a number. Status 1 is success,
     * status 2 is a token problem, and anything else is an error.
     */
    public static void deactivateAdditionalService(final SkyRequestEvent<NetworkResponse> skyRequestEvent, Context context, String msisdn, String token, String supServiceCode) {
        // The base URL is read from resources once and kept in a static field for the life of the
        // process. A later change to the resource value is not picked up.
        if (baseUrl == null) {
            baseUrl = context.getResources().getString(R.string.base_url);
        }

        String url = baseUrl + context.getResources().getString(R.string.url_deactivate_service);

        Response.Listener<NetworkResponse> responseListener = new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {

                try {
                    // A result that is a String is taken as a body that did not parse into a JSON
                    // object, and it is reported as a parse error.
                    if (response.getResult() instanceof String) {
                        skyRequestEvent.onError(SkyRequestError.parseError());
                        return;
                    }

                    JSONObject jsonObject = (JSONObject) response.getResult();

                    // getInt throws when status is not numeric. The catch below turns that into
                    // parseError.
                    if (!jsonObject.isNull("status")) {
                        if (jsonObject.getInt("status") == 1) {
                            // Unlike the price plan calls, success hands back the raw
                            // NetworkResponse rather than a string.
                            skyRequestEvent.onSuccess(response);
                        } else if (jsonObject.getInt("status") == 2){
                            if (!jsonObject.isNull("message")) {
                                String message = jsonObject.getString("message");
                                // The match is case-sensitive and looks anywhere in the text. A
                                // status 2 whose message contains "Token" is reported as
                                // onSuccess(null), so callers read a null result as the token
                                // signal, not as a completed deactivation.
                                if (message.contains("Token")) {
                                    skyRequestEvent.onSuccess(null);
                                }
                            } else {
                                skyRequestEvent.onError(SkyRequestError.parseError());
                            }
                        } else {
                            skyRequestEvent.onError(SkyRequestError.parseError());
                        }
                    }

                } catch (Exception e) {
                    skyRequestEvent.onError(SkyRequestError.parseError());
                }
            }
        };

        Response.ErrorListener errorListener= new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                try {
                    skyRequestEvent.onError(SkyRequestError.parseError());

                } catch (Exception e) {
                    skyRequestEvent.onError(SkyRequestError.parseError());
                }
            }
        };

        NetworkRequest request = new NetworkRequest(Request.Method.POST, url, null, responseListener, errorListener);

        // There are 0 retries. A timed-out POST is not resent, so the same deactivation is never
        // submitted twice by the retry logic. The cost is that one slow reply surfaces as an error
        // after 25 s.
        request.setRetryPolicy(new DefaultRetryPolicy(
                25000,
                0,
                1.0f));

        request.setShouldCache(false);

        request.addParameter("phone_number", msisdn);
        request.addParameter("token", token);
        request.addParameter("supServiceCode", supServiceCode);

        requestQueue.add(request);
    }

    /**
     * This activates a price plan. onSuccess carries "success", the server's message, or null for
     * the token case.
     */
    public static void grantPricePlan(final SkyRequestEvent<String> skyRequestEvent,
                                                Context context,
                                                String msisdn,
                                                String token,
                                                String code) {
        if (baseUrl == null) {
            baseUrl = context.getResources().getString(R.string.base_url);
        }

        String url = baseUrl + context.getResources().getString(R.string.url_activate_pack);

        Response.Listener<NetworkResponse> responseListener = new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {

                try {
                    if (response.getResult() instanceof String) {
                        skyRequestEvent.onError(SkyRequestError.parseError());
                        return;
                    }

                    JSONObject jsonObject = (JSONObject) response.getResult();

                    if (!jsonObject.isNull("status")) {
                        if (jsonObject.getInt("status") == 1) {
                            skyRequestEvent.onSuccess("success");
                        } else {
                            if (!jsonObject.isNull("message")) {
                                String message = jsonObject.getString("message");
                                skyRequestEvent.onSuccess(message);
                            } else {
                                if (jsonObject.getInt("status") == 2){
                                    if (!jsonObject.isNull("message")) {
                                        String message = jsonObject.getString("message");
                                        if (message.contains("Token")) {
                                            skyRequestEvent.onSuccess(null);
                                        }
                                    } else {
                                        skyRequestEvent.onError(SkyRequestError.parseError());
                                    }
                                } else {
                                    skyRequestEvent.onError(SkyRequestError.parseError());
                                }
                            }
                        }
                    }

                } catch (Exception e) {
                    skyRequestEvent.onError(SkyRequestError.parseError());
                }
            }
        };

        Response.ErrorListener errorListener= new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                try {
                    skyRequestEvent.onError(SkyRequestError.parseError());

                } catch (Exception e) {
                    skyRequestEvent.onError(SkyRequestError.parseError());
                }
            }
        };

        NetworkRequest request = new NetworkRequest(Request.Method.POST, url, null, responseListener, errorListener);

        request.setRetryPolicy(new DefaultRetryPolicy(
                25000,
                0,
                1.0f));

        request.setShouldCache(false);
        request.addParameter("phone_number", msisdn);
        request.addParameter("token", token);
        request.addParameter("code", code);

        requestQueue.add(request);
    }

    /**
     * This cancels a price plan. The request and reply handling are the same as grantPricePlan,
     * but it posts to the cancel URL.
     */
    public static void cancelPricePlan(final SkyRequestEvent<String> skyRequestEvent,
                                      Context context,
                                      String msisdn,
                                      String token,
                                      String code) {
        if (baseUrl == null) {
            baseUrl = context.getResources().getString(R.string.base_url);
        }

        String url = baseUrl + context.getResources().getString(R.string.url_cancel_pack);

        Response.Listener<NetworkResponse> responseListener = new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {

                try {
                    if (response.getResult() instanceof String) {
                        skyRequestEvent.onError(SkyRequestError.parseError());
                        return;
                    }

                    JSONObject jsonObject = (JSONObject) response.getResult();

                    if (!jsonObject.isNull("status")) {
                        if (jsonObject.getInt("status") == 1) {
                            skyRequestEvent.onSuccess("success");
                        } else {
                            if (!jsonObject.isNull("message")) {
                                String message = jsonObject.getString("message");
                                skyRequestEvent.onSuccess(message);
                            } else {
                                if (jsonObject.getInt("status") == 2){
                                    if (!jsonObject.isNull("message")) {
                                        String message = jsonObject.getString("message");
                                        if (message.contains("Token")) {
                                            skyRequestEvent.onSuccess(null);
                                        }
                                    } else {
                                        skyRequestEvent.onError(SkyRequestError.parseError());
                                    }
                                } else {
                                    skyRequestEvent.onError(SkyRequestError.parseError());
                                }
                            }
                        }
                    }

                } catch (Exception e) {
                    skyRequestEvent.onError(SkyRequestError.parseError());
                }
            }
        };

        Response.ErrorListener errorListener= new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                try {
                    skyRequestEvent.onError(SkyRequestError.parseError());

                } catch (Exception e) {
                    skyRequestEvent.onError(SkyRequestError.parseError());
                }
            }
        };

        NetworkRequest request = new NetworkRequest(Request.Method.POST, url, null, responseListener, errorListener);

        request.setRetryPolicy(new DefaultRetryPolicy(
                25000,
                0,
                1.0f));

        request.setShouldCache(false);
        request.addParameter("phone_number", msisdn);
        request.addParameter("token", token);
        request.addParameter("code", code);

        requestQueue.add(request);
    }

    /**
     * This recharges using loyalty points. Only status 1 is reported as "success", and this call
     * does not pass the server's message on as a success value.
     */
    public static void loyaltyRecharge(final SkyRequestEvent<String> skyRequestEvent,
                                        Context context,
                                        String msisdn,
                                        String token,
                                        String code,
                                        String amount) {
        if (baseUrl == null) {
            baseUrl = context.getResources().getString(R.string.base_url);
        }

        String url = baseUrl + context.getResources().getString(R.string.url_activate_loyalty);

        Response.Listener<NetworkResponse> responseListener = new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {

                try {
                    if (response.getResult() instanceof String) {
                        skyRequestEvent.onError(SkyRequestError.parseError());
                        return;
                    }

                    JSONObject jsonObject = (JSONObject) response.getResult();

                    if (!jsonObject.isNull("status")) {
                        if (jsonObject.getInt("status") == 1) {
                            skyRequestEvent.onSuccess("success");
                        } else {
                            if (jsonObject.getInt("status") == 2){
                                if (!jsonObject.isNull("message")) {
                                    String message = jsonObject.getString("message");
                                    if (message.contains("Token")) {
                                        skyRequestEvent.onSuccess(null);
                                    }
                                } else {
                                    skyRequestEvent.onError(SkyRequestError.parseError());
                                }
                            } else {
                                skyRequestEvent.onError(SkyRequestError.parseError());
                            }
                        }
                    }

                } catch (Exception e) {
                    skyRequestEvent.onError(SkyRequestError.parseError());
                }
            }
        };

        Response.ErrorListener errorListener= new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                try {
                    skyRequestEvent.onError(SkyRequestError.parseError());

                } catch (Exception e) {
                    skyRequestEvent.onError(SkyRequestError.parseError());
                }
            }
        };

        // Unlike the other POST calls, no retry policy is set here. The request keeps whatever
        // policy NetworkRequest starts with.
        NetworkRequest request = new NetworkRequest(Request.Method.POST, url, null, responseListener, errorListener);
        request.setShouldCache(false);
        request.addParameter("phone_number", msisdn);
        request.addParameter("token", token);
        request.addParameter("code", code);
        // The amount is sent as a plain string under the key "price". It is passed through
        // unchanged, with no parsing or range check here.
        request.addParameter("price", amount);

        requestQueue.add(request);
    }

    /**
     * This fetches a page of products for a category. When offline, it falls back to a cached copy
     * if one exists.
     */
    public static void getProducts(final SkyRequestEvent<ProductsResult> skyRequestEvent, Context context, String type, String page) {
        // The product, prefix and number calls use the "base" resource, while the account actions
        // use "base_url". The two roots are cached separately.
        if (base == null) {
            base = context.getResources().getString(R.string.base);
        }
        String url = base + context.getResources().getString(R.string.url_product);
        Response.Listener<NetworkResponse> responseListener = new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {

                try {
                    if (response.getResult() instanceof String) {
                        skyRequestEvent.onError(SkyRequestError.parseError());
                        return;
                    }
                    JSONObject jsonObject = (JSONObject) response.getResult();
                    System.out.println("result cart detail product = " + jsonObject);
                    if (!jsonObject.isNull("error_code")) {
                        // Here, error_code 1000 is the only success value. Any other code is
                        // passed to the caller with the server's message.
                        if (jsonObject.getInt("error_code") == 1000) {
                            JSONObject result = jsonObject.getJSONObject("result");
                            JSONParse jsonParse = new JSONParse();
                            ProductsResult productsResult = jsonParse.convertJsonToProductsResult(result);
                            skyRequestEvent.onSuccess(productsResult);
                        } else {
                            int errorCode = jsonObject.getInt("error_code");
                            // A non-1000 reply without "message" makes getString throw. That lands
                            // in the catch and is reported as parseError, not as the server's
                            // code.
                            String message = jsonObject.getString("message");
                            skyRequestEvent.onError(new SkyRequestError(errorCode, message, 3));
                        }
                    } else {
                        skyRequestEvent.onError(SkyRequestError.parseError());
                    }

                } catch (Exception e) {
                    skyRequestEvent.onError(SkyRequestError.parseError());
                }
            }
        };

        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                try {
                    skyRequestEvent.onError(SkyRequestError.parseError());
                } catch (Exception e) {
                    skyRequestEvent.onError(SkyRequestError.parseError());
                }
            }
        };

        // The cached entry comes from the MySingleton queue's cache, not from requestQueue. It is
        // looked up by the bare URL, without the cat and page parameters.
        if (!isNetworkAvailable(context)) {
            // Offline: answer from the cached response if there is one
            Cache.Entry entry = MySingleton.getInstance(context).getRequestQueue().getCache().get(url);
            if (entry != null) {
                String data = null;
                try {
                    // Naming the charset as a string forces the checked
                    // UnsupportedEncodingException. UTF-8 is always available on the Java
                    // platform.
                    data = new String(entry.data, "UTF-8");
                    parseCachedData(data, responseListener, skyRequestEvent);
                } catch (UnsupportedEncodingException e) {
                    skyRequestEvent.onError(SkyRequestError.parseError());
                }
            } else {
                // noInternet is used only when there is no connection and no cached entry. A
                // failed live request reports parseError instead.
                skyRequestEvent.onError(SkyRequestError.noInternet());
            }
        } else {
            NetworkRequest request = new NetworkRequest(Request.Method.GET, url, null, responseListener, errorListener);

            // The timeout is 25 s, with up to 3 retries and a backoff multiplier of 1.0. Volley
            // grows the timeout by itself on each retry, so attempts wait 25, 50, 100 and 200 s,
            // which is about 375 s in the worst case. These GETs only read data, so repeating them
            // is harmless.
            request.setRetryPolicy(new DefaultRetryPolicy(
                    25000,
                    3,
                    1.0f));

            // Caching is turned off on the live request itself, so this call never writes the
            // entry that the offline branch reads.
            request.setShouldCache(false);
            request.addParameter("cat", type);
            request.addParameter("page", page);
            requestQueue.add(request);
        }
    }

    /**
     * This fetches one product by id and uses the same offline fallback as getProducts.
     */
    public static void getProductDetail(final SkyRequestEvent<Product> skyRequestEvent, Context context, String productId) {
        if (base == null) {
            base = context.getResources().getString(R.string.base);
        }
        String url = base + context.getResources().getString(R.string.url_product_detail);
        Response.Listener<NetworkResponse> responseListener = new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {

                try {
                    if (response.getResult() instanceof String) {
                        skyRequestEvent.onError(SkyRequestError.parseError());
                        return;
                    }
                    JSONObject jsonObject = (JSONObject) response.getResult();
                    if (!jsonObject.isNull("error_code")) {
                        if (jsonObject.getInt("error_code") == 1000) {
                            JSONObject result = jsonObject.getJSONObject("result");
                            // A 1000 reply whose result has no "product" is still an error for the
                            // caller.
                            if (!result.isNull("product")) {
                                JSONObject product = result.getJSONObject("product");
                                JSONParse jsonParse = new JSONParse();
                                Product product1 = jsonParse.convertJsonToProduct(product);
                                skyRequestEvent.onSuccess(product1);
                            } else {
                                skyRequestEvent.onError(SkyRequestError.parseError());
                            }
                        } else {
                            int errorCode = jsonObject.getInt("error_code");
                            String message = jsonObject.getString("message");
                            skyRequestEvent.onError(new SkyRequestError(errorCode, message, 3));
                        }
                    } else {
                        skyRequestEvent.onError(SkyRequestError.parseError());
                    }

                } catch (Exception e) {
                    skyRequestEvent.onError(SkyRequestError.parseError());
                }
            }
        };

        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                try {
                    skyRequestEvent.onError(SkyRequestError.parseError());
                } catch (Exception e) {
                    skyRequestEvent.onError(SkyRequestError.parseError());
                }
            }
        };

        if (!isNetworkAvailable(context)) {
            Cache.Entry entry = MySingleton.getInstance(context).getRequestQueue().getCache().get(url);
            if (entry != null) {
                String data = null;
                try {
                    data = new String(entry.data, "UTF-8");
                    parseCachedData(data, responseListener, skyRequestEvent);
                } catch (UnsupportedEncodingException e) {
                    skyRequestEvent.onError(SkyRequestError.parseError());
                }
            } else {
                skyRequestEvent.onError(SkyRequestError.noInternet());
            }
        } else {
            NetworkRequest request = new NetworkRequest(Request.Method.GET, url, null, responseListener, errorListener);

            request.setRetryPolicy(new DefaultRetryPolicy(
                    25000,
                    3,
                    1.0f));

            request.setShouldCache(false);
            request.addParameter("id", productId);
            requestQueue.add(request);
        }
    }

    /**
     * This fetches the number prefixes for a service. The reply has no status field, so the
     * presence of "prefix" decides success.
     */
    public static void getPrefix(final SkyRequestEvent<List<Prefix>> skyRequestEvent,
                                                final Context context, String service) {
        if (base == null) {
            base = context.getResources().getString(R.string.base);
        }

        String url = base + context.getResources().getString(R.string.url_get_prefix);

        Response.Listener<NetworkResponse> responseListener = new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {

                try {
                    if (response.getResult() instanceof String) {
                        skyRequestEvent.onError(SkyRequestError.parseError());
                        return;
                    }

                    JSONObject jsonObject = (JSONObject) response.getResult();

                    List<Prefix> prefixList = new ArrayList<>();
                    JSONArray jsonArray;
                    // An empty "prefix" array is a success with an empty list. Only a missing or
                    // null key is an error.
                    if (!jsonObject.isNull("prefix")) {
                        jsonArray = jsonObject.getJSONArray("prefix");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject productObject = jsonArray.getJSONObject(i);
                            JSONParse jsonParse = new JSONParse();
                            Prefix prefix = jsonParse.convertJsonToPrefix(productObject);
                            prefixList.add(prefix);
                        }
                        skyRequestEvent.onSuccess(prefixList);
                    } else {
                        skyRequestEvent.onError(SkyRequestError.parseError());
                    }

                } catch (Exception e) {
                    skyRequestEvent.onError(SkyRequestError.parseError());
                }
            }
        };

        Response.ErrorListener errorListener= new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                try {
                    skyRequestEvent.onError(SkyRequestError.parseError());

                } catch (Exception e) {
                    skyRequestEvent.onError(SkyRequestError.parseError());
                }
            }
        };

        NetworkRequest request = new NetworkRequest(Request.Method.POST, url, null, responseListener, errorListener);
        request.setShouldCache(false);

        request.setRetryPolicy(new DefaultRetryPolicy(25000, 0, 1.0f));

        request.addParameter("service", service);

        requestQueue.add(request);
    }

    /**
     * This searches available numbers. All parameters are sent as given, and parsing of the reply
     * is left to JSONParse.
     */
    public static void getNumbersList(final SkyRequestEvent<NumberSearchResult> skyRequestEvent,
                                              final Context context, String service, String prefix,
                                              String affix, String type, String page) {
        if (base == null) {
            base = context.getResources().getString(R.string.base);
        }

        String url = base + context.getResources().getString(R.string.url_search_number);

        Response.Listener<NetworkResponse> responseListener = new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {

                try {
                    if (response.getResult() instanceof String) {
                        skyRequestEvent.onError(SkyRequestError.parseError());
                        return;
                    }

                    // No status or error_code check happens here. The whole object goes to the
                    // converter, and only an exception from it turns into parseError.
                    JSONObject jsonObject = (JSONObject) response.getResult();
                    JSONParse jsonParse = new JSONParse();
                    NumberSearchResult numberSearchResult = jsonParse.convertJsonNumberSearchResult(jsonObject);
                    skyRequestEvent.onSuccess(numberSearchResult);

                } catch (Exception e) {
                    skyRequestEvent.onError(SkyRequestError.parseError());
                }
            }
        };

        Response.ErrorListener errorListener= new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                try {
                    skyRequestEvent.onError(SkyRequestError.parseError());

                } catch (Exception e) {
                    skyRequestEvent.onError(SkyRequestError.parseError());
                }
            }
        };

        NetworkRequest request = new NetworkRequest(Request.Method.POST, url, null, responseListener, errorListener);
        request.setShouldCache(false);
        request.setRetryPolicy(new DefaultRetryPolicy(25000, 0, 1.0f));

        request.addParameter("service", service);
        request.addParameter("prefix", prefix);
        request.addParameter("affix", affix);
        request.addParameter("type", type);
        request.addParameter("page", page);
        request.addParameter("zzzz", "linked99");

        requestQueue.add(request);
    }

    /**
     * This fetches number prices and price plans for a price type. Either list may be absent from
     * a successful reply.
     */
    public static void getNumberPrice(final SkyRequestEvent<NumberPriceResult> skyRequestEvent,
                                              final Context context, int service) {
        if (base == null) {
            base = context.getResources().getString(R.string.base);
        }

        String url = base + context.getResources().getString(R.string.url_get_num_price);

        Response.Listener<NetworkResponse> responseListener = new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {

                try {
                    if (response.getResult() instanceof String) {
                        skyRequestEvent.onError(SkyRequestError.parseError());
                        return;
                    }

                    JSONObject jsonObject = (JSONObject) response.getResult();

                    List<NumberPrice> numberPriceList = new ArrayList<>();
                    List<NumberPricePlan> numberPricePlanList = new ArrayList<>();
                    NumberPriceResult numberPriceResult = new NumberPriceResult();
                    JSONArray jsonArray;

                    // "success" may arrive either as a string or as a boolean
                    if (!jsonObject.isNull("success")) {
                        // The "success" field arrives either as a JSON string or as a boolean, and
                        // the two branches below parse identically. A string must equal "true"
                        // exactly, so "True" or "1" falls to the error path.
                        if (jsonObject.get("success") instanceof  String) {
                            String isSuccess = jsonObject.getString("success");
                            if (isSuccess.equals("true")) {
                                // When "numberPrice" is absent or null, the setter is not called.
                                // The result then keeps whatever list NumberPriceResult starts
                                // with, not an empty list built here.
                                if (!jsonObject.isNull("numberPrice")) {
                                    jsonArray = jsonObject.getJSONArray("numberPrice");
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject numPriceJsonObject = jsonArray.getJSONObject(i);
                                        JSONParse jsonParse = new JSONParse();
                                        NumberPrice numberPrice = jsonParse.convertJsonToNumberPrice(numPriceJsonObject);
                                        // Entries whose service type is null are dropped. An array
                                        // where every entry lacks a service type still yields
                                        // success with an empty list.
                                        if (numberPrice.getServiceType() != null)
                                            numberPriceList.add(numberPrice);
                                    }
                                    numberPriceResult.setNumberPriceList(numberPriceList);
                                }

                                if (!jsonObject.isNull("pricePlans")) {
                                    jsonArray = jsonObject.getJSONArray("pricePlans");
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject numPriceJsonObject = jsonArray.getJSONObject(i);
                                        JSONParse jsonParse = new JSONParse();
                                        NumberPricePlan numberPricePlan = jsonParse.convertJsonToNumberPricePlan(numPriceJsonObject);
                                        numberPricePlanList.add(numberPricePlan);
                                    }
                                    numberPriceResult.setPricePlanList(numberPricePlanList);
                                }
                                skyRequestEvent.onSuccess(numberPriceResult);
                            } else {
                                skyRequestEvent.onError(SkyRequestError.parseError());
                            }
                        } else if (jsonObject.get("success") instanceof  Boolean) {
                            Boolean isSuccess = jsonObject.getBoolean("success");
                            if (isSuccess) {
                                if (!jsonObject.isNull("numberPrice")) {
                                    jsonArray = jsonObject.getJSONArray("numberPrice");
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject numPriceJsonObject = jsonArray.getJSONObject(i);
                                        JSONParse jsonParse = new JSONParse();
                                        NumberPrice numberPrice = jsonParse.convertJsonToNumberPrice(numPriceJsonObject);
                                        if (numberPrice.getServiceType() != null)
                                            numberPriceList.add(numberPrice);
                                    }
                                    numberPriceResult.setNumberPriceList(numberPriceList);
                                }

                                if (!jsonObject.isNull("pricePlans")) {
                                    jsonArray = jsonObject.getJSONArray("pricePlans");
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject numPriceJsonObject = jsonArray.getJSONObject(i);
                                        JSONParse jsonParse = new JSONParse();
                                        NumberPricePlan numberPricePlan = jsonParse.convertJsonToNumberPricePlan(numPriceJsonObject);
                                        numberPricePlanList.add(numberPricePlan);
                                    }
                                    numberPriceResult.setPricePlanList(numberPricePlanList);
                                }
                                skyRequestEvent.onSuccess(numberPriceResult);
                            } else {
                                skyRequestEvent.onError(SkyRequestError.parseError());
                            }
                        }
                    } else {
                        skyRequestEvent.onError(SkyRequestError.parseError());
                    }


                } catch (Exception e) {
                    skyRequestEvent.onError(SkyRequestError.parseError());
                }
            }
        };

        Response.ErrorListener errorListener= new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                try {
                    // An AuthFailureError is reported as onSuccess(null) rather than as an error.
                    // Callers must treat a null NumberPriceResult as the authorization signal and
                    // not dereference it.
                    if (error instanceof AuthFailureError) {
                        skyRequestEvent.onSuccess(null);
                    } else {
                        skyRequestEvent.onError(SkyRequestError.parseError());
                    }
                } catch (Exception e) {
                    skyRequestEvent.onError(SkyRequestError.parseError());
                }
            }
        };

        NetworkRequest request = new NetworkRequest(Request.Method.POST, url, null, responseListener, errorListener);
        request.setShouldCache(false);
        request.setRetryPolicy(new DefaultRetryPolicy(25000, 0, 1.0f));

        // The int is turned into its decimal text, so service 2 is sent as "2".
        request.addParameter("priceType", "" + service);

        requestQueue.add(request);
    }
}
