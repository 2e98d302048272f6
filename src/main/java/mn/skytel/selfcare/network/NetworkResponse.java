package mn.skytel.selfcare.network;

/**
 * A parsed answer: a JSONObject or JSONArray, or the body as a String when it is no JSON.
 */
public class NetworkResponse {

    private Object result;

    public Object getResult() {
        return result;
    }

    public void setResult(Object result) {
        this.result = result;
    }
}
