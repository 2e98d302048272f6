// Stands in for the erxes messenger SDK (com.obrenia.erxeslibrary), which no package registry
// serves. Start() opens the conversation: it sends MessengerConnectMutation for the brand to the
// API host (passed through NetworkRequest.redirect like the app's other addresses) and shows the
// answer in a toast: the messenger's greeting, or the error. The subscription and upload hosts are
// taken and not used, since the stand-in neither listens for messages nor uploads files.
package com.obrenia.erxeslibrary.configuration;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.apollographql.apollo.ApolloCall;
import com.apollographql.apollo.ApolloClient;
import com.apollographql.apollo.api.Response;
import com.apollographql.apollo.exception.ApolloException;
import com.apollographql.apollo.response.CustomTypeAdapter;
import com.apollographql.apollo.response.CustomTypeValue;
import com.obrenia.erxes.basic.MessengerConnectMutation;
import com.obrenia.erxes.basic.type.CustomType;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

import mn.skytel.selfcare.network.NetworkRequest;
import okhttp3.OkHttpClient;

public class Config {

    private static final CustomTypeAdapter<JSONObject> JSON_ADAPTER = new CustomTypeAdapter<JSONObject>() {
        @Override
        public JSONObject decode(CustomTypeValue value) {
            try {
                return value.value instanceof Map ? new JSONObject((Map) value.value) : new JSONObject(value.value.toString());
            } catch (JSONException e) {
                throw new IllegalArgumentException(e);
            }
        }

        @Override
        public CustomTypeValue encode(JSONObject value) {
            return new CustomTypeValue.GraphQLJsonString(value.toString());
        }
    };

    private final Context context;
    private final String brandId;
    private final ApolloClient client;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private Config(Context context, String brandId, String apiHost) {
        this.context = context;
        this.brandId = brandId;
        client = ApolloClient.builder()
                .serverUrl(NetworkRequest.redirect(context, apiHost))
                .okHttpClient(new OkHttpClient())
                .addCustomTypeAdapter(CustomType.JSON, JSON_ADAPTER)
                .build();
    }

    /**
     * Connects as a visitor (no e-mail or phone) to the brand's messenger.
     */
    public void Start() {
        client.mutate(new MessengerConnectMutation(brandId, "", "", false))
                .enqueue(new ApolloCall.Callback<MessengerConnectMutation.Data>() {
                    @Override
                    public void onResponse(Response<MessengerConnectMutation.Data> response) {
                        show(response.hasErrors() ? response.errors().get(0).message() : greeting(response.data()));
                    }

                    @Override
                    public void onFailure(ApolloException e) {
                        show(e.getMessage());
                    }
                });
    }

    /**
     * The greeting in messengerData.messages.<languageCode>.greetings (title and message), or the
     * whole answer where it has none.
     */
    private static String greeting(MessengerConnectMutation.Data data) {
        MessengerConnectMutation.MessengerConnect connect = data == null ? null : data.messengerConnect();
        if (connect == null) {
            return String.valueOf(data);
        }
        JSONObject messages = connect.messengerData() == null ? null : connect.messengerData().optJSONObject("messages");
        JSONObject language = messages == null || connect.languageCode() == null ? null : messages.optJSONObject(connect.languageCode());
        JSONObject greetings = language == null ? null : language.optJSONObject("greetings");
        if (greetings == null) {
            return connect.toString();
        }
        return (greetings.optString("title") + "\n" + greetings.optString("message")).trim();
    }

    private void show(final String text) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, text, Toast.LENGTH_LONG).show();
            }
        });
    }

    public static class Builder {
        private final String brandId;
        private String apiHost;

        public Builder(String brandId) {
            this.brandId = brandId;
        }

        public Builder setApiHost(String apiHost) {
            this.apiHost = apiHost;
            return this;
        }

        public Builder setSubscriptionHost(String subscriptionHost) {
            return this;
        }

        public Builder setUploadHost(String uploadHost) {
            return this;
        }

        public Config build(Context context) {
            return new Config(context, brandId, apiHost);
        }
    }
}
