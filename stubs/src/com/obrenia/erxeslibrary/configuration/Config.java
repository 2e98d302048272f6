// Stands in for the erxes messenger SDK (com.obrenia.erxeslibrary), which no package registry
// serves. Start() opens the conversation: it sends MessengerConnectMutation for the brand to the
// API host (passed through NetworkRequest.redirect like the app's other addresses) and opens a
// plain conversation window: the messenger's greeting, the messages sent, a field and a send
// button. Each message goes out as InsertMessageMutation with the integration and customer ids of
// the connect answer, in the conversation that the first answer names. A failure shows in a toast.
// The subscription and upload hosts are taken and not used, since the stand-in neither listens
// for the operator's replies nor uploads files.
package com.obrenia.erxeslibrary.configuration;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.apollographql.apollo.ApolloCall;
import com.apollographql.apollo.ApolloClient;
import com.apollographql.apollo.api.Input;
import com.apollographql.apollo.api.Response;
import com.apollographql.apollo.exception.ApolloException;
import com.apollographql.apollo.response.CustomTypeAdapter;
import com.apollographql.apollo.response.CustomTypeValue;
import com.obrenia.erxes.basic.InsertMessageMutation;
import com.obrenia.erxes.basic.MessengerConnectMutation;
import com.obrenia.erxes.basic.type.AttachmentInput;
import com.obrenia.erxes.basic.type.CustomType;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Collections;
import java.util.Map;

import mn.skytel.selfcare.network.NetworkRequest;
import okhttp3.OkHttpClient;

public class Config {

    private static final CustomTypeAdapter<JSONObject> JSON_ADAPTER = new CustomTypeAdapter<JSONObject>() {
        @Override
        public JSONObject decode(CustomTypeValue value) {
            try {
                // The JSON scalar can arrive as an already parsed Map or as text, and both become
                // a JSONObject; malformed text throws IllegalArgumentException in place of the
                // checked JSONException.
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
    /**
     * Apollo calls the enqueue callbacks off the main thread, so every change to a view and every
     * toast is posted through this main-looper handler.
     */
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
     * Connects as a visitor (no e-mail or phone) to the brand's messenger and opens the
     * conversation window.
     */
    public void Start() {
        client.mutate(new MessengerConnectMutation(brandId, "", "", false))
                .enqueue(new ApolloCall.Callback<MessengerConnectMutation.Data>() {
                    @Override
                    public void onResponse(final Response<MessengerConnectMutation.Data> response) {
                        if (response.hasErrors() || response.data() == null || response.data().messengerConnect() == null) {
                            show(response.hasErrors() ? response.errors().get(0).message() : String.valueOf(response.data()));
                            return;
                        }
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                new Conversation(response.data().messengerConnect());
                            }
                        });
                    }

                    @Override
                    public void onFailure(ApolloException e) {
                        show(e.getMessage());
                    }
                });
    }

    /**
     * One conversation window. Its first message starts the conversation; the others go to the
     * conversation that the answer named.
     */
    private class Conversation {
        private final String integrationId;
        private final String customerId;
        /**
         * This stays null until the first send is answered, so that send goes without a
         * conversation id; a second send made before that answer also goes without one.
         */
        private String conversationId;
        private final LinearLayout messages;
        private final EditText field;

        Conversation(MessengerConnectMutation.MessengerConnect connect) {
            integrationId = connect.integrationId();
            customerId = connect.customerId();
            LinearLayout window = new LinearLayout(context);
            window.setOrientation(LinearLayout.VERTICAL);
            TextView greeting = new TextView(context);
            greeting.setText(greeting(connect));
            window.addView(greeting);
            messages = new LinearLayout(context);
            messages.setOrientation(LinearLayout.VERTICAL);
            ScrollView scroll = new ScrollView(context);
            scroll.addView(messages);
            window.addView(scroll, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
            field = new EditText(context);
            window.addView(field);
            Button send = new Button(context);
            send.setText("Илгээх");
            send.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    send(field.getText().toString());
                }
            });
            window.addView(send);
            Dialog dialog = new Dialog(context);
            dialog.setContentView(window);
            dialog.show();
        }

        private void send(final String text) {
            if (text.trim().isEmpty()) {
                return;
            }
            client.mutate(new InsertMessageMutation(integrationId, customerId, Input.fromNullable(text),
                    Input.fromNullable(conversationId), Input.fromNullable(Collections.<AttachmentInput>emptyList())))
                    .enqueue(new ApolloCall.Callback<InsertMessageMutation.Data>() {
                        @Override
                        public void onResponse(final Response<InsertMessageMutation.Data> response) {
                            if (response.hasErrors() || response.data() == null || response.data().insertMessage() == null) {
                                show(response.hasErrors() ? response.errors().get(0).message() : String.valueOf(response.data()));
                                return;
                            }
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    sent(response.data().insertMessage(), text);
                                }
                            });
                        }

                        @Override
                        public void onFailure(ApolloException e) {
                            show(e.getMessage());
                        }
                    });
        }

        /** Shows a message the server took, at its time, and empties the field. */
        private void sent(InsertMessageMutation.InsertMessage message, String text) {
            conversationId = message.conversationId();
            TextView line = new TextView(context);
            // createdAt is read as a count of milliseconds and shown as local hours and minutes;
            // text that is not a whole number throws NumberFormatException.
            line.setText(DateFormat.format("HH:mm", Long.parseLong(message.createdAt())) + "  " + text);
            messages.addView(line);
            field.setText("");
        }
    }

    /**
     * The greeting in messengerData.messages.<languageCode>.greetings (title and message), or the
     * whole answer where it has none.
     */
    private static String greeting(MessengerConnectMutation.MessengerConnect connect) {
        JSONObject messages = connect.messengerData() == null ? null : connect.messengerData().optJSONObject("messages");
        JSONObject language = messages == null || connect.languageCode() == null ? null : messages.optJSONObject(connect.languageCode());
        JSONObject greetings = language == null ? null : language.optJSONObject("greetings");
        if (greetings == null) {
            return connect.toString();
        }
        // optString gives an empty string for a missing title or message, and trim then drops the
        // leftover newline.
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
