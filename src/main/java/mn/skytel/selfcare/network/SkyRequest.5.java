package mn.skytel.selfcare.network;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import mn.skytel.selfcare.R;
import mn.skytel.selfcare.model.BasketResult;
import mn.skytel.selfcare.model.NumberPrice;
import mn.skytel.selfcare.model.NumberPricePlan;
import mn.skytel.selfcare.model.OrderCreate;
import mn.skytel.selfcare.model.OrderHistoryDetail;
import mn.skytel.selfcare.model.OrderHistoryResult;
import mn.skytel.selfcare.model.Pack;
import mn.skytel.selfcare.model.Product;
import mn.skytel.selfcare.model.Variant;
import mn.skytel.selfcare.util.JSONParse;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Static entry points for the JSON calls behind the basket, order, pack, card and bill screens.
 * Each method builds its URL from string resources, queues one uncached request on the shared
 * Volley queue, and reports through the given SkyRequestEvent.
 */
public class SkyRequest {
    private static RequestQueue requestQueue;

    private static String baseUrl;
    private static String base;

    /**
     * Callers must accept a null argument to onSuccess. Several methods send null for an
     * AuthFailureError, for error_code 1002, or for a status-2 reply whose message mentions
     * "Token". Null is therefore a distinct outcome, not an empty result.
     */
    public interface SkyRequestEvent<T> {
        void onSuccess(T object);

        void onError(SkyRequestError error);
    }

    // Fetches the available pack / price-plan list for the given phone number.
    public static void getPackList(final SkyRequestEvent<List<Pack>> event, Context context, String phoneNumber, String token) {
        // baseUrl is read from resources on the first call and then kept for the life of the
        // process. getPackList is the only method that uses R.string.base_url; all the others
        // share base from R.string.base.
        if (baseUrl == null)
            baseUrl = context.getResources().getString(R.string.base_url);
        String url = baseUrl + context.getResources().getString(R.string.url_query_price_plan_remain);
        Response.Listener<NetworkResponse> responseListener = new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
                try {
                    // A String result means the body was not turned into a JSONObject. It is
                    // reported as a parse error before any field is read.
                    if (response.getResult() instanceof String) {
                        event.onError(SkyRequestError.parseError());
                    } else {
                        JSONObject responseObject = (JSONObject) response.getResult();
                        System.out.println("result?????=" +responseObject);

                        List<Pack> packList = new ArrayList<>();
                        // status 1 means success, with the data under "message". status 2 is
                        // treated as success with null when its message mentions "Token". Any
                        // other status, or a missing one, is reported as a parse error.
                        if (!responseObject.isNull("status")) {
                            if (responseObject.getInt("status") == 1) {
                                if (!responseObject.isNull("message")) {
                                    JSONObject item = responseObject.getJSONObject("message");
                                    System.out.println("messageObject?????=" +item);
                                    // "return" arrives either as an array or as a single object,
                                    // and both end up in a list. A message without "return" is
                                    // still success, with an empty list.
                                    if (item.has("return")) {
                                        if (item.get("return") instanceof JSONArray) {
                                            JSONArray array = item.getJSONArray("return");
                                            System.out.println("returnArray?????=" +array);
                                            for (int i = 0; i < array.length(); i++) {
                                                JSONObject object = array.getJSONObject(i);
                                                // A new JSONParse is created for each element; any
                                                // failure while converting one element aborts the
                                                // whole list and reports a parse error.
                                                Pack pack = new JSONParse().convertJsonToPack(object);
                                                packList.add(pack);
                                            }
                                        } else {
                                            Pack pack = new JSONParse().convertJsonToPack(item.getJSONObject("return"));
                                            packList.add(pack);
                                        }
                                        event.onSuccess(packList);
                                    } else
                                        event.onSuccess(packList);
                                }
                                else
                                    event.onError(SkyRequestError.parseError());
                            } else if (responseObject.getInt("status") == 2) {
                                if (!responseObject.isNull("message")){
                                    String message = responseObject.getString("message");
                                    // Only a status-2 message containing "Token" produces a result
                                    // here, and that result is null.
                                    if (message.contains("Token"))
                                        event.onSuccess(null);
                                } else
                                    event.onError(SkyRequestError.parseError());
                            }
                            else
                                event.onError(SkyRequestError.parseError());
                        } else
                            event.onError(SkyRequestError.parseError());
                    }
                } catch (Exception e) {
                    // Any exception inside the try lands here, including one thrown by the
                    // caller's own onSuccess. A listener that throws can therefore receive onError
                    // after onSuccess for the same response.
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

        // Parameters are attached after construction but before the request is queued. Anything
        // added after requestQueue.add could be missed once the request is dispatched.
        NetworkRequest request = new NetworkRequest(Request.Method.POST, url, null, responseListener, errorListener);
        // Caching is turned off so every call reaches the server. A cached basket, order or pack
        // reply would show state that may already have changed.
        request.setShouldCache(false);
        int socketTimeout = 25000;//25 seconds
        // Zero retries means a request that times out is reported once through the error listener
        // and never resent, so a slow POST cannot reach the server a second time. With no retries,
        // the 1.0 backoff multiplier has no effect.
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0, 1.0f);
        request.setRetryPolicy(policy);
        request.addParameter("phone_number", phoneNumber);
        request.addParameter("token", token);

        requestQueue.add(request);
    }

    // Loads the basket contents for the logged-in user.
    public static void getBasketResult(final SkyRequestEvent<BasketResult> event,
                                       Context context, String token) {
        // base is filled by whichever of these methods runs first and is reused afterwards. A
        // later change to the resource value is not picked up while the class stays loaded.
        if (base == null)
            base = context.getResources().getString(R.string.base);
        String url = base + context.getResources().getString(R.string.url_basket);
        Response.Listener<NetworkResponse> responseListener = new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
                try {
                    if (response.getResult() instanceof String) {
                        event.onError(SkyRequestError.parseError());
                    } else {
                        JSONObject result = (JSONObject) response.getResult();
                        // error_code 1000 means success and 1002 is passed on as onSuccess(null).
                        // Any other code becomes a SkyRequestError carrying the server code and
                        // message. A missing error_code is a parse error.
                        if (!result.isNull("error_code")) {
                            if (result.getInt("error_code") == 1000) {
                                if (!result.isNull("result")) {
                                    JSONObject jsonObject = result.getJSONObject("result");
                                    JSONParse parse = new JSONParse();
                                    BasketResult basketResult = parse.convertJsonToBasketResult(jsonObject);
                                    event.onSuccess(basketResult);
                                } else {
                                    event.onError(SkyRequestError.parseError());
                                }
                            } else if (result.getInt("error_code") == 1002) {
                                event.onSuccess(null);
                            } else {
                                // The third argument is 3 here and in every method except payBill,
                                // which passes 1.
                                event.onError(new SkyRequestError(result.getInt("error_code")
                                        , result.getString("message")
                                        , 3));
                            }
                        } else {
                            event.onError(SkyRequestError.parseError());
                        }
                    }
                } catch (Exception e) {
                    event.onError(SkyRequestError.parseError());
                }
            }
        };

        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // AuthFailureError is delivered through onSuccess(null), not onError, so the
                // caller sees it the same way as error_code 1002.
                if (error instanceof AuthFailureError) {
                    // An addBasket call answered with AuthFailureError also returns null, while a
                    // confirmed add returns an empty string.
                    event.onSuccess(null);
                } else {
                    event.onError(SkyRequestError.parseError());
                }
            }
        };

        NetworkRequest request = new NetworkRequest(Request.Method.GET, url, null, responseListener, errorListener);
        request.setShouldCache(false);
        // This call gives up after 2500 ms, one tenth of the 25 s used by every other method here.
        // Like the others, it is not retried.
        int socketTimeout = 2500;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0, 1.0f);
        request.setRetryPolicy(policy);

        requestQueue.add(request);
    }

    // Adds an item (product variant, or new number with a price plan or number price) to the basket.
    public static void addBasket(final SkyRequestEvent<String> event,
                               Context context, Object object, int packageTotalMrc, String serviceName,
                               int quantity, Variant variant, String serial, String bid, String token,
                               int type){
        if (base == null)
            base = context.getResources().getString(R.string.base);
        String url = base + context.getResources().getString(R.string.url_add_item_basket);

        Response.Listener<NetworkResponse> responseListener = new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
                try {
                    if (response.getResult() instanceof String) {
                        event.onError(SkyRequestError.parseError());
                    } else {
                        JSONObject result = (JSONObject) response.getResult();
                        if (!result.isNull("error_code")) {
                            // addBasket has no 1002 branch, so that code reaches the caller as a
                            // SkyRequestError carrying the server message.
                            if (result.getInt("error_code") == 1000) {
                                // Success requires a non-null "result" even though its content is
                                // never read. The caller gets an empty string, which tells it
                                // apart from the null sent on AuthFailureError.
                                if (!result.isNull("result")) {
                                    event.onSuccess("");
                                } else {
                                    event.onError(SkyRequestError.parseError());
                                }
                            }
                            else {
                                event.onError(new SkyRequestError(result.getInt("error_code")
                                        , result.getString("message")
                                        , 3));
                            }
                        } else {
                            event.onError(SkyRequestError.parseError());
                        }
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

        NetworkRequest request = new NetworkRequest(Request.Method.POST, url, null, responseListener, errorListener);
        request.setShouldCache(false);
        int socketTimeout = 25000;//25 seconds
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0, 1.0f);
        request.setRetryPolicy(policy);

        // The parameters sent depend on the runtime type of object. A Product also needs a
        // non-null variant, whose id and price are sent, and it is the only branch that uses
        // quantity. The two number types send packageTotalMrc as the price and serial as the phone
        // number. An object of any other type still queues the request, but with no product
        // fields.
        if (object instanceof Product) {
            request.addParameter("product[product_id]", ((Product) object).getId() + "");
            request.addParameter("product[variant_id]", variant.getId() + "");
            request.addParameter("product[price]", variant.getVariantPrice()+"");
            request.addParameter("product[quantity]", quantity+"");
            request.addParameter("product[type]", "product");
        } else if (object instanceof NumberPricePlan) {
            NumberPricePlan bundle = (NumberPricePlan) object;
            request.addParameter("product[price]", String.valueOf(packageTotalMrc));
            request.addParameter("product[phone_number]", serial);
            request.addParameter("product[type]", "new_number");
            request.addParameter("product[sim]", bid);
            request.addParameter("product[service_type]", serviceName);
            request.addParameter("product[price_plan_chosen]", bundle.getId() + "");
            request.addParameter("product[number_price_type]", type + "");
        } else if (object instanceof NumberPrice) {
            NumberPrice plan = (NumberPrice) object;
            request.addParameter("product[price]", String.valueOf(packageTotalMrc));
            request.addParameter("product[phone_number]", serial);
            request.addParameter("product[type]", "new_number");
            request.addParameter("product[sim]", bid);
            request.addParameter("product[service_type]", serviceName);
            request.addParameter("product[price_plan]", String.valueOf(plan.getId()));
        }

        requestQueue.add(request);
    }

    // Removes a single item from the basket by id.
    public static void removeBasket(final SkyRequestEvent<String> event,
                                 Context context, String id, String token) {
        if (base == null)
            base = context.getResources().getString(R.string.base);
        // Only the resource string goes through replace, and base is prepended afterwards, so base
        // is never altered. Every "-" in the path template becomes the id, so the template should
        // hold exactly one dash. A template "remove/-" with id "7" yields "remove/7".
        String url = base + context.getResources().getString(R.string.url_remove_item_basket).replace("-", id);
        Response.Listener<NetworkResponse> responseListener = new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
                try {
                    if (response.getResult() instanceof String) {
                        event.onError(SkyRequestError.parseError());
                    } else {
                        JSONObject result = (JSONObject) response.getResult();
                        if (!result.isNull("error_code")) {
                            if (result.getInt("error_code") == 1000) {
                                if (!result.isNull("result")) {
                                    event.onSuccess("");
                                } else {
                                    event.onError(SkyRequestError.parseError());
                                }
                            } else if (result.getInt("error_code") == 1002) {
                                // 1002 from remove is reported as onSuccess(null), the same as an
                                // AuthFailureError from this call.
                                event.onSuccess(null);
                            } else {
                                event.onError(new SkyRequestError(result.getInt("error_code")
                                        , result.getString("message")
                                        , 3));
                            }
                        } else {
                            event.onError(SkyRequestError.parseError());
                        }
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
        NetworkRequest request = new NetworkRequest(Request.Method.POST, url, null, responseListener, errorListener);
        request.setShouldCache(false);
        int socketTimeout = 25000;//25 seconds
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0, 1.0f);
        request.setRetryPolicy(policy);

        requestQueue.add(request);
    }

    // Changes the quantity of an existing basket item.
    public static void changeQuantity(final SkyRequestEvent<String> event,
                                      Context context, long id, int quantity, String token) {
        if (base == null)
            base = context.getResources().getString(R.string.base);
        String url = base + context.getResources().getString(R.string.url_change_quantity);
        Response.Listener<NetworkResponse> responseListener = new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
                try {
                    if (response.getResult() instanceof String) {
                        event.onError(SkyRequestError.parseError());
                    } else {
                        JSONObject result = (JSONObject) response.getResult();
                        if (!result.isNull("error_code")) {
                            // Unlike add and remove, success here does not require a "result"
                            // field; the caller gets an empty string for any 1000 reply.
                            if (result.getInt("error_code") == 1000) {
                                event.onSuccess("");
                            } else if (result.getInt("error_code") == 1002) {
                                event.onSuccess(null);
                            } else {
                                event.onError(new SkyRequestError(result.getInt("error_code")
                                        , result.getString("message")
                                        , 3));
                            }
                        } else {
                            event.onError(SkyRequestError.parseError());
                        }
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

        // The same id and quantity are passed twice, once as a query string and once as a map. For
        // example, id 42 and quantity 3 give "?id=42&quantity=3" and {id=42, quantity=3}.
        String paramsLocal = "?id="+id+"&quantity="+quantity;

        HashMap<String, String> paramsNew = new HashMap<>();
        paramsNew.put("id", id+"");
        paramsNew.put("quantity", quantity+"");

        NetworkRequest request = new NetworkRequest(url, paramsLocal, responseListener, errorListener, paramsNew);
        request.setShouldCache(false);
        int socketTimeout = 25000;//25 seconds
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0, 1.0f);
        request.setRetryPolicy(policy);

        requestQueue.add(request);
    }

    // Places an order for the contents of the given basket.
    public static void makeOrder(final SkyRequestEvent<OrderCreate> event,
                           Context context, String basketId, String token) {
        if (base == null)
            base = context.getResources().getString(R.string.base);
        String url = base + context.getResources().getString(R.string.url_order);
        Response.Listener<NetworkResponse> responseListener = new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
                try {
                    if (response.getResult() instanceof String) {
                        event.onError(SkyRequestError.parseError());
                    } else {
                        JSONObject result = (JSONObject) response.getResult();
                        if (!result.isNull("error_code")) {
                            // The whole response object, not a "result" field, is handed to the
                            // parser. There is no 1002 branch here, so that code is reported as a
                            // SkyRequestError.
                            if (result.getInt("error_code") == 1000) {

                                JSONParse parse = new JSONParse();
                                OrderCreate orderCreate =  parse.convertJsonToOrderCreate(result);
                                event.onSuccess(orderCreate);
                            } else {
                                event.onError(new SkyRequestError(result.getInt("error_code")
                                        , result.getString("message")
                                        , 3));
                            }
                        } else {
                            event.onError(SkyRequestError.parseError());
                        }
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

        NetworkRequest request = new NetworkRequest(Request.Method.POST, url, null, responseListener, errorListener);
        request.setShouldCache(false);
        int socketTimeout = 25000;//25 seconds
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0, 1.0f);
        request.setRetryPolicy(policy);
        request.addParameter("bid", basketId);

        requestQueue.add(request);
    }

    // Loads the detail of a single order, identified by numeric id in the URL.
    public static void getOrderHistoryList(final SkyRequestEvent<OrderHistoryDetail> event,
                                      Context context, long id, String token) {
        if (base == null)
            base = context.getResources().getString(R.string.base);
        // The id is appended with no separator, so the resource string must end exactly where the
        // id begins. A path ending in "detail/" with id 17 gives "detail/17".
        String url = base + context.getResources().getString(R.string.url_order_history_detail) + id;
        Response.Listener<NetworkResponse> responseListener = new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
                try {
                    if (response.getResult() instanceof String) {
                        event.onError(SkyRequestError.parseError());
                    } else {
                        JSONObject orderHistory = (JSONObject) response.getResult();
                        JSONParse parse = new JSONParse();
                        if (!orderHistory.isNull("error_code")) {
                            if (orderHistory.getInt("error_code") == 1000) {
                                OrderHistoryDetail orderHistoryDetail = parse.convertJsonToOrderHistoryDetail(orderHistory);
                                event.onSuccess(orderHistoryDetail);
                            } else if (orderHistory.getInt("error_code") == 1002) {
                                // 1002 for an order detail returns null, so the caller must handle
                                // a missing detail before reading fields.
                                event.onSuccess(null);
                            } else {
                                event.onError(new SkyRequestError(orderHistory.getInt("error_code")
                                        , orderHistory.getString("message")
                                        , 3));
                            }
                        } else {
                            event.onError(SkyRequestError.parseError());
                        }
                    }
                } catch (Exception e) {
                    event.onError(SkyRequestError.parseError());
                }
            }
        };

        Response.ErrorListener mErrorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (error instanceof AuthFailureError) {
                    event.onSuccess(null);
                } else {
                    event.onError(SkyRequestError.parseError());
                }
            }
        };

        NetworkRequest request = new NetworkRequest(Request.Method.GET, url, null, responseListener, mErrorListener);
        request.setShouldCache(false);
        int socketTimeout = 25000;//25 seconds
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0, 1.0f);
        request.setRetryPolicy(policy);
        requestQueue.add(request);
    }

    // Loads a page of the order history list.
    public static void getOrderHistoryList(final SkyRequestEvent<OrderHistoryResult> event,
                                           Context context, int page, String token) {
        if (base == null)
            base = context.getResources().getString(R.string.base);
        String url = base + context.getResources().getString(R.string.url_order_history);
        Response.Listener<NetworkResponse> responseListener = new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
                try {
                    if (response.getResult() instanceof String) {
                        event.onError(SkyRequestError.parseError());
                    } else {
                        JSONObject orderHistory = (JSONObject) response.getResult();
                        JSONParse parse = new JSONParse();
                        if (!orderHistory.isNull("error_code")) {
                            // Both 1002 and 1000 go to onSuccess, so the caller receives either
                            // null or a parsed page.
                            if (orderHistory.getInt("error_code") == 1002) {
                                event.onSuccess(null);
                            } else if (orderHistory.getInt("error_code") == 1000) {
                                OrderHistoryResult orderHistoryResult = parse.convertJsonToOrderHistoryResult(orderHistory);
                                event.onSuccess(orderHistoryResult);
                            }
                            else {
                                event.onError(new SkyRequestError(orderHistory.getInt("error_code")
                                        , orderHistory.getString("message")
                                        , 3));
                            }
                        } else {
                            // Unlike the other methods, a response without error_code is still
                            // parsed and reported as success rather than as a parse error.
                            OrderHistoryResult orderHistoryResult = parse.convertJsonToOrderHistoryResult(orderHistory);
                            event.onSuccess(orderHistoryResult);
                        }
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

        NetworkRequest request = new NetworkRequest(Request.Method.GET, url, null, responseListener, errorListener);
        request.setShouldCache(false);
        int socketTimeout = 25000;//25 seconds
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0, 1.0f);
        request.setRetryPolicy(policy);
        // The page number is attached as a parameter on a GET request rather than built into the
        // URL.
        request.addParameter("page", page + "");
        requestQueue.add(request);
    }

    // Buys a card (product id + variant) for the given phone number.
    public static void buyCard(final SkyRequestEvent<OrderCreate> event,
                               Context context, String code, String variantId, String phoneNumber, String token) {
        if (base == null)
            base = context.getResources().getString(R.string.base);
        String url = base + context.getResources().getString(R.string.url_card_buy);
        Response.Listener<NetworkResponse> responseListener = new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
                try {
                    if (response.getResult() instanceof String) {
                        event.onError(SkyRequestError.parseError());
                    } else {
                        System.out.println("buyCard item response = " + response.getResult());
                        JSONObject responseJo = (JSONObject) response.getResult();
                        if (!responseJo.isNull("error_code")) {
                            if (responseJo.getInt("error_code") == 1000) {
                                JSONParse parse = new JSONParse();
                                OrderCreate orderCreate =  parse.convertJsonToOrderCreate(responseJo);
                                event.onSuccess(orderCreate);
                            } else if (responseJo.getInt("error_code") == 1001){
                                OrderCreate orderCreate = new OrderCreate();
                                orderCreate.setMessage(responseJo.getString("message"));
                                event.onSuccess(orderCreate);
                            } else if (responseJo.getInt("error_code") == 1002){
                                // 1002 from buyCard returns null, which is distinct from the
                                // message-only OrderCreate sent for 1001.
                                event.onSuccess(null);
                            } else {
                                event.onError(new SkyRequestError(responseJo.getInt("error_code")
                                        , responseJo.getString("message")
                                        , 3));
                            }
                        } else {
                            event.onError(SkyRequestError.parseError());
                        }
                    }
                } catch (Exception e) {
                    event.onError(SkyRequestError.parseError());
                    System.out.println("buyCard item error 1 = " + e.getMessage());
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
                System.out.println("buyCard item error 1 = " + error.getMessage());
            }
        };

        NetworkRequest request = new NetworkRequest(Request.Method.POST, url, null, responseListener, errorListener);
        request.setShouldCache(false);
        int socketTimeout = 25000;//25 seconds
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0, 1.0f);
        request.setRetryPolicy(policy);
        request.addParameter("product[product_id]", code);
        request.addParameter("product[variant_id]", variantId);
        request.addParameter("product[phone_number]", phoneNumber);
        System.out.println("buyCard item request = " + request);
        requestQueue.add(request);
    }

    // Pays a bill (price and month) for the given phone number.
    public static void payBill(final SkyRequestEvent<OrderCreate> event,
                               Context context, String price, String month, String phoneNumber) {
        if (base == null)
            base = context.getResources().getString(R.string.base);
        String url = base + context.getResources().getString(R.string.url_payment_bill);
        Response.Listener<NetworkResponse> responseListener = new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
                try {
                    if (response.getResult() instanceof String) {
                        event.onError(SkyRequestError.parseError());
                    } else {
                        JSONObject result = (JSONObject) response.getResult();
                        System.out.println("skytelpayment = " + result);
                        if (!result.isNull("error_code")) {
                            // payBill parses the whole response on 1000, the same way makeOrder
                            // and buyCard do, into an OrderCreate.
                            if (result.getInt("error_code") == 1000) {
                                JSONParse parse = new JSONParse();
                                OrderCreate orderCreate =  parse.convertJsonToOrderCreate(result);
                                event.onSuccess(orderCreate);
                            } else if (result.getInt("error_code") == 1002) {
                                event.onSuccess(null);
                            } else {
                                // payBill passes 1 as the third SkyRequestError argument, while
                                // the other methods pass 3.
                                event.onError(new SkyRequestError(result.getInt("error_code")
                                        , result.getString("message")
                                        , 1));
                            }
                        } else {
                            event.onError(SkyRequestError.parseError());
                        }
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

        NetworkRequest request = new NetworkRequest(Request.Method.POST, url, null, responseListener, errorListener);
        request.setShouldCache(false);
        int socketTimeout = 25000;//25 seconds
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0, 1.0f);
        request.setRetryPolicy(policy);
        request.addParameter("product[price]", price);
        request.addParameter("product[month]", month);
        request.addParameter("product[phone_number]", phoneNumber);
        System.out.println("skytelpayment parametr = " + request);
        requestQueue.add(request);
    }
}
