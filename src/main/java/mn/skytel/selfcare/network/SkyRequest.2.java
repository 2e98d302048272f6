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
import java.util.List;

import mn.skytel.selfcare.R;
import mn.skytel.selfcare.SkytelApplication;
import mn.skytel.selfcare.model.CallSummaryResult;
import mn.skytel.selfcare.model.Contract;
import mn.skytel.selfcare.model.InstantBillSummary;
import mn.skytel.selfcare.model.News;
import mn.skytel.selfcare.model.NewsDetail;
import mn.skytel.selfcare.model.NewsResult;
import mn.skytel.selfcare.model.Slide;
import mn.skytel.selfcare.util.JSONParse;
import mn.skytel.selfcare.util.cache.MySingleton;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends the app's HTTP requests through a single shared RequestQueue
 * and reports the parsed results through SkyRequestEvent callbacks.
 */
public class SkyRequest {

    /**
     * Read from resources on the first call of any method that needs it and reused for the rest of
     * the process. Later resource changes, such as a configuration change, are not picked up.
     */
    private static String baseUrl; // base of the recover, contract and billing services
    /**
     * Filled the same lazy way as baseUrl, but from R.string.base. The two bases are independent,
     * so each method must check the one it concatenates.
     */
    private static String base; // base of the other services
    /**
     * Shared by every method here. Each request is only added to this queue; nothing here creates
     * or stops it.
     */
    private static RequestQueue requestQueue;

    /**
     * A token-expired reply from the contract, call-summary and instant-bill services arrives as
     * onSuccess(null), so implementations must accept a null result. When offline with nothing
     * cached, or when the cached bytes cannot be decoded, onError runs before the calling method
     * returns.
     */
    public interface SkyRequestEvent<T> {
        void onSuccess(T result);
        void onError(SkyRequestError error);
    }

    /**
     * to recover user forgotten password
     *
     * @param event
     * @param context
     * @param phoneNumber
     */
    public static void recover(final SkyRequestEvent<String> event, Context context, String phoneNumber) {

        // Sets baseUrl only if no earlier call has done so. Every method that uses baseUrl repeats
        // this check, so call order does not matter.
        if (baseUrl == null) {
            baseUrl = context.getResources().getString(R.string.base_url);
        }

        String url = baseUrl + context.getResources().getString(R.string.url_recover_password);
        Response.Listener<NetworkResponse> listener = new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {

                try {

                    // a String result means the response was not JSON
                    if (response.getResult() instanceof String) {
                        // A String result is treated as unparseable, so an HTML or plain-text
                        // error page never reaches the JSON branch.
                        event.onError(SkyRequestError.parseError());

                    } else {

                        JSONObject jsonObject = (JSONObject) response.getResult();
                    System.out.println("recover code = "+jsonObject);
                        // This service signals success with status 0, while recoverConfirm and the
                        // contract and billing calls expect 1. The skymedia and news calls use
                        // error_code 1000 instead. Each check must match its own service.
                        if (!jsonObject.isNull("status")) {

                            // FOR SUCCESS
                            if (jsonObject.getInt("status") == 0) {
                                event.onSuccess(jsonObject.getString("message"));
                            }

                            // ON ERROR
                            else {
                                // The message field is required here too. If it is missing,
                                // getString throws and the catch below reports parseError instead
                                // of the server's code.
                                event.onError(new SkyRequestError(jsonObject.getInt("status"),
                                        jsonObject.getString("message"), 3));
                            }
                        } else {
                            event.onError(SkyRequestError.parseError());
                        }
                    }
                } catch (Exception ex) {
                    event.onError(SkyRequestError.parseError());
                }
            }
        };

        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                try {
                    // Every transport failure, including timeouts and HTTP error statuses, reaches
                    // the caller as parseError. Callers cannot tell a network failure from a
                    // malformed reply.
                    event.onError(SkyRequestError.parseError());
                } catch (Exception ex) {
                    event.onError(SkyRequestError.parseError());
                }
            }
        };

        NetworkRequest request = new NetworkRequest(Request.Method.POST,
                url, null, listener, errorListener);

        // The queue's cache is never written from this request. The offline branches in other
        // methods cannot serve a stored recovery reply.
        request.setShouldCache(false);
        // 25 s timeout and 0 retries. A timed-out POST is reported once and not sent again, so the
        // recovery request goes out at most once per call. With no retries the 1.0 multiplier has
        // no effect.
        request.setRetryPolicy(new DefaultRetryPolicy(25000, 0 ,
                1.0f));
        // Sent as a request parameter of the POST, not in the url.
        request.addParameter("phone_number", phoneNumber);

        requestQueue.add(request);
    }

    /**
     * to recover password on skymedia service
     *
     * @param event
     * @param context
     * @param contract
     */
    public static void recoverPassword(final SkyRequestEvent<String> event, Context context, String contract) {

        if (base == null) {
            base = context.getResources().getString(R.string.base);
        }

        String url = base + context.getResources().getString(R.string.skymedia_recover_password);
        Response.Listener<NetworkResponse> listener = new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {

                try {

                    // Same String check as recover, so a non-JSON body becomes parseError.
                    if (response.getResult() instanceof String) {
                        event.onError(SkyRequestError.parseError());
                    } else {

                        JSONObject jsonObject = (JSONObject) response.getResult();
                        // A missing error_code or a JSON null error_code is treated as
                        // unparseable, not as a failure code.
                        if (! jsonObject.isNull("error_code")) {
                            // FOR SUCCESS
                            if (jsonObject.getInt("error_code") == 1000) {
                                // Success is error_code 1000. Any other value is passed to the
                                // caller with the server's message.
                                event.onSuccess(jsonObject.getString("message"));
                            }
                            // FOR ERROR
                            else {
                                event.onError(new SkyRequestError(jsonObject.getInt("error_code"),
                                        jsonObject.getString("message"), 3));
                            }
                        } else {
                            event.onError(SkyRequestError.parseError());
                        }
                    }
                } catch (Exception ex) {
                    event.onError(SkyRequestError.parseError());
                }
            }
        };

        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                try {
                    event.onError(SkyRequestError.parseError());
                } catch (Exception ex) {
                    event.onError(SkyRequestError.parseError());
                }
            }
        };

        NetworkRequest request = new NetworkRequest(Request.Method.GET,
                url, null, listener, errorListener);

        request.setShouldCache(false);
        request.setRetryPolicy(new DefaultRetryPolicy(25000, 0,
                1.0f));

        request.addParameter("contract", contract);

        requestQueue.add(request);
    }

    /**
     * confirms the password recovery with the confirmation code and sets the new password
     *
     * @param event
     * @param context
     * @param phoneNumber
     * @param code
     * @param password
     */
    public static void recoverConfirm(final SkyRequestEvent<String> event, Context context, String phoneNumber, String code, String password) {

        if (baseUrl == null) {
            baseUrl = context.getResources().getString(R.string.base_url);
        }

        String url = baseUrl + context.getResources().getString(R.string.url_recover_password_confirm);
        Response.Listener<NetworkResponse> listener = new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {

                try {

                    // A String result means the body was not JSON and is reported as parseError.
                    if (response.getResult() instanceof String) {
                        event.onError(SkyRequestError.parseError());
                    } else {

                        JSONObject jsonObject = (JSONObject) response.getResult();
                        // Success here is status 1, unlike recover, which expects 0.
                        if (! jsonObject.isNull("status")) {
                            // FOR SUCCESS
                            if (jsonObject.getInt("status") == 1) {
                                // Any status-1 reply gives the fixed text "success"; the server
                                // message is not forwarded.
                                event.onSuccess("success");
                            }
                            // FOR ERROR
                            else {
                                event.onError(new SkyRequestError(jsonObject.getInt("status"),
                                        jsonObject.getString("message"), 3));
                            }
                        } else {
                            event.onError(SkyRequestError.parseError());
                        }
                    }
                } catch (Exception ex) {
                    event.onError(SkyRequestError.parseError());
                }
            }
        };

        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                try {
                    event.onError(SkyRequestError.parseError());
                } catch (Exception ex) {
                    event.onError(SkyRequestError.parseError());
                }
            }
        };

        NetworkRequest request = new NetworkRequest(Request.Method.POST,
                url, null, listener, errorListener);
        // Same single-attempt 25 s policy as recover, so the confirmation POST is not repeated on
        // timeout.
        request.setRetryPolicy(new DefaultRetryPolicy(25000, 0,
                1.0f));
        request.setShouldCache(false);

        // All three values are sent as parameters. A null argument is passed to addParameter
        // unchanged.
        request.addParameter("phone_number", phoneNumber);
        request.addParameter("confirmation_code", code);
        request.addParameter("password", password);

        requestQueue.add(request);
    }

    /**
     * retrieve home slider
     *
     * @param event
     * @param context
     */
    public static void getHomeSlider(final SkyRequestEvent<List<Slide>> event, Context context) {

        if (base == null) {
            base = context.getResources().getString(R.string.base);
        }

        String url = base + context.getResources().getString(R.string.url_home_slide);
        Response.Listener<NetworkResponse> listener = new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
                try {

                    if (response.getResult() instanceof String) {
                        event.onError(SkyRequestError.parseError());
                    } else {

                        // Only JSONException is caught in this listener, unlike the recover
                        // listeners, which catch Exception. Any other runtime exception thrown
                        // here is not turned into onError.
                        JSONObject jsonObject = (JSONObject) response.getResult();

                        // FOR SUCCESS
                        if (jsonObject.getInt("error_code") == 1000) {

                            // Expects result.sliderList. An empty array gives onSuccess with an
                            // empty list, not an error.
                            JSONArray jsonArray = jsonObject.getJSONObject("result").getJSONArray("sliderList");
                            List<Slide> slides = new ArrayList<>();
                            JSONParse jsonParse = new JSONParse();
                            // Items are converted in server order. One malformed item fails the
                            // whole list through the JSONException catch.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                slides.add(jsonParse.convertJsonToSlideList(jsonArray.getJSONObject(i)));
                            }
                            event.onSuccess(slides);
                        }
                        // ELSE EVENT ON ERROR
                        else {
                            event.onError(new SkyRequestError(jsonObject.getInt("error_code"),
                                    jsonObject.getString("message"), 3));
                        }
                    }
                } catch (JSONException ex) {
                    // Also reached when error_code or message is missing, because getInt and
                    // getString throw JSONException.
                    event.onError(SkyRequestError.parseError());
                }
            }
        };

        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                try {
                    event.onError(SkyRequestError.parseError());
                } catch (Exception ex) {
                    event.onError(SkyRequestError.parseError());
                }
            }
        };

        // Offline: answer from the queue cache under the same url key, or report noInternet when
        // nothing is stored.
        if (! isNetworkAvailable(context)) {

            // The lookup goes through MySingleton's queue, and the result is compared against
            // requestQueue's policies. An entry exists only if it was stored under this exact url,
            // because the online branch below sends with setShouldCache(false).
            Cache cache = MySingleton.getInstance(context).getRequestQueue().getCache();
            Cache.Entry entry = cache.get(url);

            if (entry != null) {
                try {
                    // Every Java platform must support UTF-8, so the catch below is there to
                    // satisfy the checked exception.
                    String data = new String(entry.data, "UTF-8");
                    parseCachedData(data, listener, event);
                } catch (UnsupportedEncodingException e) {
                    event.onError(SkyRequestError.parseError());
                }
            } else {
                // Reported synchronously, before getHomeSlider returns.
                event.onError(SkyRequestError.noInternet());
            }
        } else {

            NetworkRequest httpRequest = new NetworkRequest(Request.Method.GET,
                    url, null, listener, errorListener);
            // 25 s timeout, up to 3 retries. Volley adds timeout × multiplier after each attempt,
            // so attempts wait 25, 50, 100 and 200 s. A dead link can take about 375 s before
            // onError.
            httpRequest.setRetryPolicy(new DefaultRetryPolicy(25000, 3,
                    1.0f));
            // The response is not stored, so this online path never refills the entry the offline
            // branch reads.
            httpRequest.setShouldCache(false);

            requestQueue.add(httpRequest);
        }
    }

    /**
     * to retrieve home news content
     *
     * @param event
     * @param context
     */
    public static void getHomeNews(final SkyRequestEvent<List<News>> event, Context context) {
        if (base == null) {
            base = context.getResources().getString(R.string.base);
        }

        String url = base + context.getResources().getString(R.string.url_home_news);

        Response.Listener<NetworkResponse> listener = new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {

                try {
                    // ON ERROR
                    if (response.getResult() instanceof String) {
                        event.onError(SkyRequestError.parseError());
                    } else {
                        System.out.println("newb chsdbh === "+response.getResult());
                        JSONObject jsonObject = (JSONObject) response.getResult();

                        // ON SUCCESS
                        if (jsonObject.getInt("error_code") == 1000) {
                            // Expects result.newsList. An empty array gives an empty list, and a
                            // malformed item fails the whole list.
                            JSONArray jsonArray = jsonObject.getJSONObject("result").getJSONArray("newsList");
                            List<News> newsList = new ArrayList<>();
                            JSONParse jsonParse = new JSONParse();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                newsList.add(jsonParse.convertJsonToNews(jsonArray.getJSONObject(i)));
                            }

                            event.onSuccess(newsList);
                        }
                        // UNDEFINED ERROR
                        else {
                            event.onError(new SkyRequestError(jsonObject.getInt("error_code"),
                                    jsonObject.getString("message"), 3));
                        }
                    }
                } catch (JSONException ex) {
                    // Also covers a missing error_code or message, because getInt and getString
                    // throw JSONException.
                    event.onError(SkyRequestError.parseError());
                    System.out.println("newb chsdbh catch error === "+ex.getMessage());
                }
            }
        };

        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                try {
                    event.onError(SkyRequestError.parseError());
                    System.out.println("newb chsdbh onErrorResponse error === "+error.getMessage());
                } catch (Exception ex) {
                    event.onError(SkyRequestError.parseError());
                    System.out.println("newb chsdbh catch onErrorResponse === "+error.getMessage());
                }
            }
        };

        if (! isNetworkAvailable(context)) {

            Cache cache = MySingleton.getInstance(context).getRequestQueue().getCache();
            Cache.Entry entry = cache.get(url);

            if (entry != null) {
                try {
                    String data = new String(entry.data, "UTF-8");
                    parseCachedData(data, listener, event);
                } catch (UnsupportedEncodingException e) {
                    event.onError(SkyRequestError.parseError());
                    System.out.println("newb chsdbh catch UnsupportedEncodingException === "+e.getMessage());
                }
            } else {
                event.onError(SkyRequestError.noInternet());
            }
        } else {

            NetworkRequest httpRequest = new NetworkRequest(Request.Method.GET,
                    url, null, listener, errorListener);
            httpRequest.setRetryPolicy(new DefaultRetryPolicy(25000, 3,
                    1.0f));
            httpRequest.setShouldCache(false);

            requestQueue.add(httpRequest);
        }
    }


    /**
     * to get news detail
     *
     * @param event
     * @param context
     * @param id
     */
    public static void getHomeNewsDetail(final SkyRequestEvent<NewsDetail> event, Context context, long id) {
        if (base == null) {
            base = context.getResources().getString(R.string.base);
        }

        // The template holds "-" as the id placeholder.
        String url = context.getResources().getString(R.string.url_home_news_detail);
        // Every "-" in the template is replaced. For example, a template "x/-/y" with id 42
        // becomes "x/42/y", so the template must contain no other hyphens.
        url = url.replace("-", id+"");
        // base is prepended after the replace, so hyphens in the base are left intact.
        url = base + url;

        Response.Listener<NetworkResponse> listener = new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
                try {
                    // ON ERROR
                    if (response.getResult() instanceof String) {
                        event.onError(SkyRequestError.parseError());

                    } else {
                        JSONObject jsonObject = (JSONObject) response.getResult();
                        System.out.println("newsdetail ====" + jsonObject);
                        // ON SUCCESS
                        if (jsonObject.getInt("error_code") == 1000) {

                            // The detail lives at result.content. A missing key throws and is
                            // reported as parseError.
                            JSONObject newsDetailJson = jsonObject.getJSONObject("result").getJSONObject("content");
                            JSONParse jsonParse = new JSONParse();
                            event.onSuccess(jsonParse.convertJsonToNewsDetail(newsDetailJson));
                        }

                        // UNDEFINED ERROR
                        else {
                            event.onError(new SkyRequestError(jsonObject.getInt("error_code"),
                                    jsonObject.getString("message"), 3));
                        }
                    }
                } catch (JSONException ex) {
                    event.onError(SkyRequestError.parseError());
                }
            }
        };

        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                try {
                    event.onError(SkyRequestError.parseError());

                } catch (Exception ex) {
                    event.onError(SkyRequestError.parseError());
                }
            }
        };

        if (! isNetworkAvailable(context)) {

            Cache cache = MySingleton.getInstance(context).getRequestQueue().getCache();
            Cache.Entry entry = cache.get(url);

            if (entry != null) {
                try {
                    String data = new String(entry.data, "UTF-8");
                    parseCachedData(data, listener, event);
                } catch (UnsupportedEncodingException e) {
                    event.onError(SkyRequestError.parseError());
                }
            } else {
                event.onError(SkyRequestError.noInternet());
            }
        } else {

        NetworkRequest httpRequest = new NetworkRequest(Request.Method.GET,
                url, null, listener, errorListener);
        httpRequest.setRetryPolicy(new DefaultRetryPolicy(25000, 3,
                1.0f));
        httpRequest.setShouldCache(false);

        requestQueue.add(httpRequest);
        }
    }

    /**
     * to get a page of news, optionally filtered by category
     *
     * @param event
     * @param context
     * @param page
     * @param queryParam
     */
    public static void getInformationNews(final SkyRequestEvent<NewsResult> event, Context context, int page, String queryParam) {
        if (base == null) {
            base = context.getResources().getString(R.string.base);
        }

        String url = base + context.getResources().getString(R.string.url_news_result);
        Response.Listener<NetworkResponse> listener = new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {

                try {
                    // This listener has no String check. A non-JSON body fails this cast with
                    // ClassCastException, and the catch below reports it as parseError.
                    JSONObject jsonObject = (JSONObject) response.getResult();
                    // A missing or JSON-null error_code is treated as unparseable.
                    if (! jsonObject.isNull("error_code")) {
                        // FOR SUCCESS
                        if (jsonObject.getInt("error_code") == 1000) {
                            JSONParse jsonParse = new JSONParse();
                            event.onSuccess(jsonParse.convertJsonToNewsResult(jsonObject.getJSONObject("result")));
                        }

                        // FOR ERROR
                        else {
                            event.onError(new SkyRequestError(jsonObject.getInt("error_code"),
                                    jsonObject.getString("message"), 3));
                        }
                    } else {
                        event.onError(SkyRequestError.parseError());
                    }
                } catch (Exception ex) {
                    event.onError(SkyRequestError.parseError());
                }
            }
        };

        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                try {
                    event.onError(SkyRequestError.parseError());
                } catch (Exception ex) {
                    event.onError(SkyRequestError.parseError());
                }
            }
        };

        if (! isNetworkAvailable(context)) {

            Cache cache = MySingleton.getInstance(context).getRequestQueue().getCache();
            Cache.Entry entry = cache.get(url);

            // The lookup uses only the base url, while page, value and category are added as
            // request parameters. Which cached page is returned does not depend on the arguments.
            if (entry != null) {
                try {
                    String data = new String(entry.data, "UTF-8");
                    parseCachedData(data, listener, event);
                } catch (UnsupportedEncodingException e) {
                    event.onError(SkyRequestError.parseError());
                }
            } else {
                event.onError(SkyRequestError.noInternet());
            }
        } else {

        NetworkRequest request = new NetworkRequest(Request.Method.GET,
                url, null, listener, errorListener);

        request.setRetryPolicy(new DefaultRetryPolicy(25000, 3,
                1.0f));
        request.setShouldCache(false);

        // The page number is sent as its decimal text, for example 2 becomes "2".
        request.addParameter("page", page+"");

        // value is sent only when a language tag is set. Otherwise the parameter is omitted
        // entirely, not sent empty.
        if (SkytelApplication.getTagLanguageValue() != null)
            request.addParameter("value", SkytelApplication.getTagLanguageValue());

        // A null queryParam means no category filter. An empty string is still sent as category.
        if (queryParam != null) {
            request.addParameter("category", queryParam);
        }
        requestQueue.add(request);
        }
    }


    /**
     * retrieve contract
     *
     * @param event
     * @param context
     * @param phoneNumber
     * @param token
     */
    public static void getContract(final SkyRequestEvent<Contract> event, final Context context, final String phoneNumber, final String token) {
        if (baseUrl == null) {
            baseUrl = context.getResources().getString(R.string.base_url);
        }

        String url = baseUrl + context.getResources().getString(R.string.url_get_contract);
        Response.Listener<NetworkResponse> listener = new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
                try {

                    if (response.getResult() instanceof String) {
                        event.onError(SkyRequestError.parseError());
                    } else {

                        JSONObject jsonObject = (JSONObject) response.getResult();
                        // Success is status 1 and token expiry is status 2. Any other status, or a
                        // missing status, gives parseError.
                        if (! jsonObject.isNull("status")) {
                            // FOR SUCCESS
                            if (jsonObject.getInt("status") == 1) {
                                new Contract();

                                JSONParse parse = new JSONParse();
                                event.onSuccess(parse.convertJsonToContract(jsonObject));
                            }

                            // IF TOKEN EXPIRED
                            else if (jsonObject.getInt("status") == 2) {

                                // Status 2 counts as token expiry only if the message contains
                                // "Token", matched case-sensitively. Any other status-2 message is
                                // reported as parseError.
                                if (!jsonObject.isNull("message")) {
                                    String message = jsonObject.getString("message");

                                    if (message.contains("Token")) {
                                        // A null success is the token-expired signal. Callers must
                                        // check for null before using the Contract.
                                        event.onSuccess(null);
                                    } else {
                                        event.onError(SkyRequestError.parseError());
                                    }
                                } else {
                                    event.onError(SkyRequestError.parseError());
                                }
                            }
                            else {
                                event.onError(SkyRequestError.parseError());
                            }
                        } else {
                            event.onError(SkyRequestError.parseError());
                        }
                    }
                } catch (Exception ex) {
                    event.onError(SkyRequestError.parseError());
                }
            }
        };

        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                try {
                    event.onError(SkyRequestError.parseError());
                } catch (Exception ex) {
                    event.onError(SkyRequestError.parseError());
                }
            }
        };

        if (! isNetworkAvailable(context)) {

            // The cache is read from requestQueue here, while the slider and news methods read it
            // through MySingleton.
            Cache cache = requestQueue.getCache();
            Cache.Entry entry = cache.get(url);

            if (entry != null) {
                try {
                    String data = new String(entry.data, "UTF-8");
                    parseCachedData(data, listener, event);
                } catch (UnsupportedEncodingException e) {
                    event.onError(SkyRequestError.parseError());
                }
            } else {
                event.onError(SkyRequestError.noInternet());
            }
        } else {
            // No retry policy is set here, unlike the other calls, so the request runs with
            // whatever policy NetworkRequest and Volley give it.
            NetworkRequest httpRequest = new NetworkRequest(Request.Method.POST,
                    url, null, listener, errorListener);
            httpRequest.setShouldCache(false);


            httpRequest.addParameter("phone_number", phoneNumber);
            httpRequest.addParameter("token", token);

            requestQueue.add(httpRequest);
        }
    }

    /**
     * GET CALL SUMMARY
     *
     * @param event
     * @param context
     * @param phoneNumber
     * @param token
     * @param year
     * @param month
     */
    public static void getCallSummary(final SkyRequestEvent<CallSummaryResult> event, final Context context,
                                      final String phoneNumber, final String token,
                                      final String year, final String month) {

        if (baseUrl == null) {
            baseUrl = context.getResources().getString(R.string.base_url);
        }

        String url = baseUrl + context.getResources().getString(R.string.url_call_summary);
        Response.Listener<NetworkResponse> listener = new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {

                try {

                    if (response.getResult() instanceof String) {
                        event.onError(SkyRequestError.parseError());
                    } else {

                        JSONParse jsonParse = new JSONParse();
                        JSONObject jsonObject = (JSONObject) response.getResult();

                        if (!jsonObject.isNull("status")) {
                            // FOR SUCCESS
                            if (jsonObject.getInt("status") == 1) {
                                // Here message is an object carrying the payload, not the error
                                // text used by the other branches.
                                JSONObject jsonResult = jsonObject.getJSONObject("message");
                                // A status-1 reply without message.return is reported as
                                // parseError, not as an empty summary.
                                if (!jsonResult.isNull("return")) {
                                    event.onSuccess(jsonParse.convertJsonToCallSummaryResult(jsonResult.getJSONObject("return")));
                                } else {
                                    event.onError(SkyRequestError.parseError());
                                }
                            }
                            // IF TOKEN EXPIRED
                            else if (jsonObject.getInt("status") == 2) {

                                // Here message is read as text. On status 2 it is expected to be a
                                // string, while on status 1 it is an object.
                                if (!jsonObject.isNull("message")) {
                                    String message = jsonObject.getString("message");
                                    if (message.contains("Token")) {
                                        // Same token-expired convention as getContract:
                                        // onSuccess(null).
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
                } catch (Exception ex) {
                    event.onError(SkyRequestError.parseError());
                }
            }
        };

        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                try {
                    event.onError(SkyRequestError.parseError());
                } catch (Exception ex) {
                    event.onError(SkyRequestError.parseError());
                }
            }
        };

        // This method has no offline branch. Without a network it fails through the error listener
        // as parseError, not noInternet.
        NetworkRequest request = new NetworkRequest(Request.Method.POST,
                url, null, listener, errorListener);

        request.setShouldCache(false);

        // 30 s timeout and no retries, so a slow summary is reported once after 30 s.
        request.setRetryPolicy(new DefaultRetryPolicy(30000, 0,
                1.0f));

        // year and month are passed through as given. Their format is set by the callers.
        request.addParameter("phone_number", phoneNumber);
        request.addParameter("token", token);
        request.addParameter("year", year);
        request.addParameter("month", month);

        requestQueue.add(request);
    }


    /**
     * GET INSTANT BILL
     *
     * @param event
     * @param context
     * @param phoneNumber
     * @param token
     */
    public static void getInstantBillSummary(final SkyRequestEvent<InstantBillSummary> event, final Context context,
                                             final String phoneNumber, final String token) {

        if (baseUrl == null) {
            baseUrl = context.getResources().getString(R.string.base_url);
        }

        String url = baseUrl + context.getResources().getString(R.string.url_instant_bill_summary);
        Response.Listener<NetworkResponse> listener = new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {

                try {

                    if (response.getResult() instanceof String) {
                        event.onError(SkyRequestError.parseError());
                    } else {

                        JSONObject jsonObject = (JSONObject) response.getResult();
                        if (!jsonObject.isNull("status")) {
                            // FOR SUCCESS
                            if (jsonObject.getInt("status") == 1) {
                                JSONParse jsonParse = new JSONParse();
                                // The whole reply object is passed to the parser, not a nested
                                // result field.
                                event.onSuccess(jsonParse.convertJsonToInstantBillSummary(jsonObject));
                            }
                            // IF TOKEN EXPIRED
                            else if (jsonObject.getInt("status") == 2) {

                                if (!jsonObject.isNull("message")) {
                                    String message = jsonObject.getString("message");
                                    if (message.contains("Token")) {
                                        // Same token-expired convention: a null result, not an
                                        // error.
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
                } catch (Exception ex) {
                    event.onError(SkyRequestError.parseError());
                }
            }
        };

        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                try{
                    event.onError(SkyRequestError.parseError());
                } catch (Exception ex) {
                    event.onError(SkyRequestError.parseError());
                }
            }
        };

        NetworkRequest request = new NetworkRequest(Request.Method.POST,
                url, null, listener, errorListener);

        request.setShouldCache(false);
        // 30 s timeout and a single attempt, matching getCallSummary.
        request.setRetryPolicy(new DefaultRetryPolicy(30000, 0,
                1.0f));

        request.addParameter("phone_number", phoneNumber);
        request.addParameter("token", token);

        requestQueue.add(request);
    }


}
