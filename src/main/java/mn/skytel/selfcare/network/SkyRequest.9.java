package mn.skytel.selfcare.network;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import java.util.ArrayList;
import java.util.List;

import mn.skytel.selfcare.R;
import mn.skytel.selfcare.model.BillSkymediaList;
import mn.skytel.selfcare.model.BillSkymediaListPrevious;
import mn.skytel.selfcare.model.ContentList;
import mn.skytel.selfcare.model.KhamtdaaCurrentVod;
import mn.skytel.selfcare.model.KhamtdaaInvoiceVod;
import mn.skytel.selfcare.model.KhamtdaaPayTotal;
import mn.skytel.selfcare.model.PromoList;
import mn.skytel.selfcare.model.QpaySkymedia;
import mn.skytel.selfcare.model.SkymediaLoginResult;
import mn.skytel.selfcare.model.UserSkymedia;
import mn.skytel.selfcare.util.JSONParse;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Builds and queues the network requests for the Khamtdaa, Skymedia, bill,
 * promo, content and QPAY calls, and converts their responses into events.
 */
public class SkyRequest {
    private static final int DEFAULT_REQUEST_TIMEOUT_MILLIS = 25_000;
    private static final float DEFAULT_REQUEST_BACKOFF_MULTIPLIER = 1.0f;
    private static final int DEFAULT_REQUEST_MAX_RETRIES = 3;
    /**
     * These keys are shared by most responses. Login reads its error text from "msg" instead of
     * KEY_ERROR_MESSAGE.
     */
    private static final String KEY_ERROR_CODE = "error_code",
            KEY_ERROR_MESSAGE = "message",
            KEY_CURRENT_VOD = "current_vod_list";

    /**
     * None of these methods creates the queue. It must already hold a RequestQueue before the
     * first call, since every method ends by adding to it.
     */
    private static RequestQueue requestQueue;
    /**
     * Each prefix is read from R.string.base on first use and then kept in the static field. All
     * three fields hold the same resource and differ only in which methods fill them.
     */
    private static String base, skymediaBaseUrl, skymediaBaseUrlPromo;

    /**
     * Receives the outcome of one request. T is the model parsed for that endpoint.
     */
    public interface SkyRequestEvent<T> {
        void onSuccess(T data);
        void onError(SkyRequestError s);
    }

    /**
     * POSTs contractNo and adminNo as parameters and reports the invoice object converted to
     * KhamtdaaPayTotal.
     */
    public static void getKhamtdaaPayTotal(
            final SkyRequestEvent<KhamtdaaPayTotal> event, Context context,
            final String contractNo, final String adminNo) {
        final String KEY_INVOICE = "invoice";
        if (base == null)
            base = context.getResources().getString(R.string.base);

        // The endpoint resource is appended to base with no separator, so one of the two strings
        // must supply the slash.
        String url = base + context.getResources().getString(R.string.payTotal_Khamtdaa);
        Response.Listener<NetworkResponse> listener = new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse networkResponse) {
                try {
                    // The result is a String when the body was not delivered as JSON, and that
                    // case is treated as a parse error. A JSON result that is not an object fails
                    // the cast below and lands in the catch with the same outcome.
                    if (!(networkResponse.getResult() instanceof String)) {
                        JSONObject resultObject = (JSONObject) networkResponse.getResult();
                        System.out.println("result getKhamtdaaPayTotal 12346789 = ? paytotal " + resultObject);
                        JSONParse jsonParse = new JSONParse();
                        if (!resultObject.isNull(KEY_ERROR_CODE)) {
                            // 1000 is the success code. Any other value is forwarded with the
                            // server's own code and message text.
                            if (resultObject.getInt(KEY_ERROR_CODE) == 1000) {
                                // If error_code is 1000 but there is no invoice object, no
                                // callback fires at all. Only a non-1000 code, a missing
                                // error_code or a parse failure reaches onError.
                                if (!resultObject.isNull(KEY_INVOICE))
                                    event.onSuccess(jsonParse.convertJsonToKhamtdaaPayTotal(
                                            resultObject.getJSONObject(KEY_INVOICE)));
                            } else
                                event.onError(new SkyRequestError(resultObject.getInt(KEY_ERROR_CODE),
                                        resultObject.getString(KEY_ERROR_MESSAGE),
                                        3));
                        } else
                            event.onError(SkyRequestError.parseError());
                    } else
                        event.onError(SkyRequestError.parseError());
                } catch (Exception e) {
                    // The catch also covers exceptions thrown by the caller's own onSuccess, which
                    // are reported here as onError. A caller can therefore receive onSuccess and
                    // then onError for the same response.
                    event.onError(SkyRequestError.parseError());
                }
            }
        };

        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                try {
                    volleyError.printStackTrace();
                    // Both branches use code 904. A Volley error with a null or empty message gets
                    // the fixed fallback text instead.
                    if (volleyError.getMessage() != null && !volleyError.getMessage().equalsIgnoreCase(""))
                        event.onError(new SkyRequestError(904, volleyError.getMessage(),
                                3));
                    else
                        event.onError(new SkyRequestError(904, "Дахин оролдоно уу", 3));
                } catch (Exception e) {
                    // 905 marks a failure while reporting the Volley error. It carries that
                    // exception's message, which may be null.
                    e.printStackTrace();
                    event.onError(new SkyRequestError(905, e.getMessage(), 3));
                }
            }
        };
        // Only the Khamtdaa calls check connectivity. When isNetworkAvailable returns false
        // nothing is queued, and the caller gets neither onSuccess nor onError.
        if (isNetworkAvailable(context)) {
            NetworkRequest networkRequest = new NetworkRequest(Request.Method.POST, url, null, listener, errorListener);
            // Caching is off, so every call reaches the server instead of replaying a stored
            // earlier response.
            networkRequest.setShouldCache(false);
            networkRequest.addParameter("contractNo", contractNo);
            networkRequest.addParameter("adminNo", adminNo);
            // A retry count of 0 means the request is sent once. The first timeout or failure goes
            // straight to the error listener.
            networkRequest.setRetryPolicy(new DefaultRetryPolicy(DEFAULT_REQUEST_TIMEOUT_MILLIS, 0, DEFAULT_REQUEST_BACKOFF_MULTIPLIER));
            requestQueue.add(networkRequest);
        }
    }

    /**
     * GETs the current VOD list for a contract, sending token and type as parameters. Each array
     * element becomes one KhamtdaaCurrentVod, in server order.
     */
    public static void getKhamtdaaCurrentVod(
            final SkyRequestEvent<List<KhamtdaaCurrentVod>> event, Context context,
            final String contract, final String token, final String type) {
        if (base == null)
            base = context.getResources().getString(R.string.base);
        String url = base + context.getResources().getString(R.string.current_vod_Khamtdaa);
        Response.Listener<NetworkResponse> listener = new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse networkResponse) {
                try {
                    if (!(networkResponse.getResult() instanceof String)) {
                        JSONObject resultObject = (JSONObject) networkResponse.getResult();
                        System.out.println("result getKhamtdaaCurrentVod 12346789 = ? " + resultObject);
                        JSONParse jsonParse = new JSONParse();
                        if (!resultObject.isNull(KEY_ERROR_CODE)) {
                            if (resultObject.getInt(KEY_ERROR_CODE) == 1000) {
                                // If error_code is 1000 but current_vod_list is null or absent, no
                                // callback fires. An empty array still yields onSuccess with an
                                // empty list.
                                if (!resultObject.isNull(KEY_CURRENT_VOD)) {
                                    JSONArray jsonArray = resultObject.getJSONArray(KEY_CURRENT_VOD);
                                    List<KhamtdaaCurrentVod> khamtdaaCurrentVods = new ArrayList<>();
                                    for (int i = 0; i < jsonArray.length(); i++)
                                        khamtdaaCurrentVods.add(jsonParse.convertJsonToKhamtdaaCurrentVOD(jsonArray.getJSONObject(i)));
                                    event.onSuccess(khamtdaaCurrentVods);
                                }
                            } else
                                event.onError(new SkyRequestError(resultObject.getInt(KEY_ERROR_CODE),
                                        resultObject.getString(KEY_ERROR_MESSAGE),
                                        3));
                        } else
                            event.onError(SkyRequestError.parseError());
                    } else
                        event.onError(SkyRequestError.parseError());
                } catch (Exception e) {
                    event.onError(SkyRequestError.parseError());
                }
            }
        };

        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                try {
                    volleyError.printStackTrace();
                    if (volleyError.getMessage() != null && !volleyError.getMessage().equalsIgnoreCase(""))
                        event.onError(new SkyRequestError(904, volleyError.getMessage(),
                                3));
                    else
                        event.onError(new SkyRequestError(904, "Дахин оролдоно уу", 3));
                } catch (Exception e) {
                    e.printStackTrace();
                    event.onError(new SkyRequestError(905, e.getMessage(), 3));
                }
            }
        };
        if (isNetworkAvailable(context)) {
            NetworkRequest networkRequest = new NetworkRequest(Request.Method.GET, url, null, listener, errorListener);
            networkRequest.setShouldCache(false);
            networkRequest.addParameter("contract", contract);
            networkRequest.addParameter("token", token);
            networkRequest.addParameter("type", type);
            networkRequest.setRetryPolicy(new DefaultRetryPolicy(DEFAULT_REQUEST_TIMEOUT_MILLIS, 0, DEFAULT_REQUEST_BACKOFF_MULTIPLIER));
            requestQueue.add(networkRequest);
        }
    }

    /**
     * GETs invoice_vod_list for a contract, with the same parameters and callback rules as
     * getKhamtdaaCurrentVod.
     */
    public static void getKhamtdaaInvoiceVod(
            final SkyRequestEvent<List<KhamtdaaInvoiceVod>> event, Context context,
            final String contract, final String token, final String type) {

        if (base == null)
            base = context.getResources().getString(R.string.base);

        String url = base + context.getResources().getString(R.string.invoice_vod_Khamtdaa);
        Response.Listener<NetworkResponse> listener = new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse networkResponse) {
                try {
                    if (!(networkResponse.getResult() instanceof String)) {
                        JSONObject resultObject = (JSONObject) networkResponse.getResult();
                        System.out.println("result getKhamtdaaInvoiceVod 12346789 = ? " + resultObject);
                        JSONParse jsonParse = new JSONParse();
                        if (!resultObject.isNull(KEY_ERROR_CODE)) {
                            if (resultObject.getInt(KEY_ERROR_CODE) == 1000) {
                                // If error_code is 1000 but invoice_vod_list is missing, no
                                // callback fires.
                                if (!resultObject.isNull("invoice_vod_list")) {
                                    JSONArray jsonArray = resultObject.getJSONArray("invoice_vod_list");
                                    List<KhamtdaaInvoiceVod> khamtdaaInvoiceVods = new ArrayList<>();
                                    for (int i = 0; i < jsonArray.length(); i++)
                                        khamtdaaInvoiceVods.add(jsonParse.convertJsonToKhamtdaaInvoiceVOD(jsonArray.getJSONObject(i)));
                                    event.onSuccess(khamtdaaInvoiceVods);
                                }
                            } else
                                event.onError(new SkyRequestError(resultObject.getInt(KEY_ERROR_CODE),
                                        resultObject.getString(KEY_ERROR_MESSAGE),
                                        3));
                        } else
                            event.onError(SkyRequestError.parseError());
                    } else
                        event.onError(SkyRequestError.parseError());
                } catch (Exception e) {
                    event.onError(SkyRequestError.parseError());
                }
            }
        };

        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                try {
                    volleyError.printStackTrace();
                    if (volleyError.getMessage() != null && !volleyError.getMessage().equalsIgnoreCase(""))
                        event.onError(new SkyRequestError(904, volleyError.getMessage(),
                                3));
                    else
                        event.onError(new SkyRequestError(904, "Дахин оролдоно уу", 3));
                } catch (Exception e) {
                    e.printStackTrace();
                    event.onError(new SkyRequestError(905, e.getMessage(), 3));
                }
            }
        };
        if (isNetworkAvailable(context)) {
            NetworkRequest networkRequest = new NetworkRequest(Request.Method.GET, url, null, listener, errorListener);
            networkRequest.setShouldCache(false);
            networkRequest.addParameter("contract", contract);
            networkRequest.addParameter("token", token);
            networkRequest.addParameter("type", type);
            networkRequest.setRetryPolicy(new DefaultRetryPolicy(DEFAULT_REQUEST_TIMEOUT_MILLIS, 0, DEFAULT_REQUEST_BACKOFF_MULTIPLIER));
            requestQueue.add(networkRequest);
        }
    }

    /**
     * POSTs contract, password and the stored Firebase token. On success the user object, token
     * and the passed-in contract are combined into one UserSkymedia.
     */
    public static void skymediaLogin(
            final SkyRequestEvent<UserSkymedia> event, Context context,
            final String contract, final String password) {
        if (skymediaBaseUrl == null)
            skymediaBaseUrl = context.getResources().getString(R.string.base);

        String url = skymediaBaseUrl + context.getResources().getString(R.string.skymedia_login);
        Response.Listener<NetworkResponse> listener = new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse networkResponse) {
                try {
                    if (!(networkResponse.getResult() instanceof String)) {
                        JSONObject resultObject = (JSONObject) networkResponse.getResult();
                        // The response carries the session token, so only the error code is printed
                        System.out.println("skymedia login = " + resultObject.opt(KEY_ERROR_CODE));
                        SkymediaLoginResult loginResult = new SkymediaLoginResult();

                        JSONParse jsonParse = new JSONParse();
                        if (!resultObject.isNull(KEY_ERROR_CODE)) {
                            loginResult.setErrorCode(resultObject.getInt(KEY_ERROR_CODE));
                            // getInt is read again rather than reused from loginResult, so both
                            // values come from the same field.
                            if (resultObject.getInt(KEY_ERROR_CODE) == 1000) {
                                // If error_code is 1000 but there is no user object, no callback
                                // fires.
                                if (!resultObject.isNull("user")) {
                                    final String KEY_TOKEN = "token";
                                    UserSkymedia userSkymedia = new UserSkymedia();
                                    userSkymedia.setErrorCode(resultObject.getInt(KEY_ERROR_CODE));
                                    // The token is read from the top level beside "user", not from
                                    // inside it. If it is absent, getString throws and the result
                                    // is a parse error.
                                    userSkymedia.setToken(resultObject.getString(KEY_TOKEN));
                                    // The contract comes from the argument, not the response.
                                    userSkymedia.setContract(contract);
                                    event.onSuccess(jsonParse.convertJsonToUserSkymedia(resultObject.getJSONObject("user"),
                                            userSkymedia.getErrorCode(), userSkymedia.getToken(), userSkymedia.getContract()));
                                }
                            } else
                                event.onError(new SkyRequestError(resultObject.getInt(KEY_ERROR_CODE),
                                        resultObject.getString("msg"), 3));
                        } else
                            event.onError(SkyRequestError.parseError());
                    } else
                        event.onError(SkyRequestError.parseError());
                } catch (Exception e) {
                    e.printStackTrace();
                    event.onError(SkyRequestError.parseError());
                }
            }
        };

        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Every Volley failure during login becomes a parse error. The Volley message and
                // status are dropped, unlike the Khamtdaa calls, which report 904.
                volleyError.printStackTrace();
                try {
                    event.onError(SkyRequestError.parseError());
                } catch (Exception e) {
                    e.printStackTrace();
                    event.onError(SkyRequestError.parseError());
                }
            }
        };
        // There is no connectivity check here, so the request is always queued and failure is left
        // to the error listener.
        NetworkRequest networkRequest = new NetworkRequest(Request.Method.POST, url, null, listener, errorListener);
        // Login is the only call here that retries. Volley's DefaultRetryPolicy adds timeout ×
        // multiplier to the timeout on each retry, so with 1.0 the attempts wait 25 000, 50 000,
        // 100 000 and 200 000 ms. That is up to four sends of this POST before the error listener
        // runs.
        networkRequest.setRetryPolicy(new DefaultRetryPolicy(DEFAULT_REQUEST_TIMEOUT_MILLIS, DEFAULT_REQUEST_MAX_RETRIES, DEFAULT_REQUEST_BACKOFF_MULTIPLIER));
        networkRequest.setShouldCache(false);
        networkRequest.addParameter("contract", contract);
        networkRequest.addParameter("password", password);
        // The Firebase token comes from the default preferences and is null if none was stored.
        // Only whether it is present is printed, never its value.
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        networkRequest.addParameter("firebase_token", sharedPreferences.getString("firebase_token", null));
        System.out.println("firesbase tokn set = " + (sharedPreferences.getString("firebase_token", null) != null));
        requestQueue.add(networkRequest);
    }

    /**
     * GETs the promo list for a contract and token. An empty promo_list gives onSuccess with an
     * empty list.
     */
    public static void getPromoSkymedia(
            final SkyRequestEvent<List<PromoList>> event, Context context,
            final String contract, final String token) {
        // skymediaBaseUrlPromo is shared by the promo, bill, content and QPAY calls.
        if (skymediaBaseUrlPromo == null)
            skymediaBaseUrlPromo = context.getResources().getString(R.string.base);

        String url = skymediaBaseUrlPromo + context.getResources().getString(R.string.skymedia_main_product);
        final String KEY_PROMO = "promo_list";
        Response.Listener<NetworkResponse> listener = new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse networkResponse) {
                try {
                    if (!(networkResponse.getResult() instanceof String)) {
                        JSONObject resultObject = (JSONObject) networkResponse.getResult();
                        System.out.println("??? promoLists" + resultObject);
                        if (!resultObject.isNull(KEY_ERROR_CODE)) {
                            if (resultObject.getInt(KEY_ERROR_CODE) == 1000) {
                                // Unlike the Khamtdaa calls, a missing promo_list makes
                                // getJSONArray throw, and the catch below turns that into a parse
                                // error. Every response that reaches this listener therefore ends
                                // in a callback.
                                JSONArray jsonArray = resultObject.getJSONArray(KEY_PROMO);
                                List<PromoList> promoLists = new ArrayList<>();
                                JSONParse jsonParse = new JSONParse();
                                for (int i = 0; i < jsonArray.length(); i++)
                                    promoLists.add(jsonParse.convertJsonToPromoList(jsonArray.getJSONObject(i)));
                                event.onSuccess(promoLists);
                            } else
                                event.onError(new SkyRequestError(resultObject.getInt(KEY_ERROR_CODE),
                                        resultObject.getString(KEY_ERROR_MESSAGE),
                                        3));
                        } else
                            event.onError(SkyRequestError.parseError());
                    } else
                        event.onError(SkyRequestError.parseError());
                } catch (Exception e) {
                    event.onError(SkyRequestError.parseError());
                }
            }
        };

        // Any Volley failure is reported as a parse error, without the Volley message.
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                try {
                    event.onError(SkyRequestError.parseError());
                } catch (Exception e) {
                    event.onError(SkyRequestError.parseError());
                }
            }
        };
        NetworkRequest networkRequest = new NetworkRequest(Request.Method.GET, url, null, listener, errorListener);
        networkRequest.setShouldCache(false);
        networkRequest.setRetryPolicy(new DefaultRetryPolicy(DEFAULT_REQUEST_TIMEOUT_MILLIS, 0, DEFAULT_REQUEST_BACKOFF_MULTIPLIER));
        networkRequest.addParameter("contract", contract);
        networkRequest.addParameter("token", token);
        requestQueue.add(networkRequest);
    }

    /**
     * Reports the bill_info object converted to BillSkymediaList. The billed period is chosen only
     * by the period argument.
     */
    public static void getBillSkymedia(
            final SkyRequestEvent<BillSkymediaList> event, Context context,
            final String contract, final String token, final String period) {
        if (skymediaBaseUrlPromo == null)
            skymediaBaseUrlPromo = context.getResources().getString(R.string.base);

        String url = skymediaBaseUrlPromo + context.getResources().getString(R.string.skymedia_bill);
        final String KEY_PROMO = "bill_info";
        Response.Listener<NetworkResponse> listener = new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse networkResponse) {
                try {
                    if (!(networkResponse.getResult() instanceof String)) {
                        JSONObject resultObject = (JSONObject) networkResponse.getResult();
                        System.out.println("??? promoLists" + resultObject);
                        if (!resultObject.isNull(KEY_ERROR_CODE)) {
                            if (resultObject.getInt(KEY_ERROR_CODE) == 1000) {
                                JSONParse jsonParse = new JSONParse();
                                // getJSONObject throws when bill_info is absent, which gives a
                                // parse error rather than silence.
                                JSONObject jsonObject = resultObject.getJSONObject(KEY_PROMO);
                                event.onSuccess(jsonParse.convertJsonToBillSkymedia(jsonObject));
                            } else
                                event.onError(new SkyRequestError(resultObject.getInt(KEY_ERROR_CODE),
                                        resultObject.getString(KEY_ERROR_MESSAGE),
                                        3));
                        } else
                            event.onError(SkyRequestError.parseError());
                    } else
                        event.onError(SkyRequestError.parseError());
                } catch (Exception e) {
                    event.onError(SkyRequestError.parseError());
                }
            }
        };

        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                try {
                    event.onError(SkyRequestError.parseError());
                } catch (Exception e) {
                    event.onError(SkyRequestError.parseError());
                }
            }
        };
        NetworkRequest networkRequest = new NetworkRequest(Request.Method.GET, url, null, listener, errorListener);
        networkRequest.setShouldCache(false);
        networkRequest.setRetryPolicy(new DefaultRetryPolicy(DEFAULT_REQUEST_TIMEOUT_MILLIS, 0, DEFAULT_REQUEST_BACKOFF_MULTIPLIER));
        networkRequest.addParameter("contract", contract);
        networkRequest.addParameter("token", token);
        networkRequest.addParameter("period", period);
        requestQueue.add(networkRequest);
    }

    /**
     * Uses the same URL, parameters and bill_info key as getBillSkymedia. Only the converter and
     * the result type differ, so the server's answer depends on period alone.
     */
    public static void getBillSkymediaPrevious(
            final SkyRequestEvent<BillSkymediaListPrevious> event, Context context,
            final String contract, final String token, final String period) {
        if (skymediaBaseUrlPromo == null)
            skymediaBaseUrlPromo = context.getResources().getString(R.string.base);

        String url = skymediaBaseUrlPromo + context.getResources().getString(R.string.skymedia_bill);
        final String KEY_PROMO = "bill_info";
        Response.Listener<NetworkResponse> listener = new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse networkResponse) {
                try {
                    if (!(networkResponse.getResult() instanceof String)) {
                        JSONObject resultObject = (JSONObject) networkResponse.getResult();
                        System.out.println("??? promoLists" + resultObject);
                        if (!resultObject.isNull(KEY_ERROR_CODE)) {
                            if (resultObject.getInt(KEY_ERROR_CODE) == 1000) {
                                JSONParse jsonParse = new JSONParse();
                                JSONObject jsonObject = resultObject.getJSONObject(KEY_PROMO);
                                event.onSuccess(jsonParse.convertJsonToBillSkymediaPrevious(jsonObject));
                            } else
                                event.onError(new SkyRequestError(resultObject.getInt(KEY_ERROR_CODE),
                                        resultObject.getString(KEY_ERROR_MESSAGE),
                                        3));
                        } else
                            event.onError(SkyRequestError.parseError());
                    } else
                        event.onError(SkyRequestError.parseError());
                } catch (Exception e) {
                    event.onError(SkyRequestError.parseError());
                }
            }
        };

        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                try {
                    event.onError(SkyRequestError.parseError());
                } catch (Exception e) {
                    event.onError(SkyRequestError.parseError());
                }
            }
        };
        NetworkRequest networkRequest = new NetworkRequest(Request.Method.GET, url, null, listener, errorListener);
        networkRequest.setShouldCache(false);
        networkRequest.setRetryPolicy(new DefaultRetryPolicy(DEFAULT_REQUEST_TIMEOUT_MILLIS, 0, DEFAULT_REQUEST_BACKOFF_MULTIPLIER));
        networkRequest.addParameter("contract", contract);
        networkRequest.addParameter("token", token);
        networkRequest.addParameter("period", period);
        requestQueue.add(networkRequest);
    }

    /**
     * GETs content entries for a contract and token, filtered by year and month, with at most
     * limit entries.
     */
    public static void getContentSkymedia(
            final SkyRequestEvent<List<ContentList>> event, Context context,
            final String contract, final String token, final String year,
            final String month, final String limit) {
        if (skymediaBaseUrlPromo == null)
            skymediaBaseUrlPromo = context.getResources().getString(R.string.base);

        String url = skymediaBaseUrlPromo + context.getResources().getString(R.string.skymedia_content);
        final String KEY_CONTENT = "content";
        Response.Listener<NetworkResponse> listener = new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse networkResponse) {
                try {
                    if (!(networkResponse.getResult() instanceof String)) {
                        JSONObject resultObject = (JSONObject) networkResponse.getResult();
                        System.out.println("resultObject: " + resultObject);
                        // The list is created before the error check but is delivered only on code
                        // 1000.
                        List<ContentList> productLists = new ArrayList<>();
                        if (!resultObject.isNull(KEY_ERROR_CODE)) {
                            if (resultObject.getInt(KEY_ERROR_CODE) == 1000) {
                                // A missing content array throws and ends as a parse error.
                                JSONArray jsonArray = resultObject.getJSONArray(KEY_CONTENT);
                                JSONParse jsonParse = new JSONParse();
                                for (int i = 0; i < jsonArray.length(); i++)
                                    productLists.add(jsonParse.convertJsonToContentList(jsonArray.getJSONObject(i)));
                                event.onSuccess(productLists);
                            } else
                                event.onError(new SkyRequestError(resultObject.getInt(KEY_ERROR_CODE),
                                        resultObject.getString(KEY_ERROR_MESSAGE),
                                        3));
                        } else
                            event.onError(SkyRequestError.parseError());
                    } else
                        event.onError(SkyRequestError.parseError());
                } catch (Exception e) {
                    event.onError(SkyRequestError.parseError());
                }
            }
        };

        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                try {
                    event.onError(SkyRequestError.parseError());
                } catch (Exception e) {
                    event.onError(SkyRequestError.parseError());
                }
            }
        };
        NetworkRequest networkRequest = new NetworkRequest(Request.Method.GET, url, null, listener, errorListener);
        networkRequest.setShouldCache(false);
        networkRequest.setRetryPolicy(new DefaultRetryPolicy(DEFAULT_REQUEST_TIMEOUT_MILLIS, 0, DEFAULT_REQUEST_BACKOFF_MULTIPLIER));
        networkRequest.addParameter("contract", contract);
        networkRequest.addParameter("token", token);
        networkRequest.addParameter("year", year);
        networkRequest.addParameter("month", month);
        // The start value is fixed at "1". The caller controls only the page size, through limit.
        networkRequest.addParameter("start", "1");
        networkRequest.addParameter("limit", limit);
        requestQueue.add(networkRequest);
    }

    /**
     * GETs QPAY data for a contract and token and converts the whole response object.
     */
    public static void getQPAY(
            final SkyRequestEvent<QpaySkymedia> event, Context context,
            final String contract, final String token) {
        if (skymediaBaseUrlPromo == null)
            skymediaBaseUrlPromo = context.getResources().getString(R.string.base);

        String url = skymediaBaseUrlPromo + context.getResources().getString(R.string.skymedia_qpay);
        Response.Listener<NetworkResponse> listener = new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse networkResponse) {
                try {
                    if (!(networkResponse.getResult() instanceof String)) {
                        JSONObject resultObject = (JSONObject) networkResponse.getResult();
                        if (!resultObject.isNull(KEY_ERROR_CODE)) {
                            if (resultObject.getInt(KEY_ERROR_CODE) == 1000) {
                                JSONParse jsonParse = new JSONParse();
                                // convertJsonToQPAY receives the entire top-level object,
                                // including error_code, rather than a nested key.
                                event.onSuccess(jsonParse.convertJsonToQPAY(resultObject));
                            } else
                                event.onError(new SkyRequestError(resultObject.getInt(KEY_ERROR_CODE),
                                        resultObject.getString(KEY_ERROR_MESSAGE),
                                        3));
                        } else
                            event.onError(SkyRequestError.parseError());
                    } else
                        event.onError(SkyRequestError.parseError());
                } catch (Exception e) {
                    event.onError(SkyRequestError.parseError());
                }
            }
        };

        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                try {
                    event.onError(SkyRequestError.parseError());
                } catch (Exception e) {
                    event.onError(SkyRequestError.parseError());
                }
            }
        };
        NetworkRequest networkRequest = new NetworkRequest(Request.Method.GET, url, null, listener, errorListener);
        networkRequest.setShouldCache(false);
        networkRequest.setRetryPolicy(new DefaultRetryPolicy(DEFAULT_REQUEST_TIMEOUT_MILLIS, 0, DEFAULT_REQUEST_BACKOFF_MULTIPLIER));
        networkRequest.addParameter("contract", contract);
        networkRequest.addParameter("token", token);
        requestQueue.add(networkRequest);
    }


}
