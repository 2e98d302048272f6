package mn.skytel.selfcare.network;

import android.content.Context;
import android.net.Uri;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import mn.skytel.selfcare.R;
import mn.skytel.selfcare.SkytelApplication;

/**
 * A Volley request to the selfcare API. Parameters go in the query string of a GET and in the
 * form body otherwise; the headers are SkytelApplication.getHeader() plus the added ones. The
 * answer is handed on as a NetworkResponse.
 */
public class NetworkRequest extends Request<NetworkResponse> {

    private final Response.Listener<NetworkResponse> listener;
    private final Map<String, String> params = new HashMap<>();
    private final Map<String, String> headers = new HashMap<>();

    public NetworkRequest(int method, String url, Map<String, String> params,
                          Response.Listener<NetworkResponse> listener, Response.ErrorListener errorListener) {
        super(method, redirect(SkytelApplication.getInstance(), url), errorListener);
        this.listener = listener;
        if (params != null) {
            this.params.putAll(params);
        }
    }

    /**
     * An update of an existing item: the query string is added to the url and the same values go
     * in the body.
     */
    public NetworkRequest(String url, String query, Response.Listener<NetworkResponse> listener,
                          Response.ErrorListener errorListener, HashMap<String, String> params) {
        this(Method.PUT, url + query, params, listener, errorListener);
    }

    /**
     * Points an absolute http(s) url at the host of the literal_host_override setting, so that
     * the addresses written out in the code reach the same server as the rest. An empty setting
     * leaves every url as it is.
     */
    public static String redirect(Context context, String url) {
        if (context == null || url == null || !url.startsWith("http")) {
            return url;
        }
        String override = context.getString(R.string.literal_host_override);
        if (override.isEmpty()) {
            return url;
        }
        Uri target = Uri.parse(override);
        Uri uri = Uri.parse(url);
        if (uri.getEncodedAuthority() == null || uri.getEncodedAuthority().equals(target.getEncodedAuthority())) {
            return url;
        }
        return uri.buildUpon().scheme(target.getScheme()).encodedAuthority(target.getEncodedAuthority()).build().toString();
    }

    /**
     * A null value (a preference that was never stored) sends no parameter.
     */
    public void addParameter(String key, String value) {
        if (value != null) {
            params.put(key, value);
        }
    }

    public void addHeader(String key, String value) {
        headers.put(key, value);
    }

    @Override
    public String getUrl() {
        String url = super.getUrl();
        if (getMethod() != Method.GET || params.isEmpty()) {
            return url;
        }
        Uri.Builder builder = Uri.parse(url).buildUpon();
        for (Map.Entry<String, String> param : params.entrySet()) {
            builder.appendQueryParameter(param.getKey(), param.getValue());
        }
        return builder.build().toString();
    }

    @Override
    protected Map<String, String> getParams() {
        return params;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        Map<String, String> all = new HashMap<>(SkytelApplication.getHeader());
        all.values().remove(null);
        all.putAll(headers);
        return all;
    }

    @Override
    protected Response<NetworkResponse> parseNetworkResponse(com.android.volley.NetworkResponse response) {
        String body = new String(response.data, StandardCharsets.UTF_8);
        NetworkResponse result = new NetworkResponse();
        String trimmed = body.trim();
        try {
            if (trimmed.startsWith("{")) {
                result.setResult(new JSONObject(trimmed));
            } else if (trimmed.startsWith("[")) {
                result.setResult(new JSONArray(trimmed));
            } else {
                result.setResult(body);
            }
        } catch (Exception e) {
            result.setResult(body);
        }
        return Response.success(result, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(NetworkResponse response) {
        listener.onResponse(response);
    }
}
