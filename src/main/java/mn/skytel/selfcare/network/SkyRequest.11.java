package mn.skytel.selfcare.network;

import android.content.Context;
import com.android.volley.Cache;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import mn.skytel.selfcare.R;
import mn.skytel.selfcare.SkytelApplication;
import mn.skytel.selfcare.model.KhamtdaaPayTotal;
import mn.skytel.selfcare.model.TPTP;
import mn.skytel.selfcare.model.UpInfoList;
import mn.skytel.selfcare.model.UpUsageList;
import mn.skytel.selfcare.model.UpUsageListPre;
import mn.skytel.selfcare.util.JSONParsable;
import mn.skytel.selfcare.util.JSONParse;
import mn.skytel.selfcare.util.cache.MySingleton;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SkyRequest {

    /**
     * Callback pair for every request in this class. Each outcome normally triggers one of the
     * two, with the exceptions noted at getUpPayTotal and responseHandler.
     */
    public interface SkyRequestEvent<T>{
        void onSuccess(T data);
        void onError(SkyRequestError error);
    }

    private static Context context;

    private static String base = null;
    private static String skymediaBaseUrlPromo = null;
    private static RequestQueue requestQueue;
    /**
     * Unwraps the "result" field of a JSONObject response. A non-null "result" goes to onSuccess;
     * a missing or JSON-null "result" becomes an error built from error_code and message.
     */
    private static void responseHandler(final SkyRequestEvent requestEvent,
                                        NetworkResponse response, final JSONParsable jsonParsable,boolean isUpInfo) {
        try {
            final JSONObject resultObject = (JSONObject) response.getResult();
            if (!resultObject.isNull("result")) {
                if (jsonParsable!=null) {
                    // Only this branch looks at the runtime type of "result". The other branch
                    // always reads it as an object, so an array there throws and ends in the 903
                    // error below.
                    if (isUpInfo) {
                        try {
                            Object object = resultObject.get("result");
                            if (object instanceof JSONObject) {
                                System.out.println("Instance was JSONObject");
                                requestEvent.onSuccess(jsonParsable.parse(resultObject.getJSONObject("result")));
                            }else if(object instanceof JSONArray){
                                requestEvent.onSuccess(jsonParsable.parse(resultObject.getJSONArray("result")));
                                System.out.println("Instance was JSONArray");
                            }else {
                                // A scalar "result" is passed to onSuccess as a raw String without
                                // going through the parser, so callers with isUpInfo set must
                                // accept a String in place of the parsed type.
                                requestEvent.onSuccess(resultObject.getString("result"));
                                System.out.println("Instance was String");
                            }
                        }catch (JSONException e){
                            e.printStackTrace();
                            requestEvent.onSuccess(null);

                        }
                    } else {
                        if (resultObject.has("lte_data_usage")) {
                            System.out.println("lte_data_usage is here");
                            // If "lte_data_usage" is present but is not an object, it is ignored
                            // and only "result" is parsed.
                            if (resultObject.get("lte_data_usage") instanceof JSONObject) {
                                System.out.println("lte_data_usage was JSONObject");
                                JSONParse convertGaJson = new JSONParse();
                                // Both "result" and "lte_data_usage" go to convertJsonToDataUsage,
                                // and jsonParsable is skipped for this case.
                                requestEvent.onSuccess(convertGaJson.convertJsonToDataUsage(resultObject.getJSONObject("result"), resultObject.getJSONObject("lte_data_usage")));
                            } else {
                                requestEvent.onSuccess(jsonParsable.parse(resultObject.getJSONObject("result")));
                            }
                        } else {
                            requestEvent.onSuccess(jsonParsable.parse(resultObject.getJSONObject("result")));

                        }
                    }
                }else {
                    // With no parser, "result" is returned as a String, even when it holds an
                    // object or array.
                    requestEvent.onSuccess(resultObject.getString("result"));
                }

            } else {
                // Only the authentication code keeps its server value; every other code is
                // reported as 901, so callers can tell auth failures apart by code alone. A
                // missing error_code or message throws and ends in 903.
                if (resultObject.getInt("error_code") == NetworkErrorCodes.AUTHENTICATION_ERROR.getValue()) {
                    requestEvent.onError(new SkyRequestError(resultObject.getInt("error_code"),resultObject.getString("message"), 3));
                } else {
                    requestEvent.onError(new SkyRequestError(901, resultObject.getString("message"), 3));
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            requestEvent.onError(new SkyRequestError(903, ex.getMessage(), 3));
        }
    }

    /**
     * Turns a Volley failure into code 904, using Volley's message or fixed fallback text when the
     * message is null or empty. If building the error throws, it reports 905 instead.
     */
    private static void errorHandler(final SkyRequestEvent requestEvent, VolleyError volleyError) {
        try {
            volleyError.printStackTrace();
            if (volleyError.getMessage() != null && !volleyError.getMessage().equalsIgnoreCase("")) {
                requestEvent.onError(new SkyRequestError(904, volleyError.getMessage(), 3));
            } else {
                requestEvent.onError(new SkyRequestError(904, "Дахин оролдоно уу", 3));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            requestEvent.onError(new SkyRequestError(905, ex.getMessage(), 3));
        }
    }


    /**
     * Uses the class-level context field, not a caller's, so that field must be set before this
     * runs. params must not be null. A HashMap gives no fixed order for its entries, so the
     * parameters are added in an unspecified order.
     */
    private static void sendRequest(final SkyRequestEvent requestEvent, final String apiEndPoint, final HashMap<String, String> params,
                                    final int methodType, final Response.Listener responseListener, final Response.ErrorListener errorListener) {
        if (isNetworkAvailable(context)) {
            NetworkRequest internetRequest = new NetworkRequest(methodType, apiEndPoint, null, responseListener, errorListener);
            // Requests sent from here opt out of Volley's response cache, so the offline lookup
            // below can only find entries that were stored through some other request.
            internetRequest.setShouldCache(false);
            for (Map.Entry<String, String> entry : params.entrySet()) {
                internetRequest.addParameter(entry.getKey(), entry.getValue());

            }
            // Allows 250 * 1000 = 250,000 ms, or 250 s, per attempt with 0 retries. That is ten
            // times the 25 s used by the per-endpoint methods below.
            internetRequest.setRetryPolicy(new DefaultRetryPolicy(250 * 1000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
           System.out.println("request bla bla = "+internetRequest);
            requestQueue.add(internetRequest);
        } else {
            // Offline: fall back to the cached response for this endpoint
            Cache cache = MySingleton.getInstance(context).getRequestQueue().getCache();
            // The lookup key is the endpoint string exactly as passed in, so it must match the key
            // the entry was stored under.
            Cache.Entry entry = cache.get(apiEndPoint);
            if (entry != null) {
                try {
                    // Cached bytes are decoded as UTF-8. UTF-8 is always supported on Java, so the
                    // 906 branch below is not expected to run.
                    String data = new String(entry.data, "UTF-8");
                    parseCachedData(data, responseListener, requestEvent);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    requestEvent.onError(new SkyRequestError(906, e.getMessage(), 3));
                }
            } else {
                // A miss on both network and cache is reported as SkyRequestError.noInternet().
                requestEvent.onError(SkyRequestError.noInternet());
            }
        }
    }

    public static void getUpInfo(final SkyRequestEvent<UpInfoList> requestEvent, Context context, String account) {
        // The base URL is read from resources once and kept in a static field. Later calls reuse
        // it no matter which context they pass.
        if(base==null){
            base = context.getResources().getString(R.string.base);
        }

        final String apiUrl = base + context.getResources().getString(R.string.url_up_info);
        final Response.Listener<NetworkResponse> listener = new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
                try {
                    // A plain String result, such as a body that did not parse as JSON, is
                    // reported as a parse error.
                    if (!(response.getResult() instanceof String)) {
                        JSONObject resultObjectUpInfo = (JSONObject) response.getResult();

                        if (!resultObjectUpInfo.isNull("error_code")) {
                            // An error_code of 1000 marks success. Any other code is passed
                            // through with the server's message. A missing or JSON-null error_code
                            // is treated as a parse error.
                            if (resultObjectUpInfo.getInt("error_code") == 1000){
                                JSONParse convertGaJson = new JSONParse();
                                requestEvent.onSuccess(convertGaJson.convertJsonToupInfo(resultObjectUpInfo.getJSONObject("result")));

                            }else {
                                requestEvent.onError(new SkyRequestError(resultObjectUpInfo.getInt("error_code"), resultObjectUpInfo.getString("message"), 3));

                            }

                        } else {

                            requestEvent.onError(SkyRequestError.parseError());
                        }
                    } else {
                        requestEvent.onError(SkyRequestError.parseError());

                    }
                } catch (Exception ex) {
                    requestEvent.onError(SkyRequestError.parseError());

                }
            }
        };

        // The Volley error is discarded and every transport failure, including timeouts and no
        // network, is reported as parseError. If the callback throws, it is called a second time
        // from the catch block.
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                try {
                    requestEvent.onError(SkyRequestError.parseError());
                } catch (Exception ex) {
                    requestEvent.onError(SkyRequestError.parseError());

                }

            }
        };
        // Unlike sendRequest, this sends with no connectivity check and no cache fallback, so
        // offline failures arrive through errorListener.
        NetworkRequest internetRequest = new NetworkRequest(Request.Method.POST, apiUrl, null, listener, errorListener);
        internetRequest.setShouldCache(false);
        // 25 * 1000 = 25,000 ms, or 25 s, for the single attempt, because the retry count is 0.
        internetRequest.setRetryPolicy(new DefaultRetryPolicy(25 * 1000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // The main session takes priority over the Skymedia session. If neither is logged in, the
        // account is not sent at all.
        if(SkytelApplication.getUserSession().isLoggedIn()){
            internetRequest.addParameter("phoneNo", account);
        } else if(SkytelApplication.getUserSessionSkymedia().isLoggedInSkymedia()){
            internetRequest.addParameter("contractNo", account);
        }

        requestQueue.add(internetRequest);
    }
    public static void getUpPayTotal(final SkyRequestEvent<KhamtdaaPayTotal> requestEvent, Context context, String account) {
        if(base==null){
            base = context.getResources().getString(R.string.base);
        }
        final String apiUrl = base + context.getResources().getString(R.string.url_up_payment_total);
        final Response.Listener<NetworkResponse> listener = new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
                try {
                    if (!(response.getResult() instanceof String)) {
                        JSONObject resultGetPaytotal = (JSONObject) response.getResult();


                        System.out.println("result getKhamtdaaPayTotal 12346789 = ? paytotal " + resultGetPaytotal);
                        JSONParse convertGaJson = new JSONParse();

                        if (!resultGetPaytotal.isNull("error_code")) {
                            if (resultGetPaytotal.getInt("error_code") == 1000){
                                // If error_code is 1000 but "invoice" is absent or JSON null,
                                // neither onSuccess nor onError is called.
                                if (!resultGetPaytotal.isNull("invoice")){
                                    JSONObject invoice = resultGetPaytotal.getJSONObject("invoice");
                                    requestEvent.onSuccess(convertGaJson.convertJsonToKhamtdaaPayTotal(resultGetPaytotal.getJSONObject("invoice")));
                                }


                            }else {
                                requestEvent.onError(new SkyRequestError(resultGetPaytotal.getInt("error_code"), resultGetPaytotal.getString("message"), 3));

                            }
                        } else {

                            requestEvent.onError(SkyRequestError.parseError());
                        }
                    } else {
                        requestEvent.onError(SkyRequestError.parseError());

                    }
                } catch (Exception ex) {
                    requestEvent.onError(SkyRequestError.parseError());

                }
        }
        };

        // Unlike the other per-endpoint methods, this listener keeps Volley's message: code 904
        // with that message, or fixed fallback text when it is null or empty, and 905 if reporting
        // fails.
        Response.ErrorListener errorListener = new Response.ErrorListener() {
@Override
public void onErrorResponse(VolleyError error) {
        try {
        error.printStackTrace();
        if (error.getMessage() != null && !error.getMessage().equalsIgnoreCase("")) {
        requestEvent.onError(new SkyRequestError(904, error.getMessage(), 3));
        } else {
        requestEvent.onError(new SkyRequestError(904, "Дахин оролдоно уу", 3));
        }
        } catch (Exception ex) {
        ex.printStackTrace();
        requestEvent.onError(new SkyRequestError(905, ex.getMessage(), 3));
        }
        }
        };
        // When the device is offline nothing is queued and neither callback runs, so a caller
        // waiting on this request gets no answer at all, unlike sendRequest, which falls back to
        // the cache or reports noInternet.
        if (isNetworkAvailable(context)) {
            NetworkRequest internetRequest = new NetworkRequest(Request.Method.POST, apiUrl, null, listener, errorListener);
            internetRequest.setShouldCache(false);
            if(SkytelApplication.getUserSession().isLoggedIn()){
                // This endpoint and the usage endpoints name the main-session parameter "adminNo",
                // while getUpInfo uses "phoneNo".
                internetRequest.addParameter("adminNo", account);
            } else if(SkytelApplication.getUserSessionSkymedia().isLoggedInSkymedia()){
                internetRequest.addParameter("contractNo", account);
            }
            internetRequest.setRetryPolicy(new DefaultRetryPolicy(25 * 1000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

            requestQueue.add(internetRequest);
        }
    }
    public static void getUpUsage(final SkyRequestEvent<UpUsageList> requestEvent, Context context, String account, String date) {
        if(base==null){
            base = context.getResources().getString(R.string.base);
        }
        final String apiUrl = base + context.getResources().getString(R.string.url_up_usage);
        final Response.Listener<NetworkResponse> listener = new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
                try {
                    if (!(response.getResult() instanceof String)) {
                        JSONObject resultObjectUpinfo = (JSONObject) response.getResult();
                        System.out.println("usageNow = " + resultObjectUpinfo);
                        if (!resultObjectUpinfo.isNull("error_code")) {
                            if (resultObjectUpinfo.getInt("error_code") == 1000) {
                                JSONParse convertGaJson = new JSONParse();
                                requestEvent.onSuccess(convertGaJson.convertJsonToUpusage(resultObjectUpinfo.getJSONObject("result")));

                            } else {
                                requestEvent.onError(new SkyRequestError(resultObjectUpinfo.getInt("error_code"), resultObjectUpinfo.getString("message"), 3));

                            }

                        } else {

                            requestEvent.onError(SkyRequestError.parseError());
                        }
                    } else {
                        requestEvent.onError(SkyRequestError.parseError());

                    }
                } catch (Exception ex) {
                    requestEvent.onError(SkyRequestError.parseError());

                }
            }
        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                try {
                    requestEvent.onError(SkyRequestError.parseError());
                } catch (Exception ex) {
                    requestEvent.onError(SkyRequestError.parseError());

                }

            }
        };
        NetworkRequest internetRequest = new NetworkRequest(Request.Method.POST, apiUrl, null, listener, errorListener);
        internetRequest.setShouldCache(false);
        internetRequest.setRetryPolicy(new DefaultRetryPolicy(25 * 1000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        if(SkytelApplication.getUserSession().isLoggedIn()){
            internetRequest.addParameter("adminNo", account);
        } else if(SkytelApplication.getUserSessionSkymedia().isLoggedInSkymedia()){
                    internetRequest.addParameter("contractNo", account);
            }

        // The date is sent whatever the session state, even when no account parameter was added.
        internetRequest.addParameter("date", date);

        requestQueue.add(internetRequest);

    }

    public static void getUpUsagePre(final SkyRequestEvent<UpUsageListPre> requestEvent, Context context, String account, String date) {
        if(base==null){
            base = context.getResources().getString(R.string.base);
        }
        // This uses the same endpoint and parameters as getUpUsage. Only the converter that reads
        // "result" differs.
        final String apiUrl = base + context.getResources().getString(R.string.url_up_usage);
        final Response.Listener<NetworkResponse> listener = new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
                try {
                    if (!(response.getResult() instanceof String)) {
                        JSONObject resultObjectUpinfoPre = (JSONObject) response.getResult();
                        System.out.println("usagePre = " + resultObjectUpinfoPre);
                        if (!resultObjectUpinfoPre.isNull("error_code")) {
                            if (resultObjectUpinfoPre.getInt("error_code") == 1000){
                                JSONParse convertGaJson = new JSONParse();
                                requestEvent.onSuccess(convertGaJson.convertJsonToUpusagePre(resultObjectUpinfoPre.getJSONObject("result")));

                            }else {
                                requestEvent.onError(new SkyRequestError(resultObjectUpinfoPre.getInt("error_code"), resultObjectUpinfoPre.getString("message"), 3));

                            }

                        } else {

                            requestEvent.onError(SkyRequestError.parseError());
                        }
                    } else {
                        requestEvent.onError(SkyRequestError.parseError());

                    }
                } catch (Exception ex) {
                    requestEvent.onError(SkyRequestError.parseError());

                }
            }
        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                try {
                    requestEvent.onError(SkyRequestError.parseError());
                } catch (Exception ex) {
                    requestEvent.onError(SkyRequestError.parseError());

                }

            }
        };
        NetworkRequest internetRequest = new NetworkRequest(Request.Method.POST, apiUrl, null, listener, errorListener);
        internetRequest.setShouldCache(false);
        internetRequest.setRetryPolicy(new DefaultRetryPolicy(25 * 1000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        if(SkytelApplication.getUserSession().isLoggedIn()){
            internetRequest.addParameter("adminNo", account);
        } else if(SkytelApplication.getUserSessionSkymedia().isLoggedInSkymedia()){
            internetRequest.addParameter("contractNo", account);
        }

        internetRequest.addParameter("date", date);

        requestQueue.add(internetRequest);

    }
    public static void getTPPackage(final SkyRequestEvent<TPTP> requestEvent, Context context,String contractNumber
            ,String token) {
        // This URL is fixed here and does not depend on the cached base value.
        final String apiUrl = "https://service.example"+"/api/tp/get-access";
        final Response.Listener<NetworkResponse> listener = new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
                try {
                    if (!(response.getResult() instanceof String)) {
                        JSONObject resultObjectTPPackageList = (JSONObject) response.getResult();
                        System.out.println("resultObjectTPPackageList: " + resultObjectTPPackageList);
                        new ArrayList<>();
                        JSONParse convertGaJson = new JSONParse();
                        if (!resultObjectTPPackageList.isNull("error_code")) {
                            if (resultObjectTPPackageList.getInt("error_code") == 1000) {

                                // Here the whole response object goes to the converter, not just
                                // its "result" field.
                                requestEvent.onSuccess(convertGaJson.convertJsonToTPTP(resultObjectTPPackageList));

                            } else {
                                requestEvent.onError(new SkyRequestError(resultObjectTPPackageList.getInt("error_code"), resultObjectTPPackageList.getString("message"), 3));

                            }

                        } else {

                            requestEvent.onError(SkyRequestError.parseError());
                        }
                    } else {
                        requestEvent.onError(SkyRequestError.parseError());

                    }
                } catch (Exception ex) {
                    requestEvent.onError(SkyRequestError.parseError());

                }
            }
        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                try {
                    requestEvent.onError(SkyRequestError.parseError());
                } catch (Exception ex) {
                    requestEvent.onError(SkyRequestError.parseError());

                }

            }
        };
        NetworkRequest internetRequest = new NetworkRequest(Request.Method.POST, apiUrl, null, listener, errorListener);
        internetRequest.setShouldCache(false);
        internetRequest.setRetryPolicy(new DefaultRetryPolicy(25 * 1000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        internetRequest.addParameter("contract", contractNumber);
        internetRequest.addParameter("token", token);
        requestQueue.add(internetRequest);

    }

    public static void getContractTP(final SkyRequestEvent<String> requestEvent, Context context) {
        // skymediaBaseUrlPromo is cached separately from base but is loaded from the same
        // resource, R.string.base.
        if(skymediaBaseUrlPromo==null){
            skymediaBaseUrlPromo = context.getResources().getString(R.string.base);
        }
        final String apiUrl = skymediaBaseUrlPromo + context.getResources().getString(R.string.skymedia_tp_package_contract);
        final Response.Listener<NetworkResponse> listener = new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
                try {
                    System.out.println("resultObjectTPPackageListContract: " + response.getResult());

                        // Any non-null result counts as success, with no error_code check. A
                        // JSONObject result reaches the caller as its JSON text from toString().
                        if(response.getResult()!=null) {

                            String resultObjectTPPackageList = response.getResult().toString();

                            requestEvent.onSuccess(resultObjectTPPackageList);
                        }else {
                            requestEvent.onError(SkyRequestError.parseError());
                        }

                } catch (Exception ex) {
                    requestEvent.onError(SkyRequestError.parseError());

                }
            }
        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                try {
                    requestEvent.onError(SkyRequestError.parseError());
                } catch (Exception ex) {
                    requestEvent.onError(SkyRequestError.parseError());

                }

            }
        };
        // No parameters are added to this request.
        NetworkRequest internetRequest = new NetworkRequest(Request.Method.POST, apiUrl, null, listener, errorListener);
        internetRequest.setShouldCache(false);
        internetRequest.setRetryPolicy(new DefaultRetryPolicy(25 * 1000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        requestQueue.add(internetRequest);

    }
//    Skymedia доторх TP Confirm Real
    public static void getTPConfirmReal(final SkyRequestEvent<String> requestEvent, Context context
            , String contractNumber, String token,String serviceId,String serviceName,String deviceId) {
        if(skymediaBaseUrlPromo==null){
            skymediaBaseUrlPromo = context.getResources().getString(R.string.base);
        }
        final String apiUrl = skymediaBaseUrlPromo + context.getResources().getString(R.string.skymedia_tp_confirm_first);

        final Response.Listener<NetworkResponse> listener = new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
                try {
                    if (!(response.getResult() instanceof String)) {
                        JSONObject resultObjectTPPackageList = (JSONObject) response.getResult();
                        System.out.println("resultObjectTPPackageList: " + resultObjectTPPackageList);
                        new ArrayList<>();
                        if (!resultObjectTPPackageList.isNull("error_code")) {
                            if (resultObjectTPPackageList.getInt("error_code") == 1000) {

                                // For the TP confirm calls, the success value is the server's
                                // "message" string, not a parsed model.
                                requestEvent.onSuccess(resultObjectTPPackageList.getString("message"));

                            } else {
                                requestEvent.onError(new SkyRequestError(resultObjectTPPackageList.getInt("error_code"), resultObjectTPPackageList.getString("message"), 3));

                            }

                        } else {

                            requestEvent.onError(SkyRequestError.parseError());
                        }
                    } else {
                        requestEvent.onError(SkyRequestError.parseError());

                    }
                } catch (Exception ex) {
                    requestEvent.onError(SkyRequestError.parseError());

                }
            }
        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                try {
                    requestEvent.onError(SkyRequestError.parseError());
                } catch (Exception ex) {
                    requestEvent.onError(SkyRequestError.parseError());

                }

            }
        };
        NetworkRequest internetRequest = new NetworkRequest(Request.Method.POST, apiUrl, null, listener, errorListener);
        internetRequest.setShouldCache(false);
        internetRequest.setRetryPolicy(new DefaultRetryPolicy(25 * 1000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        internetRequest.addParameter("contract", contractNumber);
        internetRequest.addParameter("token", token);
        internetRequest.addParameter("new_service_name",serviceName);
        internetRequest.addParameter("new_service_id",serviceId);
        // The five parameters are sent under the server's snake_case names. The order here is
        // unrelated to the order of the method arguments.
        internetRequest.addParameter("device_id",deviceId);
        System.out.println("getTPConfirmRea lreguest == " + deviceId);

        requestQueue.add(internetRequest);

    }
    //  Skymedia доторх getTPConfirmCodeAgain
    public static void getTPConfirmCodeAgain(final SkyRequestEvent<String> requestEvent, Context context,
                                             String contractNumber, String token) {
        if(skymediaBaseUrlPromo==null){
            skymediaBaseUrlPromo = context.getResources().getString(R.string.base);
        }
        final String apiUrl = skymediaBaseUrlPromo + context.getResources().getString(R.string.skymedia_tp_confirm_code_again);
        final Response.Listener<NetworkResponse> listener = new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
                try {
                    if (!(response.getResult() instanceof String)) {
                        JSONObject resultObjectTPPackageList = (JSONObject) response.getResult();
                        System.out.println("resultObjectTPPackageList: " + resultObjectTPPackageList);
                        new ArrayList<>();
                        if (!resultObjectTPPackageList.isNull("error_code")) {
                            if (resultObjectTPPackageList.getInt("error_code") == 1000) {

                                requestEvent.onSuccess(resultObjectTPPackageList.getString("message"));

                            } else {
                                requestEvent.onError(new SkyRequestError(resultObjectTPPackageList.getInt("error_code"), resultObjectTPPackageList.getString("message"), 3));

                            }

                        } else {

                            requestEvent.onError(SkyRequestError.parseError());
                        }
                    } else {
                        requestEvent.onError(SkyRequestError.parseError());

                    }
                } catch (Exception ex) {
                    requestEvent.onError(SkyRequestError.parseError());

                }
            }
        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                try {
                    requestEvent.onError(SkyRequestError.parseError());
                } catch (Exception ex) {
                    requestEvent.onError(SkyRequestError.parseError());

                }

            }
        };
        NetworkRequest internetRequest = new NetworkRequest(Request.Method.POST, apiUrl, null, listener, errorListener);
        internetRequest.setShouldCache(false);
        internetRequest.setRetryPolicy(new DefaultRetryPolicy(25 * 1000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        internetRequest.addParameter("contract", contractNumber);
        internetRequest.addParameter("token", token);
        requestQueue.add(internetRequest);

    }
    // Skymedia DOTORH TP CONFIRM CODE
    public static void getTPConfirmCode(final SkyRequestEvent<String> requestEvent, Context context
            ,String contractNumber, String token,String code) {
        if(skymediaBaseUrlPromo==null){
            skymediaBaseUrlPromo = context.getResources().getString(R.string.base);
        }
        final String apiUrl = skymediaBaseUrlPromo + context.getResources().getString(R.string.skymedia_tp_confirm_code);
        final Response.Listener<NetworkResponse> listener = new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
                try {
                    if (!(response.getResult() instanceof String)) {
                        JSONObject resultObjectTPPackageList = (JSONObject) response.getResult();
                        System.out.println("resultObjectTPPackageList: " + resultObjectTPPackageList);
                        new ArrayList<>();
                        if (!resultObjectTPPackageList.isNull("error_code")) {
                            if (resultObjectTPPackageList.getInt("error_code") == 1000) {

                                requestEvent.onSuccess(resultObjectTPPackageList.getString("message"));

                            } else {
                                requestEvent.onError(new SkyRequestError(resultObjectTPPackageList.getInt("error_code"), resultObjectTPPackageList.getString("message"), 3));

                            }

                        } else {

                            requestEvent.onError(SkyRequestError.parseError());
                        }
                    } else {
                        requestEvent.onError(SkyRequestError.parseError());

                    }
                } catch (Exception ex) {
                    requestEvent.onError(SkyRequestError.parseError());

                }
            }
        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                try {
                    requestEvent.onError(SkyRequestError.parseError());
                } catch (Exception ex) {
                    requestEvent.onError(SkyRequestError.parseError());

                }

            }
        };
        NetworkRequest internetRequest = new NetworkRequest(Request.Method.POST, apiUrl, null, listener, errorListener);
        internetRequest.setShouldCache(false);
        internetRequest.setRetryPolicy(new DefaultRetryPolicy(25 * 1000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        internetRequest.addParameter("contract", contractNumber);
        internetRequest.addParameter("token", token);
        internetRequest.addParameter("code", code);
        requestQueue.add(internetRequest);

    }


}
