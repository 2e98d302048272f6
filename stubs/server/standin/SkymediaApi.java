package standin;

import org.json.JSONArray;
import org.json.JSONObject;

import java.time.LocalDate;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;

/**
 * The Skymedia side: contracts, bills, services, packages, VAT receipts, Wi-Fi.
 * A package change is one order on the contract ("change"): chosen, confirmed by a code sent to the
 * contract's phone, given an e-mail, then made.
 */
class SkymediaApi {

    private static final String[] BILL_KEYS = {"monthlyfee_bill", "balance", "addvasamount", "add_stb_amt", "add_net_fee",
            "dev_dis_price", "device_main_price", "device_price", "dev_ref_price", "install_fee", "ip76_balanc", "mobile_tv_amt",
            "paid_price", "reduce_pckg_amt", "contract_suspend_price", "ser_dis_price", "ser_ref_price", "vach_amt", "vas_amt",
            "vod_amt", "begin_balance", "device_suspend_price", "end_balance", "monthly_invoice"};
    private static final String[] USER_KEYS = {"register", "service", "last_name", "first_name", "phone", "email", "monthly_fee",
            "contract_status", "contract_type", "account_id", "address", "status_name", "skygo", "balance", "prize_count",
            "autoprovision", "nowprovisioncnt", "internet", "ip76", "customer_id", "create_day"};

    static void register(final StandInServer s) {
        // skymedia_login: the user and a token; a wrong contract or password is told in "msg"
        s.on("skymedia_login", call -> {
            String no = call.param("contract");
            JSONObject c = s.contracts().optJSONObject(no);
            if (c == null || !c.getString("password").equals(call.param("password"))) {
                return new JSONObject().put("error_code", 1001).put("msg", "Гэрээний дугаар эсвэл нууц үг буруу байна");
            }
            JSONObject user = new JSONObject();
            for (String key : USER_KEYS) {
                user.put(key, c.optString(key));
            }
            return new JSONObject().put("error_code", StandInServer.OK).put("token", s.newSession(no)).put("user", user);
        });
        // a new password, sent by SMS to the contract's phone
        s.on("skymedia_recover_password", call -> {
            JSONObject c = byNumber(s, call.param("contract"));
            c.put("password", s.sendCode(c.getString("phone")));
            return done("Шинэ нууц үгийг таны " + c.getString("phone") + " дугаарт илгээлээ");
        });
        s.on("skymedia_main_product", call -> done("").put("promo_list", call.contract().getJSONArray("promo_list")));
        // the bill of a period (yyyyMM; empty for the current one); bills[i] is the bill of i months ago
        s.on("skymedia_bill", call -> {
            JSONArray bills = call.contract().getJSONArray("bills");
            String period = call.opt("period", "");
            int back = period.isEmpty() ? 0 : (int) YearMonth.parse(period, DateTimeFormatter.ofPattern("yyyyMM")).until(YearMonth.now(), ChronoUnit.MONTHS);
            JSONObject bill = back >= 0 && back < bills.length() ? bills.getJSONObject(back) : new JSONObject();
            JSONObject info = new JSONObject();
            for (String key : BILL_KEYS) {
                info.put(key, bill.optString(key));
            }
            return done("").put("bill_info", info);
        });
        // content bought, of a year and month when given
        s.on("skymedia_content", call -> {
            JSONArray content = call.contract().getJSONArray("content");
            String year = call.opt("year", "");
            String month = call.opt("month", "");
            JSONArray list = new JSONArray();
            for (int i = 0; i < content.length(); i++) {
                JSONObject item = content.getJSONObject(i);
                String date = item.getString("begin_event_time");
                if (date.startsWith(year) && (month.isEmpty() || date.startsWith(month, 5))) {
                    list.put(new JSONObject(item.toString()).put("rownum", list.length() + 1));
                }
            }
            return done("").put("content", list);
        });
        s.on("skymedia_qpay", call -> qpay(s, call.contract(), call.param("contract")));
        // another contract's bill by QPay: 1007 when it owes nothing
        s.on("skymedia_payment", call -> qpay(s, byNumber(s, call.param("contract")), call.param("contract")));
        s.on("skymedia_oyutolgoi_qpay", call -> {
            byNumber(s, call.param("contract"));
            return done("").put("qr_link", catalogue(s).getString("qpay_url") + "oyutolgoi-" + call.param("contract"));
        });
        // VAT receipts, ten to a page
        s.on("skymedia_vat", call -> {
            JSONArray vat = call.contract().getJSONArray("vat_list");
            int from = (Integer.parseInt(call.opt("page", "1")) - 1) * 10;
            JSONArray page = new JSONArray();
            for (int i = Math.max(from, 0); i < Math.min(from + 10, vat.length()); i++) {
                page.put(vat.get(i));
            }
            return done("").put("vat_list", page);
        });
        // extra services: the contract's own first, then the others
        s.on("skymedia_addser", call -> {
            JSONObject on = call.contract().getJSONObject("vas");
            JSONArray vas = catalogue(s).getJSONArray("vas");
            JSONArray mine = new JSONArray();
            JSONArray others = new JSONArray();
            for (int i = 0; i < vas.length(); i++) {
                JSONObject item = new JSONObject(vas.getJSONObject(i).toString());
                String date = on.optString(item.getString("vas_id"), null);
                (date == null ? others : mine).put(item.put("action_date", date == null ? "" : date));
            }
            return done("").put("user_vas_list", mine).put("vas_list", others);
        });
        s.on("skymedia_activate_service", call -> {
            JSONObject on = call.contract().getJSONObject("vas");
            JSONObject item = find(catalogue(s).getJSONArray("vas"), "vas_id", call.param("id"));
            if (on.has(item.getString("vas_id"))) {
                throw new StandInServer.Fail(1001, item.getString("vas_name") + " үйлчилгээ идэвхтэй байна");
            }
            on.put(item.getString("vas_id"), LocalDate.now().toString());
            return done(item.getString("vas_name") + " үйлчилгээ идэвхжлээ");
        });
        s.on("skymedia_remove_service", call -> {
            JSONObject on = call.contract().getJSONObject("vas");
            JSONObject item = find(catalogue(s).getJSONArray("vas"), "vas_id", call.param("id"));
            if (on.remove(item.getString("vas_id")) == null) {
                throw new StandInServer.Fail(1001, item.getString("vas_name") + " үйлчилгээ идэвхгүй байна");
            }
            return done(item.getString("vas_name") + " үйлчилгээ цуцлагдлаа");
        });
        s.on("skymedia_guide", call -> done("").put("url", catalogue(s).getJSONArray("guides")));
        // M10 (Skymedia 3.0): offered to a contract not yet moved and with no order
        s.on("m10_possible", call -> {
            JSONObject c = call.contract();
            if (c.getString("customer_id").contains("MT") || c.has("m10_order")) {
                throw new StandInServer.Fail(1001, "Шилжих боломжгүй");
            }
            return done("").put("id", catalogue(s).getString("m10_offer"));
        });
        s.on("m10_confirm", call -> {
            JSONObject c = call.contract();
            if (c.has("m10_order") || !catalogue(s).getString("m10_offer").equals(call.param("confirmed"))) {
                throw new StandInServer.Fail(1001, "Захиалга бүртгэсэн байна");
            }
            c.put("m10_order", call.param("confirmed"));
            return done("Skymedia 3.0 үйлчилгээнд шилжих захиалга бүртгэгдлээ");
        });
        // Wi-Fi password: a code to the contract's phone, then the new password for the device's ip
        s.on("check_is_wifi", call -> {
            JSONObject c = call.contract();
            if (!c.has("wifi_ip")) {
                throw new StandInServer.Fail(1001, "Таны гэрээнд Wi-Fi төхөөрөмж бүртгэлгүй байна");
            }
            s.sendCode(c.getString("phone"));
            return done("Баталгаажуулах код " + c.getString("phone") + " дугаарт илгээлээ").put("ip", c.getString("wifi_ip"));
        });
        s.on("check_confirm_wifi", call -> {
            JSONObject c = call.contract();
            s.checkCode(c.getString("phone"), call.opt("code", null));
            c.put("wifi_confirmed", true);
            return done("Код баталгаажлаа");
        });
        s.on("change_wifi_pass", call -> {
            JSONObject c = call.contract();
            if (c.remove("wifi_confirmed") == null || !c.getString("wifi_ip").equals(call.param("ip"))) {
                throw new StandInServer.Fail(1001, "Кодоо баталгаажуулна уу");
            }
            c.put("wifi_password", call.param("password"));
            return done("Wi-Fi нууц үг солигдлоо");
        });
        s.on("get_skymedia_promo", call -> {
            JSONObject c = call.contract();
            if (c.has("promo_order")) {
                throw new StandInServer.Fail(1001, "Та урамшууллын хүсэлт илгээсэн байна");
            }
            c.put("promo_order", c.getString("service"));
            return done("Таны хүсэлтийг хүлээн авлаа");
        });
        // How many promo offers the contract may still ask for
        s.on("get_skymedia_promo_count", call -> done(call.contract().has("promo_order") ? "0" : "1"));

        // Package change: TV packages, G packages, UP packages
        s.on("tp", call -> {
            JSONObject c = call.contract();
            if (!c.getBoolean("may_change")) {
                throw new StandInServer.Fail(1001, "Таны гэрээгээр багц солих боломжгүй байна");
            }
            return done("").put("result", offer(catalogue(s).getJSONArray("tp_packages"), c)).put("tp_device", new JSONArray());
        });
        s.on("skymedia_to_gpackage", call -> {
            JSONObject c = call.contract();
            if (!c.getBoolean("to_g")) {
                throw new StandInServer.Fail(1001, "G багц руу шилжих боломжгүй");
            }
            return done("").put("result", offer(catalogue(s).getJSONArray("g_packages"), c));
        });
        s.on("skymedia_tp_package_remember", call -> text(s, "remember", "tp"));
        s.on("skymedia_access_package_remember", call -> text(s, "remember", "access"));
        s.on("skymedia_x_package_remember", call -> text(s, "remember", "x"));
        s.on("skymedia_up_package_remember", call -> text(s, "remember", "up"));
        s.on("skymedia_tp_package_contract", call -> text(s, "terms", "tp"));
        s.on("skymedia_up_package_contract", call -> text(s, "terms", "up"));
        // the chosen package, and a code to the contract's phone
        s.on("skymedia_tp_confirm_first", call -> {
            JSONObject c = call.contract();
            String id = call.param("new_service_id");
            JSONObject item = null;
            for (String list : new String[]{"tp_packages", "g_packages", "up_packages"}) {
                JSONArray packages = catalogue(s).getJSONArray(list);
                for (int i = 0; i < packages.length() && item == null; i++) {
                    item = packages.getJSONObject(i).getString("service_id").equals(id) ? packages.getJSONObject(i) : null;
                }
            }
            if (item == null) {
                throw new StandInServer.Fail(1001, "Багц олдсонгүй");
            }
            c.put("change", new JSONObject().put("service_id", id).put("service_name", item.getString("service_name"))
                    .put("monthly_fee", item.getString("monthly_fee")).put("device_id", call.opt("device_id", "")));
            s.sendCode(c.getString("phone"));
            return done("Баталгаажуулах код " + c.getString("phone") + " дугаарт илгээлээ");
        });
        s.on("skymedia_tp_confirm_code_again", call -> {
            JSONObject c = call.contract();
            change(c, false);
            s.sendCode(c.getString("phone"));
            return done("Баталгаажуулах код " + c.getString("phone") + " дугаарт дахин илгээлээ");
        });
        s.on("skymedia_tp_confirm_code", call -> {
            JSONObject c = call.contract();
            JSONObject change = change(c, false);
            s.checkCode(c.getString("phone"), call.opt("code", null));
            change.put("confirmed", true);
            return done("Код баталгаажлаа");
        });
        s.on("skymedia_tp_confirm_mail", call -> mail(call.contract(), call.param("email")));
        s.on("skymedia_up_confirm_mail", call -> mail(call.contract(), call.param("email")));
        s.on("skymedia_tp_change_package", call -> make(call.contract()));
        s.on("skymedia_up_change_package", call -> make(call.contract()));
        // UP: the Skytel number joined to the contract, checked by a code sent to it
        s.on("skymedia_up_confirm_first", call -> {
            JSONObject c = call.contract();
            String phone = call.param("phone");
            if (!s.accounts().has(phone)) {
                throw new StandInServer.Fail(1001, phone + " Скайтел дугаар биш байна");
            }
            c.put("up_phone", phone).remove("up_admin");
            s.sendCode(phone);
            return done("Баталгаажуулах код " + phone + " дугаарт илгээлээ");
        });
        s.on("skymedia_up_confirm_code_again", call -> {
            String phone = upPhone(call.contract());
            s.sendCode(phone);
            return done("Баталгаажуулах код " + phone + " дугаарт дахин илгээлээ");
        });
        s.on("skymedia_up_confirm_code", call -> {
            JSONObject c = call.contract();
            s.checkCode(upPhone(c), call.opt("code", null));
            c.put("up_admin", c.getString("up_phone"));
            return done("Дугаар баталгаажлаа");
        });
        s.on("skymedia_url_up_packages", call -> {
            JSONObject c = call.contract();
            if (!c.has("up_admin")) {
                throw new StandInServer.Fail(1001, "Скайтел дугаараа баталгаажуулна уу");
            }
            JSONArray packages = catalogue(s).getJSONArray("up_packages");
            JSONArray list = new JSONArray();
            for (int i = 0; i < packages.length(); i++) {
                list.put(new JSONObject(packages.getJSONObject(i).toString()).put("admin_no", c.getString("up_admin"))
                        .put("contract_no", call.param("contract")));
            }
            return done("").put("result", list);
        });
    }

    private static JSONObject done(String message) throws Exception {
        return new JSONObject().put("error_code", StandInServer.OK).put("message", message);
    }

    private static JSONObject catalogue(StandInServer s) throws Exception {
        return s.state.getJSONObject("skymedia");
    }

    private static JSONObject byNumber(StandInServer s, String no) throws Exception {
        JSONObject c = s.contracts().optJSONObject(no);
        if (c == null) {
            throw new StandInServer.Fail(1001, "Гэрээ олдсонгүй");
        }
        return c;
    }

    private static JSONObject find(JSONArray list, String key, String value) throws Exception {
        for (int i = 0; i < list.length(); i++) {
            if (list.getJSONObject(i).getString(key).equals(value)) {
                return list.getJSONObject(i);
            }
        }
        throw new StandInServer.Fail(1001, "Олдсонгүй");
    }

    private static String text(StandInServer s, String kind, String key) throws Exception {
        return catalogue(s).getJSONObject(kind).getString(key);
    }

    /** An invoice for what the contract owes: the QR text and the bank link. */
    private static JSONObject qpay(StandInServer s, JSONObject c, String no) throws Exception {
        if (Long.parseLong(c.getString("balance")) <= 0) {
            return new JSONObject().put("error_code", 1007).put("message", "Гэрээ " + no + " төлөх төлбөргүй байна");
        }
        String invoice = no + "-" + c.getString("balance");
        return done("").put("balance", c.getString("balance")).put("qr", "QPAY:" + invoice)
                .put("url", catalogue(s).getString("qpay_url") + invoice);
    }

    /** The packages of a list the contract may change to: all but its own. */
    private static JSONArray offer(JSONArray packages, JSONObject c) throws Exception {
        JSONArray list = new JSONArray();
        for (int i = 0; i < packages.length(); i++) {
            JSONObject item = packages.getJSONObject(i);
            if (!item.getString("service_name").equals(c.getString("service"))) {
                list.put(new JSONObject(item.toString()).put("blocked", "0").put("current_service", c.getString("service")));
            }
        }
        return list;
    }

    private static JSONObject change(JSONObject c, boolean confirmed) throws Exception {
        JSONObject change = c.optJSONObject("change");
        if (change == null || confirmed && !change.optBoolean("confirmed")) {
            throw new StandInServer.Fail(1001, change == null ? "Багц сонгоогүй байна" : "Кодоо баталгаажуулна уу");
        }
        return change;
    }

    private static JSONObject mail(JSONObject c, String email) throws Exception {
        change(c, true).put("email", email);
        return done("Гэрээг " + email + " хаягт илгээнэ");
    }

    /** Makes the confirmed change: the contract's service and fee become the chosen package's. */
    private static JSONObject make(JSONObject c) throws Exception {
        JSONObject change = change(c, true);
        if (!change.has("email")) {
            throw new StandInServer.Fail(1001, "И-мэйл хаягаа оруулна уу");
        }
        c.put("service", change.getString("service_name")).put("monthly_fee", change.getString("monthly_fee")).remove("change");
        return done("Таны багц " + change.getString("service_name") + " болж солигдлоо");
    }

    private static String upPhone(JSONObject c) throws Exception {
        if (!c.has("up_phone")) {
            throw new StandInServer.Fail(1001, "Скайтел дугаараа оруулна уу");
        }
        return c.getString("up_phone");
    }
}
