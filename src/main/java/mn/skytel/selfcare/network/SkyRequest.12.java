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
import mn.skytel.selfcare.model.UpInfoList;
import mn.skytel.selfcare.util.JSONParse;
import org.json.JSONObject;

@SuppressWarnings({"MismatchedQueryAndUpdateOfCollection", "ConstantConditions"})
public class SkyRequest {

    // Both fields are filled lazily from the same R.string.base resource and kept for the life of
    // the process. The first Context passed in decides the base, and later Contexts only resolve
    // the path part of the URL.
    private static String base, skymediaBaseUrlPromo;
    // Every method here calls add on this shared queue without a null check. It has to be set
    // before the first request is made; otherwise add throws a NullPointerException after the
    // listeners are already built.
    private static RequestQueue requestQueue;


    // Callback pair for one request. Normally exactly one of the two runs. The catch blocks below
    // change that: onError can follow onSuccess when onSuccess throws, and onError can run twice
    // when it throws itself.
    public interface SkyRequestEvent<T> {
        void onSuccess(T response);

        void onError(SkyRequestError error);
    }

    // Posts to one of three remember endpoints, picked by servicename, and returns the raw result
    // text through onSuccess.
    public static void getRememberTP(final SkyRequestEvent<String> event, Context context, String servicename) {
        if (skymediaBaseUrlPromo == null) {
            skymediaBaseUrlPromo = context.getResources().getString(R.string.base);
        }
        System.out.println("servicename == " + servicename);

        String url;

        // Order matters: any name containing an upper-case G takes this branch even if it also
        // contains "Access". For example, "GAccess" goes to the x package endpoint. The match is
        // case-sensitive, and a null servicename throws here before anything is queued.
        if (servicename.contains("G")) {
            url = skymediaBaseUrlPromo + context.getResources().getString(R.string.skymedia_x_package_remember);
        } else if (servicename.contains("Access")) {
            url = skymediaBaseUrlPromo + context.getResources().getString(R.string.skymedia_access_package_remember);
        } else {
            url = skymediaBaseUrlPromo + context.getResources().getString(R.string.skymedia_tp_package_remember);
        }
        Response.Listener<NetworkResponse> responseListener = new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
                try {


                    System.out.println("resultObjectTPPackageListContract: " + response.getResult());
                    // There is no error_code check in this method. Any non-null result is passed
                    // on as its toString text, so a JSON error body reaches onSuccess as a string.
                    if (response.getResult() != null) {

                        final String result = response.getResult().toString();

                        event.onSuccess(result);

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

        // No parameters are added. Only the URL chosen above tells the three cases apart.
        NetworkRequest request = new NetworkRequest(Request.Method.POST, url, null,
                responseListener, errorListener);

        // Caching is off, so every call goes to the server and never answers from a stored
        // response.
        request.setShouldCache(false);
        // The timeout is 25000 ms with zero retries, so the 1.0 backoff multiplier never takes
        // effect. A timed-out POST is reported once through onError and is not resent by the
        // queue. Any repeat has to come from the caller.
        request.setRetryPolicy(new DefaultRetryPolicy(25000, 0, 1.0f));
        requestQueue.add(request);
    }

    // Posts contract and token. On error_code 1000 the server message goes to onSuccess; any other
    // outcome goes to onError.
    public static void getChangePackage(final SkyRequestEvent<String> event, Context context, String contract, String token) {
        if (skymediaBaseUrlPromo == null) {
            skymediaBaseUrlPromo = context.getResources().getString(R.string.base);
        }
        String url = skymediaBaseUrlPromo + context.getResources().getString(R.string.skymedia_tp_change_package);

        Response.Listener<NetworkResponse> responseListener = new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
                try {
                    // A null result also passes this check, because null is not an instance of
                    // String. The cast then gives null, isNull throws, and the catch turns that
                    // into parseError. A result of any other non-JSONObject type fails the cast
                    // and ends the same way.
                    if (!(response.getResult() instanceof String)) {

                        JSONObject resultObjectTPPackageList = (JSONObject) response.getResult();

                        System.out.println("resultObjectTPPackageList: " + resultObjectTPPackageList);
                        new ArrayList<>();

                        if (!resultObjectTPPackageList.isNull("error_code")) {
                            // 1000 is the only code treated as success. Any other code is handed
                            // to the caller with the server's own message.
                            if (resultObjectTPPackageList.getInt("error_code") == 1000) {
                                event.onSuccess(resultObjectTPPackageList.getString("message"));
                            } else {
                                // If a failure body has error_code but no message, getString
                                // throws and the caller gets parseError instead of the server's
                                // code.
                                event.onError(new SkyRequestError(resultObjectTPPackageList.getInt("error_code"),
                                        resultObjectTPPackageList.getString("message"), 3));
                            }

                        } else {
                            event.onError(SkyRequestError.parseError());
                        }
                    } else {
                        event.onError(SkyRequestError.parseError());
                    }
                } catch (Exception e) {
                    // This catch also covers the call to onSuccess. If the caller's handler
                    // throws, onError is delivered after onSuccess has already run.
                    event.onError(SkyRequestError.parseError());
                }
            }
        };

        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                try {
                    // Every Volley failure reaches the caller as the same parseError, whether it
                    // is a timeout, no connection or an HTTP error status. The body of an error
                    // status is not read.
                    event.onError(SkyRequestError.parseError());
                } catch (Exception e) {
                    // This runs only when the first onError call throws. If this second call
                    // throws as well, the exception leaves the listener.
                    event.onError(SkyRequestError.parseError());
                }
            }
        };

        NetworkRequest request = new NetworkRequest(Request.Method.POST, url, null,
                responseListener, errorListener);
        request.setShouldCache(false);
        request.setRetryPolicy(new DefaultRetryPolicy(25000, 0, 1.0f));
        request.addParameter("contract", contract);
        request.addParameter("token", token);
        requestQueue.add(request);
    }

    // Posts contract, token, email, both contacts and type with the same error_code handling as
    // getChangePackage. Null arguments are passed to addParameter as they are.
    public static void getTPConfirmMail(final SkyRequestEvent<String> event, Context context, String contract, String token,
                                        String email, String contact1, String contact2, String type) {
        if (skymediaBaseUrlPromo == null) {
            skymediaBaseUrlPromo = context.getResources().getString(R.string.base);
        }
        String url = skymediaBaseUrlPromo + context.getResources().getString(R.string.skymedia_tp_confirm_mail);

        Response.Listener<NetworkResponse> responseListener = new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
                try {
                    if (!(response.getResult() instanceof String)) {

                        JSONObject resultObjectTPPackageList = (JSONObject) response.getResult();

                        System.out.println("resultObjectTPPackageList: " + resultObjectTPPackageList);
                        new ArrayList<>();

                        if (!resultObjectTPPackageList.isNull("error_code")) {
                            if (resultObjectTPPackageList.getInt("error_code") == 1000) {
                                event.onSuccess(resultObjectTPPackageList.getString("message"));
                            } else {
                                event.onError(new SkyRequestError(resultObjectTPPackageList.getInt("error_code"),
                                        resultObjectTPPackageList.getString("message"), 3));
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
                responseListener, errorListener);
        request.setShouldCache(false);
        request.setRetryPolicy(new DefaultRetryPolicy(25000, 0, 1.0f));
        request.addParameter("contract", contract);
        request.addParameter("token", token);
        request.addParameter("email", email);
        request.addParameter("contact1", contact1);
        request.addParameter("contact2", contact2);
        request.addParameter("type", type);
        // Prints the request object after all six parameters have been added.
        System.out.println("requestmailtp === " + request);
        requestQueue.add(request);
    }

    // Posts contract, token and phone. Success is error_code 1000, with the message as the result.
    public static void getUPConfirmReal(final SkyRequestEvent<String> event, Context context, String contract, String token, String phone) {
        if (skymediaBaseUrlPromo == null) {
            skymediaBaseUrlPromo = context.getResources().getString(R.string.base);
        }
        String url = skymediaBaseUrlPromo + context.getResources().getString(R.string.skymedia_up_confirm_first);

        Response.Listener<NetworkResponse> responseListener = new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
                try {
                    if (!(response.getResult() instanceof String)) {

                        JSONObject resultObjectTPPackageList = (JSONObject) response.getResult();

                        System.out.println("resultObjectTPPackageList: " + resultObjectTPPackageList);
                        new ArrayList<>();

                        if (!resultObjectTPPackageList.isNull("error_code")) {
                            if (resultObjectTPPackageList.getInt("error_code") == 1000) {
                                event.onSuccess(resultObjectTPPackageList.getString("message"));
                            } else {
                                event.onError(new SkyRequestError(resultObjectTPPackageList.getInt("error_code"),
                                        resultObjectTPPackageList.getString("message"), 3));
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
                responseListener, errorListener);
        request.setShouldCache(false);
        request.setRetryPolicy(new DefaultRetryPolicy(25000, 0, 1.0f));
        request.addParameter("contract", contract);
        request.addParameter("token", token);
        request.addParameter("phone", phone);

        requestQueue.add(request);
    }

    // Posts contract and token to the code-again endpoint. Success is error_code 1000, with the
    // message as the result.
    public static void getUPConfirmCodeAgain(final SkyRequestEvent<String> event, Context context, String contract, String token) {
        if (skymediaBaseUrlPromo == null) {
            skymediaBaseUrlPromo = context.getResources().getString(R.string.base);
        }
        String url = skymediaBaseUrlPromo + context.getResources().getString(R.string.skymedia_up_confirm_code_again);

        Response.Listener<NetworkResponse> responseListener = new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
                try {
                    if (!(response.getResult() instanceof String)) {

                        JSONObject resultObjectTPPackageList = (JSONObject) response.getResult();

                        System.out.println("resultObjectTPPackageList: " + resultObjectTPPackageList);
                        new ArrayList<>();

                        if (!resultObjectTPPackageList.isNull("error_code")) {
                            if (resultObjectTPPackageList.getInt("error_code") == 1000) {
                                event.onSuccess(resultObjectTPPackageList.getString("message"));
                            } else {
                                event.onError(new SkyRequestError(resultObjectTPPackageList.getInt("error_code"),
                                        resultObjectTPPackageList.getString("message"), 3));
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
                responseListener, errorListener);
        request.setShouldCache(false);
        request.setRetryPolicy(new DefaultRetryPolicy(25000, 0, 1.0f));
        request.addParameter("contract", contract);
        request.addParameter("token", token);

        requestQueue.add(request);
    }

    // Posts contract and token and converts each entry of the "result" array into an UpInfoList.
    // This method uses base rather than skymediaBaseUrlPromo, but both hold the same resource text
    // once set.
    public static void getUpPackages(final SkyRequestEvent<List<UpInfoList>> event, Context context, String contract, String token) {
        if (base == null) {
            base = context.getResources().getString(R.string.base);
        }
        String url = base + context.getResources().getString(R.string.skymedia_url_up_packages);

        Response.Listener<NetworkResponse> responseListener = new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
                try {
                    if (!(response.getResult() instanceof String)) {

                        JSONObject resultObjectUP = (JSONObject) response.getResult();
                        System.out.println("up packages === " + resultObjectUP);

                        if (!resultObjectUP.isNull("error_code")) {
                            // Only on 1000 is "result" read. A failure body does not need the
                            // array.
                            if (resultObjectUP.getInt("error_code") == 1000) {
                                List<UpInfoList> result = new ArrayList<>();

                                final JSONParse jsonParse = new JSONParse();

                                // The array is looked up again on every pass. A missing "result"
                                // key throws and ends in parseError. An empty array gives
                                // onSuccess with an empty list.
                                for (int i = 0; i < resultObjectUP.getJSONArray("result").length(); i++) {
                                    // If one element fails to convert, the whole list is dropped
                                    // and the caller gets parseError, never a partial list. List
                                    // order follows the server array.
                                    final UpInfoList packageList = jsonParse.convertJsonToUpPackages(
                                            resultObjectUP.getJSONArray("result").getJSONObject(i));

                                    result.add(packageList);
                                }
                                event.onSuccess(result);
                            } else {
                                event.onError(new SkyRequestError(resultObjectUP.getInt("error_code"),
                                        resultObjectUP.getString("message"), 3));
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
                responseListener, errorListener);
        request.setShouldCache(false);
        request.setRetryPolicy(new DefaultRetryPolicy(25000, 0, 1.0f));
        request.addParameter("contract", contract);
        request.addParameter("token", token);
        requestQueue.add(request);
    }





    // Posts contract, token and code. Success is error_code 1000, with the message as the result.
    public static void getUPConfirmCode(final SkyRequestEvent<String> event, Context context, String contract, String token, String code) {
        if (skymediaBaseUrlPromo == null) {
            skymediaBaseUrlPromo = context.getResources().getString(R.string.base);
        }
        String url = skymediaBaseUrlPromo + context.getResources().getString(R.string.skymedia_up_confirm_code);

        Response.Listener<NetworkResponse> responseListener = new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
                try {
                    if (!(response.getResult() instanceof String)) {

                        JSONObject resultObjectTPPackageList = (JSONObject) response.getResult();

                        System.out.println("resultObjectTPPackageList: " + resultObjectTPPackageList);
                        new ArrayList<>();

                        if (!resultObjectTPPackageList.isNull("error_code")) {
                            if (resultObjectTPPackageList.getInt("error_code") == 1000) {
                                event.onSuccess(resultObjectTPPackageList.getString("message"));
                            } else {
                                event.onError(new SkyRequestError(resultObjectTPPackageList.getInt("error_code"),
                                        resultObjectTPPackageList.getString("message"), 3));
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
                responseListener, errorListener);
        request.setShouldCache(false);
        request.setRetryPolicy(new DefaultRetryPolicy(25000, 0, 1.0f));
        request.addParameter("contract", contract);
        request.addParameter("token", token);
        request.addParameter("code", code);

        requestQueue.add(request);
    }

    // Posts with no parameters and returns the raw result text, with the same pass-through
    // handling as getRememberTP.
    public static void getContractUP(final SkyRequestEvent<String> event, Context context) {
        if (skymediaBaseUrlPromo == null) {
            skymediaBaseUrlPromo = context.getResources().getString(R.string.base);
        }

        String url;

        url = skymediaBaseUrlPromo + context.getResources().getString(R.string.skymedia_up_package_contract);
        Response.Listener<NetworkResponse> responseListener = new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
                try {


                    System.out.println("resultObjectTPPackageListContract: " + response.getResult());
                    // A null result is the only case rejected here. An empty or error payload is
                    // still delivered through onSuccess.
                    if (response.getResult() != null) {

                        final String result = response.getResult().toString();

                        event.onSuccess(result);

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

        NetworkRequest request = new NetworkRequest(Request.Method.POST, url, null,
                responseListener, errorListener);

        request.setShouldCache(false);
        request.setRetryPolicy(new DefaultRetryPolicy(25000, 0, 1.0f));
        requestQueue.add(request);
    }

    // Posts contract, token and email. Success is error_code 1000, with the message as the result.
    public static void getUPConfirmMail(final SkyRequestEvent<String> event, Context context, String contract, String token, String email) {
        if (skymediaBaseUrlPromo == null) {
            skymediaBaseUrlPromo = context.getResources().getString(R.string.base);
        }
        String url = skymediaBaseUrlPromo + context.getResources().getString(R.string.skymedia_up_confirm_mail);

        Response.Listener<NetworkResponse> responseListener = new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
                try {
                    if (!(response.getResult() instanceof String)) {

                        JSONObject resultObjectTPPackageList = (JSONObject) response.getResult();

                        System.out.println("resultObjectTPPackageList: " + resultObjectTPPackageList);
                        new ArrayList<>();

                        if (!resultObjectTPPackageList.isNull("error_code")) {
                            if (resultObjectTPPackageList.getInt("error_code") == 1000) {
                                event.onSuccess(resultObjectTPPackageList.getString("message"));
                            } else {
                                event.onError(new SkyRequestError(resultObjectTPPackageList.getInt("error_code"),
                                        resultObjectTPPackageList.getString("message"), 3));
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
                responseListener, errorListener);
        request.setShouldCache(false);
        request.setRetryPolicy(new DefaultRetryPolicy(25000, 0, 1.0f));
        request.addParameter("contract", contract);
        request.addParameter("token", token);
        request.addParameter("email", email);
        System.out.println("email up ==== " + request);
        requestQueue.add(request);
    }


    // Posts only the contract, without a token, and returns the raw result text without checking
    // error_code.
    public static void getRememberUp(final SkyRequestEvent<String> event, Context context, String contract) {
        if (skymediaBaseUrlPromo == null) {
            skymediaBaseUrlPromo = context.getResources().getString(R.string.base);
        }

        String url;

        url = skymediaBaseUrlPromo + context.getResources().getString(R.string.skymedia_up_package_remember);
        Response.Listener<NetworkResponse> responseListener = new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
                try {


                    System.out.println("resultObjectTPPackageListContract: " + response.getResult());
                    // Same rule as getContractUP: a non-null result always goes to onSuccess as
                    // text.
                    if (response.getResult() != null) {

                        final String result = response.getResult().toString();

                        event.onSuccess(result);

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

        NetworkRequest request = new NetworkRequest(Request.Method.POST, url, null,
                responseListener, errorListener);

        request.setShouldCache(false);
        request.setRetryPolicy(new DefaultRetryPolicy(25000, 0, 1.0f));
        request.addParameter("contract", contract);
        requestQueue.add(request);
    }

    // Posts contract and token to the change endpoint. Success is error_code 1000, with the
    // message as the result.
    public static void getChangePackageUp(final SkyRequestEvent<String> event, Context context, String contract, String token) {
        if (skymediaBaseUrlPromo == null) {
            skymediaBaseUrlPromo = context.getResources().getString(R.string.base);
        }
        String url = skymediaBaseUrlPromo + context.getResources().getString(R.string.skymedia_up_change_package);

        Response.Listener<NetworkResponse> responseListener = new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
                try {
                    if (!(response.getResult() instanceof String)) {

                        JSONObject resultObjectTPPackageList = (JSONObject) response.getResult();

                        System.out.println("resultObjectTPPackageList: " + resultObjectTPPackageList);
                        new ArrayList<>();

                        if (!resultObjectTPPackageList.isNull("error_code")) {
                            if (resultObjectTPPackageList.getInt("error_code") == 1000) {
                                event.onSuccess(resultObjectTPPackageList.getString("message"));
                            } else {
                                event.onError(new SkyRequestError(resultObjectTPPackageList.getInt("error_code"),
                                        resultObjectTPPackageList.getString("message"), 3));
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
                responseListener, errorListener);
        request.setShouldCache(false);
        request.setRetryPolicy(new DefaultRetryPolicy(25000, 0, 1.0f));
        request.addParameter("contract", contract);
        request.addParameter("token", token);
        requestQueue.add(request);
    }

    // Posts phone and token and returns the value of the "puk" field on success. It reads base,
    // like getUpPackages.
    public static void getPuk(final SkyRequestEvent<String> event, Context context, String token, String phone) {
        if (base == null) {
            base = context.getResources().getString(R.string.base);
        }
        String url = base + context.getResources().getString(R.string.url_puk);

        Response.Listener<NetworkResponse> responseListener = new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
                try {
                    if (!(response.getResult() instanceof String)) {

                        JSONObject resultObjectPUK = (JSONObject) response.getResult();
                        new ArrayList<>();

                        if (!resultObjectPUK.isNull("error_code")) {
                            if (resultObjectPUK.getInt("error_code") == 1000) {
                                // Unlike the other endpoints, the success value is taken from
                                // "puk" and not from "message". A success body without that field
                                // ends in parseError.
                                event.onSuccess(resultObjectPUK.getString("puk"));

                            } else {
                                // Failures still take their text from "message", so the caller's
                                // error handling matches the other calls.
                                event.onError(new SkyRequestError(resultObjectPUK.getInt("error_code"),
                                        resultObjectPUK.getString("message"), 3));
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
                responseListener, errorListener);
        request.setShouldCache(false);
        request.setRetryPolicy(new DefaultRetryPolicy(25000, 0, 1.0f));
        // Phone is added before token here, the reverse of the other methods. Only the key names
        // tie each value to its parameter.
        request.addParameter("phone", phone);
        request.addParameter("token", token);
        requestQueue.add(request);
    }

}
