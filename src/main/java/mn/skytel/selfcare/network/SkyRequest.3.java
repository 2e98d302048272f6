package mn.skytel.selfcare.network;

import android.content.Context;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import java.util.ArrayList;
import java.util.List;

import mn.skytel.selfcare.R;
import mn.skytel.selfcare.model.AdditionalService;
import mn.skytel.selfcare.model.InstantBillSummary;
import mn.skytel.selfcare.model.MainProduct;
import mn.skytel.selfcare.model.Tariff;
import mn.skytel.selfcare.util.JSONParse;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Sky Request class
 */
public class SkyRequest {
    /**
     * Every method adds its request here, so this queue must be non-null before any method is
     * called, or add() throws NullPointerException.
     */
    private static RequestQueue requestQueue;
    /**
     * Read from R.string.base_url on the first call that needs it and reused afterwards. Used by
     * every method except getMainProduct and getSupServiceList.
     */
    private static String baseUrl;
    /**
     * Read from R.string.base on first use. Only getMainProduct and getSupServiceList build their
     * URLs on it, so the two bases can point to different hosts.
     */
    private static String base;

    /**
     * Giving the result of an API call
     */
    public interface SkyRequestEvent<T> {
        /**
         * Callers must accept null here. Most methods deliver null when the server answers status
         * 2 with a message containing "Token".
         */
        void onSuccess(T response);
        /**
         * Every failure path in this class reports SkyRequestError.parseError(), except where a
         * method builds its own error from the response fields.
         */
        void onError(SkyRequestError error);
    }

    /**
     * Posts phone_number, token, year and month. Status 1 is parsed into an InstantBillSummary,
     * and status 2 with a "Token" message yields onSuccess(null).
     */
    public static void getQueryBill(final SkyRequestEvent<InstantBillSummary> event, Context context,
                                    String phoneNumber, String token, String year, String month) {
        if (baseUrl == null) {
            baseUrl = context.getResources().getString(R.string.base_url);
        }
        String url = baseUrl + context.getResources().getString(R.string.url_query_bill);

        Response.Listener<NetworkResponse> listener = new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
                try {
                    // The result is either a String or a JSONObject. A String means the body did
                    // not arrive as a JSON object, and it is reported as a parse error.
                    if (response.getResult() instanceof String) {
                        event.onError(SkyRequestError.parseError());
                    } else {
                        JSONObject resultObject = (JSONObject) response.getResult();
                        if (!resultObject.isNull("status")) {
                            if (resultObject.getInt("status") == 1) {
                                JSONParse jsonParse = new JSONParse();
                                event.onSuccess(jsonParse.convertJsonToInstantBillSummary(resultObject));
                            } else if (resultObject.getInt("status") == 2) {
                                if (!resultObject.isNull("message")) {
                                    // The contains() check is case-sensitive, so "token" in lower
                                    // case does not match.
                                    if (resultObject.getString("message").contains("Token")) {
                                        event.onSuccess(null);
                                    }
                                } else {
                                    event.onError(SkyRequestError.parseError());
                                }
                            } else {
                                event.onError(SkyRequestError.parseError());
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
                try {
                    event.onError(SkyRequestError.parseError());
                } catch (Exception e) {
                    event.onError(SkyRequestError.parseError());
                }
            }
        };

        NetworkRequest request = new NetworkRequest(Request.Method.POST, url, null,
                listener, errorListener);
        // Results are not stored in Volley's cache, so every call reaches the server.
        request.setShouldCache(false);
        // 30000 ms timeout, 0 retries and a backoff of 1.0. A timed-out POST fails at once and is
        // not sent again.
        request.setRetryPolicy(new DefaultRetryPolicy(30000, 0, 1.0f));
        request.addParameter("phone_number", phoneNumber);
        request.addParameter("token", token);
        request.addParameter("year", year);
        request.addParameter("month", month);
        requestQueue.add(request);
    }

    /**
     * Status 1 delivers the "invoice" field as a long. Status 2 builds an error from the status
     * code and the "invoice" text, with 3 as its third argument.
     */
    public static void getCurrentInvoice(final SkyRequestEvent<Long> event, Context context, String phoneNumber, String token) {
        if (baseUrl == null) {
            baseUrl = context.getResources().getString(R.string.base_url);
        }
        String url = baseUrl + context.getResources().getString(R.string.url_current_invoice);

        Response.Listener<NetworkResponse> listener = new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
                try {
                    if (response.getResult() instanceof String) {
                        event.onError(SkyRequestError.parseError());
                    } else {
                        JSONObject resultObject = (JSONObject) response.getResult();
                        System.out.println("sky92 invoice = " + resultObject);
                        if (!resultObject.isNull("status")) {
                            if (resultObject.getInt("status") == 1) {
                                // getLong accepts a number or a numeric string. Any other value
                                // throws and ends in the catch below as a parse error.
                                event.onSuccess(resultObject.getLong("invoice"));
                            } else if (resultObject.getInt("status") == 2) {
                                // On status 2 the "invoice" field is read as a string and passed
                                // as the error text.
                                event.onError(new SkyRequestError(resultObject.getInt("status"),
                                        resultObject.getString("invoice"), 3));
                            } else {
                                event.onError(SkyRequestError.parseError());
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
                try {
                    event.onError(SkyRequestError.parseError());
                } catch (Exception e) {
                    event.onError(SkyRequestError.parseError());
                }
            }
        };

        NetworkRequest request = new NetworkRequest(Request.Method.POST, url, null,
                listener, errorListener);
        request.setShouldCache(false);
        // 25 s timeout with no retry, as in the other methods below.
        request.setRetryPolicy(new DefaultRetryPolicy(25000, 0, 1.0f));
        request.addParameter("phone_number", phoneNumber);
        request.addParameter("token", token);
        requestQueue.add(request);
    }

    /**
     * Success is error_code 1000 with a non-null "result". Any other code returns the server's
     * "message" in the error, with 3 as its third argument.
     */
    public static void getMainProduct(final SkyRequestEvent<MainProduct> event, Context context, String phoneNumber,
                                         String token) {
        if (base == null) {
            base = context.getResources().getString(R.string.base);
        }
        String url = base + context.getResources().getString(R.string.url_get_main_product);

        Response.Listener<NetworkResponse> listener = new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
                try {
                    if (response.getResult() instanceof String) {
                        event.onError(SkyRequestError.parseError());
                    } else {
                        JSONObject resultObject = (JSONObject) response.getResult();
                        System.out.println("main product ?????? = " + resultObject);
                        if (!resultObject.isNull("error_code")) {
                            if (resultObject.getInt("error_code") == 1000) {
                                if (!resultObject.isNull("result")) {
                                    boolean isYouth = false;
                                    // "is_youth" is optional and defaults to false when it is
                                    // missing or null.
                                    if (!resultObject.isNull("is_youth")) {
                                        isYouth = resultObject.getBoolean("is_youth");
                                    }
                                    JSONObject jsonObjectResult = resultObject.getJSONObject("result");
                                    JSONParse jsonParse = new JSONParse();
                                    event.onSuccess(jsonParse.convertJsonToMainProduct(jsonObjectResult, isYouth));
                                } else {
                                    event.onError(new SkyRequestError(resultObject.getInt("error_code"),
                                            resultObject.getString("message"), 3));
                                }
                            } else {
                                event.onError(new SkyRequestError(resultObject.getInt("error_code"),
                                        resultObject.getString("message"), 3));
                            }
                        } else {
                            // This branch runs when "error_code" is missing or null. getInt then
                            // throws, so the caller receives parseError from the catch.
                            event.onError(new SkyRequestError(resultObject.getInt("error_code"),
                                    resultObject.getString("message"), 3));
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
                try {
                    event.onError(SkyRequestError.parseError());
                } catch (Exception e) {
                    event.onError(SkyRequestError.parseError());
                }
            }
        };

        NetworkRequest request = new NetworkRequest(Request.Method.POST, url, null,
                listener, errorListener);
        request.setShouldCache(false);
        request.setRetryPolicy(new DefaultRetryPolicy(25000, 0, 1.0f));
        System.out.println("here 7 request = " + request);
        // No form parameters are added to this request.
        requestQueue.add(request);
    }

    /**
     * Get prepaid rate list service
     */
    public static void getPrepaidRate(final SkyRequestEvent<List<Tariff>> event, Context context,
                                      String phoneNumber, String token) {
        if (baseUrl == null) {
            baseUrl = context.getResources().getString(R.string.base_url);
        }
        String url = baseUrl + context.getResources().getString(R.string.url_get_prepaid_rate);

        Response.Listener<NetworkResponse> listener = new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
                try {
                    if (response.getResult() instanceof String) {
                        event.onError(SkyRequestError.parseError());
                    } else {
                        JSONObject resultObject = (JSONObject) response.getResult();
                        if (!resultObject.isNull("status")) {
                            if (resultObject.getInt("status") == 1) {
                                if (!resultObject.isNull("message")) {
                                    // "message" must be an object here. On status 2 the same key
                                    // is read as a string.
                                    JSONObject returnObject = resultObject.getJSONObject("message");
                                    if (!returnObject.isNull("return")) {
                                        JSONArray returnArray = returnObject.getJSONArray("return");
                                        List<Tariff> tariffList = new ArrayList<>();
                                        // An empty array gives an empty list. If any single
                                        // element fails to convert, the whole call reports a parse
                                        // error and no partial list is delivered.
                                        for (int i = 0; i < returnArray.length(); i++) {
                                            JSONParse jsonParse = new JSONParse();
                                            tariffList.add(jsonParse.convertJsonToTariff(returnArray.getJSONObject(i)));
                                        }
                                        event.onSuccess(tariffList);
                                    } else {
                                        event.onError(SkyRequestError.parseError());
                                    }
                                } else {
                                    event.onError(SkyRequestError.parseError());
                                }
                            } else if (resultObject.getInt("status") == 2) {
                                if (!resultObject.isNull("message")) {
                                    if (resultObject.getString("message").contains("Token")) {
                                        // Unlike the other status 2 handlers, this one also
                                        // reports an error when the message lacks "Token".
                                        event.onSuccess(null);
                                    } else {
                                        event.onError(SkyRequestError.parseError());
                                    }
                                } else {
                                    event.onError(SkyRequestError.parseError());
                                }
                            } else {
                                event.onError(SkyRequestError.parseError());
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
                try {
                    event.onError(SkyRequestError.parseError());
                } catch (Exception e) {
                    event.onError(SkyRequestError.parseError());
                }
            }
        };

        NetworkRequest request = new NetworkRequest(Request.Method.POST, url, null,
                listener, errorListener);
        request.setShouldCache(false);
        request.setRetryPolicy(new DefaultRetryPolicy(25000, 0, 1.0f));
        request.addParameter("phone_number", phoneNumber);
        request.addParameter("token", token);
        requestQueue.add(request);
    }

    /**
     * Swap loyalty unit
     */
    public static void swapLoyalty(final SkyRequestEvent<String> event, Context context, String phoneNumber,
                                   String token, String days){
        if (baseUrl == null) {
            baseUrl = context.getResources().getString(R.string.base_url);
        }
        String url = baseUrl + context.getResources().getString(R.string.url_loyalty_swap_unit);

        Response.Listener<NetworkResponse> listener = new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
                try {
                    if (response.getResult() instanceof String) {
                        event.onError(SkyRequestError.parseError());
                    } else {
                        JSONObject resultObject = (JSONObject) response.getResult();
                        if (!resultObject.isNull("status")) {
                            if (resultObject.getInt("status") == 1) {
                                event.onSuccess("success");
                            } else if (resultObject.getInt("status") == 2) {
                                if (!resultObject.isNull("message")) {
                                    if (resultObject.getString("message").contains("Token")) {
                                        event.onSuccess(null);
                                    }
                                } else {
                                    event.onError(SkyRequestError.parseError());
                                }
                            } else {
                                event.onError(SkyRequestError.parseError());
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
                try {
                    event.onError(SkyRequestError.parseError());
                } catch (Exception e) {
                    event.onError(SkyRequestError.parseError());
                }
            }
        };

        NetworkRequest request = new NetworkRequest(Request.Method.POST, url, null,
                listener, errorListener);
        request.setRetryPolicy(new DefaultRetryPolicy(25000, 0, 1.0f));
        request.setShouldCache(false);
        request.addParameter("phone_number", phoneNumber);
        request.addParameter("token", token);
        request.addParameter("days", days);
        requestQueue.add(request);
    }

    /**
     * Transfer Loyalty Unit
     */
    public static void loyaltyTransfer(final SkyRequestEvent<String> event, Context context, String phoneNumber,
                                   String token, String destNumber, String points) {
        if (baseUrl == null) {
            baseUrl = context.getResources().getString(R.string.base_url);
        }
        String url = baseUrl + context.getResources().getString(R.string.url_loyalty_transfer);

        Response.Listener<NetworkResponse> listener = new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
                try {
                    if (response.getResult() instanceof String) {
                        event.onError(SkyRequestError.parseError());
                    } else {
                        JSONObject resultObject = (JSONObject) response.getResult();
                        if (!resultObject.isNull("status")) {
                            if (resultObject.getInt("status") == 1) {
                                event.onSuccess("success");
                            } else if (resultObject.getInt("status") == 2) {
                                if (!resultObject.isNull("message")) {
                                    if (resultObject.getString("message").contains("Token")) {
                                        event.onSuccess(null);
                                    }
                                } else {
                                    event.onError(SkyRequestError.parseError());
                                }
                            } else {
                                event.onError(SkyRequestError.parseError());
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
                try {
                    event.onError(SkyRequestError.parseError());
                } catch (Exception e) {
                    event.onError(SkyRequestError.parseError());
                }
            }
        };

        NetworkRequest request = new NetworkRequest(Request.Method.POST, url, null,
                listener, errorListener);
        request.setRetryPolicy(new DefaultRetryPolicy(25000, 0, 1.0f));
        request.setShouldCache(false);
        request.addParameter("phone_number", phoneNumber);
        request.addParameter("token", token);
        request.addParameter("dest_number", destNumber);
        request.addParameter("points", points);
        requestQueue.add(request);
    }

    /**
     * Get Loyalty Unit
     */
    public static void checkUnitRemain(final SkyRequestEvent<String> event, Context context, String phoneNumber,
                                             String token) {
        if (baseUrl == null) {
            baseUrl = context.getResources().getString(R.string.base_url);
        }
        String url = baseUrl + context.getResources().getString(R.string.url_check_unit);

        Response.Listener<NetworkResponse> listener = new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
                try {
                    if (response.getResult() instanceof String) {
                        event.onError(SkyRequestError.parseError());
                    } else {
                        JSONObject resultObject = (JSONObject) response.getResult();
                        if (!resultObject.isNull("status")) {
                            if (resultObject.getInt("status") == 1) {
                                // A status 1 response without "unit" is treated as malformed.
                                if (!resultObject.isNull("unit")) {
                                    event.onSuccess(resultObject.getString("unit"));
                                } else {
                                    event.onError(SkyRequestError.parseError());
                                }
                            } else if (resultObject.getInt("status") == 2) {
                                if (!resultObject.isNull("message")) {
                                    if (resultObject.getString("message").contains("Token")) {
                                        event.onSuccess(null);
                                    }
                                } else {
                                    event.onError(SkyRequestError.parseError());
                                }
                            } else {
                                event.onError(SkyRequestError.parseError());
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
                try {
                    event.onError(SkyRequestError.parseError());
                } catch (Exception e) {
                    event.onError(SkyRequestError.parseError());
                }
            }
        };

        NetworkRequest request = new NetworkRequest(Request.Method.POST, url, null,
                listener, errorListener);
        request.setRetryPolicy(new DefaultRetryPolicy(25000, 0, 1.0f));
        request.setShouldCache(false);
        request.addParameter("phone_number", phoneNumber);
        request.addParameter("token", token);
        requestQueue.add(request);
    }

    /**
     * @param isYouth: check youth or not youth
     * @param product: user usage
     */
    public static void getSupServiceList(final SkyRequestEvent<List<AdditionalService>> event,
                                         Context context, boolean isYouth, String product) {
        if (base == null) {
            base = context.getResources().getString(R.string.base);
        }
        String url = base + context.getResources().getString(R.string.url_list_service);

        Response.Listener<NetworkResponse> listener = new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
                try {
                    if (response.getResult() instanceof String) {
                        event.onError(SkyRequestError.parseError());
                    } else {
                        JSONObject resultObject = (JSONObject) response.getResult();
                        System.out.println("resultObject_add_service_skytel" + resultObject);
                        // Created before the status check so that a status 1 response with an
                        // empty serviceList still delivers an empty list rather than null.
                        List<AdditionalService> additionalServiceList = new ArrayList<>();
                        if (!resultObject.isNull("status")) {
                            if (resultObject.getInt("status") == 1) {
                                JSONArray serviceList = resultObject.getJSONArray("serviceList");
                                for (int i = 0; i < serviceList.length(); i++) {
                                    JSONParse jsonParse = new JSONParse();
                                    additionalServiceList.add(jsonParse.convertJsonToAdditionalService(serviceList.getJSONObject(i)));
                                }
                                event.onSuccess(additionalServiceList);
                            } else {
                                event.onError(SkyRequestError.parseError());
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
                // This error listener has no try/catch, so an exception thrown by onError
                // propagates.
                event.onError(SkyRequestError.parseError());
            }
        };

        NetworkRequest request = new NetworkRequest(Request.Method.GET, url, null,
                listener, errorListener);
        request.setRetryPolicy(new DefaultRetryPolicy(25000, 0, 1.0f));
        request.setShouldCache(false);
        request.addParameter("product", product);
        requestQueue.add(request);
    }

    /**
     * @param phoneNumber: sky phone number of users
     * @param token: key between api and user
     * Additional Service
     */
    public static void checkSupService(final SkyRequestEvent<List<AdditionalService>> event, Context context,
                                                    String phoneNumber, String token) {
        if (baseUrl == null) {
            baseUrl = context.getResources().getString(R.string.base_url);
        }
        String url = baseUrl + context.getResources().getString(R.string.url_check_services);

        Response.Listener<NetworkResponse> listener = new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
                try {
                    if (response.getResult() instanceof String) {
                        event.onError(SkyRequestError.parseError());
                    } else {
                        JSONObject resultObject = (JSONObject) response.getResult();
                        System.out.println("resultObject???????" + resultObject);
                        if (!resultObject.isNull("status")) {
                            if (resultObject.getInt("status") == 1) {
                                if (!resultObject.isNull("translation")) {
                                    // Single-service shape: "result" holds one code, and the id is
                                    // always 0.
                                    if (resultObject.get("translation") instanceof String) {
                                        resultObject.getString("translation");
                                        List<AdditionalService> additionalServiceList = new ArrayList<>();
                                        AdditionalService additionalService = new AdditionalService();
                                        additionalService.setId((long) 0);
                                        additionalService.setCode(resultObject.getString("result"));
                                        additionalService.setIsEnabled(true);
                                        additionalServiceList.add(additionalService);
                                        event.onSuccess(additionalServiceList);
                                    } else if (resultObject.get("translation") instanceof JSONArray){
                                        // Array shape: "result" is read at the same indexes as
                                        // "translation". Example: 3 translations give ids 0, 1, 2
                                        // and codes result[0..2].
                                        JSONArray translation = resultObject.getJSONArray("translation");
                                        JSONArray result = resultObject.getJSONArray("result");
                                        List<AdditionalService> additionalServiceList = new ArrayList<>();
                                        // The loop is bounded by translation's length. If "result"
                                        // is shorter, getString throws and the call reports a
                                        // parse error; extra "result" entries are ignored.
                                        for (int i = 0; i < translation.length(); i++) {
                                            AdditionalService additionalService = new AdditionalService();
                                            additionalService.setId((long) i);
                                            additionalService.setCode(result.getString(i));
                                            additionalService.setIsEnabled(true);
                                            additionalServiceList.add(additionalService);
                                        }
                                        event.onSuccess(additionalServiceList);
                                    }
                                } else {
                                    event.onError(SkyRequestError.parseError());
                                }
                            } else if (resultObject.getInt("status") == 2) {
                                if (!resultObject.isNull("message")) {
                                    if (resultObject.getString("message").contains("Token")) {
                                        event.onSuccess(null);
                                    }
                                } else {
                                    event.onError(SkyRequestError.parseError());
                                }
                            } else {
                                event.onError(SkyRequestError.parseError());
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
                try {
                    event.onError(SkyRequestError.parseError());
                } catch (Exception e) {
                    event.onError(SkyRequestError.parseError());
                }
            }
        };

        NetworkRequest request = new NetworkRequest(Request.Method.POST, url, null,
                listener, errorListener);
        request.setRetryPolicy(new DefaultRetryPolicy(25000, 0, 1.0f));
        request.setShouldCache(false);
        request.addParameter("phone_number", phoneNumber);
        request.addParameter("token", token);
        requestQueue.add(request);
    }

    /**
     * Activate additional service
     */
    public static void activateAdditionalService(final SkyRequestEvent<NetworkResponse> event, Context context,
                                                 String phoneNumber, String token, String serviceCode) {
        if (baseUrl == null) {
            baseUrl = context.getResources().getString(R.string.base_url);
        }
        String url = baseUrl + context.getResources().getString(R.string.url_activate_service);

        Response.Listener<NetworkResponse> listener = new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
                try {
                    if (response.getResult() instanceof String) {
                        event.onError(SkyRequestError.parseError());
                    } else {
                        JSONObject resultObject = (JSONObject) response.getResult();
                        if (!resultObject.isNull("status")) {
                            if (resultObject.getInt("status") == 1) {
                                // The argument is the whole NetworkResponse, not the parsed
                                // JSONObject.
                                event.onSuccess(response);
                            } else if (resultObject.getInt("status") == 2) {
                                if (!resultObject.isNull("message")) {
                                    if (resultObject.getString("message").contains("Token")) {
                                        event.onSuccess(null);
                                    }
                                } else {
                                    event.onError(SkyRequestError.parseError());
                                }
                            } else {
                                event.onError(SkyRequestError.parseError());
                            }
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
                try {
                    event.onError(SkyRequestError.parseError());
                } catch (Exception e) {
                    event.onError(SkyRequestError.parseError());
                }
            }
        };

        NetworkRequest request = new NetworkRequest(Request.Method.POST, url, null,
                listener, errorListener);
        request.setRetryPolicy(new DefaultRetryPolicy(25000, 0, 1.0f));
        request.setShouldCache(false);
        request.addParameter("phone_number", phoneNumber);
        request.addParameter("token", token);
        // The server expects the camel-case key "supServiceCode", unlike the snake-case keys used
        // elsewhere.
        request.addParameter("supServiceCode", serviceCode);
        requestQueue.add(request);
    }

}
