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
import mn.skytel.selfcare.SkytelApplication;
import mn.skytel.selfcare.model.M10;
import mn.skytel.selfcare.model.ShunhlaiList;
import mn.skytel.selfcare.model.ShunhlaiStory;
import mn.skytel.selfcare.skymedia.WifiPassword.WifiList;
import mn.skytel.selfcare.util.JSONParse;
import org.json.JSONObject;

/**
 * Static helpers that each send one request to the carrier backend and report the outcome through
 * a SkyRequestEvent. All state is static, so every caller shares the same cached URL prefixes and
 * the same queue.
 */
public class SkyRequest {
    /**
     * Both prefixes are read from resources on first use and then reused for the life of the
     * process. Later calls ignore the resource value even when they pass a different Context.
     */
    private static String base,skymediaBaseUrlPromo;
    /**
     * Every method ends with requestQueue.add. The queue must be non-null before the first call,
     * or that add throws NullPointerException on the caller's thread after the listeners are
     * built, and no callback ever fires.
     */
    private static RequestQueue requestQueue;

    /**
     * Callback pair for one request. Normally exactly one of the two runs. The listeners also call
     * onError from their catch blocks, so an exception thrown inside onSuccess is followed by an
     * onError call for the same request.
     */
    public interface SkyRequestEvent<T> {
        void onSuccess(T result);

        /**
         * Receives either a server-reported error (its error_code and message) or the generic
         * parseError for anything else.
         */
        void onError(SkyRequestError error);
    }
    /**
     * Posts "phone" and, when the server answers with error_code 1000, delivers the response's
     * "state" string.
     */
    public static void getNumberType(final SkyRequestEvent<String> event, Context context, String phoneNo) {
        if (base == null) {
            base = context.getResources().getString(R.string.base);
        }
        String url = base + context.getResources().getString(R.string.url_number_type);

        Response.Listener<NetworkResponse> listener = new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
                try {
                    // A String result means the body was not parsed as a JSON object, so it is
                    // reported as a parse error rather than cast.
                    if (response.getResult() instanceof String) {
                        event.onError(SkyRequestError.parseError());
                    } else {
                        JSONObject res = (JSONObject) response.getResult();
                        System.out.println("numbertype: "+res);

                        new ArrayList<>();
                        // A missing or JSON-null error_code is treated as a malformed reply, not
                        // as success.
                        if (!res.isNull("error_code")) {
                            // 1000 is the only code treated as success. Any other value is passed
                            // on with the server's "message".
                            if (res.getInt("error_code") == 1000) {
                                event.onSuccess(res.getString("state"));
                            } else {
                                event.onError(new SkyRequestError(res.getInt("error_code"), res.getString("message"), 3));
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
                // If the callback itself throws, the catch invokes onError a second time with a
                // fresh parseError.
                try {
                    event.onError(SkyRequestError.parseError());
                } catch (Exception e) {
                    event.onError(SkyRequestError.parseError());
                }
            }
        };

        NetworkRequest request = new NetworkRequest(Request.Method.POST, url, null, listener, errorListener);
        request.setShouldCache(false);
        // 25000 ms socket timeout with 0 retries: the POST is sent at most once. With zero retries
        // the backoff multiplier never changes the timeout.
        request.setRetryPolicy(new DefaultRetryPolicy(25000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        request.addParameter("phone", phoneNo);

        requestQueue.add(request);
    }

    /**
     * get open Number information
     * */

    public static void getOpenNumber(final SkyRequestEvent<String> event, Context context, String phone, String token) {
        // Posts "phone" and "token". On code 1000 the server's "message" string is the success
        // value.
        if (base == null) {
            base = context.getResources().getString(R.string.base);
        }
        String url = base + context.getResources().getString(R.string.open_number);

        Response.Listener<NetworkResponse> listener = new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
                try {
                    if (response.getResult() instanceof String) {
                        event.onError(SkyRequestError.parseError());
                    } else {
                        JSONObject res = (JSONObject) response.getResult();
                        System.out.println("openNumber: "+res);

                        new ArrayList<>();
                        if (!res.isNull("error_code")) {
                            if (res.getInt("error_code") == 1000) {
                                event.onSuccess(res.getString("message"));
                            } else {
                                event.onError(new SkyRequestError(res.getInt("error_code"), res.getString("message"), 3));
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

        NetworkRequest request = new NetworkRequest(Request.Method.POST, url, null, listener, errorListener);
        request.setShouldCache(false);
        request.setRetryPolicy(new DefaultRetryPolicy(25000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        request.addParameter("phone", phone);
        request.addParameter("token", token);


        requestQueue.add(request);
    }

    /**
     * Same contract as getOpenNumber, with "day" also sent exactly as the caller passes it.
     */
    public static void getCloseNumber(final SkyRequestEvent<String> event, Context context, String phone, String token, String day) {
    if (base == null) {
        base = context.getResources().getString(R.string.base);
    }
    String url = base + context.getResources().getString(R.string.close_number);

    Response.Listener<NetworkResponse> listener = new Response.Listener<NetworkResponse>() {
        @Override
        public void onResponse(NetworkResponse response) {
            try {
                if (response.getResult() instanceof String) {
                    event.onError(SkyRequestError.parseError());
                } else {
                    JSONObject res = (JSONObject) response.getResult();
                    System.out.println("openNumber: "+res);

                    new ArrayList<>();
                    if (!res.isNull("error_code")) {
                        // Success delivers "message", so callers receive server text, not a
                        // structured result.
                        if (res.getInt("error_code") == 1000) {
                            event.onSuccess(res.getString("message"));
                        } else {
                            event.onError(new SkyRequestError(res.getInt("error_code"), res.getString("message"), 3));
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

    NetworkRequest request = new NetworkRequest(Request.Method.POST, url, null, listener, errorListener);
    request.setShouldCache(false);
    request.setRetryPolicy(new DefaultRetryPolicy(25000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

    request.addParameter("phone", phone);
    request.addParameter("token", token);
    request.addParameter("day", day);

    requestQueue.add(request);
}

    /**
     * get shunhlai information
     * */

    public static void getShunhlaiLend(final SkyRequestEvent<ShunhlaiList> event, Context context, String token, String phone) {
        // Posts "phone" and "token". On code 1000 the nested "result" object is converted into a
        // ShunhlaiList.
        if (base == null) {
            base = context.getResources().getString(R.string.base);
        }
        String url = base + context.getResources().getString(R.string.url_shunhlai);

        Response.Listener<NetworkResponse> listener = new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
                try {
                    if (response.getResult() instanceof String) {
                        event.onError(SkyRequestError.parseError());
                    } else {
                        JSONObject res = (JSONObject) response.getResult();
                        System.out.println("getShunhlai: "+res);

                        JSONParse jsonParse = new JSONParse() ;
                        if (!res.isNull("error_code")) {
                            if (res.getInt("error_code") == 1000) {
                                // A missing "result" object makes getJSONObject throw, which ends
                                // in parseError even though error_code was 1000.
                                event.onSuccess(jsonParse.convertJsonToShunhlai(res.getJSONObject("result")));
                            } else {
                                event.onError(new SkyRequestError(res.getInt("error_code"), res.getString("message"), 3));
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

        NetworkRequest request = new NetworkRequest(Request.Method.POST, url, null, listener, errorListener);
        request.setShouldCache(false);
        request.setRetryPolicy(new DefaultRetryPolicy(25000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        request.addParameter("phone", phone);
        request.addParameter("token", token);


        requestQueue.add(request);
    }

    /**
     * request a shunhlai amount; on success returns the server's "result" string
     * */

    public static void getTanShunhlai(final SkyRequestEvent<String> event, Context context, String token, String phone, String amount) {
        // Sent as GET with "phone", "token" and "amount". On code 1000 the success value is the
        // "result" field read as a string.
        if (base == null) {
            base = context.getResources().getString(R.string.base);
        }
        String url = base + context.getResources().getString(R.string.url_shunhlai_tan);

        Response.Listener<NetworkResponse> listener = new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
                try {
                    if (response.getResult() instanceof String) {
                        event.onError(SkyRequestError.parseError());
                    } else {
                        JSONObject res = (JSONObject) response.getResult();
                        System.out.println("getShunhlaiTan: "+res);

                        JSONParse jsonParse = new JSONParse() ;
                        if (!res.isNull("error_code")) {
                            if (res.getInt("error_code") == 1000) {
                                event.onSuccess(res.getString("result"));
                            } else {
                                event.onError(new SkyRequestError(res.getInt("error_code"), res.getString("message"), 3));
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

        NetworkRequest request = new NetworkRequest(Request.Method.GET, url, null, listener, errorListener);
        request.setShouldCache(false);
        request.setRetryPolicy(new DefaultRetryPolicy(25000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        request.addParameter("phone", phone);
        request.addParameter("token", token);
        request.addParameter("amount", amount);


        requestQueue.add(request);
    }

    /**
     * get shunhlai loan stories
     * */

    public static void getShunlaiStory(final SkyRequestEvent<List<ShunhlaiStory>> event, Context context, String token, String phone) {
        // Posts "phone" and "token". On code 1000 it delivers one ShunhlaiStory per element of the
        // "result" array.
        if (base == null) {
            base = context.getResources().getString(R.string.base);
        }
        String url = base + context.getResources().getString(R.string.url_shunhlai_list);

        Response.Listener<NetworkResponse> listener = new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
                try {
                    if (response.getResult() instanceof String) {
                        event.onError(SkyRequestError.parseError());
                    } else {
                        JSONObject res = (JSONObject) response.getResult();
                        System.out.println("getShunhlaiLoanStory "+res);

                        JSONParse jsonParse = new JSONParse() ;
                        List<ShunhlaiStory> shunhlaiStories = new ArrayList<>();
                        if (!res.isNull("error_code")) {
                            if (res.getInt("error_code") == 1000) {
                               // An empty "result" array yields onSuccess with an empty list. A
                               // missing array throws and becomes parseError.
                               int size = res.getJSONArray("result").length();
                               // If any element fails to convert, the exception skips onSuccess
                               // entirely, so callers never receive a partial list.
                               for(int i=0 ; i<size ;i++)
                                   shunhlaiStories.add(jsonParse.convertJsonToShunhlaiStory(res.getJSONArray("result").getJSONObject(i)));
                                event.onSuccess(shunhlaiStories);
                            } else {
                                event.onError(new SkyRequestError(res.getInt("error_code"), res.getString("message"), 3));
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

        NetworkRequest request = new NetworkRequest(Request.Method.POST, url, null, listener, errorListener);
        request.setShouldCache(false);
        request.setRetryPolicy(new DefaultRetryPolicy(25000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        request.addParameter("phone", phone);
        request.addParameter("token", token);

        requestQueue.add(request);
    }



    /**
     * get possible m10
     * */

    public static void getPossibleM10(final SkyRequestEvent<M10> event, Context context,  String token, String contract) {
        // Uses its own cached prefix, separate from base, though in this method it is filled from
        // the same R.string.base resource.
        if (skymediaBaseUrlPromo == null) {
            skymediaBaseUrlPromo = context.getResources().getString(R.string.base);
        }
        String url = skymediaBaseUrlPromo + context.getResources().getString(R.string.url_m10_possible);

        Response.Listener<NetworkResponse> listener = new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
                try {
                    if (response.getResult() instanceof String) {
                        event.onError(SkyRequestError.parseError());
                    } else {
                        JSONObject res = (JSONObject) response.getResult();
                        System.out.println("getPossibleM10: "+res);

                        JSONParse jsonParse = new JSONParse() ;
                        if (!res.isNull("error_code")) {
                            if (res.getInt("error_code") == 1000) {
                                // The converter receives the whole response object, not a nested
                                // "result" field as getShunhlaiLend uses.
                                event.onSuccess(jsonParse.convertJsonToM10possible(res));
                            } else {
                                event.onError(new SkyRequestError(res.getInt("error_code"), res.getString("message"), 3));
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

        NetworkRequest request = new NetworkRequest(Request.Method.POST, url, null, listener, errorListener);
        request.setShouldCache(false);
        request.setRetryPolicy(new DefaultRetryPolicy(25000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        request.addParameter("contract", contract);
        request.addParameter("token", token);

        requestQueue.add(request);
    }

    /**
     * confirm getting m10
     * */

    public static void getAccesM10(final SkyRequestEvent<String> event, Context context,  String token, String contract, String confirm) {
        // Posts "contract", "token" and the caller's confirm value under the key "confirmed". On
        // code 1000 delivers "message".
        if (skymediaBaseUrlPromo == null) {
            skymediaBaseUrlPromo = context.getResources().getString(R.string.base);
        }
        String url = skymediaBaseUrlPromo + context.getResources().getString(R.string.url_m10_confirm);

        Response.Listener<NetworkResponse> listener = new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
                try {
                    if (response.getResult() instanceof String) {
                        event.onError(SkyRequestError.parseError());
                    } else {
                        JSONObject res = (JSONObject) response.getResult();
                        System.out.println("getPossibleM10: "+res);

                        JSONParse jsonParse = new JSONParse() ;
                        if (!res.isNull("error_code")) {
                            if (res.getInt("error_code") == 1000) {
                                event.onSuccess(res.getString("message"));
                            } else {
                                event.onError(new SkyRequestError(res.getInt("error_code"), res.getString("message"), 3));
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

        NetworkRequest request = new NetworkRequest(Request.Method.POST, url, null, listener, errorListener);
        request.setShouldCache(false);
        request.setRetryPolicy(new DefaultRetryPolicy(25000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        request.addParameter("contract", contract);
        request.addParameter("token", token);
        request.addParameter("confirmed", confirm);

        requestQueue.add(request);
    }

    /**
     * get shunhlai terms and conditions
     * */

    public static void getShunhlaiTerms(final SkyRequestEvent<String> event,Context context){
        // The context argument is unused. The URL is fixed, not built from base.
        Response.Listener<NetworkResponse> listener = new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
                try {
                    System.out.println("resultObjectTPPackageListContract: " + response.getResult());
                    // No error_code check here: any non-null result counts as success.
                    if (response.getResult() != null) {
                        // toString covers both result shapes. A plain-text body passes through
                        // unchanged, and a JSON object arrives as its serialized text.
                        String termsCondition = response.getResult().toString();
                        event.onSuccess(termsCondition);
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
        String myUrlTermsCond = "https://service.carrier.example/api/up/shunkhlai/terms";
        NetworkRequest request = new NetworkRequest(Request.Method.GET, myUrlTermsCond, null, listener, errorListener);
        request.setShouldCache(false);
        request.setRetryPolicy(new DefaultRetryPolicy(25000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(request);

    }

    /**
     * send the current user's acceptance of the shunhlai terms
     * */

    public static void setShunhlaiCheckTerms(final SkyRequestEvent<String> event,Context context) {

        // The URL is fixed and the context argument is unused. Phone and token come from the
        // current user session at call time, not from parameters.
        Response.Listener<NetworkResponse> listener = new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
                try {
                    // There is no String check before this cast. A non-JSON body raises
                    // ClassCastException, which the catch turns into parseError.
                    JSONObject res = (JSONObject) response.getResult();
                    System.out.println("setCheckTerms: " + res);
                    // Without an isNull guard, a missing error_code makes getInt throw, which also
                    // ends in parseError.
                    if (res.getInt("error_code") == 1000) {
                        String result = res.getString("message");
                        event.onSuccess(result);
                    } else {
                        event.onError(new SkyRequestError(res.getInt("error_code"), res.getString("message"), 3));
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
        String myCheckBox = "https://service.carrier.example/api/apps/shunkhlai/accept";

        NetworkRequest request = new NetworkRequest(Request.Method.GET, myCheckBox, null, listener, errorListener);
        request.setShouldCache(false);
        request.setRetryPolicy(new DefaultRetryPolicy(25000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Reads the session before the request is queued. If the session or its user info is null,
        // the exception reaches the caller, nothing is sent and no callback runs.
        request.addParameter("phone", SkytelApplication.getUserSession().getUserInfo().getPhoneNo());
        request.addParameter("token", SkytelApplication.getUserSession().getUserInfo().getBackToken());
        requestQueue.add(request);
    }




    /**
     * GETs with "token" and "contract". On code 1000 the whole response object is converted into a
     * WifiList.
     */
    public static void checkWifi(final SkyRequestEvent<WifiList> event, Context context, String contract, String token) {
        if (base == null) {
            base = context.getResources().getString(R.string.base);
        }
        String url = base + context.getResources().getString(R.string.check_is_wifi);
        Response.Listener<NetworkResponse> listener = new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
                try {
                    // As in setShunhlaiCheckTerms, a String result fails this cast and is reported
                    // as parseError.
                    JSONObject res = (JSONObject) response.getResult();
                    System.out.println("check_is_wifi = " + res.toString());
                    if (!res.isNull("error_code")) {
                        if (res.getInt("error_code") == 1000) {
                            JSONParse jsonParse = new JSONParse();
                            event.onSuccess(jsonParse.convertJsonToWifiList(res));

                        } else {
                            event.onError(new SkyRequestError(res.getInt("error_code"), res.getString("message"), 3));
                        }
                    } else {
                        System.out.println("pointTotal: error_code was null!");
                        event.onError(SkyRequestError.parseError());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    System.out.println("pointTotal: " + e.getMessage());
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
                } catch (Exception e) {
                    event.onError(SkyRequestError.parseError());
                }
            }
        };


        NetworkRequest request = new NetworkRequest(Request.Method.GET, url, null, listener, errorListener);
        // 180000 ms is three minutes, far longer than the 25 s used elsewhere. There are still 0
        // retries, so a slow reply is awaited once rather than re-requested.
        request.setRetryPolicy(new DefaultRetryPolicy(180000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        request.setShouldCache(false);
        request.addParameter("token", token);
        request.addParameter("contract", contract);

        requestQueue.add(request);
    }

    /**
     * GETs with "token", "contract", "password" and the model argument sent under the key "ip". On
     * code 1000 delivers "message".
     */
    public static void changeWifiPass(final SkyRequestEvent<String> event, Context context, String contract, String token, String model, String password) {
        if (base == null) {
            base = context.getResources().getString(R.string.base);
        }
        String url = base + context.getResources().getString(R.string.change_wifi_pass);
        Response.Listener<NetworkResponse> listener = new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
                try {
                    JSONObject res = (JSONObject) response.getResult();
                    System.out.println("changeWifiPass = " + res.toString());
                    if (!res.isNull("error_code")) {
                        if (res.getInt("error_code") == 1000) {
                            event.onSuccess(res.getString("message"));
                        } else {
                            event.onError(new SkyRequestError(res.getInt("error_code"), res.getString("message"), 3));
                        }
                    } else {
                        System.out.println("pointTotal: error_code was null!");
                        event.onError(SkyRequestError.parseError());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    System.out.println("pointTotal: " + e.getMessage());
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
                } catch (Exception e) {
                    event.onError(SkyRequestError.parseError());
                }
            }
        };


        NetworkRequest request = new NetworkRequest(Request.Method.GET, url, null, listener, errorListener);
        // 240000 ms is four minutes, the longest timeout in this class, again with no retry.
        request.setRetryPolicy(new DefaultRetryPolicy(240000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        request.setShouldCache(false);
        request.addParameter("token", token);
        request.addParameter("contract", contract);
        request.addParameter("ip", model);
        request.addParameter("password",password);

        System.out.println("change pass request = " + request);

        requestQueue.add(request);
    }
}
