package standin;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The SIM owner's registration: a Skytel number whose owner is not on record yet is checked,
 * confirmed with a code sent to it, and then registered with the owner's details and the two
 * photos of the ID card (kept under "owners", the photos as base64 JPEG).
 */
class RegisterApi {

    private static final Pattern NAME = Pattern.compile("[; ]name=\"([^\"]*)\"");

    static void register(final StandInServer s) {
        // check_phone_number: the number must be the operator's and its owner not yet registered
        s.on("check_phone_number", call -> {
            check(s, call.param("phone"));
            return message("Дугаар бүртгүүлэх боломжтой");
        });
        // code_from: "sends" a code to the number by SMS
        s.on("code_from", call -> {
            String phone = call.param("phone");
            check(s, phone);
            s.sendCode(phone);
            return message("Баталгаажуулах код илгээлээ");
        });
        // check_confirm_code: a right code confirms the number for user_register
        s.on("check_confirm_code", call -> {
            String phone = call.param("phone");
            s.checkCode(phone, call.param("code"));
            StandInServer.array(section(s), "confirmed").put(phone);
            return message("Дугаар баталгаажлаа");
        });
        // promo_register: the offers a registering owner may choose from
        s.on("promo_register", call -> {
            call.param("phone");
            return StandInServer.ok(section(s).getJSONArray("promos"));
        });
        // user_register: the multipart form of UserRegister, for a confirmed number
        s.on("user_register", call -> {
            JSONObject owner = parts(call);
            String phone = owner.optString("phone");
            JSONArray confirmed = StandInServer.array(section(s), "confirmed");
            int at = -1;
            for (int i = 0; i < confirmed.length(); i++) {
                if (confirmed.getString(i).equals(phone)) {
                    at = i;
                }
            }
            if (at < 0) {
                throw new StandInServer.Fail(1001, "Дугаараа баталгаажуулна уу");
            }
            if (owner.optString("image").isEmpty() || owner.optString("image2").isEmpty()) {
                throw new StandInServer.Fail(1001, "Иргэний үнэмлэхний зургаа оруулна уу");
            }
            confirmed.remove(at);
            section(s).getJSONObject("owners").put(phone, owner);
            return message("Таны бүртгэл амжилттай хийгдлээ");
        });
    }

    private static JSONObject section(StandInServer s) throws Exception {
        return s.state.getJSONObject("register");
    }

    private static void check(StandInServer s, String phone) throws Exception {
        if (!s.accounts().has(phone)) {
            throw new StandInServer.Fail(1001, "Скайтелийн дугаар биш байна");
        }
        if (section(s).getJSONObject("owners").has(phone)) {
            throw new StandInServer.Fail(1001, "Энэ дугаар бүртгэлтэй байна");
        }
    }

    private static JSONObject message(String message) throws Exception {
        return new JSONObject().put("error_code", StandInServer.OK).put("message", message);
    }

    /** The parts of a multipart/form-data body: texts as UTF-8, files as base64. */
    private static JSONObject parts(StandInServer.Call call) throws Exception {
        String type = call.headers.containsKey("content-type") ? call.headers.get("content-type").get(0) : "";
        int at = type.indexOf("boundary=");
        if (!type.startsWith("multipart/form-data") || at < 0) {
            throw new StandInServer.Fail(1001, "Expected a multipart form");
        }
        JSONObject parts = new JSONObject();
        // ISO-8859-1 keeps every byte as one char, so file parts come back unchanged.
        String body = new String(call.body, StandardCharsets.ISO_8859_1);
        String boundary = "--" + type.substring(at + 9).split(";")[0].trim();
        for (String part : body.split(Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            Matcher name = NAME.matcher(split < 0 ? "" : part.substring(0, split));
            if (!name.find()) {
                continue;
            }
            byte[] value = part.substring(split + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
            parts.put(name.group(1), part.substring(0, split).contains("filename=")
                    ? Base64.getEncoder().encodeToString(value)
                    : new String(value, StandardCharsets.UTF_8));
        }
        return parts;
    }
}
