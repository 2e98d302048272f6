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
import mn.skytel.selfcare.model.AddOrSub;
import mn.skytel.selfcare.model.JustSee;
import mn.skytel.selfcare.model.KhamtdaaInfoList;
import mn.skytel.selfcare.model.SkyNetData;
import mn.skytel.selfcare.model.SkyNetDataInfo;
import mn.skytel.selfcare.util.JSONParse;
import mn.skytel.selfcare.util.cache.MySingleton;

import org.json.JSONArray;
import org.json.JSONObject;

// Request methods for couple, contract, phone, member add/sub and SkyNet data. Each method builds
// a URL, sets up success and error listeners and sends a POST request; getCouple falls back to
// the cached response when there is no network.
public class SkyRequest {

    /**
     * Loaded from R.string.base on the first call of any method and shared by all of them. It is
     * never reread, so later calls reuse the first value whatever context they pass.
     */
    private static String base;
    /**
     * Every online branch adds to this queue, so it must be assigned before any method here is
     * called.
     */
    private static RequestQueue requestQueue;


    /**
     * This is the callback pair handed to each request method. Error codes come either from the
     * server's error_code or from the fixed numbers used in this class.
     */
    public interface SkyRequestEvent<T> {
        void onSuccess(T data);
        void onError(SkyRequestError error);
    }

    /**
     * Posts phone and token and returns the "result" value as a string. Without network it answers
     * from the cached response for the same URL, when one exists.
     */
    public static void getCouple(final SkyRequestEvent<String> event, Context context,
                                 String username, String uuid) {
        if (base == null)
            base = context.getResources().getString(R.string.base);
        // This string is also the offline cache key, so the online and offline branches depend on
        // it being built the same way.
        String uri = base + context.getResources().getString(R.string.url_get_couple);
        Response.Listener<NetworkResponse> onSuccess = new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse dataResponse) {
                JSONObject res;
                try {
                    // No String check comes before this cast, unlike the other methods. A body
                    // that was not parsed into JSON throws ClassCastException here, and the catch
                    // below reports it as 903.
                    res = (JSONObject) dataResponse.getResult();

                    // A missing "result" is treated the same as JSON null. If "error_code" is then
                    // absent too, getInt throws and the catch reports 903.
                    if (!res.isNull("result")) {
                        // getString coerces any non-null value. A nested object or a number under
                        // "result" is passed on as its JSON text rather than treated as an error.
                        String data = res.getString("result");
                        event.onSuccess(data);
                    } else {
                        // Only the authentication error keeps the server's own code. The "youth
                        // has no couple" case is rebuilt from the enum and drops the server
                        // message. Every other code is replaced by 901 but keeps the server
                        // message.
                        if (res.getInt("error_code") == NetworkErrorCodes.AUTHENTICATION_ERROR.getValue()) {
                            event.onError(new SkyRequestError(res.getInt("error_code"), res.getString("message"), 3));
                        } else if (res.getInt("error_code") == NetworkErrorCodes.YOUTH_HAS_NO_COUPLE.getValue()) {
                            event.onError(new SkyRequestError(NetworkErrorCodes.YOUTH_HAS_NO_COUPLE));
                        } else {
                            event.onError(new SkyRequestError(901, res.getString("message"), 3));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    event.onError(new SkyRequestError(903, e.getMessage(), 3));
                }
            }
        };
        Response.ErrorListener onError = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                try {
                    error.printStackTrace();
                    // equalsIgnoreCase("") is only an emptiness test. A null or empty Volley
                    // message falls back to fixed text, so the caller always receives a non-empty
                    // message with 904.
                    if (error.getMessage() != null && !error.getMessage().equalsIgnoreCase("")) {
                        event.onError(new SkyRequestError(904, error.getMessage(), 3));
                    } else
                        event.onError(new SkyRequestError(904, "Дахин оролдоно уу", 3));
                } catch (Exception e) {
                    e.printStackTrace();
                    event.onError(new SkyRequestError(905, e.getMessage(), 3));
                }
            }
        };
        if (isNetworkAvailable(context)) {
            NetworkRequest request = new NetworkRequest(Request.Method.POST, uri, null, onSuccess, onError);
            // Responses from this call are never written to the Volley cache. The offline branch
            // below can only find an entry that some other request stored under the same URL.
            request.setShouldCache(false);
            request.addParameter("phone", username);
            request.addParameter("token", uuid);
            // This sets a 25 s timeout with zero retries, so the POST is sent once. A server that
            // answers after 25 s still reaches onErrorResponse as 904, even if it handled the
            // request. The backoff multiplier has no effect when there are no retries.
            request.setRetryPolicy(new DefaultRetryPolicy(
                    25000,
                    0,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            requestQueue.add(request);
        } else {
            // The cache is taken from MySingleton's queue and looked up by the bare uri. It only
            // hits if an entry was stored under exactly that string.
            Cache cache = MySingleton.getInstance(context).getRequestQueue().getCache();
            Cache.Entry entry = cache.get(uri);
            if (entry != null) {
                try {
                    // UTF-8 is a charset every Java platform must support, so the 906 branch is
                    // not expected to run.
                    String data = new String(entry.data, "UTF-8");
                    parseCachedData(data, onSuccess, event);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    event.onError(new SkyRequestError(906, e.getMessage(), 3));
                }
            } else {
                // This is the offline case with nothing cached under this uri.
                event.onError(SkyRequestError.noInternet());
            }
        }
    }
    /**
     * Posts contractNo and returns result.MemberList, converted element by element in the server's
     * order. An empty array gives an empty list.
     */
    public static void getSeeContract(final SkyRequestEvent<List<KhamtdaaInfoList>> event, Context context, String contactNo) {

        if (base == null) base = context.getResources().getString(R.string.base);

        String uri = base + context.getResources().getString(R.string.seeContract);

        Response.Listener<NetworkResponse> onSuccess = new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse dataResponse) {
                JSONObject res;
                try {

                    // A String result means the body was not parsed as JSON. It is reported as a
                    // parse error instead of being cast.
                    if(dataResponse.getResult() instanceof String) {
                        event.onError(SkyRequestError.parseError());
                        return;
                    }

                    res = (JSONObject) dataResponse.getResult();


                    // Prints the whole parsed response to standard output on every call.
                    System.out.println("result getSeeContract ++++ ??? = "+res);

                    JSONParse jsonParse = new JSONParse();
                    // A missing or null error_code counts as a malformed reply. 1000 is the only
                    // code treated as success; any other code is passed on with the server's code
                    // and message.
                    if(!res.isNull("error_code")){
                        int errorCode = res.getInt("error_code");

                        if(errorCode == 1000)
                        {
                            // getJSONObject throws when "result" is absent or not an object, and
                            // the catch turns that into a parse error.
                            JSONObject jResult = res.getJSONObject("result");
                            if(!jResult.isNull("MemberList"))
                            {
                                JSONArray jArr = jResult.getJSONArray("MemberList");

                                List<KhamtdaaInfoList> khamtdaaInfoLists = new ArrayList<>();
                                // If one element fails to convert, the whole list is abandoned
                                // through the catch. No partial list is delivered.
                                for (int i = 0; i < jArr.length(); ++i)
                                {
                                    JSONObject khObject = jArr.getJSONObject(i);
                                    KhamtdaaInfoList khamtdaa = jsonParse.convertJsonToKhamtdaaInfoList(khObject);
                                    khamtdaaInfoLists.add(khamtdaa);
                                }

                                event.onSuccess(khamtdaaInfoLists);

                            }
                        }
                        else
                        {
                            event.onError(new SkyRequestError(res.getInt("error_code"), res.getString("message"), 3));
                        }

                    }
                    else
                    {
                        event.onError(SkyRequestError.parseError());
                    }

                } catch (Exception e) {

                    // This catch also takes exceptions thrown by the caller's onSuccess, because
                    // that call sits inside the try, so the event can see onSuccess followed by a
                    // parse error. A non-1000 reply with no "message" also lands here, and the
                    // server's code is then replaced by the generic parse error.
                    event.onError(SkyRequestError.parseError());
                }
            }
        };

        Response.ErrorListener onError = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                try {
                    error.printStackTrace();
                    if (error.getMessage() != null && !error.getMessage().equalsIgnoreCase("")) {
                        event.onError(new SkyRequestError(904, error.getMessage(), 3));
                    } else
                        event.onError(new SkyRequestError(904, "Дахин оролдоно уу", 3));
                } catch (Exception e) {
                    e.printStackTrace();
                    event.onError(new SkyRequestError(905, e.getMessage(), 3));
                }
            }
        };

        if (isNetworkAvailable(context))
        {
            NetworkRequest request = new NetworkRequest(Request.Method.POST, uri, null, onSuccess, onError);
            request.setShouldCache(false);
            request.addParameter("contractNo", contactNo);

            request.setRetryPolicy(new DefaultRetryPolicy(
                    25000,
                    0,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            requestQueue.add(request);

        }
    }

    /**
     * Same flow as getSeeContract, but posts phoneNo to the seePhoneNo URL.
     */
    public static void getSeePhone(final SkyRequestEvent<List<KhamtdaaInfoList>> event, Context context, String phone) {

        if (base == null) base = context.getResources().getString(R.string.base);

        String uri = base + context.getResources().getString(R.string.seePhoneNo);

        Response.Listener<NetworkResponse> onSuccess = new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse dataResponse) {
                JSONObject res;
                try {

                    if(dataResponse.getResult() instanceof String) {
                        event.onError(SkyRequestError.parseError());
                        return;
                    }

                    res = (JSONObject) dataResponse.getResult();


                    System.out.println("result getSeePhone ++++ ??? = "+res);

                    JSONParse jsonParse = new JSONParse();
                    if(!res.isNull("error_code")){
                        int errorCode = res.getInt("error_code");

                        if(errorCode == 1000)
                        {
                            JSONObject jResult = res.getJSONObject("result");
                            if(!jResult.isNull("MemberList"))
                            {
                                JSONArray jArr = jResult.getJSONArray("MemberList");

                                List<KhamtdaaInfoList> khamtdaaInfoLists = new ArrayList<>();
                                for (int i = 0; i < jArr.length(); ++i)
                                {
                                    JSONObject khObject = jArr.getJSONObject(i);
                                    KhamtdaaInfoList khamtdaa = jsonParse.convertJsonToKhamtdaaInfoList(khObject);
                                    khamtdaaInfoLists.add(khamtdaa);
                                }

                                event.onSuccess(khamtdaaInfoLists);

                            }
                        }
                        else
                        {
                            event.onError(new SkyRequestError(res.getInt("error_code"), res.getString("message"), 3));
                        }

                    }
                    else
                    {
                        event.onError(SkyRequestError.parseError());
                    }

                } catch (Exception e) {
                    event.onError(SkyRequestError.parseError());
                }
            }
        };

        Response.ErrorListener onError = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                try {
                    error.printStackTrace();
                    if (error.getMessage() != null && !error.getMessage().equalsIgnoreCase("")) {
                        event.onError(new SkyRequestError(904, error.getMessage(), 3));
                    } else
                        event.onError(new SkyRequestError(904, "Дахин оролдоно уу", 3));
                } catch (Exception e) {
                    e.printStackTrace();
                    event.onError(new SkyRequestError(905, e.getMessage(), 3));
                }
            }
        };

        if (isNetworkAvailable(context))
        {
            NetworkRequest request = new NetworkRequest(Request.Method.POST, uri, null, onSuccess, onError);
            request.setShouldCache(false);
            request.addParameter("phoneNo", phone);

            request.setRetryPolicy(new DefaultRetryPolicy(
                    25000,
                    0,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            requestQueue.add(request);

        }
    }

    /**
     * Uses the same URL and parameter as getSeeContract, but maps the whole "result" object to one
     * JustSee instead of reading MemberList.
     */
    public static void getSeeC(final SkyRequestEvent<JustSee> event, Context context, String contactNo) {

        if (base == null) base = context.getResources().getString(R.string.base);

        String uri = base + context.getResources().getString(R.string.seeContract);

        Response.Listener<NetworkResponse> onSuccess = new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse dataResponse) {
                JSONObject res;
                try {

                    if(dataResponse.getResult() instanceof String) {
                        event.onError(SkyRequestError.parseError());
                        return;
                    }

                    res = (JSONObject) dataResponse.getResult();


                    System.out.println("result getSeeC ++++ ??? = "+res);

                    JSONParse jsonParse = new JSONParse();
                    if(!res.isNull("error_code")){
                        int errorCode = res.getInt("error_code");

                        if(errorCode == 1000)
                        {
                            JSONObject jResult = res.getJSONObject("result");
                            JustSee justSee = jsonParse.convertJsonToJustSee(jResult);
                            event.onSuccess(justSee);
                        }
                        else
                        {
                            event.onError(new SkyRequestError(res.getInt("error_code"), res.getString("message"), 3));
                        }

                    }
                    else
                    {
                        event.onError(SkyRequestError.parseError());
                    }

                } catch (Exception e) {
                    event.onError(SkyRequestError.parseError());
                }
            }
        };

        Response.ErrorListener onError = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                try {
                    error.printStackTrace();
                    if (error.getMessage() != null && !error.getMessage().equalsIgnoreCase("")) {
                        event.onError(new SkyRequestError(904, error.getMessage(), 3));
                    } else
                        event.onError(new SkyRequestError(904, "Дахин оролдоно уу", 3));
                } catch (Exception e) {
                    e.printStackTrace();
                    event.onError(new SkyRequestError(905, e.getMessage(), 3));
                }
            }
        };

        if (isNetworkAvailable(context))
        {
            NetworkRequest request = new NetworkRequest(Request.Method.POST, uri, null, onSuccess, onError);
            request.setShouldCache(false);
            request.addParameter("contractNo", contactNo);

            request.setRetryPolicy(new DefaultRetryPolicy(
                    25000,
                    0,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            requestQueue.add(request);

        }
    }

    /**
     * Phone-number counterpart of getSeeC. It uses the same seePhoneNo URL and phoneNo parameter
     * as getSeePhone, with the result mapped to one JustSee.
     */
    public static void getSeeP(final SkyRequestEvent<JustSee> event, Context context, String phoneNo) {

        if (base == null) base = context.getResources().getString(R.string.base);

        String uri = base + context.getResources().getString(R.string.seePhoneNo);

        Response.Listener<NetworkResponse> onSuccess = new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse dataResponse) {
                JSONObject res;
                try {

                    if(dataResponse.getResult() instanceof String) {
                        event.onError(SkyRequestError.parseError());
                        return;
                    }

                    res = (JSONObject) dataResponse.getResult();


                    System.out.println("result getSeeP ++++ ??? = "+res);

                    JSONParse jsonParse = new JSONParse();
                    if(!res.isNull("error_code")){
                        int errorCode = res.getInt("error_code");

                        if(errorCode == 1000)
                        {
                            JSONObject jResult = res.getJSONObject("result");
                            JustSee justSee = jsonParse.convertJsonToJustSee(jResult);
                            event.onSuccess(justSee);
                        }
                        else
                        {
                            event.onError(new SkyRequestError(res.getInt("error_code"), res.getString("message"), 3));
                        }

                    }
                    else
                    {
                        event.onError(SkyRequestError.parseError());
                    }

                } catch (Exception e) {
                    event.onError(SkyRequestError.parseError());
                }
            }
        };

        Response.ErrorListener onError = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                try {
                    error.printStackTrace();
                    if (error.getMessage() != null && !error.getMessage().equalsIgnoreCase("")) {
                        event.onError(new SkyRequestError(904, error.getMessage(), 3));
                    } else
                        event.onError(new SkyRequestError(904, "Дахин оролдоно уу", 3));
                } catch (Exception e) {
                    e.printStackTrace();
                    event.onError(new SkyRequestError(905, e.getMessage(), 3));
                }
            }
        };

        if (isNetworkAvailable(context))
        {
            NetworkRequest request = new NetworkRequest(Request.Method.POST, uri, null, onSuccess, onError);
            request.setShouldCache(false);
            request.addParameter("phoneNo", phoneNo);

            request.setRetryPolicy(new DefaultRetryPolicy(
                    25000,
                    0,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            requestQueue.add(request);

        }
    }

    /**
     * Posts adminNo and memberNo. On code 1000 the entire response, not only "result", is given to
     * convertJsonToAddOrSub.
     */
    public static void getAddApi(final SkyRequestEvent<AddOrSub> event, Context context, String memberNo, String adminNo) {

        if (base == null) base = context.getResources().getString(R.string.base);

        String uri = base + context.getResources().getString(R.string.addMemberKhamtdaa);

        Response.Listener<NetworkResponse> onSuccess = new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse dataResponse) {
                JSONObject res;
                try {

                    if(dataResponse.getResult() instanceof String) {
                        event.onError(SkyRequestError.parseError());
                        return;
                    }

                    res = (JSONObject) dataResponse.getResult();


                    System.out.println("result getAddApi ++++ ??? = "+res);

                    JSONParse jsonParse = new JSONParse();
                    if(!res.isNull("error_code")){
                        int errorCode = res.getInt("error_code");

                        if(errorCode == 1000)
                        {
                            AddOrSub addOrSub = jsonParse.convertJsonToAddOrSub(res);
                            event.onSuccess(addOrSub);
                        }
                        else
                        {
                            event.onError(new SkyRequestError(res.getInt("error_code"), res.getString("message"), 3));
                        }

                    }
                    else
                    {
                        event.onError(SkyRequestError.parseError());
                    }

                } catch (Exception e) {
                    event.onError(SkyRequestError.parseError());
                }
            }
        };

        Response.ErrorListener onError = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                try {
                    error.printStackTrace();
                    if (error.getMessage() != null && !error.getMessage().equalsIgnoreCase("")) {
                        event.onError(new SkyRequestError(904, error.getMessage(), 3));
                    } else
                        event.onError(new SkyRequestError(904, "Дахин оролдоно уу", 3));
                } catch (Exception e) {
                    e.printStackTrace();
                    event.onError(new SkyRequestError(905, e.getMessage(), 3));
                }
            }
        };

        if (isNetworkAvailable(context))
        {
            NetworkRequest request = new NetworkRequest(Request.Method.POST, uri, null, onSuccess, onError);
            request.setShouldCache(false);
            // The method takes memberNo before adminNo and both are plain Strings. Callers must
            // keep that order, because a swap compiles and is sent as-is.
            request.addParameter("adminNo", adminNo);
            request.addParameter("memberNo", memberNo);

            request.setRetryPolicy(new DefaultRetryPolicy(
                    25000,
                    0,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            requestQueue.add(request);

        }
    }

    /**
     * Identical to getAddApi except for the subMemberKhamtdaa URL. Changes to the parsing or
     * parameters apply to both methods.
     */
    public static void getSubApi(final SkyRequestEvent<AddOrSub> event, Context context, String memberNo, String adminNo) {

        if (base == null) base = context.getResources().getString(R.string.base);

        String uri = base + context.getResources().getString(R.string.subMemberKhamtdaa);

        Response.Listener<NetworkResponse> onSuccess = new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse dataResponse) {
                JSONObject res;
                try {

                    if(dataResponse.getResult() instanceof String) {
                        event.onError(SkyRequestError.parseError());
                        return;
                    }

                    res = (JSONObject) dataResponse.getResult();


                    System.out.println("result getSubApi ++++ ??? = "+res);

                    JSONParse jsonParse = new JSONParse();
                    if(!res.isNull("error_code")){
                        int errorCode = res.getInt("error_code");

                        if(errorCode == 1000)
                        {
                            AddOrSub addOrSub = jsonParse.convertJsonToAddOrSub(res);
                            event.onSuccess(addOrSub);
                        }
                        else
                        {
                            event.onError(new SkyRequestError(res.getInt("error_code"), res.getString("message"), 3));
                        }

                    }
                    else
                    {
                        event.onError(SkyRequestError.parseError());
                    }

                } catch (Exception e) {
                    event.onError(SkyRequestError.parseError());
                }
            }
        };

        Response.ErrorListener onError = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                try {
                    error.printStackTrace();
                    if (error.getMessage() != null && !error.getMessage().equalsIgnoreCase("")) {
                        event.onError(new SkyRequestError(904, error.getMessage(), 3));
                    } else
                        event.onError(new SkyRequestError(904, "Дахин оролдоно уу", 3));
                } catch (Exception e) {
                    e.printStackTrace();
                    event.onError(new SkyRequestError(905, e.getMessage(), 3));
                }
            }
        };

        if (isNetworkAvailable(context))
        {
            NetworkRequest request = new NetworkRequest(Request.Method.POST, uri, null, onSuccess, onError);
            request.setShouldCache(false);
            request.addParameter("adminNo", adminNo);
            request.addParameter("memberNo", memberNo);

            request.setRetryPolicy(new DefaultRetryPolicy(
                    25000,
                    0,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            requestQueue.add(request);

        }
    }

    /**
     * Posts phone. On code 1000 the whole response object is passed to convertJsonToSkyNet.
     */
    public static void getSkynet(final SkyRequestEvent<SkyNetData> event, Context context, String phone) {
        if (base == null)
            base = context.getResources().getString(R.string.base);
        String uri = base + context.getResources().getString(R.string.skynetdataapi);
        Response.Listener<NetworkResponse> onSuccess = new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse dataResponse) {
                JSONObject res;
                try {
                    if(dataResponse.getResult() instanceof String) {
                        event.onError(SkyRequestError.parseError());
                        return;
                    }
                    res = (JSONObject) dataResponse.getResult();
                    JSONParse jsonParse = new JSONParse();
                    if(!res.isNull("error_code")){
                        int errorCode = res.getInt("error_code");
                        if(errorCode == 1000)
                        {
                            SkyNetData skyNetData = jsonParse.convertJsonToSkyNet(res);
                            event.onSuccess(skyNetData);
                        }
                        else
                        {
                            event.onError(new SkyRequestError(res.getInt("error_code"), res.getString("message"), 3));
                        }
                    }
                    else
                    {
                        event.onError(SkyRequestError.parseError());
                    }
                } catch (Exception e) {
                    event.onError(SkyRequestError.parseError());
                }
            }
        };
        Response.ErrorListener onError = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                try {
                    error.printStackTrace();
                    if (error.getMessage() != null && !error.getMessage().equalsIgnoreCase("")) {
                        event.onError(new SkyRequestError(904, error.getMessage(), 3));
                    } else
                        event.onError(new SkyRequestError(904, "Дахин оролдоно уу", 3));
                } catch (Exception e) {
                    e.printStackTrace();
                    event.onError(new SkyRequestError(905, e.getMessage(), 3));
                }
            }
        };
        if (isNetworkAvailable(context))
        {
            NetworkRequest request = new NetworkRequest(Request.Method.POST, uri, null, onSuccess, onError);
            request.setShouldCache(false);
            request.addParameter("phone", phone);
            request.setRetryPolicy(new DefaultRetryPolicy(
                    25000,
                    0,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            requestQueue.add(request);
        }
    }

    /**
     * Same as getSkynet, but uses the skynetdatainfoapi URL and convertJsonToSkyNetInfo.
     */
    public static void getSkynetData(final SkyRequestEvent<SkyNetDataInfo> event, Context context, String phone) {
        if (base == null)
            base = context.getResources().getString(R.string.base);
        String uri = base + context.getResources().getString(R.string.skynetdatainfoapi);
        Response.Listener<NetworkResponse> onSuccess = new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse dataResponse) {
                JSONObject res;
                try {
                    if(dataResponse.getResult() instanceof String) {
                        event.onError(SkyRequestError.parseError());
                        return;
                    }
                    res = (JSONObject) dataResponse.getResult();
                    JSONParse jsonParse = new JSONParse();
                    if(!res.isNull("error_code")){
                        int errorCode = res.getInt("error_code");
                        if(errorCode == 1000)
                        {
                            SkyNetDataInfo skyNetDataInfo = jsonParse.convertJsonToSkyNetInfo(res);
                            event.onSuccess(skyNetDataInfo);
                        }
                        else
                        {
                            event.onError(new SkyRequestError(res.getInt("error_code"), res.getString("message"), 3));
                        }
                    }
                    else
                    {
                        event.onError(SkyRequestError.parseError());
                    }
                } catch (Exception e) {
                    event.onError(SkyRequestError.parseError());
                }
            }
        };
        Response.ErrorListener onError = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                try {
                    error.printStackTrace();
                    if (error.getMessage() != null && !error.getMessage().equalsIgnoreCase("")) {
                        event.onError(new SkyRequestError(904, error.getMessage(), 3));
                    } else
                        event.onError(new SkyRequestError(904, "Дахин оролдоно уу", 3));
                } catch (Exception e) {
                    e.printStackTrace();
                    event.onError(new SkyRequestError(905, e.getMessage(), 3));
                }
            }
        };
        if (isNetworkAvailable(context))
        {
            NetworkRequest request = new NetworkRequest(Request.Method.POST, uri, null, onSuccess, onError);
            request.setShouldCache(false);
            request.addParameter("phone", phone);
            request.setRetryPolicy(new DefaultRetryPolicy(
                    25000,
                    0,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            requestQueue.add(request);

        }
    }

}
