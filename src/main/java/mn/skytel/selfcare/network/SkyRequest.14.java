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
import mn.skytel.selfcare.activity.Autumn2022.Lists.PointModel;
import mn.skytel.selfcare.activity.BrandShift.BSListModel;
import mn.skytel.selfcare.model.LoginResult;
import mn.skytel.selfcare.model.SummerHistoryList;
import mn.skytel.selfcare.model.TPTP;
import mn.skytel.selfcare.util.JSONParse;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Static entry points for backend calls. Each method builds one Volley request, adds its
 * parameters and maps the JSON reply onto the event. error_code 1000 means success, except in the
 * two TAN-code login calls, which use "status". All state here is static and shared by every
 * caller.
 */
public class SkyRequest {
  private static String base;
  /**
   * This must be assigned before any method runs, because each method adds to it without a check.
   */
  private static RequestQueue requestQueue;

  /**
   * Callback for a single request. A handler normally calls exactly one of these methods, but a
   * callback that throws can be followed by a further onError.
   */
  public interface SkyRequestEvent<T> {
    void onSuccess(T result);

    void onError(SkyRequestError error);
  }

  // The fifth argument is not sent with the request.
  public static void checkConfirmCode(final SkyRequestEvent<String> event, final Context context, String contract, String token, String extra, String code){
    // base is cached in a static field on first use by any of these methods. The string is read
    // once, and later calls do not re-read it from their own context's resources.
    if (base == null) base = context.getResources().getString(R.string.base);

    String url = base + context.getResources().getString(R.string.check_confirm_wifi);
    Response.Listener<NetworkResponse> successListener = new Response.Listener<NetworkResponse>() {
      @Override
      public void onResponse(final NetworkResponse response) {
        try{
          // The cast assumes a JSON object. A String result throws ClassCastException here and
          // ends up as a parse error in the catch.
          final JSONObject result = (JSONObject) response.getResult();
          System.out.println("checkConfirmCode = " + result.toString());

          // isNull is true both for a missing key and for a JSON null. Only 1000 counts as
          // success, and any other code is passed on with the server message. A non-numeric code
          // or a missing "message" key falls through to the catch.
          if(!result.isNull("error_code")){
            if(result.getInt("error_code") == 1000){
              event.onSuccess(result.getString("message"));
            }else{
              event.onError(new SkyRequestError(result.getInt("error_code"), result.getString("message"), 3));
            }
          }else{
            System.out.println("pointTotal: error_code was null!");
            event.onError(SkyRequestError.parseError());
          }
        }catch (Exception e){
          // This catch also covers the callbacks above. If onSuccess throws, onError follows with
          // a parse error, so a caller can receive both.
          e.printStackTrace();
          System.out.println("pointTotal: " + e.getMessage());
          event.onError(SkyRequestError.parseError());
        }
      }
    };
    Response.ErrorListener errorListener = new Response.ErrorListener() {
      @Override
      public void onErrorResponse(final VolleyError error) {
        // Every Volley failure, timeouts included, is reported as the same parse error, so callers
        // cannot tell a network fault from a bad body. If onError throws, the catch calls it a
        // second time.
        try {
          error.printStackTrace();
          event.onError(SkyRequestError.parseError());
        }catch (Exception e){
          event.onError(SkyRequestError.parseError());
        }
      }
    };
    NetworkRequest request = new NetworkRequest(Request.Method.GET, url, null, successListener, errorListener);
    // 240000 ms is a four-minute timeout. With 0 retries there is a single attempt, so the backoff
    // multiplier never applies.
    request.setRetryPolicy(new DefaultRetryPolicy(240000,
        0,
        DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
    // Caching is off so that each call reaches the server rather than replaying a stored reply.
    request.setShouldCache(false);
    request.addParameter("token", token);
    request.addParameter("contract", contract);
    request.addParameter("code", code);
    System.out.println("change pass request = " + request);
    requestQueue.add(request);
  }

  /**
   * Same reply contract as checkConfirmCode: on 1000 the callback receives the server's "message"
   * string.
   */
  public static void getPromoSkymediaTP(final SkyRequestEvent<String> event, final Context context, String contract, String token){
    if (base == null) base = context.getResources().getString(R.string.base);

    String url = base + context.getResources().getString(R.string.get_skymedia_promo);
    Response.Listener<NetworkResponse> successListener = new Response.Listener<NetworkResponse>() {
      @Override
      public void onResponse(final NetworkResponse response) {
        try{
          final JSONObject result = (JSONObject) response.getResult();
          System.out.println("getPromoSkymedia = " + result.toString());

          if(!result.isNull("error_code")){
            if(result.getInt("error_code") == 1000){
              event.onSuccess(result.getString("message"));
            }else{
              event.onError(new SkyRequestError(result.getInt("error_code"), result.getString("message"), 3));
            }
          }else{
            System.out.println("getPromoSkymedia: error_code was null!");
            event.onError(SkyRequestError.parseError());
          }
        }catch (Exception e){
          e.printStackTrace();
          System.out.println("getPromoSkymedia: " + e.getMessage());
          event.onError(SkyRequestError.parseError());
        }
      }
    };
    Response.ErrorListener errorListener = new Response.ErrorListener() {
      @Override
      public void onErrorResponse(final VolleyError error) {
        try {
          error.printStackTrace();
          event.onError(SkyRequestError.parseError());
        }catch (Exception e){
          event.onError(SkyRequestError.parseError());
        }
      }
    };
    NetworkRequest request = new NetworkRequest(Request.Method.GET, url, null, successListener, errorListener);
    request.setRetryPolicy(new DefaultRetryPolicy(240000,
        0,
        DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
    request.setShouldCache(false);
    request.addParameter("token", token);
    request.addParameter("contract", contract);
    System.out.println("skymedia promo request = " + request);
    requestQueue.add(request);
  }

  /**
   * Same reply contract as getPromoSkymediaTP, sent to the promo-count resource with the same
   * token and contract parameters.
   */
  public static void getPromoCount(final SkyRequestEvent<String> event, final Context context, String contract, String token){
    if (base == null) base = context.getResources().getString(R.string.base);

    String url = base + context.getResources().getString(R.string.get_skymedia_promo_count);
    Response.Listener<NetworkResponse> successListener = new Response.Listener<NetworkResponse>() {
      @Override
      public void onResponse(final NetworkResponse response) {
        try{
          final JSONObject result = (JSONObject) response.getResult();
          System.out.println("getPromoCount = " + result.toString());

          if(!result.isNull("error_code")){
            if(result.getInt("error_code") == 1000){
              event.onSuccess(result.getString("message"));
            }else{
              event.onError(new SkyRequestError(result.getInt("error_code"), result.getString("message"), 3));
            }
          }else{
            System.out.println("getPromoCount: error_code was null!");
            event.onError(SkyRequestError.parseError());
          }
        }catch (Exception e){
          e.printStackTrace();
          System.out.println("getPromoCount: " + e.getMessage());
          event.onError(SkyRequestError.parseError());
        }
      }
    };
    Response.ErrorListener errorListener = new Response.ErrorListener() {
      @Override
      public void onErrorResponse(final VolleyError error) {
        try {
          error.printStackTrace();
          event.onError(SkyRequestError.parseError());
        }catch (Exception e){
          event.onError(SkyRequestError.parseError());
        }
      }
    };
    NetworkRequest request = new NetworkRequest(Request.Method.GET, url, null, successListener, errorListener);
    request.setRetryPolicy(new DefaultRetryPolicy(240000,
        0,
        DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
    request.setShouldCache(false);
    request.addParameter("token", token);
    request.addParameter("contract", contract);
    System.out.println("skymedia promo request = " + request);
    requestQueue.add(request);
  }

  /**
   * Fetches the package list for the signed-in user. The request uses the main session's phone and
   * back token, not values passed in by the caller.
   */
  public static void getBrandShiftList(final SkyRequestEvent<List<BSListModel>> event, final Context context) {
    if (base == null) base = context.getResources().getString(R.string.base);
    String url = base + context.getResources().getString(R.string.skytel_brand_shift_list_url);
    Response.Listener<NetworkResponse> successListener = new Response.Listener<NetworkResponse>() {
      @Override
      public void onResponse(final NetworkResponse response) {
        try {
          // A String result means the body was not a JSON object, so it is rejected before the
          // cast.
          if(response.getResult() instanceof String){
            event.onError(SkyRequestError.parseError());
            return;
          }
          final JSONObject result = (JSONObject) response.getResult();
          System.out.println("getBrandShiftList: " + result);

          List<BSListModel> list = new ArrayList<>();
          JSONParse jsonParse = new JSONParse();

          if (!result.isNull("error_code")) {
            if (result.getInt("error_code") == 1000) {
              // Items keep the server's order. An empty array yields an empty list through
              // onSuccess. A missing "packages" key, or a single bad element, fails the whole call
              // with a parse error.
              JSONArray array = result.getJSONArray("packages");
              for (int i=0; i<array.length();i++) {
                list.add(jsonParse.convertJsonToBSList(array.getJSONObject(i)));
              }
              event.onSuccess(list);
            } else {
              event.onError(new SkyRequestError(result.getInt("error_code"), result.getString("message"), 3));
            }
          } else {
            event.onError(SkyRequestError.parseError());
          }
        } catch (Exception e) {
          System.out.println("exception === " + e.getMessage());
          event.onError(SkyRequestError.parseError());
        }
      }
    };


    Response.ErrorListener errorListener = new Response.ErrorListener() {
      @Override
      public void onErrorResponse(final VolleyError error) {
        try {
          event.onError(SkyRequestError.parseError());
        } catch (Exception e) {
          event.onError(SkyRequestError.parseError());
        }
      }
    };


    NetworkRequest request = new NetworkRequest(Request.Method.GET, url, null, successListener, errorListener);
    request.setShouldCache(false);
    // 25000 ms timeout with 0 retries, which means one attempt of at most 25 seconds.
    request.setRetryPolicy(new DefaultRetryPolicy(25000,
        0,
        DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
    // The session is read while the request is being built. Any exception from it is therefore
    // thrown to the caller and never reaches event.
    request.addParameter("phone", SkytelApplication.getUserSession().getUserInfo().getPhoneNo());
    request.addParameter("token", SkytelApplication.getUserSession().getUserInfo().getBackToken());
    requestQueue.add(request);
  }

  /**
   * The three arguments are sent as given, next to the main session's phone and back token. On
   * success the callback receives the server's "message" string.
   */
  public static void brandShift(final SkyRequestEvent<String> event, final Context context, String product, String contact, String email){
    if (base == null) base = context.getResources().getString(R.string.base);

    String url = base + context.getResources().getString(R.string.skytel_brand_shift_url);
    Response.Listener<NetworkResponse> successListener = new Response.Listener<NetworkResponse>() {
      @Override
      public void onResponse(final NetworkResponse response) {
        try{
          if(response.getResult() instanceof String){
            event.onError(SkyRequestError.parseError());
            return;
          }
          final JSONObject result = (JSONObject) response.getResult();
          System.out.println("brandShift: " + result);

          if(!result.isNull("error_code")){
            if(result.getInt("error_code") == 1000){
              event.onSuccess(result.getString("message"));
            }else{
              event.onError(new SkyRequestError(result.getInt("error_code"), result.getString("message"), 3));
            }
          }else{
            event.onError(SkyRequestError.parseError());
          }
        }catch (Exception e){
          System.out.println("exception === " + e.getMessage());
          event.onError(SkyRequestError.parseError());
        }
      }
    };
    Response.ErrorListener errorListener = new Response.ErrorListener() {
      @Override
      public void onErrorResponse(final VolleyError error) {
        try {
          event.onError(SkyRequestError.parseError());
        }catch (Exception e){
          event.onError(SkyRequestError.parseError());
        }
      }
    };
    NetworkRequest request;
    request = new NetworkRequest(Request.Method.GET, url, null, successListener, errorListener);
    request.setShouldCache(false);
    request.setRetryPolicy(new DefaultRetryPolicy(25000,
        0,
        DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
    // Phone and back token come from the main user session, read when this method runs, not when
    // the request is sent.
    request.addParameter("phone", SkytelApplication.getUserSession().getUserInfo().getPhoneNo());
    request.addParameter("token", SkytelApplication.getUserSession().getUserInfo().getBackToken());
    request.addParameter("product", product);
    request.addParameter("contact", contact);
    request.addParameter("email", email);
    System.out.println("request brand shift == " + request);
    requestQueue.add(request);
  }

  /**
   * Delivers the TPTP that JSONParse builds from the whole reply, not only from its "result"
   * field.
   */
  public static void getGPackage(final SkyRequestEvent<TPTP> event, final Context context) {
    if (base == null) base = context.getResources().getString(R.string.base);
    String url = base + context.getResources().getString(R.string.skymedia_to_gpackage);
    Response.Listener<NetworkResponse> successListener = new Response.Listener<NetworkResponse>() {
      @Override
      public void onResponse(final NetworkResponse response) {
        try {
          if(response.getResult() instanceof String){
            event.onError(SkyRequestError.parseError());
            return;
          }
          final JSONObject result = (JSONObject) response.getResult();
          JSONParse jsonParse = new JSONParse();
          System.out.println("result getGPackage ++++ ??? = " + result);
          if (!result.isNull("error_code")) {
            if (result.getInt("error_code") == 1000) {
              if (!result.isNull("result"))
                event.onSuccess( jsonParse.convertJsonToTPTP(result));
            } else {
              event.onError(new SkyRequestError(result.getInt("error_code"), result.getString("message"), 3));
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
      public void onErrorResponse(final VolleyError error) {
        try {
          error.printStackTrace();
          // Volley failures map to code 904 with Volley's own message. When that message is null
          // or empty, the fixed retry text is used instead.
          if(error.getMessage() != null && ! error.getMessage().equalsIgnoreCase(""))
            event.onError(new SkyRequestError(904, error.getMessage(), 3));
          else event.onError(new SkyRequestError(904, "Дахин оролдоно уу", 3));
        } catch (Exception e) {
          // Code 905 marks a failure while reporting an error, and e.getMessage() may be null
          // here.
          e.printStackTrace();
          event.onError(new SkyRequestError(905, e.getMessage(), 3));
        }
      }
    };

    // No request is queued when isNetworkAvailable returns false, and in that case event receives
    // no callback.
    if (isNetworkAvailable(context)) {
      NetworkRequest request = new NetworkRequest(Request.Method.POST, url, null, successListener, errorListener);
      request.setShouldCache(false);
      // Credentials come from the Skymedia session, not from getUserSession() as in
      // getBrandShiftList.
      request.addParameter("contract", SkytelApplication.getUserSessionSkymedia().getUserInfo().getContract());
      request.addParameter("token", SkytelApplication.getUserSessionSkymedia().getUserInfo().getToken());
      request.setRetryPolicy(new DefaultRetryPolicy(25000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
      requestQueue.add(request);
    }
  }

  /**
   * Sends the main session's phone and back token. On success the callback receives the server's
   * message.
   */
  public static void deleteAccount(final SkyRequestEvent<String> event, final Context context){
    if (base == null) base = context.getResources().getString(R.string.base);

    String url = base + context.getResources().getString(R.string.usage_delete_account);
    Response.Listener<NetworkResponse> successListener = new Response.Listener<NetworkResponse>() {
      @Override
      public void onResponse(final NetworkResponse response) {
        try{
          final JSONObject result = (JSONObject) response.getResult();
          System.out.println("deleteAccount = " + result.toString());
          if(!result.isNull("error_code")){
            JSONParse jsonParse = new JSONParse();
            if(result.getInt("error_code") == 1000){
              event.onSuccess(result.getString("message"));
            }else{
              event.onError(new SkyRequestError(result.getInt("error_code"), result.getString("message"), 3));
            }
          }else{
            System.out.println("pointTotal: error_code was null!");
            event.onError(SkyRequestError.parseError());
          }
        }catch (Exception e){
          e.printStackTrace();
          System.out.println("pointTotal: " + e.getMessage());
          event.onError(SkyRequestError.parseError());
        }
      }
    };
    Response.ErrorListener errorListener = new Response.ErrorListener() {
      @Override
      public void onErrorResponse(final VolleyError error) {
        try {
          // If onError throws, the log lines below are skipped and the catch calls onError again.
          error.printStackTrace();
          event.onError(SkyRequestError.parseError());
          System.out.println("checkLotteryCode: ");
          System.out.println("checkLotteryCode: " + error.getMessage());
        }catch (Exception e){
          event.onError(SkyRequestError.parseError());
        }
      }
    };
    NetworkRequest request = new NetworkRequest(Request.Method.GET, url, null, successListener, errorListener);
    request.setRetryPolicy(new DefaultRetryPolicy(25000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
    request.setShouldCache(false);
    request.addParameter("phone", SkytelApplication.getUserSession().getUserInfo().getPhoneNo());
    request.addParameter("token", SkytelApplication.getUserSession().getUserInfo().getBackToken());
    requestQueue.add(request);
  }

  /**
   * Requests a login code for the given phone number. This is a POST with a single parameter and
   * needs no session.
   */
  public static void getTanCodeLogin(final SkyRequestEvent<String> event, final Context context, String phone){
    // This resource is used without base, so it must hold a complete URL. base is neither read nor
    // set in this method.
    String url = context.getResources().getString(R.string.login_get_tancode);
    Response.Listener<NetworkResponse> successListener = new Response.Listener<NetworkResponse>() {
      @Override
      public void onResponse(final NetworkResponse response) {
        try {
          if(response.getResult() instanceof String){
            event.onError(SkyRequestError.parseError());
            return;
          }
          final JSONObject result = (JSONObject) response.getResult();
          System.out.println("getTanCodeLogin = " + result);
          // This endpoint signals success with status 1, not error_code 1000. The text is read
          // from the "error_messege" key in both branches, and that key must match the reply
          // exactly.
          if (!result.isNull("status")) {
            if (result.getInt("status") == 1) {
              event.onSuccess(result.getString("error_messege"));
            } else {
              event.onError(new SkyRequestError(result.getInt("status"), result.getString("error_messege"), 3));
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
      public void onErrorResponse(final VolleyError error) {
        try {
          event.onError(SkyRequestError.parseError());
        }catch (Exception e){
          event.onError(SkyRequestError.parseError());
        }
      }
    };
    NetworkRequest request = new NetworkRequest(Request.Method.POST, url, null, successListener, errorListener);
    request.setShouldCache(false);
    request.setRetryPolicy(new DefaultRetryPolicy(25000,
        0,
        DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
    request.addParameter("phone", phone);
    requestQueue.add(request);
  }

  /**
   * Sends the phone and the code the user typed. Every status the server reports comes back
   * through onSuccess as a LoginResult.
   */
  public static void loginTanCode(final SkyRequestEvent<LoginResult> event, final Context context, String phoneNo, String tanCode){
    // As in getTanCodeLogin, this resource must hold a complete URL because no base is prefixed.
    String url = context.getResources().getString(R.string.login_tancode);
    Response.Listener<NetworkResponse> successListener = new Response.Listener<NetworkResponse>() {
      @Override
      public void onResponse(final NetworkResponse response) {
        try {
          if(response.getResult() instanceof String){
            event.onError(SkyRequestError.parseError());
            return;
          }
          final JSONObject result = (JSONObject) response.getResult();
          System.out.println("loginTanCode = " + result);
          LoginResult loginResult = new LoginResult();
          JSONParse jsonParse = new JSONParse();
          // Only the fallback branch delivers the loginResult built above. Statuses 1 and 3 hand
          // back what JSONParse builds from the whole reply, so the setStatus call does not reach
          // them.
          if (!result.isNull("status")) {
            loginResult.setStatus(result.getInt("status"));
            if (result.getInt("status") == 1) {
              loginResult.setErrorMessage(null);
              event.onSuccess(jsonParse.convertJsonToLoginResult(result));
            } else if (result.getInt("status") == 3) {
              event.onSuccess(jsonParse.convertJsonToLoginEmailResult(result));
            } else {
              // Any status other than 1 or 3 still arrives through onSuccess, carrying the server
              // text as its error message. Callers must check the status, because onError is used
              // only when status is missing or the body cannot be parsed.
              loginResult.setErrorMessage(result.getString("error_messege"));
              event.onSuccess(loginResult);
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
      public void onErrorResponse(final VolleyError error) {
        try {
          event.onError(SkyRequestError.parseError());
        } catch (Exception e) {
          event.onError(SkyRequestError.parseError());
        }
      }
    };
    NetworkRequest request = new NetworkRequest(Request.Method.POST, url, null, successListener, errorListener);
    request.setRetryPolicy(new DefaultRetryPolicy(25000,
        0,
        DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
    request.setShouldCache(false);
    request.addParameter("phone", phoneNo);
    request.addParameter("code", tanCode);
    requestQueue.add(request);
  }

  /**
   * Reads the point summary for the main session user. The whole reply object is handed to
   * JSONParse.
   */
  public static void getNyPoint(final SkyRequestEvent<PointModel> event, final Context context) {
    // No base is prefixed here, so this resource must be a complete URL.
    String url = context.getResources().getString(R.string.ny_point_v23);
    Response.Listener<NetworkResponse> successListener = new Response.Listener<NetworkResponse>() {
      @Override
      public void onResponse(final NetworkResponse response) {
        try {
          if(response.getResult() instanceof String){
            event.onError(SkyRequestError.parseError());
            return;
          }
          final JSONObject result = (JSONObject) response.getResult();
          System.out.println("getNyPoint: " + result);
          JSONParse jsonParser = new JSONParse();

          if (!result.isNull("error_code")) {
            if (result.getInt("error_code") == 1000) {
              event.onSuccess(jsonParser.convertJsonToPointModel(result));
            } else {
              event.onError(new SkyRequestError(result.getInt("error_code"), result.getString("message"), 3));
            }
          } else {
            event.onError(SkyRequestError.parseError());
          }
        } catch (Exception e) {
          System.out.println("exception === " + e.getMessage());
          event.onError(SkyRequestError.parseError());
        }
      }
    };

    Response.ErrorListener errorListener = new Response.ErrorListener() {
      @Override
      public void onErrorResponse(final VolleyError error) {
        try {
          event.onError(SkyRequestError.parseError());
        } catch (Exception e) {
          event.onError(SkyRequestError.parseError());
        }
      }
    };
    NetworkRequest request = new NetworkRequest(Request.Method.GET, url, null, successListener, errorListener);
    request.setShouldCache(false);
    request.setRetryPolicy(new DefaultRetryPolicy(25000,
        0,
        DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
    request.addParameter("phone", SkytelApplication.getUserSession().getUserInfo().getPhoneNo());
    request.addParameter("token", SkytelApplication.getUserSession().getUserInfo().getBackToken());
    requestQueue.add(request);
  }

  /**
   * Builds the list of prizes for the main session user from the reply's "prizes" array.
   */
  public static void getPrizes(final SkyRequestEvent<List<SummerHistoryList>> event, final Context context) {
    if (base == null) base = context.getResources().getString(R.string.base);
    // The URL comes from the resource alone, without base, so it must be complete.
    String url = context.getResources().getString(R.string.ny_get_prize);
    Response.Listener<NetworkResponse> successListener = new Response.Listener<NetworkResponse>() {
      @Override
      public void onResponse(final NetworkResponse response) {
        try {
          if(response.getResult() instanceof String){
            event.onError(SkyRequestError.parseError());
            return;
          }
          final JSONObject result = (JSONObject) response.getResult();
          System.out.println("getNyPoint: " + result);
          JSONParse jsonParser = new JSONParse();

          if (!result.isNull("error_code")) {
            if (result.getInt("error_code") == 1000) {
              List<SummerHistoryList> list = new ArrayList<>();
              JSONArray packages = result.getJSONArray("prizes");
              for (int i = 0; i < packages.length(); i++) {
                // Items keep the order of "prizes". An empty array yields an empty list, and one
                // element that fails to convert fails the whole call.
                SummerHistoryList temp = jsonParser.convertJsonToSummerHistoryList(packages.getJSONObject(i));
                list.add(temp);
              }
              event.onSuccess(list);
            } else {
              event.onError(new SkyRequestError(result.getInt("error_code"), result.getString("message"), 3));
            }
          } else {
            event.onError(SkyRequestError.parseError());
          }
        } catch (Exception e) {
          System.out.println("exception === " + e.getMessage());
          event.onError(SkyRequestError.parseError());
        }
      }
    };

    Response.ErrorListener errorListener = new Response.ErrorListener() {
      @Override
      public void onErrorResponse(final VolleyError error) {
        try {
          event.onError(SkyRequestError.parseError());
        } catch (Exception e) {
          event.onError(SkyRequestError.parseError());
        }
      }
    };
    NetworkRequest request = new NetworkRequest(Request.Method.GET, url, null, successListener, errorListener);
    request.setShouldCache(false);
    request.setRetryPolicy(new DefaultRetryPolicy(25000,
        0,
        DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
    request.addParameter("phone", SkytelApplication.getUserSession().getUserInfo().getPhoneNo());
    request.addParameter("token", SkytelApplication.getUserSession().getUserInfo().getBackToken());
    requestQueue.add(request);
  }
}
