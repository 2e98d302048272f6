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
import mn.skytel.selfcare.activity.Airolo.Lists.ModelCountry;
import mn.skytel.selfcare.activity.Airolo.Lists.ModelPackage;
import mn.skytel.selfcare.activity.Autumn2022.Lists.PlayModel;
import mn.skytel.selfcare.activity.Autumn2022.Lists.Top10Model;
import mn.skytel.selfcare.activity.AutumnPromo23.Lists.ModelPoint;
import mn.skytel.selfcare.activity.AutumnPromo23.Lists.ModelPrize;
import mn.skytel.selfcare.activity.AutumnPromo23.Lists.ModelPrizeList;
import mn.skytel.selfcare.activity.AutumnPromo23.Lists.ModelTop;
import mn.skytel.selfcare.model.DataPkgGroup;
import mn.skytel.selfcare.model.UsageNewModel;
import mn.skytel.selfcare.util.JSONParse;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Static helpers, each of which builds one Volley request and reports the outcome through a
 * SkyRequestEvent. Every request gets a 25 s timeout, no retry and no cache. The queue and the
 * base URL are shared static state across all calls.
 */
public class SkyRequest {
    private static String base;


    private static RequestQueue requestQueue;


    /**
     * Callback for one request: onSuccess receives the parsed result, and onError receives either
     * a server error or a parse error. As the handlers below show, a throwing callback can cause
     * onError to follow onSuccess, or to be called twice.
     */
    public interface SkyRequestEvent<T> {
        void onSuccess(T model);
        void onError(SkyRequestError error);
    }

    public static void getTop10(final SkyRequest.SkyRequestEvent<List<Top10Model>> event, final Context context) {
        // base is static and is read from resources only on first use. The value from the first
        // Context used therefore stays for the life of the process. It is prefixed to the path
        // resource on the next line.
        if(base == null) {
            base = context.getResources().getString(R.string.base);
        }

        String url = base + context.getResources().getString(R.string.ny_get_top_ten);

        Response.Listener<NetworkResponse> responseListener = new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
                try {
                    // A String result is treated as unparseable. Any other result that is not a
                    // JSONArray fails the cast on the next line and is caught as a parse error.
                    if(response.getResult() instanceof String) {
                        event.onError(SkyRequestError.parseError());
                        return;
                    }

                    // The whole array is converted before the callback runs, so the caller never
                    // sees a partially filled list.
                    JSONArray result = (JSONArray) response.getResult();
                    System.out.println("getTop10: " + result.toString());


                    JSONParse parse = new JSONParse();
                    List<Top10Model> list = new ArrayList<>();
                    // An empty array yields onSuccess with an empty list. One element that fails
                    // conversion aborts the loop, so the caller gets a parse error and no partial
                    // list.
                    for(int i = 0; i < result.length(); i++) {
                        list.add(parse.convertJsonToTop10Model(result.getJSONObject(i)));
                    }
                    event.onSuccess(list);
                } catch(Exception e) {
                    System.out.println("exception === " + e.getMessage());
                    event.onError(SkyRequestError.parseError());
                }
            }
        };

        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The VolleyError is discarded, so a timeout, an HTTP error status and a lost
                // connection all reach the caller as SkyRequestError.parseError(). The caller
                // cannot tell these apart from a malformed body. If the caller's onError throws,
                // the catch calls onError a second time with a fresh error.
                try {
                    event.onError(SkyRequestError.parseError());

                } catch (Exception e) {
                    event.onError(SkyRequestError.parseError());
                }
            }
        };

        NetworkRequest request = new NetworkRequest(Request.Method.GET, url, null, responseListener, errorListener);
        // Caching is off, so Volley always goes to the network and never answers this request from
        // its cache.
        request.setShouldCache(false);
        // Volley's DefaultRetryPolicy(25000, 0, 1.0f) allows a single attempt: a 25 000 ms timeout
        // and zero retries, so the 1.0 backoff multiplier never applies. A stalled request fails
        // after about 25 s and reaches the error listener below. Every method here uses the same
        // policy.
        request.setRetryPolicy(new DefaultRetryPolicy(25000, 0, 1.0f));

        // app_version is sent as a fixed literal. The same literal appears in playGame and
        // getPrizeAu, so a change must be made in all three places.
        request.addParameter("app_version", "15020127");


        // requestQueue is static and must be assigned before any method here runs. If it is null,
        // add() throws a NullPointerException and no callback ever fires.
        requestQueue.add(request);
    }


    public static void finishGame(final SkyRequestEvent<String> event, final Context context) {
        // This resource is used as the whole URL with no base prefix, so it must hold an absolute
        // address. The same holds in playGame, getPrize, getPoint, getPrizeAu, getTopList,
        // getPrizeListParis and both Airolo methods.
        String url = context.getResources().getString(R.string.ny_finish_game_v23);

        Response.Listener<NetworkResponse> responseListener = new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
                try {
                    if(response.getResult() instanceof String) {
                        event.onError(SkyRequestError.parseError());
                        return;
                    }

                    JSONObject result = (JSONObject) response.getResult();
                    System.out.println("playGame: " + result);


                    new JSONParse();

                    // A body without error_code, or with it set to JSON null, is reported as a
                    // parse error rather than as a server error. Only code 1000 counts as success
                    // here.
                    if(!result.isNull("error_code")) {
                        if (result.getInt("error_code") == 1000) {
                            // On success the caller gets only the server's message text; no model
                            // is parsed from the body.
                            event.onSuccess(result.getString("message"));
                        } else {
                            // A server-reported failure keeps the server's own code and message,
                            // so the caller can show or branch on them.
                            event.onError(new SkyRequestError(result.getInt("error_code"), result.getString("message"), 3));
                        }
                    } else {
                        event.onError(SkyRequestError.parseError());
                    }
                } catch(Exception e) {
                    System.out.println("exception === " + e.getMessage());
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

        NetworkRequest request = new NetworkRequest(Request.Method.GET, url, null, responseListener, errorListener);
        request.setShouldCache(false);
        request.setRetryPolicy(new DefaultRetryPolicy(25000, 0, 1.0f));

        // Phone and token are read from the current session when the request is built, not when it
        // is sent. If the session or its user info is null, this line throws in the caller before
        // anything is queued.
        request.addParameter("phone", SkytelApplication.getUserSession().getUserInfo().getPhoneNo());
        request.addParameter("token", SkytelApplication.getUserSession().getUserInfo().getBackToken());


        requestQueue.add(request);
    }

    public static void playGame(final SkyRequestEvent<PlayModel> event, final Context context) {
        String url = context.getResources().getString(R.string.ny_play_game_v23);

        Response.Listener<NetworkResponse> responseListener = new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
                try {
                    if(response.getResult() instanceof String) {
                        event.onError(SkyRequestError.parseError());
                        return;
                    }

                    // The cast assumes an object body. An array body throws here and is reported
                    // as a parse error by the catch.
                    JSONObject result = (JSONObject) response.getResult();
                    System.out.println("playGame: " + result);


                    JSONParse parse = new JSONParse();

                    if(!result.isNull("error_code")) {
                        // Both 1000 and 1010 are delivered as success and parsed into a PlayModel.
                        // Every other code goes to onError with the server's code and message. No
                        // other method in this class accepts 1010.
                        if (result.getInt("error_code") == 1000 || result.getInt("error_code") == 1010) {
                            event.onSuccess(parse.convertJsonToPlayModel(result));
                        } else {
                            event.onError(new SkyRequestError(result.getInt("error_code"), result.getString("message"), 3));
                        }
                    } else {
                        event.onError(SkyRequestError.parseError());
                    }
                } catch(Exception e) {
                    System.out.println("exception === " + e.getMessage());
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

        NetworkRequest request = new NetworkRequest(Request.Method.GET, url, null, responseListener, errorListener);
        request.setShouldCache(false);
        request.setRetryPolicy(new DefaultRetryPolicy(25000, 0, 1.0f));

        request.addParameter("app_version", "15020127");
        request.addParameter("phone", SkytelApplication.getUserSession().getUserInfo().getPhoneNo());
        request.addParameter("token", SkytelApplication.getUserSession().getUserInfo().getBackToken());


        requestQueue.add(request);
    }

    public static void getPrize(final SkyRequestEvent<PlayModel> event, final Context context) {
        if(base == null) {
            base = context.getResources().getString(R.string.base);
        }
        String url = context.getResources().getString(R.string.ny_get_prize_action);

        Response.Listener<NetworkResponse> responseListener = new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
                try {
                    if(response.getResult() instanceof String) {
                        event.onError(SkyRequestError.parseError());
                        return;
                    }

                    JSONObject result = (JSONObject) response.getResult();
                    System.out.println("getPrize: " + result);


                    JSONParse parse = new JSONParse();

                    // Same rules as playGame, except that only 1000 counts as success here.
                    if(!result.isNull("error_code")) {
                        if (result.getInt("error_code") == 1000) {
                            event.onSuccess(parse.convertJsonToPlayModel(result));
                        } else {
                            event.onError(new SkyRequestError(result.getInt("error_code"), result.getString("message"), 3));
                        }
                    } else {
                        event.onError(SkyRequestError.parseError());
                    }
                } catch(Exception e) {
                    System.out.println("exception === " + e.getMessage());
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

        NetworkRequest request = new NetworkRequest(Request.Method.GET, url, null, responseListener, errorListener);
        request.setShouldCache(false);
        request.setRetryPolicy(new DefaultRetryPolicy(25000, 0, 1.0f));

        // Phone and token are read at build time, so a session change after this call does not
        // affect the queued request.
        request.addParameter("phone", SkytelApplication.getUserSession().getUserInfo().getPhoneNo());
        request.addParameter("token", SkytelApplication.getUserSession().getUserInfo().getBackToken());


        requestQueue.add(request);
    }

    public static void getUsageList(final SkyRequestEvent<UsageNewModel> event, Context context){
        if(base == null){
            base = context.getResources().getString(R.string.base);
        }
        String url  = base + context.getResources().getString(R.string.url_get_usage);

        Response.Listener<NetworkResponse> responseListener = new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {

                try {
                    if(response.getResult() instanceof String) {
                        event.onError(SkyRequestError.parseError());
                        return;
                    }

                    JSONObject result = (JSONObject) response.getResult();
                    System.out.println("getUsageList?????=" + result);
                    JSONParse parse = new JSONParse();

                    // Only code 1000 is treated as success. A present but different code carries
                    // the server's message to onError.
                    if(!result.isNull("error_code")) {
                        if (result.getInt("error_code") == 1000) {
                            event.onSuccess(parse.convertJsonToUsage(result));
                        } else {
                            event.onError(new SkyRequestError(result.getInt("error_code"), result.getString("message"), 3));
                        }
                    } else {
                        event.onError(SkyRequestError.parseError());
                    }
                } catch(Exception e) {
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

        // This is the only POST here. It has no body and no parameters, so no phone or token is
        // added by this method.
        NetworkRequest request = new NetworkRequest(Request.Method.POST, url, null, responseListener, errorListener);
        request.setShouldCache(false);
        request.setRetryPolicy(new DefaultRetryPolicy(25000, 0, 1.0f));
        requestQueue.add(request);
    }

    public static void getDataPkgListGroup(final SkyRequest.SkyRequestEvent<DataPkgGroup> event, final Context context){
        if (base == null) {
            base = context.getResources().getString(R.string.base);
        }

        String url = base + context.getResources().getString(R.string.url_get_data_pkgs);

        Response.Listener<NetworkResponse> responseListener = new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
                JSONObject result = null;
                try {
                    result = (JSONObject) response.getResult();
                    System.out.println("Skyrequest - getDataPkgListGroup - response: " + result.toString());

                    // Unlike the other methods, there is no String check before the cast. A
                    // non-object result fails the cast, and a missing error_code makes getInt
                    // throw. Both land in the catch below and are reported as code 903 carrying
                    // the exception's message, not as parseError().
                    if (result.getInt("error_code") == 1000) {
                        if (result.has("packages") && !result.isNull("packages")) {
                            JSONParse parse = new JSONParse();
                            event.onSuccess(parse.convertJsonToDataPkgGroup(result.getJSONObject("packages")));
                        }
                    } else {
                        event.onError(new SkyRequestError(result.getInt("error_code"), result.getString("message"), 3));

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
                    event.onError(SkyRequestError.parseError());
                } catch (Exception e) {
                    event.onError(SkyRequestError.parseError());
                }
            }
        };

        NetworkRequest request = new NetworkRequest(Request.Method.GET, url, null, responseListener, errorListener);
        request.setShouldCache(false);
        request.setRetryPolicy(new DefaultRetryPolicy(25000, 0, 1.0f));
        // The fixed "group" value is the only parameter sent. The reply is expected to hold the
        // grouped packages under "packages".
        request.addParameter("type", "group");
        requestQueue.add(request);
    }

    public static void getPoint(final SkyRequestEvent<ModelPoint> event, final Context context) {
        String url = context.getResources().getString(R.string.paris_point);

        Response.Listener<NetworkResponse> responseListener = new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
                try {
                    if(response.getResult() instanceof String) {
                        event.onError(SkyRequestError.parseError());
                        return;
                    }

                    JSONObject result = (JSONObject) response.getResult();
                    System.out.println("getPoint Au: " + result);


                    JSONParse parse = new JSONParse();

                    // Code 1000 yields a ModelPoint parsed from the whole body, not from a nested
                    // field.
                    if(!result.isNull("error_code")) {
                        if (result.getInt("error_code") == 1000) {
                            event.onSuccess(parse.convertJsonToPointAu(result));
                        } else {
                            event.onError(new SkyRequestError(result.getInt("error_code"), result.getString("message"), 3));
                        }
                    } else {
                        event.onError(SkyRequestError.parseError());
                    }
                } catch(Exception e) {
                    System.out.println("exception === " + e.getMessage());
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

        NetworkRequest request = new NetworkRequest(Request.Method.GET, url, null, responseListener, errorListener);
        request.setShouldCache(false);
        request.setRetryPolicy(new DefaultRetryPolicy(25000, 0, 1.0f));

        request.addParameter("phone", SkytelApplication.getUserSession().getUserInfo().getPhoneNo());
        request.addParameter("token", SkytelApplication.getUserSession().getUserInfo().getBackToken());

        requestQueue.add(request);
    }

    public static void getPrizeAu(final SkyRequestEvent<ModelPrize> event, final Context context, int id) {
        String url = context.getResources().getString(R.string.paris_prize);

        Response.Listener<NetworkResponse> responseListener = new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
                try {
                    if(response.getResult() instanceof String) {
                        event.onError(SkyRequestError.parseError());
                        return;
                    }

                    JSONObject result = (JSONObject) response.getResult();
                    System.out.println("getPrize Au: " + result);


                    JSONParse parse = new JSONParse();

                    // Code 1000 yields a ModelPrize parsed from the whole body. The prize_id
                    // parameter selects which prize the server reports.
                    if(!result.isNull("error_code")) {
                        if (result.getInt("error_code") == 1000) {
                            event.onSuccess(parse.convertJsonToPrizeAu(result));
                        } else {
                            event.onError(new SkyRequestError(result.getInt("error_code"), result.getString("message"), 3));
                        }
                    } else {
                        event.onError(SkyRequestError.parseError());
                    }
                } catch(Exception e) {
                    System.out.println("exception === " + e.getMessage());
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

        NetworkRequest request = new NetworkRequest(Request.Method.GET, url, null, responseListener, errorListener);
        request.setShouldCache(false);
        request.setRetryPolicy(new DefaultRetryPolicy(25000, 0, 1.0f));

        request.addParameter("phone", SkytelApplication.getUserSession().getUserInfo().getPhoneNo());
        request.addParameter("token", SkytelApplication.getUserSession().getUserInfo().getBackToken());
        request.addParameter("app_version", "15020127");
        // Concatenating with "" turns, for example, id 7 into "7", because parameters are passed
        // as strings.
        request.addParameter("prize_id", "" + id);
        System.out.println("request paris = " + request);


        requestQueue.add(request);
    }

    public static void getTopList(final SkyRequestEvent<List<ModelTop>> event, final Context context) {
        String url = context.getResources().getString(R.string.paris_top_list);

        Response.Listener<NetworkResponse> responseListener = new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
                try {
                    if(response.getResult() instanceof String) {
                        event.onError(SkyRequestError.parseError());
                        return;
                    }

                    JSONArray result = (JSONArray) response.getResult();
                    System.out.println("getTopList paris: " + result);


                    JSONParse parse = new JSONParse();
                    List<ModelTop> list = new ArrayList<>();
                    for(int i = 0; i < result.length(); i++) {
                        list.add(parse.convertJsonToModelTop(result.getJSONObject(i)));
                    }
                    event.onSuccess(list);
                } catch(Exception e) {
                    System.out.println("exception === " + e.getMessage());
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

        NetworkRequest request = new NetworkRequest(Request.Method.GET, url, null, responseListener, errorListener);
        request.setShouldCache(false);
        request.setRetryPolicy(new DefaultRetryPolicy(25000, 0, 1.0f));


        requestQueue.add(request);
    }

    public static void getPrizeListParis(final SkyRequestEvent<List<ModelPrizeList>> event, final Context context) {
        String url = context.getResources().getString(R.string.paris_prize_list);

        Response.Listener<NetworkResponse> responseListener = new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
                try {
                    if(response.getResult() instanceof String) {
                        event.onError(SkyRequestError.parseError());
                        return;
                    }

                    JSONArray result = (JSONArray) response.getResult();
                    System.out.println("getPrizeListParis paris: " + result);


                    JSONParse parse = new JSONParse();
                    List<ModelPrizeList> list = new ArrayList<>();
                    for(int i = 0; i < result.length(); i++) {
                        list.add(parse.convertJsonToModelPrizeList(result.getJSONObject(i)));
                    }
                    event.onSuccess(list);
                } catch(Exception e) {
                    System.out.println("exception === " + e.getMessage());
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

        NetworkRequest request = new NetworkRequest(Request.Method.GET, url, null, responseListener, errorListener);
        request.setShouldCache(false);
        request.setRetryPolicy(new DefaultRetryPolicy(25000, 0, 1.0f));


        requestQueue.add(request);
    }

    public static void getCountryAirolo(final SkyRequestEvent<List<ModelCountry>> event, final Context context, int type) {
        String url = context.getResources().getString(R.string.airolo_country);

        Response.Listener<NetworkResponse> responseListener = new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
                try {
                    if(response.getResult() instanceof String) {
                        event.onError(SkyRequestError.parseError());
                        return;
                    }

                    JSONArray result = (JSONArray) response.getResult();
                    System.out.println("getCountryAirolo: " + result);


                    JSONParse parse = new JSONParse();
                    // An empty array is reported as an error, not as an empty list. getTop10,
                    // getTopList and getPrizeListParis instead pass an empty list to onSuccess, so
                    // callers of the two Airolo methods never see an empty list.
                    if(result.length()>0) {
                        List<ModelCountry> list = new ArrayList<>();
                        for(int i = 0; i < result.length(); i++) {
                            list.add(parse.convertJsonToCountryAirolo(result.getJSONObject(i)));
                        }
                        event.onSuccess(list);
                    }else{
                        event.onError(SkyRequestError.parseError());
                    }
                } catch(Exception e) {
                    System.out.println("exception === " + e.getMessage());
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

        NetworkRequest request = new NetworkRequest(Request.Method.GET, url, null, responseListener, errorListener);
        request.setShouldCache(false);
        request.setRetryPolicy(new DefaultRetryPolicy(25000, 0, 1.0f));
        // type is sent as text, for example 2 becomes "2". It is not range-checked here.
        request.addParameter("type", type + "");

        System.out.println("request getCountryAirolo = " + request);

        requestQueue.add(request);
    }

    public static void getPackageAirolo(final SkyRequestEvent<List<ModelPackage>> event, final Context context, String country) {
        String url = context.getResources().getString(R.string.airolo_package);

        Response.Listener<NetworkResponse> responseListener = new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
                try {
                    if(response.getResult() instanceof String) {
                        event.onError(SkyRequestError.parseError());
                        return;
                    }

                    JSONArray result = (JSONArray) response.getResult();
                    System.out.println("getPackageAirolo: " + result);


                    JSONParse parse = new JSONParse();
                    if(result.length()>0) {
                        List<ModelPackage> list = new ArrayList<>();
                        for(int i = 0; i < result.length(); i++) {
                            list.add(parse.convertJsonToPackageAirolo(result.getJSONObject(i)));
                        }
                        event.onSuccess(list);
                    }else{
                        event.onError(SkyRequestError.parseError());
                    }
                } catch(Exception e) {
                    System.out.println("exception === " + e.getMessage());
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

        NetworkRequest request = new NetworkRequest(Request.Method.GET, url, null, responseListener, errorListener);
        request.setShouldCache(false);
        request.setRetryPolicy(new DefaultRetryPolicy(25000, 0, 1.0f));

        // country is passed through as given, with no check for null or empty.
        request.addParameter("country_id", country);
        System.out.println("request getPackageAirolo = " + request);

        requestQueue.add(request);
    }

}
