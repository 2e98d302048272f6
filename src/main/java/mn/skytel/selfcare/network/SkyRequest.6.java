package mn.skytel.selfcare.network;

import android.content.Context;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import mn.skytel.selfcare.R;
import mn.skytel.selfcare.model.DataPack;
import mn.skytel.selfcare.model.DataPkgForUser;
import mn.skytel.selfcare.model.DataUsage;
import mn.skytel.selfcare.model.LoyaltyService;
import mn.skytel.selfcare.model.PackageCalculateResult;
import mn.skytel.selfcare.model.PaymentResult;
import mn.skytel.selfcare.model.QpaySkymedia;
import mn.skytel.selfcare.model.SmartHomeMembers;
import mn.skytel.selfcare.model.VatReceipt;
import mn.skytel.selfcare.model.VatReceiptInfo;
import mn.skytel.selfcare.util.JSONParse;
import mn.skytel.selfcare.util.parser.DataPkgUsageParser;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static entry points for the selfcare API. Each method builds its URL from a cached base string
 * plus a per-endpoint resource, turns the JSON reply into a model and reports it through a
 * SkyRequestEvent. On most endpoints, an "error_code" of 1000 means success; any other code is
 * passed on together with the server's "message".
 */
public class SkyRequest {

    /**
     * Must be non-null before any request method runs, since requests are added to it with no
     * check.
     */
    private static RequestQueue requestQueue;
    /**
     * A separate prefix read from R.string.base_url. Only getDataPkgUsages uses it, so that
     * endpoint's root can differ from every other one here.
     */
    private static String baseUrl;
    /**
     * Read from R.string.base on the first call and kept for the life of the process. Later calls
     * never reread it, whatever Context they pass.
     */
    private static String base;

    /**
     * Callback for one request. onSuccess may receive null, since several endpoints report an auth
     * failure or an empty reply that way, so implementations must check for it.
     */
    public interface SkyRequestEvent<T> {

        void onSuccess(T requestOutput);

        void onError(SkyRequestError requestError);

    }

    /**
     * Requests a QPay payment for the given contract by GET. Error codes 1000 and 1007 both count
     * as success and are parsed the same way. Any other code becomes an error carrying the server
     * message.
     */
    public static void payDiffContract(final SkyRequestEvent<QpaySkymedia> event, final Context context, final String contract) {

        if (base == null) {
            base = context.getResources().getString(R.string.base);
        }

        String url = base + context.getResources().getString(R.string.skymedia_payment);

        Response.Listener<NetworkResponse> successListener = new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
                try {

                    // A body that could not be read as JSON arrives as a String. It is reported as
                    // a parse error instead of being cast.
                    if (response.getResult() instanceof String) {
                        event.onError(SkyRequestError.parseError());
                        return;
                    }

                    QpaySkymedia object = null;
                    JSONObject jsonObject = (JSONObject) response.getResult();
                    // A reply with no "error_code" is treated as malformed, not as success.
                    if (!jsonObject.isNull("error_code")) {
                        if (jsonObject.getInt("error_code") == 1000) {
                            JSONParse jsonParse = new JSONParse();
                            object = jsonParse.convertJsonToQPAY(jsonObject);
                            event.onSuccess(object);
                        } else if (jsonObject.getInt("error_code") == 1007) {
                            JSONParse jsonParse = new JSONParse();
                            object = jsonParse.convertJsonToQPAY(jsonObject);
                            event.onSuccess(object);
                        } else {
                            // If the server sends a failing code without "message", getString
                            // throws and the catch reports a parse error instead of this error.
                            event.onError(new SkyRequestError(jsonObject.getInt("error_code"), jsonObject.getString("message"), 3));
                        }
                    } else {
                        event.onError(SkyRequestError.parseError());
                    }
                } catch (Exception e) {
                    // Any exception while reading the reply ends as a parse error, such as a
                    // failed cast, a missing "message" or a parser failure. An exception thrown by
                    // the caller's own onSuccess is caught here too, so that caller then also
                    // receives onError.
                    event.onError(SkyRequestError.parseError());
                }

            }
        };

        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // An auth failure is delivered as onSuccess(null), not as an error, so the
                // caller's success path must handle a null result.
                if (error instanceof AuthFailureError) {
                    event.onSuccess(null);
                } else {
                    event.onError(SkyRequestError.parseError());
                }
            }
        };

        NetworkRequest request = null;
        request = new NetworkRequest(Request.Method.GET, url, null, successListener, errorListener);
        request.setShouldCache(false);
        // The timeout is 25 seconds with zero retries, so the request is sent once only and the
        // backoff multiplier has no effect. For the POST endpoints, this means Volley never
        // resubmits an order or payment on a timeout.
        request.setRetryPolicy(new DefaultRetryPolicy(
                25000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        request.addParameter("contract", contract);
        requestQueue.add(request);

    }

    /**
     * Submits an order by POST with form fields in bracket notation, such as "address[receiver]".
     * The reply is read differently for bank payments.
     */
    public static void submitOrder(final SkyRequestEvent<PaymentResult> event, final Context context, final String isShip,
                                   final String detail, final String receiver, final String receiverPhone, final String registerNumber,
                                   final String orderId, final String paymentType, final String bank,
                                   final String company_register, final String noat_type) {

        if (base == null) {
            base = context.getResources().getString(R.string.base);
        }

        String url = base + context.getResources().getString(R.string.url_order_submit);

        Response.Listener<NetworkResponse> successListener = new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {

                try {

                    if (response.getResult() instanceof String) {
                        event.onError(SkyRequestError.parseError());
                        return;
                    }

                    PaymentResult object = null;
                    JSONObject jsonObject = (JSONObject) response.getResult();
                    if (!jsonObject.isNull("error_code")) {
                        if (jsonObject.getInt("error_code") == 1000) {
                            JSONParse jsonParse = new JSONParse();

                            // paymentType is checked when the reply arrives, not when sending. A
                            // null paymentType throws here, and the caller gets a parse error even
                            // though the server accepted the order.
                            if (!paymentType.equalsIgnoreCase("bank")) {
                                // Non-bank payments expect a nested "payment" object. Bank
                                // payments expect only a top-level "url", from which a
                                // PaymentResult with type "bank" is built here.
                                if (!jsonObject.isNull("payment")) {
                                    JSONObject jsonPaymentObject = jsonObject.getJSONObject("payment");
                                    object = jsonParse.convertJsonToPaymentResult(jsonPaymentObject);
                                    event.onSuccess(object);
                                } else {
                                    event.onError(SkyRequestError.parseError());
                                }
                            } else {

                                if (!jsonObject.isNull("url")) {
                                    object = new PaymentResult();
                                    object.setType("bank");
                                    object.setUrl(jsonObject.getString("url"));
                                    event.onSuccess(object);
                                } else {
                                    event.onError(SkyRequestError.parseError());
                                }
                            }
                        } else {
                            event.onError(new SkyRequestError(jsonObject.getInt("error_code"), jsonObject.getString("message"), 3));
                        }
                    } else {
                        event.onError(SkyRequestError.parseError());
                    }
                } catch (Exception e) {
                    event.onError(SkyRequestError.parseError());
                }
            }
        };

        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (error instanceof AuthFailureError) {
                    event.onSuccess(null);
                } else {
                    event.onError(SkyRequestError.parseError());
                }
            }
        };

        NetworkRequest request = null;
        request = new NetworkRequest(Request.Method.POST, url, null, successListener, errorListener);
        request.setShouldCache(false);
        request.setRetryPolicy(new DefaultRetryPolicy(
                25000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        request.addParameter("address[isShip]", isShip);
        // Only detail and bank are optional. Every other field is added even when its value is
        // null.
        if (detail != null)
            request.addParameter("address[detail]", detail);
        request.addParameter("address[receiver]", receiver);
        request.addParameter("address[receiver_phone]", receiverPhone);
        request.addParameter("register[number]", registerNumber);
        request.addParameter("order_id", orderId);
        request.addParameter("payment[noat_type]", noat_type);
        request.addParameter("payment[company_register]", company_register);
        request.addParameter("payment[type]", paymentType);
        if (bank != null)
            request.addParameter("payment[bank]", bank);

        System.out.println("addressBodyParams = " + request);
        requestQueue.add(request);
    }

    /**
     * Fetches the data pack catalogue. Unlike the other endpoints, the reply must be a top-level
     * JSON array; an object fails the cast and becomes a parse error. An empty array yields an
     * empty list, not null.
     */
    public static void getDataPackList(final SkyRequestEvent<List<DataPack>> event, final Context context) {

        if (base == null) {
            base = context.getResources().getString(R.string.base);
        }

        String url = base + context.getResources().getString(R.string.url_data_pack_list);

        Response.Listener<NetworkResponse> responseListener = new Response.Listener<NetworkResponse>() {

            @Override
            public void onResponse(NetworkResponse response) {
                try {

                    if (response.getResult() instanceof String) {
                        event.onError(SkyRequestError.parseError());
                        return;
                    }

                    List<DataPack> dataPackList = new ArrayList<>();
                    JSONArray jsonArray = (JSONArray) response.getResult();
                    JSONParse jsonParse = new JSONParse();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        dataPackList.add(jsonParse.convertJsonToDataPack(jsonObject));
                    }

                    event.onSuccess(dataPackList);

                } catch (Exception e) {
                    event.onError(SkyRequestError.parseError());
                }

            }
        };

        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (error instanceof AuthFailureError) {
                    event.onSuccess(null);
                } else {
                    event.onError(SkyRequestError.parseError());
                }
            }
        };

        NetworkRequest request = null;
        request = new NetworkRequest(Request.Method.GET, url, null, responseListener, errorListener);
        request.setRetryPolicy(new DefaultRetryPolicy(
                25000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        request.setShouldCache(false);
        requestQueue.add(request);

    }

    /**
     * Fetches loyalty services. This endpoint signals success with "status" equal to 1 instead of
     * "error_code" 1000. A missing "loyaltyServiceList" counts as an error, not as an empty list.
     */
    public static void getLoyaltyServices(final SkyRequestEvent<List<LoyaltyService>> event, final Context context) {

        if (base == null) {
            base = context.getResources().getString(R.string.base);
        }

        String url = base + context.getResources().getString(R.string.url_loyalty_services);

        Response.Listener<NetworkResponse> responseListener = new Response.Listener<NetworkResponse>() {

            @Override
            public void onResponse(NetworkResponse response) {

                try {
                    if (response.getResult() instanceof String) {
                        event.onError(SkyRequestError.parseError());
                        return;
                    }
                    JSONObject resultObject = (JSONObject) response.getResult();
                    List<LoyaltyService> loyaltyServices = new ArrayList<>();

                    if (!resultObject.isNull("status")) {
                        if (resultObject.getInt("status") == 1) {
                            JSONParse jsonParse = new JSONParse();
                            if (!resultObject.isNull("loyaltyServiceList")) {
                                JSONArray jsonArray = resultObject.getJSONArray("loyaltyServiceList");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject object = jsonArray.getJSONObject(i);
                                    loyaltyServices.add(jsonParse.convertJsonToLoyaltyService(object));
                                }
                                event.onSuccess(loyaltyServices);
                            } else {
                                event.onError(SkyRequestError.parseError());
                            }
                        } else {
                            event.onError(SkyRequestError.parseError());
                        }
                    } else {
                        event.onError(SkyRequestError.parseError());
                    }
                } catch (Exception e) {
                    event.onError(SkyRequestError.parseError());
                }

            }
        };

        // Unlike the endpoints above, auth failures are not turned into a null success here. Every
        // transport error is reported as a parse error.
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                event.onError(SkyRequestError.parseError());
            }
        };

        NetworkRequest request = null;
        request = new NetworkRequest(Request.Method.GET, url, null, responseListener, errorListener);
        request.setRetryPolicy(new DefaultRetryPolicy(
                25000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        request.setShouldCache(false);
        requestQueue.add(request);
    }

    /**
     * Asks the server to price a package from the given amounts. The int arguments are sent as
     * decimal text, so a data value of 5 goes out as the parameter value "5".
     */
    public static void calculatePackage(final SkyRequestEvent<PackageCalculateResult> event, final Context context,
                                        int data, String dataUnit, int call, int sms) {
        if (base == null) {
            base = context.getResources().getString(R.string.base);
        }

        String url = base + context.getResources().getString(R.string.url_calculate_package);

        Response.Listener<NetworkResponse> responseListener = new Response.Listener<NetworkResponse>() {

            @Override
            public void onResponse(NetworkResponse response) {

                try {
                    if (response.getResult() instanceof String) {
                        event.onError(SkyRequestError.parseError());
                        return;
                    }
                    JSONObject jsonObject = (JSONObject) response.getResult();

                    if (!jsonObject.isNull("error_code")) {
                        if (jsonObject.getInt("error_code") == 1000) {
                            JSONParse jsonParse = new JSONParse();
                            PackageCalculateResult object = jsonParse.convertJsonToPackageCalculateResult(jsonObject);
                            event.onSuccess(object);
                        } else {
                            event.onError(new SkyRequestError(jsonObject.getInt("error_code"), jsonObject.getString("message"), 3));
                        }
                    } else {
                        event.onError(SkyRequestError.parseError());
                    }
                } catch (Exception e) {
                    event.onError(SkyRequestError.parseError());
                }

            }
        };

        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                event.onError(SkyRequestError.parseError());
            }
        };

        NetworkRequest request = null;
        request = new NetworkRequest(Request.Method.GET, url, null, responseListener, errorListener);
        request.setRetryPolicy(new DefaultRetryPolicy(
                25000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        request.setShouldCache(false);

        request.addParameter("data", String.valueOf(data));
        request.addParameter("dataUnit", dataUnit);
        request.addParameter("call", String.valueOf(call));
        request.addParameter("sms", String.valueOf(sms));
        requestQueue.add(request);
    }

    public static void getSmartHomeStatus(final SkyRequestEvent<SmartHomeMembers> event, final Context context, final String phone, String token) {

        if (base == null) {
            base = context.getResources().getString(R.string.base);
        }

        String url = base + context.getResources().getString(R.string.url_get_smart_home_status);

        Response.Listener<NetworkResponse> successListener = new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {

                SmartHomeMembers home = null;
                // There is no String check here. A non-JSON body fails the cast inside the try and
                // still ends as a parse error.
                try {
                    JSONObject jsonObject = (JSONObject) response.getResult();
                    System.out.println("getSmartHomeStatus resultObject: " + jsonObject.toString());

                    if (!jsonObject.isNull("error_code")) {
                        if (jsonObject.getInt("error_code") == 1000) {

                            JSONParse jsonParse = new JSONParse();
                            home = jsonParse.toSmartHomeMembers(jsonObject);

                            event.onSuccess(home);
                        } else {
                            event.onError(new SkyRequestError(jsonObject.getInt("error_code"), jsonObject.getString("message"), 3));
                        }
                    } else {
                        System.out.println("getSmartHomeStatus: error_code was null!");
                        event.onError(SkyRequestError.parseError());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    System.out.println("getSmartHomeStatus: " + e.getMessage());
                    event.onError(SkyRequestError.parseError());
                }

            }
        };

        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                try {
                    error.printStackTrace();
                    event.onError(SkyRequestError.parseError());
                    System.out.println("getSmartHomeStatus: ");
                    System.out.println("getSmartHomeStatus: " + error.getMessage());
                } catch (Exception e) {
                    event.onError(SkyRequestError.parseError());
                }
            }
        };

        NetworkRequest request = null;
        request = new NetworkRequest(Request.Method.GET, url, null, successListener, errorListener);
        request.setRetryPolicy(new DefaultRetryPolicy(
                25000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        request.setShouldCache(false);

        request.addParameter("phone", phone);
        request.addParameter("token", token);

        requestQueue.add(request);
    }

    /**
     * Passes the whole reply to onSuccess whenever "error_code" is present, whatever its value.
     * The caller must inspect the code itself.
     */
    public static void checkOrder(final SkyRequestEvent<JSONObject> event, final Context context, final String orderId) {

        if (base == null) {
            base = context.getResources().getString(R.string.base);
        }

        String url = base + context.getResources().getString(R.string.url_check_order);

        Response.Listener<NetworkResponse> responseListener = new Response.Listener<NetworkResponse>() {

            @Override
            public void onResponse(NetworkResponse response) {
                try {

                    if (response.getResult() instanceof String) {
                        event.onError(SkyRequestError.parseError());
                        return;
                    }

                    JSONObject jsonObject = (JSONObject) response.getResult();
                    if (!jsonObject.isNull("error_code")) {
                        event.onSuccess(jsonObject);
                    } else {
                        event.onError(SkyRequestError.parseError());
                    }
                } catch (Exception e) {
                    event.onError(SkyRequestError.parseError());
                }

            }
        };

        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                try {
                    event.onError(SkyRequestError.parseError());
                } catch (Exception e) {
                    event.onError(SkyRequestError.parseError());
                }
            }
        };

        NetworkRequest request = null;
        request = new NetworkRequest(Request.Method.GET, url, null, responseListener, errorListener);
        request.setShouldCache(false);
        request.setRetryPolicy(new DefaultRetryPolicy(
                25000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        request.addParameter("order_id", orderId);
        requestQueue.add(request);
    }

    /**
     * Redeems a promo with a purchase token by POST. The "package" field is a fixed value, not
     * taken from the caller. On success, the result is the server's "message" text.
     */
    public static void getPromoGift(final SkyRequestEvent<String> event, final Context context, String user_id, String purchaseToken) {

        if (base == null) {
            base = context.getResources().getString(R.string.base);
        }

        String url = base + context.getResources().getString(R.string.url_activate_promo_gift);

        Response.Listener<NetworkResponse> successListener = new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {

                String result = "";

                try {
                    JSONObject jsonObject = (JSONObject) response.getResult();
                    Log.d("getPromoGift", "resultObject: " + jsonObject.toString());

                    if (!jsonObject.isNull("error_code")) {
                        if (jsonObject.getInt("error_code") == 1000) {
                            result = jsonObject.getString("message");
                            event.onSuccess(result);
                        } else {
                            event.onError(new SkyRequestError(jsonObject.getInt("error_code"), jsonObject.getString("message"), 3));
                        }
                    } else {
                        Log.d("getPromoGift", "error_code was null!");
                        event.onError(SkyRequestError.parseError());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.d("getPromoGift", "error: " + e.getMessage());
                    event.onError(SkyRequestError.parseError());
                }

            }
        };

        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                try {
                    error.printStackTrace();
                    event.onError(SkyRequestError.parseError());
                    Log.d("getPromoGift", "error: " + error.getMessage());
                } catch (Exception e) {
                    event.onError(SkyRequestError.parseError());
                }
            }
        };

        NetworkRequest request = null;
        request = new NetworkRequest(Request.Method.POST, url, null, successListener, errorListener);
        request.setRetryPolicy(new DefaultRetryPolicy(
                25000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        request.setShouldCache(false);

        request.addParameter("user-id", user_id);
        request.addParameter("package", "3dayPCRF");
        request.addParameter("token", purchaseToken);
        requestQueue.add(request);

    }

    /**
     * Lists the data packages offered to the user. Any exception, including a missing or
     * non-numeric "error_code", is reported with code 903 and the exception message.
     */
    public static void getDataPkgList(final SkyRequestEvent<List<DataPkgForUser>> event, final Context context) {

        if (base == null) {
            base = context.getResources().getString(R.string.base);
        }
        String url = base + context.getResources().getString(R.string.url_get_data_pkgs);

        Response.Listener<NetworkResponse> success = new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {

                try {
                    JSONObject jsonObject = (JSONObject) response.getResult();
                    System.out.println("Skyrequest - getDataPkgList - response: " + jsonObject.toString());

                    if (jsonObject.getInt("error_code") == 1000) {
                        if (jsonObject.has("packages") && !jsonObject.isNull("packages")) {
                            JSONParse jsonParse = new JSONParse();
                            JSONArray jsonArray = jsonObject.getJSONArray("packages");
                            event.onSuccess(jsonParse.convertJsonToVatReceipt(jsonArray));
                        }
                    } else {
                        event.onError(new SkyRequestError(jsonObject.getInt("error_code"), jsonObject.getString("message"),
                                3));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    event.onError(new SkyRequestError(903, e.getMessage(), 3));
                }

            }
        };

        HashMap<String, String> params = new HashMap<>();
        sendRequest(event, url, params, Request.Method.GET, success, makeErrorListener(event));
    }

    public static void activatePostDataPkg(final SkyRequestEvent<String> event, final Context context, String packageId) {

        if (base == null) {
            base = context.getResources().getString(R.string.base);
        }
        String url = base + context.getResources().getString(R.string.url_activate_lte_pkgs);

        HashMap<String, String> params = new HashMap<>();
        params.put("package", packageId);

        Response.Listener<NetworkResponse> success = makeListener(event, null, false);
        sendRequest(event, url, params, Request.Method.POST, success, makeErrorListener(event));
    }

    public static void activateDataPkg(final SkyRequestEvent<String> event, final Context context,
                                       String phone, String packageId, String accessToken) {

        if (base == null) {
            base = context.getResources().getString(R.string.base);
        }
        String url = base + context.getResources().getString(R.string.url_activate_data_pkg);

        HashMap<String, String> params = new HashMap<>();
        params.put("phone", phone);
        params.put("package", packageId);
        params.put("token", accessToken);

        Response.Listener<NetworkResponse> success = makeListener(event, null, false);
        sendRequest(event, url, params, Request.Method.POST, success, makeErrorListener(event));
    }

    /**
     * Fetches data usage from the baseUrl root instead of base, with the phone and token as
     * parameters.
     */
    public static void getDataPkgUsages(final SkyRequestEvent<List<DataUsage>> event, final Context context, String phone, String accessToken) {

        if (baseUrl == null) {
            baseUrl = context.getResources().getString(R.string.base_url);
        }

        String url = baseUrl + context.getResources().getString(R.string.url_get_data_pkg_usages);

        Response.Listener<NetworkResponse> success = new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
                try {
                    DataPkgUsageParser parser = new DataPkgUsageParser();
                    JSONObject jsonObject = (JSONObject) response.getResult();
                    System.out.println("resultdatapackages === " + jsonObject);

                    if (!jsonObject.isNull("result")) {
                        // "result" may be an array or an object wrapping "return"
                        try {
                            JSONArray jsonArray = (JSONArray) jsonObject.get("result");
                            event.onSuccess(parser.parse(jsonArray));
                        } catch (JSONException e) {
                            e.printStackTrace();

                            try {
                                JSONObject object = ((JSONObject) jsonObject.get("result")).getJSONObject("return");
                                event.onSuccess(parser.parse(object));
                            } catch (JSONException e2) {
                                e2.printStackTrace();
                                event.onSuccess(null);
                            }
                        }
                    } else {
                        // There is no "result" key here. An authentication error code is passed
                        // through unchanged so callers can tell it apart; any other case is
                        // reported as 901 with the server message. If "error_code" is absent as
                        // well, getInt throws and the outer catch reports 903.
                        if (jsonObject.getInt("error_code") == NetworkErrorCodes.AUTHENTICATION_ERROR.getValue()) {
                            event.onError(new SkyRequestError(jsonObject.getInt("error_code"), jsonObject.getString("message"),
                                    3));
                        } else
                            event.onError(new SkyRequestError(901, jsonObject.getString("message"),
                                    3));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    event.onError(new SkyRequestError(903, e.getMessage(), 3));
                }
            }
        };

        HashMap<String, String> params = new HashMap<>();
        params.put("phone", phone);
        params.put("token", accessToken);
        sendRequest(event, url, params, Request.Method.GET, success, makeErrorListener(event));
    }

    /**
     * Requests or checks the VAT receipt for an order by POST, depending on isCheck.
     */
    public static void getVatReceipt(final SkyRequestEvent<VatReceipt> event, final Context context, final VatReceiptInfo vatReceiptInfo,
                                     String phone, String userId, boolean isCheck, String accessToken) {
        if (base == null)
            base = context.getResources().getString(R.string.base);

        String url = base + context.getResources().getString(R.string.url_order_vat_receipt);

        Response.Listener<NetworkResponse> success = new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {

                try {

                    VatReceipt receipt = null;
                    JSONParse jsonParse = new JSONParse();
                    JSONObject jsonResponse = (JSONObject) response.getResult();
                    System.out.println("Skyrequest - getVatReceipt - response: " + jsonResponse.toString());

                    // Three outcomes are possible. A "receipt" object is parsed and returned, a
                    // "vat_error_msg" becomes error 1003 carrying that text, and a reply with
                    // neither yields onSuccess(null).
                    if (!jsonResponse.isNull("receipt")) {
                        JSONObject jsonReceipt = jsonResponse.getJSONObject("receipt");
                        receipt = jsonParse.convertJsonToVatReceipt(jsonReceipt);
                        event.onSuccess(receipt);
                    } else if (!jsonResponse.isNull("vat_error_msg")) {
                        event.onError(new SkyRequestError(1003, jsonResponse.getString("vat_error_msg"),
                                3));
                    } else {
                        event.onSuccess(null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    event.onError(new SkyRequestError(903, e.getMessage(), 3));
                }
            }
        };

        HashMap<String, String> params = new HashMap<>();
        // Concatenating with "" turns the order id into its text form, so an id of 42 is sent as
        // "42".
        params.put("order_id", "" + vatReceiptInfo.getOrderId());
        params.put("vat_type", vatReceiptInfo.getType());
        params.put("company_name", vatReceiptInfo.getCompanyName());
        params.put("company_reg_id", vatReceiptInfo.getCompanyRegId());
        // Sent as the text "true" or "false".
        params.put("is_check", String.valueOf(isCheck));
        params.put("token", accessToken);
        params.put("phone", phone);
        params.put("user_id", userId);

        sendRequest(event, url, params, Request.Method.POST, success, makeErrorListener(event));
    }

}
