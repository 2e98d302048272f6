package mn.skytel.selfcare.network;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;
import com.android.volley.Cache;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.List;

import mn.skytel.selfcare.R;
import mn.skytel.selfcare.model.DataChainDetailResult;
import mn.skytel.selfcare.model.DataUsage;
import mn.skytel.selfcare.model.LendQRResult;
import mn.skytel.selfcare.model.QPayQRResult;
import mn.skytel.selfcare.model.ShakersResult;
import mn.skytel.selfcare.util.JSONParse;
import mn.skytel.selfcare.util.cache.MySingleton;
import mn.skytel.selfcare.util.parser.DataShareMembersParser;
import mn.skytel.selfcare.util.parser.DataShareUsageParser;
import org.json.JSONObject;

// Request methods for QR payments and lending, data sharing, shakes, data chains and couples.
// Requests are sent through Volley and the caller is answered through a SkyRequestEvent.
public class SkyRequest {
    /**
     * Read from resources on the first call of any method and kept for the life of the process.
     * Later calls never re-read it, even when they pass a different context.
     */
    private static String base;
    /**
     * Requests built in this class are added to this queue directly, so it must be set before any
     * such method is called.
     */
    private static RequestQueue requestQueue;

    /**
     * Answers one request. The methods report failures as a SkyRequestError whose last argument is
     * 1 in the two QR methods and 3 in the others.
     */
    public interface SkyRequestEvent<T> {
        void onSuccess(T result);

        void onError(SkyRequestError error);
    }

    /**
     * Requests a QPay QR for an order.
     *
     * @param event    for response handling
     * @param context  needed for getting url
     * @param order_id id for setting order_id as a parameter
     */
    public static void getQPayQR(final SkyRequestEvent<QPayQRResult> event, final Context context,
                                 long order_id, final boolean send_phone, final String phone_per_choice) {
        // Every method builds its url the same way, as base followed by an endpoint path taken
        // from string resources.
        if (base == null) {
            base = context.getResources().getString(R.string.base);
        }
        String url = base + context.getResources().getString(R.string.url_order_qpay_qr);

        Response.Listener listener = new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
                try {
                    //Converting response to json object
                    JSONObject responseObject = (JSONObject) response.getResult();
                    //Parsing json object response
                    boolean handled = false;
                    if (!responseObject.isNull("status")) {
                        if (responseObject.getInt("status") == 0) {
                            JSONParse jp = new JSONParse();
                            if (!responseObject.isNull("result")) {
                                System.out.println("Inside result: " + responseObject.getJSONObject("result").toString());
                                System.out.println("Response obj: " + responseObject.toString());
                                JSONObject obj = responseObject.getJSONObject("result");
                                if (!obj.isNull("url")) {
                                    event.onSuccess(jp.convertJsonToQpayQR(responseObject.getJSONObject("result")));
                                } else {
                                    SkyRequestError error = new SkyRequestError(900,
                                            "Qpay -н мэдээлэл дутуу ирсэн байна. Дахин оролдоно уу.",
                                            1);
                                    event.onError(error);
                                }
                                // The tip_message toast is shown after either callback has run,
                                // whether the result carried a url or not.
                                if (!responseObject.isNull("tip_message")) {
                                    Toast.makeText(context, responseObject.getString("tip_message"), Toast.LENGTH_LONG).show();
                                }
                                // handled is set only when status is 0 and result is present. A
                                // result without url has already produced its own 900 error, so
                                // the block below must not send a second one.
                                handled = true;
                            }
                        }
                    }
                    // Every other shape, such as a missing or non-zero status or a null result,
                    // becomes a 900 error. The message prefers result_msg, then error_message,
                    // then the fixed default text.
                    if (!handled) {
                        String msg = "Хүсэлтийг хүлээн авч чадсангүй. Дахин оролдоно уу.";

                        if (!responseObject.isNull("result_msg")) {
                            msg = responseObject.getString("result_msg");
                        } else if (!responseObject.isNull("error_message")) {
                            msg = responseObject.getString("error_message");
                        }
                        SkyRequestError error = new SkyRequestError(900,
                                msg, 1);
                        event.onError(error);
                    }
                } catch (Exception e) {
                    // A result that is not a JSONObject, a missing key or a wrong type ends here
                    // as a generic parse error. An exception thrown inside the caller's onSuccess
                    // is caught here too, so the caller can receive onError after onSuccess.
                    event.onError(SkyRequestError.parseError());
                }
            }
        };

        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Transport failures are not told apart from parse failures. The VolleyError is
                // dropped, and the caller sees the same parse error as for a malformed body.
                event.onError(SkyRequestError.parseError());
            }
        };


        /*
         * Sending the request
         */
        NetworkRequest myReq = new NetworkRequest(Request.Method.GET, url, null, listener, errorListener);
        // 75 s socket timeout with zero retries, so the request gets a single attempt. The 1f
        // backoff multiplier has no effect without retries.
        myReq.setRetryPolicy(new DefaultRetryPolicy(75 * 1000, 0, 1f));
        myReq.setShouldCache(false);
        // order_id + "" gives the plain decimal form; for example, 1234 becomes "1234".
        myReq.addParameter("order_id", order_id + "");
        // phone is added only when send_phone is true. Otherwise phone_per_choice is not sent at
        // all.
        if (send_phone) {
            myReq.addParameter("phone", phone_per_choice);
        }
        System.out.println("qr lend request === " + myReq);
        requestQueue.add(myReq);
    }

    public static void getLendQR(final SkyRequestEvent<LendQRResult> event, final Context context,
                                 long order_id, String token, final String phone_per_choice) {
        if (base == null) {
            base = context.getResources().getString(R.string.base);
        }
        String url = base + context.getResources().getString(R.string.url_order_lend_qr);

        Response.Listener listener = new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
                try {
                    //Converting response to json object
                    JSONObject responseObject = (JSONObject) response.getResult();
                    System.out.println("responseObject lend: " + responseObject);

                    //Parsing json object response
                    boolean handled = false;
                    // The same three checks as the nested ifs in getQPayQR, joined by &&. Order
                    // matters: isNull runs first, so getInt is never called on a missing status,
                    // which would throw JSONException.
                    if (!responseObject.isNull("status") && responseObject.getInt("status") == 0 && !responseObject.isNull("result")) {
                        JSONParse jp = new JSONParse();
                        System.out.println("Inside result: " + responseObject.getJSONObject("result").toString());
                        System.out.println("Response obj: " + responseObject.toString());
                        JSONObject obj = responseObject.getJSONObject("result");
                        if (!obj.isNull("url")) {
                            event.onSuccess(jp.convertJsonToLendQR(responseObject.getJSONObject("result")));
                        } else {
                            SkyRequestError error = new SkyRequestError(900,
                                    "Qpay -н мэдээлэл дутуу ирсэн байна. Дахин оролдоно уу.",
                                    1);
                            event.onError(error);
                        }
                        if (!responseObject.isNull("tip_message")) {
                            Toast.makeText(context, responseObject.getString("tip_message"), Toast.LENGTH_LONG).show();
                        }
                        handled = true;
                    }
                    if (!handled) {
                        String msg = "Хүсэлтийг хүлээн авч чадсангүй. Дахин оролдоно уу.";
                        if (!responseObject.isNull("result_msg")) {
                            msg = responseObject.getString("result_msg");
                        } else if (!responseObject.isNull("error_message")) {
                            msg = responseObject.getString("error_message");
                        }
                        SkyRequestError error = new SkyRequestError(900,
                                msg, 1);
                        event.onError(error);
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

        NetworkRequest myReq = new NetworkRequest(Request.Method.GET, url, null, listener, errorListener);
        // The same single 75 s attempt as the QPay request.
        myReq.setRetryPolicy(new DefaultRetryPolicy(75 * 1000, 0, 1f));
        myReq.setShouldCache(false);
        myReq.addParameter("order_id", order_id + "");
        System.out.println("qr lend request === " + myReq);
        requestQueue.add(myReq);
    }

    public static void getDataShareUsage(final SkyRequestEvent<DataUsage> event, final Context context,
                                         String phone, String token) {
        if (base == null) {
            base = context.getResources().getString(R.string.base);
        }
        String url = base + context.getResources().getString(R.string.url_get_data_share_usage);

        HashMap<String, String> postParams = new HashMap<>();
        // phone and token go to sendRequest in a map. The listener turns the response into a
        // DataUsage through DataShareUsageParser.
        postParams.put("phone", phone);
        postParams.put("token", token);
        sendRequest(event, url, postParams, Request.Method.GET,
                makeListener(event, new DataShareUsageParser(), false),
                makeErrorListener(event));
    }

    public static void getDataShareReceivedUsage(final SkyRequestEvent<DataUsage> event, final Context context,
                                                 String phone, String token) {
        if (base == null) {
            base = context.getResources().getString(R.string.base);
        }
        String url = base + context.getResources().getString(R.string.url_get_data_share_received_usage);
        HashMap<String, String> postParams = new HashMap<>();
        postParams.put("phone", phone);
        postParams.put("token", token);
        sendRequest(event, url, postParams, Request.Method.GET,
                makeListener(event, new DataShareUsageParser(), false),
                makeErrorListener(event));
    }

    public static void getDataShareMembers(final SkyRequestEvent<List<DataUsage>> event, final Context context,
                                           String phone, String token) {
        if (base == null) {
            base = context.getResources().getString(R.string.base);
        }
        String url = base + context.getResources().getString(R.string.url_get_data_share_members);
        HashMap<String, String> postParams = new HashMap<>();
        postParams.put("phone", phone);
        postParams.put("token", token);
        // DataShareMembersParser yields the List<DataUsage> that this event expects. Only this
        // method passes true to makeListener.
        sendRequest(event, url, postParams, Request.Method.GET, makeListener(event, new DataShareMembersParser(), true),
                makeErrorListener(event));
    }

    public static void shareData(final SkyRequestEvent<String> event, final Context context,
                                 String phone, String kbytes, String members, String token) {
        if (base == null) {
            base = context.getResources().getString(R.string.base);
        }
        String url = base + context.getResources().getString(R.string.url_share_data);
        HashMap<String, String> postParams = new HashMap<>();
        postParams.put("phone", phone);
        postParams.put("member", members);
        postParams.put("size_kbytes", kbytes);
        postParams.put("token", token);
        // No parser is given, so the listener is built with null and the event is typed String.
        // The amount is sent as the caller's string under size_kbytes, and members goes under the
        // single key member.
        sendRequest(event, url, postParams, Request.Method.POST, makeListener(event, null, false),
                makeErrorListener(event));
    }

    public static void getShakes(final SkyRequestEvent<ShakersResult> event, final Context context, int userId,
                                 float[] rotationVector, boolean is_youth, String token) {
        Log.i("SKYrequest", "getShakes: " + userId);
        if (base == null) {
            base = context.getResources().getString(R.string.base);
        }
        String url = base + context.getResources().getString(R.string.url_get_shakers);

        Response.Listener listener = new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
                try {
                    //Converting response to json object
                    JSONObject responseObject = (JSONObject) response.getResult();
                    // error_code 1000 means success. 1002 goes to the caller with the server's own
                    // code and message, and any other code becomes 901. A missing error_code gives
                    // 902, and any exception while parsing gives 903 with the exception's message.
                    if (!responseObject.isNull("error_code")) {
                        if (responseObject.getInt("error_code") == 1000) {
                            JSONParse jp = new JSONParse();
                            event.onSuccess(jp.convertJsonToShakersResult(responseObject.getJSONObject("result")));
                        } else if (responseObject.getInt("error_code") == 1002) {
                            event.onError(new SkyRequestError(responseObject.getInt("error_code"), responseObject.getString("message"), 3));
                        } else {
                            event.onError(new SkyRequestError(901, "error_code not equals 1000", 3));
                        }
                    } else {
                        event.onError(new SkyRequestError(902,
                                "result doesn't have error_code", 3));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    event.onError(new SkyRequestError(903, e.getMessage(), 3));
                }
            }
        };

        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                try {
                    error.printStackTrace();
                    // A null or empty Volley message falls back to a fixed retry prompt, and both
                    // cases use code 904. A message made only of spaces is passed through as is.
                    // 905 is reported only if building this error itself throws.
                    if (error.getMessage() == null || error.getMessage().equalsIgnoreCase("")) {
                        event.onError(new SkyRequestError(904,
                                "Дахин оролдоно уу", 3));
                    } else {
                        event.onError(new SkyRequestError(904,
                                error.getMessage(), 3));
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    event.onError(new SkyRequestError(905,
                            e.getMessage(), 3));
                }
            }
        };

        // Online, a fresh POST is sent. Offline, the Volley cache of the MySingleton queue is
        // looked up by the bare url. Any entry found is decoded as UTF-8 and handed to
        // parseCachedData together with the live listener. No entry gives a no-internet error.
        if (isNetworkAvailable(context)) {
            NetworkRequest myReq = new NetworkRequest(Request.Method.POST, url, null, listener, errorListener);
            // setShouldCache(false) keeps this response out of the cache. The offline branch below
            // can therefore only find an entry stored by another request under the same key.
            myReq.setShouldCache(false);
            myReq.addParameter("user_id", String.valueOf(userId));
            myReq.addParameter("token", token);

            // rotationVector must hold at least three values, read as azimuth, pitch and roll from
            // indices 0, 1 and 2. A shorter array throws ArrayIndexOutOfBoundsException here,
            // outside any try, so the exception reaches the caller and nothing is queued.
            myReq.addParameter("azimuth", String.valueOf(rotationVector[0]));
            myReq.addParameter("pitch", String.valueOf(rotationVector[1]));
            myReq.addParameter("roll", String.valueOf(rotationVector[2]));
            myReq.addParameter("is_youth", String.valueOf(is_youth));
            // 25 s timeout with zero retries: one attempt only.
            myReq.setRetryPolicy(new DefaultRetryPolicy(25 * 1000, 0, 1f));
            requestQueue.add(myReq);
        } else {
            Cache cache = MySingleton.getInstance(context).getRequestQueue().getCache();
            Cache.Entry entry = cache.get(url);
            if (entry != null) {
                try {
                    String data = new String(entry.data, "UTF-8");
                    parseCachedData(data, listener, event);
                } catch (UnsupportedEncodingException e) {

                    e.printStackTrace();
                    event.onError(new SkyRequestError(906, e.getMessage(), 3));
                }
            } else {
                event.onError(SkyRequestError.noInternet());
            }
        }
    }

    public static void getDataChainDetail(final SkyRequestEvent<DataChainDetailResult> event, final Context context,
                                          String phone, String token) {
        Log.i("-------", "getDataChainDetail: " + phone);
        if (base == null) {
            base = context.getResources().getString(R.string.base);
        }
        String url = base + context.getResources().getString(R.string.url_get_data_chain_info);

        Response.Listener listener = new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
                try {
                    //Converting response to json object
                    JSONObject responseObject = (JSONObject) response.getResult();
                    System.out.println("????? resultObject" + responseObject);
                    if (!responseObject.isNull("error_code")) {
                        if (responseObject.getInt("error_code") == 1000) {
                            JSONParse jp = new JSONParse();
                            // result must be a JSON object. When the server sends a string
                            // instead, that string becomes the 901 error message. A missing result
                            // throws and ends as 903.
                            if (responseObject.get("result") instanceof JSONObject) {
                                DataChainDetailResult result = jp.convertJsonToDataChainDetailResult(responseObject.getJSONObject("result"));
                                // A null from the converter counts as failure and is reported with
                                // the server's message.
                                if (result != null) {
                                    event.onSuccess(result);
                                } else {
                                    event.onError(new SkyRequestError(901, responseObject.getString("message"), 3));
                                }
                            } else {
                                // getString on a non-string result still returns its text form, so
                                // a number or array in result also ends up as the message.
                                event.onError(new SkyRequestError(901, responseObject.getString("result"), 3));
                            }

                        } else if (responseObject.getInt("error_code") == 1002) {
                            event.onError(new SkyRequestError(responseObject.getInt("error_code"), responseObject.getString("message"), 3));
                        } else {
                            event.onError(new SkyRequestError(901, responseObject.getString("message"), 3));
                        }
                    } else {
                        event.onError(new SkyRequestError(902,
                                "result doesn't have error_code", 3));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    event.onError(new SkyRequestError(903, e.getMessage(), 3));
                }
            }
        };

        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                try {
                    error.printStackTrace();
                    if (error.getMessage() == null || error.getMessage().equalsIgnoreCase("")) {
                        event.onError(new SkyRequestError(904,
                                "Дахин оролдоно уу", 3));
                    } else {
                        event.onError(new SkyRequestError(904,
                                error.getMessage(), 3));
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    event.onError(new SkyRequestError(905,
                            e.getMessage(), 3));
                }
            }
        };

        if (isNetworkAvailable(context)) {
            NetworkRequest myReq = new NetworkRequest(Request.Method.POST, url, null, listener, errorListener);
            myReq.setShouldCache(false);
            myReq.addParameter("phone", phone);
            myReq.addParameter("token", token);
            myReq.setRetryPolicy(new DefaultRetryPolicy(25 * 1000, 0, 1f));
            requestQueue.add(myReq);
        } else {
            Cache cache = MySingleton.getInstance(context).getRequestQueue().getCache();
            Cache.Entry entry = cache.get(url);
            if (entry != null) {
                try {
                    String data = new String(entry.data, "UTF-8");
                    parseCachedData(data, listener, event);
                } catch (UnsupportedEncodingException e) {

                    e.printStackTrace();
                    event.onError(new SkyRequestError(906, e.getMessage(), 3));
                }
            } else {
                event.onError(SkyRequestError.noInternet());
            }
        }
    }

    public static void addToDataChain(final SkyRequestEvent<String> event, final Context context,
                                      String phone, String toPhone, String token) {
        if (base == null) {
            base = context.getResources().getString(R.string.base);
        }
        String url = base + context.getResources().getString(R.string.url_add_to_data_chain);

        Response.Listener listener = new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
                try {
                    JSONObject responseObject = (JSONObject) response.getResult();
                    // Success is decided by result equal to "success" in any letter case, and the
                    // server's message becomes the success value. Without result, error_code is
                    // read with getInt, so a response lacking it throws and ends as 905, not 903
                    // as in getShakes.
                    if (!responseObject.isNull("result")) {
                        if (responseObject.getString("result").equalsIgnoreCase("success")) {
                            event.onSuccess(responseObject.getString("message"));
                        } else {
                            event.onError(new SkyRequestError(901, responseObject.getString("message"), 3));
                        }
                    } else {
                        // error_code 1002 keeps the server's code and message; any other code
                        // becomes the generic 901.
                        if (responseObject.getInt("error_code") == 1002) {
                            event.onError(new SkyRequestError(responseObject.getInt("error_code"), responseObject.getString("message"), 3));
                        } else {
                            event.onError(new SkyRequestError(901, responseObject.getString("message"), 3));
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    event.onError(new SkyRequestError(905,
                            e.getMessage(), 3));
                }
            }
        };

        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                try {
                    error.printStackTrace();
                    if (error.getMessage() == null || error.getMessage().equalsIgnoreCase("")) {
                        event.onError(new SkyRequestError(904,
                                "Дахин оролдоно уу", 3));
                    } else {
                        event.onError(new SkyRequestError(904,
                                error.getMessage(), 3));
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    event.onError(new SkyRequestError(905,
                            e.getMessage(), 3));
                }
            }
        };

        // There is no network check here, unlike getShakes and getDataChainDetail. Offline, the
        // call fails through the error listener and no cached answer is tried.
        NetworkRequest myReq = new NetworkRequest(Request.Method.POST, url, null, listener, errorListener);
        myReq.setShouldCache(false);
        myReq.addParameter("phone", phone);
        myReq.addParameter("friend", toPhone);
        myReq.addParameter("token", token);
        myReq.setRetryPolicy(new DefaultRetryPolicy(25 * 1000, 0, 1f));
        requestQueue.add(myReq);
    }

    public static void addCouple(final SkyRequestEvent<String> event, final Context context,
                                 String phone, String toPhone, String token) {
        if (base == null) {
            base = context.getResources().getString(R.string.base);
        }
        String url = base + context.getResources().getString(R.string.url_add_to_couple);

        Response.Listener listener = new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
                try {
                    JSONObject responseObject = (JSONObject) response.getResult();
                    if (!responseObject.isNull("result")) {
                        if (responseObject.getString("result").equalsIgnoreCase("success")) {
                            event.onSuccess(responseObject.getString("message"));
                        } else {
                            event.onError(new SkyRequestError(901, responseObject.getString("message"), 3));
                        }
                    } else {
                        // The authentication error keeps the server's code and message, so the
                        // caller can tell it apart from the generic 901.
                        if (responseObject.getInt("error_code") == NetworkErrorCodes.AUTHENTICATION_ERROR.getValue()) {
                            event.onError(new SkyRequestError(responseObject.getInt("error_code"), responseObject.getString("message"), 3));
                        } else {
                            event.onError(new SkyRequestError(901, responseObject.getString("message"), 3));
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    event.onError(new SkyRequestError(905,
                            e.getMessage(), 3));
                }
            }
        };

        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                try {
                    error.printStackTrace();
                    if (error.getMessage() == null || error.getMessage().equalsIgnoreCase("")) {
                        event.onError(new SkyRequestError(904,
                                "Дахин оролдоно уу", 3));
                    } else {
                        event.onError(new SkyRequestError(904,
                                error.getMessage(), 3));
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    event.onError(new SkyRequestError(905,
                            e.getMessage(), 3));
                }
            }
        };

        NetworkRequest myReq = new NetworkRequest(Request.Method.POST, url, null, listener, errorListener);
        myReq.setShouldCache(false);
        myReq.addParameter("phone", phone);
        myReq.addParameter("friend", toPhone);
        myReq.addParameter("token", token);
        myReq.setRetryPolicy(new DefaultRetryPolicy(25 * 1000, 0, 1f));
        requestQueue.add(myReq);
    }
    public static void removeCouple(final SkyRequestEvent<String> event, final Context context,
                                 String phone, String toPhone, String token) {
        if (base == null) {
            base = context.getResources().getString(R.string.base);
        }
        String url = base + context.getResources().getString(R.string.url_remove_couple);

        Response.Listener listener = new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
                try {
                    JSONObject responseObject = (JSONObject) response.getResult();
                    if (!responseObject.isNull("result")) {
                        if (responseObject.getString("result").equalsIgnoreCase("success")) {
                            event.onSuccess(responseObject.getString("message"));
                        } else {
                            event.onError(new SkyRequestError(901, responseObject.getString("message"), 3));
                        }
                    } else {
                        // As in addCouple, only the authentication error keeps the server's code;
                        // everything else is 901.
                        if (responseObject.getInt("error_code") == NetworkErrorCodes.AUTHENTICATION_ERROR.getValue()) {
                            event.onError(new SkyRequestError(responseObject.getInt("error_code"), responseObject.getString("message"), 3));
                        } else {
                            event.onError(new SkyRequestError(901, responseObject.getString("message"), 3));
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    event.onError(new SkyRequestError(905,
                            e.getMessage(), 3));
                }
            }
        };

        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                try {
                    error.printStackTrace();
                    if (error.getMessage() == null || error.getMessage().equalsIgnoreCase("")) {
                        event.onError(new SkyRequestError(904,
                                "Дахин оролдоно уу", 3));
                    } else {
                        event.onError(new SkyRequestError(904,
                                error.getMessage(), 3));
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    event.onError(new SkyRequestError(905,
                            e.getMessage(), 3));
                }
            }
        };

        NetworkRequest myReq = new NetworkRequest(Request.Method.POST, url, null, listener, errorListener);
        myReq.setShouldCache(false);
        myReq.addParameter("phone", phone);
        myReq.addParameter("friend", toPhone);
        myReq.addParameter("token", token);
        myReq.setRetryPolicy(new DefaultRetryPolicy(25 * 1000, 0, 1f));
        requestQueue.add(myReq);
    }

}
