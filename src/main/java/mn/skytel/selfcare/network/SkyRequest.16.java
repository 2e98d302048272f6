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
import mn.skytel.selfcare.activity.Airolo.Lists.ModelNetOpe;
import mn.skytel.selfcare.activity.Airolo.Lists.ModelPackageObject;
import mn.skytel.selfcare.activity.Airolo.Lists.ModelSims;
import mn.skytel.selfcare.activity.Lunar23.ModelPrizesLunar;
import mn.skytel.selfcare.model.OrderCreate;
import mn.skytel.selfcare.util.JSONParse;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Static entry points for the eSIM, WeChat QR and lunar prize calls. Each one builds a
 * NetworkRequest, turns off the response cache, allows a single attempt, and reports back only
 * through the given event. requestQueue must be non-null before any call, or add() throws in the
 * caller.
 */
public class SkyRequest {

    /**
     * This holds the URL prefix for the WeChat call and stays null until getWeChatQR first runs.
     */
    private static String base;
    /**
     * This queue is shared by every method in this class. It is used as is and never checked for
     * null.
     */
    private static RequestQueue requestQueue;

    /**
     * Exactly one callback is expected per request, except when onSuccess itself throws, as noted
     * in the handlers.
     */
    public interface SkyRequestEvent<T>{
        void onError(SkyRequestError error);
        void onSuccess(T obj);
    }

    /**
     * This variant delivers two values together on success.
     */
    public interface SkyRequestExtEvent<T, V>{
        void onError(SkyRequestError error);
        void onSuccess(T obj, V obj1);
    }

    public static void getPackageSimsAirolo(final SkyRequestEvent<ModelPackageObject> event, Context cont, String iccid, String email){
        String url = cont.getResources().getString(R.string.airolo_package_usage);
        Response.Listener<NetworkResponse> success = new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
                try{
                    // A String result means the body could not be read as JSON. It is reported as
                    // a parse error, and any server message in it is dropped.
                    if(response.getResult() instanceof String){
                        event.onError(SkyRequestError.parseError());
                    }
                    else{
                        JSONObject baseObj = (JSONObject) response.getResult();
                        System.out.println("getPackageSimsAirolo: "+baseObj);
                        JSONParse json = new JSONParse();
                        // The shared contract is: a missing or null error_code gives parseError,
                        // 1000 gives success, and any other code gives an error carrying that code
                        // and "message" with type 3. A non-1000 reply without "message" throws,
                        // and the catch turns it into parseError.
                        if(!baseObj.isNull("error_code")){
                            if(baseObj.getInt("error_code") == 1000){
                                // onSuccess runs inside the try. If the listener throws, the catch
                                // below also calls onError, so the event can get onSuccess
                                // followed by onError. The same holds in every success handler in
                                // this class.
                                event.onSuccess(json.convertJsonToUsagePackageObject(baseObj));
                            }
                            else{
                                event.onError(new SkyRequestError(baseObj.getInt("error_code"), baseObj.getString("message"), 3));
                            }
                        }
                        else{
                            event.onError(SkyRequestError.parseError());
                        }

                    }
                }
                catch (Exception e){
                    System.out.println("exception === "+e.getMessage());
                    event.onError(SkyRequestError.parseError());
                }

            }
        };
        Response.ErrorListener failed = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // If event.onError throws, the catch calls onError a second time with a new
                // parseError. A second throw propagates into Volley's delivery.
                try{
                    event.onError(SkyRequestError.parseError());
                }
                catch (Exception e){
                    event.onError(SkyRequestError.parseError());
                }

            }
        };

        NetworkRequest request = new NetworkRequest(Request.Method.POST, url, null, success, failed);
        // With caching off, Volley sends every call to the server instead of answering from a
        // stored response.
        request.setShouldCache(false);
        // The timeout is 25000 ms with 0 retries, so this is one attempt only.
        request.setRetryPolicy(new DefaultRetryPolicy(25000, 0, 1.0f));
        request.addParameter("iccid",iccid);
        request.addParameter("channel", "app");
        request.addParameter("email", email);
        System.out.println("request getPackageSimsAirolo = "+request);

        requestQueue.add(request);

    }
    public static void getOperatorsAirolo(final SkyRequestEvent<ModelNetOpe> event, Context cont, String country){
        String url = cont.getResources().getString(R.string.airolo_operators);
        Response.Listener<NetworkResponse> success = new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
                try{
                    if(response.getResult() instanceof String){
                        event.onError(SkyRequestError.parseError());
                    }
                    else{
                        JSONObject baseObj = (JSONObject) response.getResult();
                        System.out.println("getOperatorsAirolo: "+baseObj);
                        JSONParse json = new JSONParse();
                        // Success is judged by the presence of "countries", not by error_code. A
                        // response that has an error_code but no "countries" becomes parseError.
                        if(!baseObj.isNull("countries")){
                            event.onSuccess(json.convertJsonToNetOpe(baseObj));
                        }
                        else{
                            event.onError(SkyRequestError.parseError());
                        }

                    }
                }
                catch (Exception e){
                    System.out.println("exception === "+e.getMessage());
                    event.onError(SkyRequestError.parseError());
                }

            }
        };
        Response.ErrorListener failed = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                try{
                    event.onError(SkyRequestError.parseError());
                }
                catch (Exception e){
                    event.onError(SkyRequestError.parseError());
                }

            }
        };

        NetworkRequest request = new NetworkRequest(Request.Method.GET, url, null, success, failed);
        request.setShouldCache(false);
        request.setRetryPolicy(new DefaultRetryPolicy(25000, 0, 1.0f));
        request.addParameter("country_id",country);
        System.out.println("request getOperatorsAirolo = "+request);

        requestQueue.add(request);

    }

    public static void getTanCodeAirolo(final SkyRequestEvent<Integer> event, Context cont, String email, String data, String phone){
        String url = cont.getResources().getString(R.string.airolo_tancode);
        Response.Listener<NetworkResponse> success = new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
                try{
                    if(response.getResult() instanceof String){
                        event.onError(SkyRequestError.parseError());
                    }
                    else{
                        JSONObject baseObj = (JSONObject) response.getResult();
                        System.out.println("getTanCodeAirolo: "+baseObj);
                        JSONParse json = new JSONParse();
                        if(!baseObj.isNull("error_code")){
                            if(baseObj.getInt("error_code") == 1000){
                                // The returned order id is what checkTanCode expects as its id
                                // argument.
                                event.onSuccess(baseObj.getInt("airolo_order_id"));
                            }
                            else{
                                event.onError(new SkyRequestError(baseObj.getInt("error_code"), baseObj.getString("message"), 3));
                            }
                        }
                        else{
                            event.onError(SkyRequestError.parseError());
                        }

                    }
                }
                catch (Exception e){
                    System.out.println("exception === "+e.getMessage());
                    event.onError(SkyRequestError.parseError());
                }

            }
        };
        Response.ErrorListener failed = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                try{
                    event.onError(SkyRequestError.parseError());
                }
                catch (Exception e){
                    event.onError(SkyRequestError.parseError());
                }

            }
        };

        NetworkRequest request = new NetworkRequest(Request.Method.POST, url, null, success, failed);
        request.setShouldCache(false);
        // 600000000 ms is about 6.9 days. With 0 retries there is one attempt, so the backoff
        // multiplier of 1.0 never applies.
        request.setRetryPolicy(new DefaultRetryPolicy(600000000, 0, 1.0f));
        request.addParameter("email",email);
        request.addParameter("data",data);
        request.addParameter("phone",phone);
        System.out.println("request getTanCodeAirolo = "+request);

        requestQueue.add(request);
    }
    public static void getTanCodeAiroloUsage(final SkyRequestEvent<Integer> event, Context cont, String email){
        String url = cont.getResources().getString(R.string.airolo_tancode_usage);
        Response.Listener<NetworkResponse> success = new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
                try{
                    if(response.getResult() instanceof String){
                        event.onError(SkyRequestError.parseError());
                    }
                    else{
                        JSONObject baseObj = (JSONObject) response.getResult();
                        System.out.println("getTanCodeAiroloUsage: "+baseObj);
                        JSONParse json = new JSONParse();
                        if(!baseObj.isNull("error_code")){
                            if(baseObj.getInt("error_code") == 1000){
                                // The success value is the error_code itself, so a listener here
                                // always receives 1000. That value only signals success; it is not
                                // an order id.
                                event.onSuccess(baseObj.getInt("error_code"));
                            }
                            else{
                                event.onError(new SkyRequestError(baseObj.getInt("error_code"), baseObj.getString("message"), 3));
                            }
                        }
                        else{
                            event.onError(SkyRequestError.parseError());
                        }

                    }
                }
                catch (Exception e){
                    System.out.println("exception === "+e.getMessage());
                    event.onError(SkyRequestError.parseError());
                }

            }
        };
        Response.ErrorListener failed = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                try{
                    event.onError(SkyRequestError.parseError());
                }
                catch (Exception e){
                    event.onError(SkyRequestError.parseError());
                }

            }
        };

        NetworkRequest request = new NetworkRequest(Request.Method.POST, url, null, success, failed);
        request.setShouldCache(false);
        request.setRetryPolicy(new DefaultRetryPolicy(25000, 0, 1.0f));
        request.addParameter("email",email);
        System.out.println("request getTanCodeAiroloUsage = "+request);

        requestQueue.add(request);
    }

    public static void checkTanCode(final SkyRequestEvent<OrderCreate> event, Context cont, String code, int id){
        String url = cont.getResources().getString(R.string.airolo_check_tancode);
        Response.Listener<NetworkResponse> success = new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
                try{
                    if(response.getResult() instanceof String){
                        event.onError(SkyRequestError.parseError());
                    }
                    else{
                        JSONObject baseObj = (JSONObject) response.getResult();
                        System.out.println("checkTanCode: "+baseObj);
                        if(!baseObj.isNull("error_code")){
                            if(baseObj.getInt("error_code") == 1000){
                                JSONParse json = new JSONParse();
                                event.onSuccess(json.convertJsonToOrderCreateAirolo(baseObj));
                            }
                            else{
                                event.onError(new SkyRequestError(baseObj.getInt("error_code"), baseObj.getString("message"), 3));
                            }
                        }
                        else{
                            event.onError(SkyRequestError.parseError());
                        }

                    }
                }
                catch (Exception e){
                    System.out.println("exception === "+e.getMessage());
                    event.onError(SkyRequestError.parseError());
                }

            }
        };
        Response.ErrorListener failed = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                try{
                    event.onError(SkyRequestError.parseError());
                }
                catch (Exception e){
                    event.onError(SkyRequestError.parseError());
                }

            }
        };

        NetworkRequest request = new NetworkRequest(Request.Method.POST, url, null, success, failed);
        request.setShouldCache(false);
        // 60000000 ms is about 16.7 hours for a single attempt.
        request.setRetryPolicy(new DefaultRetryPolicy(60000000, 0, 1.0f));
        request.addParameter("code",code);
        // This is the airolo_order_id returned by getTanCodeAirolo, sent back as a decimal string,
        // for example 4521 becomes "4521".
        request.addParameter("airolo_order_id",id+"");
        request.addParameter("channel","app");
        System.out.println("request getTanCodeAirolo = "+request);

        requestQueue.add(request);
    }

    public static void checkTanCodeUsage(final SkyRequestEvent<List<ModelSims>> event, Context cont, String email, String code){
        String url = cont.getResources().getString(R.string.airolo_check_tancode_usage);
        Response.Listener<NetworkResponse> success = new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
                try{
                    if(response.getResult() instanceof String){
                        event.onError(SkyRequestError.parseError());
                    }
                    else{
                        JSONObject baseObj = (JSONObject) response.getResult();
                        System.out.println("checkTanCodeUsage: "+baseObj);
                        if(!(baseObj.isNull("error_code"))){
                            if(baseObj.getInt("error_code") == 1000){
                                JSONParse json = new JSONParse();
                                // A 1000 reply without "sims" throws here and ends as parseError.
                                // An empty array gives an empty list on success.
                                JSONArray arr = baseObj.getJSONArray("sims");
                                List<ModelSims> sims = new ArrayList<>();
                                for(int i = 0; i < arr.length(); i++){
                                    // One malformed element discards the whole list. The catch
                                    // reports parseError, and onSuccess is not called with a
                                    // partial list.
                                    sims.add(json.convertJsonToSimsAiralo(arr.getJSONObject(i)));
                                }
                                event.onSuccess(sims);

                            }
                            else{
                                event.onError(new SkyRequestError(baseObj.getInt("error_code"), baseObj.getString("message"), 3));
                            }
                        }
                        else{
                            event.onError(SkyRequestError.parseError());
                        }

                    }
                }
                catch (Exception e){
                    System.out.println("exception === "+e.getMessage());
                    event.onError(SkyRequestError.parseError());
                }

            }
        };
        Response.ErrorListener failed = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                try{
                    event.onError(SkyRequestError.parseError());
                }
                catch (Exception e){
                    event.onError(SkyRequestError.parseError());
                }

            }
        };

        NetworkRequest request = new NetworkRequest(Request.Method.GET, url, null, success, failed);
        request.setShouldCache(false);
        request.setRetryPolicy(new DefaultRetryPolicy(60000000, 0, 1.0f));
        request.addParameter("code",code);
        request.addParameter("email",email);
        request.addParameter("channel","app");
        System.out.println("request checkTanCodeUsage = "+request);

        requestQueue.add(request);
    }

    public static void createOrderSimsAiralo(final SkyRequestEvent<OrderCreate> event, Context cont, String iccid, String email, String pack, String data){
        String url = cont.getResources().getString(R.string.airolo_create_order_sims);
        Response.Listener<NetworkResponse> success = new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
                try{
                    if(response.getResult() instanceof String){
                        event.onError(SkyRequestError.parseError());
                    }
                    else{
                        JSONObject baseObj = (JSONObject) response.getResult();
                        System.out.println("createOrderSimsAiralo: "+baseObj);
                        if(!baseObj.isNull("error_code")){
                            if(baseObj.getInt("error_code") == 1000){
                                JSONParse json = new JSONParse();
                                event.onSuccess(json.convertJsonToOrderCreateAirolo(baseObj));
                            }
                            else{
                                event.onError(new SkyRequestError(baseObj.getInt("error_code"), baseObj.getString("message"), 3));
                            }
                        }
                        else{
                            event.onError(SkyRequestError.parseError());
                        }

                    }
                }
                catch (Exception e){
                    System.out.println("exception === "+e.getMessage());
                    event.onError(SkyRequestError.parseError());
                }

            }
        };
        Response.ErrorListener failed = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                try{
                    event.onError(SkyRequestError.parseError());
                }
                catch (Exception e){
                    event.onError(SkyRequestError.parseError());
                }

            }
        };

        NetworkRequest request = new NetworkRequest(Request.Method.POST, url, null, success, failed);
        request.setShouldCache(false);
        request.setRetryPolicy(new DefaultRetryPolicy(25000, 0, 1.0f));
        request.addParameter("email",email);
        request.addParameter("iccid",iccid);
        request.addParameter("channel","app");
        request.addParameter("data_id",data);
        request.addParameter("package",pack);
        System.out.println("request createOrderSimsAiralo = "+request);

        requestQueue.add(request);
    }

    public static void getWeChatQR(final SkyRequestEvent<String> event, Context cont, long order, boolean fromSkytel, String BTS){
        // base is read from resources once and then reused for every later call. Only this method
        // prefixes its path with base; the other URLs come whole from their own resource strings.
        if(base==null)base = cont.getResources().getString(R.string.base);
        String url = base+cont.getResources().getString(R.string.airolo_wechat);
        Response.Listener<NetworkResponse> success = new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
                try{
                    // There is no instanceof check here, unlike the other handlers. A String or
                    // array result fails the cast and ends in parseError through the catch.
                    JSONObject obj = (JSONObject) response.getResult();
                    // Success requires status == 1 and a non-null "result". Any other shape falls
                    // through to the error branch with ok still false.
                    boolean ok = false;
                    if(!obj.isNull("status")){
                        if(obj.getInt("status")==1){
                            if(!obj.isNull("result")){
                                System.out.println("Response obj wechat: "+obj.toString());
                                ok = true;
                                event.onSuccess(obj.getString("result"));
                            }
                        }
                    }

                    if(!ok){
                        // This is the default text, used only when neither result_msg nor
                        // error_message is present. result_msg takes priority over error_message.
                        String msg = "Хүсэлтийг хүлээн авч чадсангүй. Дахин оролдоно уу.";
                        if(!obj.isNull("result_msg"))
                            msg = obj.getString("result_msg");
                        else if(!obj.isNull("error_message"))
                            msg = obj.getString("error_message");

                        // Code 900 and type 1 are fixed for this call. The error_code responses
                        // elsewhere use the server's code with type 3.
                        SkyRequestError err = new SkyRequestError(900, msg, 1);
                        event.onError(err);
                    }
                }
                catch (Exception e){
                    event.onError(SkyRequestError.parseError());
                }

            }
        };
        Response.ErrorListener failed = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                event.onError(SkyRequestError.parseError());
            }
        };

        NetworkRequest request = new NetworkRequest(Request.Method.GET, url, null, success, failed);
        // The timeout is 75000 ms for a single attempt.
        request.setRetryPolicy(new DefaultRetryPolicy(75000, 0, 1.0f));
        request.setShouldCache(false);

        // order is sent as a decimal string, for example 123456789 becomes "123456789".
        request.addParameter("order_id", ""+order);
        System.out.println("qr wechat request === "+request);
        requestQueue.add(request);
    }

    public static void getPrizeListLunar(final SkyRequestEvent<List<ModelPrizesLunar>> event, Context cont){
        String url = cont.getResources().getString(R.string.lunar_prize_list);
        Response.Listener<NetworkResponse> success = new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
                try{
                    if(response.getResult() instanceof String){
                        event.onError(SkyRequestError.parseError());
                    }
                    else{
                        // This endpoint is expected to return a top-level JSON array. An object
                        // result fails the cast and becomes parseError.
                        JSONArray obj = (JSONArray) response.getResult();
                        System.out.println("getPrizeListLunar: "+obj);
                        JSONParse json = new JSONParse();
                        List<ModelPrizesLunar> p = new ArrayList<>();
                        for(int i = 0; i < obj.length(); i++){
                            // If any element fails to convert, the whole list is discarded, the
                            // same as in checkTanCodeUsage.
                            p.add(json.convertJsonToModelPrizeListLunar(obj.getJSONObject(i)));
                        }
                        event.onSuccess(p);

                    }
                }
                catch (Exception e){
                    System.out.println("exception === "+e.getMessage());
                    event.onError(SkyRequestError.parseError());
                }

            }
        };
        Response.ErrorListener failed = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                try{
                    event.onError(SkyRequestError.parseError());
                }
                catch (Exception e){
                    event.onError(SkyRequestError.parseError());
                }

            }
        };

        NetworkRequest request = new NetworkRequest(Request.Method.GET, url, null, success, failed);
        request.setShouldCache(false);
        request.setRetryPolicy(new DefaultRetryPolicy(25000, 0, 1.0f));
        requestQueue.add(request);
    }

    public static void getPointLunar(final SkyRequestEvent<Integer> event, Context cont){
        String url = cont.getResources().getString(R.string.lunar_get_point);
        Response.Listener<NetworkResponse> success = new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
                try{
                    if(response.getResult() instanceof String){
                        event.onError(SkyRequestError.parseError());
                    }
                    else{
                        JSONObject obj = (JSONObject) response.getResult();
                        System.out.println("getPoint Au: "+obj);
                        JSONParse json = new JSONParse();
                        if(!obj.isNull("error_code")){
                            if(obj.getInt("error_code")==1000){
                                // The point total is read from "count", and only when error_code
                                // is 1000.
                                event.onSuccess( obj.getInt("count"));
                            }
                            else{
                                event.onError(new SkyRequestError(obj.getInt("error_code"), obj.getString("message"), 3));
                            }
                        }
                        else{
                            event.onError(SkyRequestError.parseError());
                        }

                    }
                }
                catch (Exception e){
                    System.out.println("exception === "+e.getMessage());
                    event.onError(SkyRequestError.parseError());
                }

            }
        };
        Response.ErrorListener failed = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                try{
                    event.onError(SkyRequestError.parseError());
                }
                catch (Exception e){
                    event.onError(SkyRequestError.parseError());
                }

            }
        };

        NetworkRequest request = new NetworkRequest(Request.Method.GET, url, null, success, failed);
        request.setShouldCache(false);
        request.setRetryPolicy(new DefaultRetryPolicy(25000, 0, 1.0f));
        // Phone and token are read from the session when the request is built. A null session or
        // user info would throw here in the caller, outside the listeners, so the event would not
        // be told.
        request.addParameter("phone", SkytelApplication.getUserSession().getUserInfo().getPhoneNo());
        request.addParameter("token", SkytelApplication.getUserSession().getUserInfo().getBackToken());
        requestQueue.add(request);
    }

}
