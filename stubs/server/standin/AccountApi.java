package standin;

import org.json.JSONObject;

/**
 * Sign-in, registration, codes and the Skytel account itself.
 */
class AccountApi {

    static void register(final StandInServer s) {
        // login: status 1 with the user and a token; a wrong number or password is status 0 with a message
        s.on("login", call -> {
            String phone = call.param("phone_number");
            JSONObject account = s.accounts().optJSONObject(phone);
            if (account == null || !account.getString("password").equals(call.param("password"))) {
                return new JSONObject().put("status", 0).put("message", "Утасны дугаар эсвэл нууц үг буруу байна");
            }
            if (account.getInt("status") != 1) {
                return new JSONObject().put("status", account.getInt("status")).put("message", "Бүртгэлээ баталгаажуулна уу")
                        .put("email", account.optString("email"));
            }
            return new JSONObject().put("status", 1).put("token", s.newSession(phone)).put("user", user(phone, account));
        });
        // front_token: a second token for the session whose login token comes in the "token" header
        s.on("front_token", call -> new JSONObject().put("error_code", StandInServer.OK)
                .put("new_token", s.newSession(call.phone())));
        s.on("get_main_product", call -> {
            JSONObject account = call.account();
            return StandInServer.ok(new JSONObject()
                    .put("monthly_fee", account.getLong("monthly_fee"))
                    .put("is_prepaid", account.getBoolean("is_prepaid"))
                    .put("is_wcdma", account.getBoolean("is_wcdma"))
                    .put("prod_code", account.getString("prod_code"))
                    .put("state", account.getString("state")))
                    .put("is_youth", account.getBoolean("is_youth"));
        });
    }

    static JSONObject user(String phone, JSONObject account) throws Exception {
        return new JSONObject().put("id", account.getLong("id")).put("phone_no", phone)
                .put("first_name", account.getString("first_name")).put("last_name", account.getString("last_name"))
                .put("email", account.getString("email")).put("loyalty_point", account.getString("loyalty_point"))
                .put("prize_count", account.getString("prize_count")).put("is_after_paid", account.getBoolean("is_prepaid") ? 2 : 1);
    }
}
