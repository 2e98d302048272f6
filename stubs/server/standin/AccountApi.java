package standin;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Sign-in, registration, codes and the Skytel account itself; the push tokens of both brands; and
 * the support chat's messenger (GraphQL at /graphql).
 *
 * An account's status: 1 active, 3 e-mail not confirmed (login sends the link again), 4 phone not
 * confirmed (registration sends an SMS code). "account.lines" holds the Skytel numbers that have no
 * account yet; "account.facebook" the social-login users by their Facebook token.
 */
class AccountApi {

    /** The address of the e-mail activation link, which the app opens; the token ends it. */
    static final String ACTIVATION_LINK = "https://selfcare.example/activate?type=register&token=";

    static void register(final StandInServer s) {
        // login: status 1 with the user and a token; a wrong number or password is status 0 with a message
        s.on("login", call -> {
            String phone = call.param("phone_number");
            JSONObject account = s.accounts().optJSONObject(phone);
            if (account == null || !account.getString("password").equals(call.param("password"))) {
                return new JSONObject().put("status", 0).put("message", "Утасны дугаар эсвэл нууц үг буруу байна");
            }
            if (account.getInt("status") == 3) {
                s.sendLink(account.getString("email"), ACTIVATION_LINK);
            }
            if (account.getInt("status") != 1) {
                return new JSONObject().put("status", account.getInt("status")).put("message", "Бүртгэлээ баталгаажуулна уу")
                        .put("email", account.optString("email"));
            }
            return signedIn(s, phone, account);
        });
        // front_token: a second token for the session whose login token comes in the "token" header
        s.on("front_token", call -> new JSONObject().put("error_code", StandInServer.OK)
                .put("new_token", s.newSession(call.phone())));
        // back_token: a new back token for the session of the access-token header
        s.on("back_token", call -> new JSONObject().put("error_code", StandInServer.OK)
                .put("back_token", s.newSession(call.phone())));

        // Login by a one-time SMS code
        s.on("login_get_tancode", call -> {
            String phone = call.param("phone");
            if (!s.accounts().has(phone)) {
                return new JSONObject().put("status", 0).put("error_messege", "Бүртгэлгүй дугаар байна");
            }
            s.sendCode(phone);
            return new JSONObject().put("status", 1).put("error_messege", "Нэвтрэх код илгээлээ");
        });
        s.on("login_tancode", call -> {
            String phone = call.param("phone");
            JSONObject account = s.accounts().optJSONObject(phone);
            if (account == null || !codeMatches(s, phone, call.opt("code", null))) {
                return new JSONObject().put("status", 0).put("error_messege", "Код буруу байна");
            }
            return signedIn(s, phone, account);
        });

        // Registration: check the number, register it (an SMS code is sent), confirm the code
        s.on("register_check", call -> {
            String phone = call.param("phone_number");
            JSONObject account = s.accounts().optJSONObject(phone);
            if (account != null) {
                int status = account.getInt("status");
                return new JSONObject().put("error_code", status == 4 ? 3002 : status == 3 ? 3004 : 3001).put("message", "Бүртгэлтэй дугаар");
            }
            return lines(s).has(phone) ? StandInServer.ok(null) : new JSONObject().put("error_code", 3000).put("message", "Скайтел дугаар биш");
        });
        s.on("register", call -> {
            String phone = call.param("phone");
            if (s.accounts().has(phone) || !lines(s).has(phone)) {
                return new JSONObject().put("status", 0).put("error_messege", s.accounts().has(phone) ? "Энэ дугаар бүртгэлтэй байна" : "Скайтел дугаар биш байна");
            }
            JSONObject account = (JSONObject) lines(s).remove(phone);
            s.accounts().put(phone, account.put("id", nextId(s)).put("password", call.param("password"))
                    .put("first_name", call.opt("firstname", "")).put("last_name", "").put("email", "")
                    .put("loyalty_point", "0").put("prize_count", "0").put("status", 4));
            s.sendCode(phone);
            return new JSONObject().put("status", 1);
        });
        // execute_code: sends a confirmation code again
        s.on("execute_code", call -> {
            String phone = call.param("phone_number");
            if (!s.accounts().has(phone) && !lines(s).has(phone)) {
                return new JSONObject().put("status", 1).put("message", "Скайтел дугаар биш байна");
            }
            s.sendCode(phone);
            return new JSONObject().put("status", 0).put("message", "Баталгаажуулах код илгээлээ");
        });
        // confirm_registration: the code confirms a registered number, or links it to the
        // social-login user who added it (the number's line becomes that user's account)
        s.on("confirm_registration", call -> {
            String phone = call.param("phone");
            if (!codeMatches(s, phone, call.opt("code", null))) {
                return new JSONObject().put("status", 0).put("message", "Баталгаажуулах код буруу байна");
            }
            JSONObject account = s.accounts().optJSONObject(phone);
            JSONObject social = socialAdding(s, phone);
            if (account != null) {
                account.put("status", 1);
            } else if (social != null && lines(s).has(phone)) {
                s.accounts().put(phone, ((JSONObject) lines(s).remove(phone)).put("id", social.getLong("id")).put("password", "")
                        .put("first_name", social.getString("first_name")).put("last_name", social.getString("last_name"))
                        .put("email", social.getString("email")).put("loyalty_point", "0").put("prize_count", "0").put("status", 1));
                social.remove("adding_phone");
                social.put("phone", phone);
            } else {
                return new JSONObject().put("status", 2).put("message", "Бүртгэл олдсонгүй");
            }
            return new JSONObject().put("status", 1);
        });
        // security_check_link: the token of the activation link sent to an account's e-mail
        s.on("security_check_link", call -> {
            String token = call.param("token");
            for (String phone : keys(s.accounts())) {
                JSONObject account = s.accounts().getJSONObject(phone);
                String email = account.optString("email");
                if (!email.isEmpty() && token.equals(s.lastCode(email))) {
                    s.checkCode(email, token);
                    if (account.getInt("status") == 3) {
                        account.put("status", 1);
                    }
                    return StandInServer.ok(new JSONObject().put("phone_number", phone).put("is_confirmed", account.getInt("status") == 1));
                }
            }
            throw new StandInServer.Fail(1001, "Холбоос хүчингүй байна");
        });

        // Forgotten password (also the password change of a signed-in user): status 0 is success here
        s.on("recover_password", call -> {
            String phone = call.param("phone_number");
            if (!s.accounts().has(phone)) {
                return new JSONObject().put("status", 2).put("message", "Бүртгэлгүй дугаар байна");
            }
            s.sendCode(phone);
            return new JSONObject().put("status", 0).put("message", "Баталгаажуулах код илгээлээ");
        });
        s.on("recover_password_confirm", call -> {
            String phone = call.param("phone_number");
            JSONObject account = s.accounts().optJSONObject(phone);
            if (account == null || !codeMatches(s, phone, call.opt("confirmation_code", null))) {
                return new JSONObject().put("status", 0).put("message", "Баталгаажуулах код буруу байна");
            }
            account.put("password", call.param("password"));
            return new JSONObject().put("status", 1).put("message", "Нууц үг солигдлоо");
        });

        // Recovering a number's registration: the code sent to the number deletes its account
        s.on("recover", call -> {
            String phone = call.param("phone_number");
            if (!s.accounts().has(phone)) {
                throw new StandInServer.Fail(1001, "Бүртгэлгүй дугаар байна");
            }
            s.sendCode(phone);
            return new JSONObject().put("error_code", StandInServer.OK).put("message", "success");
        });
        s.on("recover_check", call -> {
            String phone = call.param("phone_number");
            s.checkCode(phone, call.opt("code", null));
            removeAccount(s, phone);
            return StandInServer.ok(null);
        });
        s.on("usage_delete_account", call -> {
            removeAccount(s, call.phone());
            return new JSONObject().put("error_code", StandInServer.OK).put("message", "Бүртгэл устгагдлаа");
        });

        // Social login: a Facebook user adds a number, confirms it with the code sent to it, and signs in again
        s.on("add_phone", call -> {
            String phone = call.param("phone_number");
            JSONObject social = null;
            for (String token : keys(facebook(s))) {
                if (String.valueOf(facebook(s).getJSONObject(token).getLong("id")).equals(call.param("user_id"))) {
                    social = facebook(s).getJSONObject(token);
                }
            }
            if (social == null) {
                throw new StandInServer.Fail(1001, "Хэрэглэгч олдсонгүй");
            }
            if (s.accounts().has(phone)) {
                throw new StandInServer.Fail(3001, "Бүртгэлтэй дугаар");
            }
            if (!lines(s).has(phone)) {
                throw new StandInServer.Fail(3000, "Скайтел дугаар биш");
            }
            social.put("adding_phone", phone);
            return StandInServer.ok(null);
        });
        s.on("fb_login", call -> {
            JSONObject social = facebook(s).optJSONObject(call.param("access_token"));
            if (social == null) {
                throw new StandInServer.Fail(1001, "Facebook-ийн токен хүчингүй");
            }
            String phone = social.optString("phone", null);
            JSONObject user = new JSONObject().put("id", social.getLong("id")).put("phone_no", phone == null ? JSONObject.NULL : phone)
                    .put("first_name", social.getString("first_name")).put("last_name", social.getString("last_name"))
                    .put("email", social.getString("email"));
            return StandInServer.ok(new JSONObject().put("access_token", s.newSession(phone == null ? "facebook:" + social.getLong("id") : phone))
                    .put("user", user).put("is_mobile_confirmed", phone != null).put("is_skytel_phone", phone != null));
        });

        // The push token of each brand's signed-in user
        s.on("send_firebase_token", call -> {
            call.account().put("firebase_token", call.param("firebase_token"));
            return StandInServer.ok(call.param("firebase_token"));
        });
        s.on("send_firebase_token_skymedia", call -> {
            call.contract().put("firebase_token", call.param("firebase_token"));
            return StandInServer.ok(call.param("firebase_token"));
        });

        // The support chat's messenger API (GraphQL): a visitor connects to a brand and sends messages
        s.on("graphql", call -> {
            JSONObject request = new JSONObject(new String(call.body, "UTF-8"));
            JSONObject variables = request.optJSONObject("variables") == null ? new JSONObject() : request.getJSONObject("variables");
            JSONObject chat = s.state.getJSONObject("chat");
            String query = request.optString("query");
            if (query.contains("messengerConnect")) {
                JSONObject brand = chat.getJSONObject("brands").optJSONObject(variables.optString("brandCode"));
                if (brand == null) {
                    return graphError("Integration not found");
                }
                JSONObject customer = new JSONObject().put("_id", newId()).put("integrationId", brand.getString("integrationId"))
                        .put("email", variables.optString("email")).put("phone", variables.optString("phone"));
                StandInServer.array(chat, "customers").put(customer);
                return new JSONObject().put("data", new JSONObject().put("messengerConnect", new JSONObject()
                        .put("__typename", "MessengerConnectResponse").put("integrationId", brand.getString("integrationId"))
                        .put("uiOptions", brand.getJSONObject("uiOptions")).put("languageCode", brand.getString("languageCode"))
                        .put("messengerData", brand.getJSONObject("messengerData")).put("customerId", customer.getString("_id"))));
            }
            if (query.contains("insertMessage")) {
                if (find(StandInServer.array(chat, "customers"), variables.optString("customerId")) == null) {
                    return graphError("Customer not found");
                }
                String conversationId = variables.optString("conversationId", "");
                JSONObject conversation = find(StandInServer.array(chat, "conversations"), conversationId);
                if (conversation == null) {
                    conversation = new JSONObject().put("_id", newId()).put("customerId", variables.getString("customerId"))
                            .put("integrationId", variables.optString("integrationId")).put("messages", new JSONArray());
                    StandInServer.array(chat, "conversations").put(conversation);
                }
                JSONObject message = new JSONObject().put("__typename", "ConversationMessage").put("_id", newId())
                        .put("conversationId", conversation.getString("_id")).put("createdAt", System.currentTimeMillis())
                        .put("internal", false).put("attachments", variables.optJSONArray("attachments") == null ? new JSONArray() : variables.getJSONArray("attachments"));
                conversation.getJSONArray("messages").put(new JSONObject(message.toString()).put("content", variables.optString("message")));
                return new JSONObject().put("data", new JSONObject().put("insertMessage", message));
            }
            return graphError("Unknown operation " + request.optString("operationName"));
        });
    }

    static JSONObject user(String phone, JSONObject account) throws Exception {
        return new JSONObject().put("id", account.getLong("id")).put("phone_no", phone)
                .put("first_name", account.getString("first_name")).put("last_name", account.getString("last_name"))
                .put("email", account.getString("email")).put("loyalty_point", account.getString("loyalty_point"))
                .put("prize_count", account.getString("prize_count")).put("is_after_paid", account.getBoolean("is_prepaid") ? 2 : 1);
    }

    private static JSONObject signedIn(StandInServer s, String phone, JSONObject account) throws Exception {
        return new JSONObject().put("status", 1).put("token", s.newSession(phone)).put("user", user(phone, account));
    }

    private static boolean codeMatches(StandInServer s, String to, String code) {
        try {
            s.checkCode(to, code);
            return true;
        } catch (StandInServer.Fail fail) {
            return false;
        }
    }

    /** Deletes a number's account and its sessions; the number's line can be registered again. */
    private static void removeAccount(StandInServer s, String phone) throws Exception {
        JSONObject account = (JSONObject) s.accounts().remove(phone);
        JSONObject line = new JSONObject();
        for (String key : new String[]{"is_prepaid", "is_wcdma", "prod_code", "state", "is_youth", "monthly_fee"}) {
            line.put(key, account.get(key));
        }
        lines(s).put(phone, line);
        s.sessions.values().removeIf(phone::equals);
    }

    private static long nextId(StandInServer s) throws Exception {
        long id = 100;
        for (String phone : keys(s.accounts())) {
            id = Math.max(id, s.accounts().getJSONObject(phone).getLong("id"));
        }
        for (String token : keys(facebook(s))) {
            id = Math.max(id, facebook(s).getJSONObject(token).getLong("id"));
        }
        return id + 1;
    }

    private static JSONObject socialAdding(StandInServer s, String phone) throws Exception {
        for (String token : keys(facebook(s))) {
            if (phone.equals(facebook(s).getJSONObject(token).optString("adding_phone"))) {
                return facebook(s).getJSONObject(token);
            }
        }
        return null;
    }

    private static JSONObject lines(StandInServer s) throws Exception {
        return s.state.getJSONObject("account").getJSONObject("lines");
    }

    private static JSONObject facebook(StandInServer s) throws Exception {
        return s.state.getJSONObject("account").getJSONObject("facebook");
    }

    private static JSONObject find(JSONArray items, String id) throws Exception {
        for (int i = 0; i < items.length(); i++) {
            if (items.getJSONObject(i).getString("_id").equals(id)) {
                return items.getJSONObject(i);
            }
        }
        return null;
    }

    private static List<String> keys(JSONObject object) {
        List<String> keys = new ArrayList<>();
        object.keys().forEachRemaining(keys::add);
        return keys;
    }

    private static String newId() {
        return UUID.randomUUID().toString().replace("-", "").substring(0, 17);
    }

    private static JSONObject graphError(String message) throws Exception {
        return new JSONObject().put("data", JSONObject.NULL).put("errors", new JSONArray().put(new JSONObject().put("message", message)));
    }
}
