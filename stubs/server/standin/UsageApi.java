package standin;

import org.json.JSONArray;
import org.json.JSONObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import standin.StandInServer.Fail;

/**
 * Usage and balance: the main product with its rates and allowances, the prepaid contract and
 * balance, this month's usage and running bill, past bills, VAT receipts, the PUK code and closing
 * or reopening the number. Seed section "usage", per number: tariffs, data_rate (per MB beyond the
 * allowances), quotas (the texts of the plan), allowances (free data in KB, voice in minutes, SMS,
 * each with what is used of it), paid (this month's usage beyond the allowances), bills (past
 * bills as issued, by months_ago), vat (e-receipts), end_date (prepaid) and puk. The balance is the
 * account's "balance", the number's state the account's "state".
 */
class UsageApi {

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final int VAT_PAGE = 10;

    static void register(final StandInServer s) {
        // The product of the account with its rates, what is left of its allowances and its quota texts
        s.on("get_main_product", call -> {
            String phone = call.phone();
            JSONObject account = s.accounts().getJSONObject(phone);
            JSONObject usage = usage(s, phone);
            JSONArray remains = new JSONArray();
            for (JSONObject allowance : allowances(usage, null)) {
                remains.put(remain(allowance.getString("kind"), allowance.getLong("amount"), allowance.getLong("amount") - allowance.getLong("used")));
            }
            return StandInServer.ok(new JSONObject()
                    .put("monthly_fee", account.getLong("monthly_fee"))
                    .put("is_prepaid", account.getBoolean("is_prepaid"))
                    .put("is_wcdma", account.getBoolean("is_wcdma"))
                    .put("prod_code", account.getString("prod_code"))
                    .put("state", account.getString("state"))
                    .put("tariff_list", StandInServer.array(usage, "tariffs"))
                    .put("usage_remain_list", remains)
                    .put("new_quotas", usage.optJSONObject("quotas") == null ? new JSONObject() : usage.getJSONObject("quotas")))
                    .put("is_youth", account.getBoolean("is_youth"));
        });
        s.on("get_prepaid_rate", status(call -> {
            JSONObject usage = usage(s, session(call, "phone_number"));
            return new JSONObject().put("status", 1).put("message", new JSONObject()
                    .put("return", StandInServer.array(usage, "tariffs")));
        }));
        // The prepaid contract: the balance in units and the date the number stays active to
        s.on("get_contract", status(call -> {
            String phone = session(call, "phone_number");
            return new JSONObject().put("status", 1).put("unit", String.valueOf(s.accounts().getJSONObject(phone).optLong("balance")))
                    .put("end_date", usage(s, phone).optString("end_date"));
        }));
        s.on("check_unit", status(call -> new JSONObject().put("status", 1)
                .put("unit", String.valueOf(s.accounts().getJSONObject(session(call, "phone_number")).optLong("balance")))));
        // This month's units (minutes, KB, SMS): free ones from the allowances, charged ones beyond them
        s.on("call_summary", status(call -> {
            JSONObject usage = usage(s, session(call, "phone_number"));
            boolean thisMonth = YearMonth.now().equals(YearMonth.of(Integer.parseInt(call.param("year")), Integer.parseInt(call.param("month"))));
            JSONObject charges = new JSONObject(), total = new JSONObject(), free = new JSONObject();
            for (String kind : new String[]{"voice", "data", "sms"}) {
                long used = thisMonth ? used(usage, kind) : 0;
                double paid = thisMonth ? paid(usage, kind) : 0;
                free.put(kind, used);
                total.put(kind, used + paid);
                charges.put(kind, charge(usage, kind, paid));
            }
            return new JSONObject().put("status", 1).put("message", new JSONObject().put("return", new JSONObject()
                    .put("total_charges", charges).put("total_units", total).put("free_units", free)));
        }));
        // The packs the number holds: its price plans (section "packages") and its bonuses, the PROMO allowances
        s.on("query_price_plan_remain", status(call -> {
            String phone = session(call, "phone_number");
            JSONArray list = new JSONArray();
            JSONObject packages = s.state.getJSONObject("packages");
            JSONArray codes = packages.has("price_plans") ? StandInServer.array(packages.getJSONObject("price_plans"), phone) : new JSONArray();
            for (int i = 0; i < codes.length(); i++) {
                for (int j = 0; j < packages.getJSONArray("packs").length(); j++) {
                    JSONObject pack = packages.getJSONArray("packs").getJSONObject(j);
                    if (pack.getString("code").equals(codes.getString(i))) {
                        list.put(pack(pack.getString("code"), pack.getString("name"), Long.parseLong(pack.getString("price")), false,
                                remain("data", pack.getLong("amount"), pack.getLong("amount"))));
                    }
                }
            }
            for (JSONObject allowance : allowances(usage(s, phone), null)) {
                if (allowance.getString("type").equals("PROMO")) {
                    list.put(pack(allowance.getString("name"), allowance.getString("name"), 0, true,
                            remain(allowance.getString("kind"), allowance.getLong("amount"), allowance.getLong("amount") - allowance.getLong("used")))
                            .put("exp_time", allowance.getString("end_at")));
                }
            }
            return new JSONObject().put("status", 1).put("message", new JSONObject().put("return", list));
        }));
        // The running bill of this month: the monthly fee (VAT included), usage beyond the allowances, VAT
        s.on("instant_bill_summary", status(call -> {
            String phone = session(call, "phone_number");
            JSONObject usage = usage(s, phone);
            JSONArray lines = new JSONArray();
            long fee = s.accounts().getJSONObject(phone).getLong("monthly_fee");
            if (fee > 0) {
                lines.put(line(2, "Сарын суурь хураамж", fee / 1.1));
            }
            lines.put(line(29, "Сүлжээн доторх яриа", charge(usage, "voice", paid(usage, "voice"))));
            lines.put(line(40, "Сүлжээн доторх мессеж", charge(usage, "sms", paid(usage, "sms"))));
            lines.put(line(287, "Дата", charge(usage, "data", paid(usage, "data"))));
            double net = 0;
            for (int i = 0; i < lines.length(); i++) {
                net += lines.getJSONObject(i).getDouble("charge");
            }
            lines.put(line(1, "VAT", net * 0.1));
            return bill(lines);
        }));
        // A past month's bill as it was issued; none for a month without one
        s.on("query_bill", status(call -> {
            YearMonth month = YearMonth.of(Integer.parseInt(call.param("year")), Integer.parseInt(call.param("month")));
            return bill(issued(usage(s, session(call, "phone_number")), month.until(YearMonth.now(), ChronoUnit.MONTHS)));
        }));
        // The amount due on a postpaid number: last month's bill; a number without bills has no invoice
        s.on("current_invoice", call -> {
            JSONArray lines = issued(usage(s, call.phone()), 1);
            if (lines.length() == 0) {
                return new JSONObject().put("status", 2).put("invoice", "Энэ дугаарт нэхэмжлэх байхгүй");
            }
            double total = 0;
            for (int i = 0; i < lines.length(); i++) {
                total += lines.getJSONObject(i).getDouble("charge");
            }
            return new JSONObject().put("status", 1).put("invoice", Math.round(total));
        });
        // What is used and left of each data allowance
        s.on("get_data_pkg_usages", call -> {
            String phone = session(call, "phone");
            JSONArray list = new JSONArray();
            for (JSONObject allowance : allowances(usage(s, phone), "data")) {
                list.put(new JSONObject().put("data_name", allowance.getString("name")).put("phone", phone)
                        .put("quota", allowance.getLong("amount")).put("remain", allowance.getLong("amount") - allowance.getLong("used"))
                        .put("used", allowance.getLong("used")).put("last_updated", LocalDateTime.now().format(TIME))
                        .put("expire_date", allowance.getString("end_at")));
            }
            return StandInServer.ok(list);
        });
        // Paid and free SMS and minutes of the month, and the data allowances (the session comes in the header)
        s.on("get_usage", call -> {
            JSONObject usage = usage(s, call.phone());
            JSONObject counts = new JSONObject()
                    .put("free_sms", String.valueOf(used(usage, "sms"))).put("free_voice", String.valueOf(used(usage, "voice")))
                    .put("paid_data", String.valueOf((long) paid(usage, "data"))).put("paid_sms", String.valueOf((long) paid(usage, "sms")))
                    .put("paid_voice", String.valueOf((long) Math.ceil(paid(usage, "voice"))));
            JSONObject reply = new JSONObject().put("error_code", StandInServer.OK).put("message", "Амжилттай").put("usage", counts);
            List<JSONObject> data = allowances(usage, "data");
            if (!data.isEmpty()) {
                JSONArray list = new JSONArray();
                for (JSONObject allowance : data) {
                    list.put(new JSONObject().put("name", allowance.getString("name")).put("type", allowance.getString("type"))
                            .put("quota", String.valueOf(allowance.getLong("amount"))).put("used", String.valueOf(allowance.getLong("used")))
                            .put("end_at", allowance.getString("end_at")));
                }
                reply.put("usage_data", list);
            }
            return reply;
        });
        // The VAT e-receipts of the number, newest first, ten a page; the VAT is an eleventh of the price
        s.on("qrcode", call -> {
            String phone = call.phone();
            JSONArray receipts = StandInServer.array(usage(s, phone), "vat");
            List<JSONObject> sorted = new ArrayList<>();
            for (int i = 0; i < receipts.length(); i++) {
                sorted.add(receipts.getJSONObject(i));
            }
            sorted.sort((a, b) -> b.optString("vat_print_date").compareTo(a.optString("vat_print_date")));
            int page = Integer.parseInt(call.opt("page", "1"));
            JSONArray list = new JSONArray();
            String endDate = call.opt("end_date", "");
            for (int i = (page - 1) * VAT_PAGE; i >= 0 && i < Math.min(sorted.size(), page * VAT_PAGE); i++) {
                JSONObject receipt = sorted.get(i);
                long price = receipt.getLong("total_price");
                endDate = receipt.getString("vat_print_date");
                list.put(new JSONObject().put("phone_number", phone).put("bill_id", receipt.getString("bill_id"))
                        .put("total_price", String.valueOf(price)).put("nuat", String.format(Locale.US, "%.2f", price / 11.0))
                        .put("vat_print_date", endDate).put("lottery", receipt.getString("lottery"))
                        .put("qr_code", receipt.getString("bill_id") + ":" + price + ":" + receipt.getString("lottery")));
            }
            return new JSONObject().put("error_code", StandInServer.OK).put("message", "Амжилттай").put("end_date", endDate).put("vat_list", list);
        });
        s.on("puk", call -> new JSONObject().put("error_code", StandInServer.OK).put("message", "Амжилттай")
                .put("puk", usage(s, session(call, "phone")).getString("puk")));
        // The state of a number: A active, S closed for some days by its owner
        s.on("number_type", call -> {
            JSONObject account = s.accounts().optJSONObject(call.param("phone"));
            if (account == null) {
                throw new Fail(1001, "Бүртгэлгүй дугаар байна");
            }
            return new JSONObject().put("error_code", StandInServer.OK).put("message", "Амжилттай").put("state", account.getString("state"));
        });
        s.on("close_number", call -> {
            JSONObject account = s.accounts().getJSONObject(session(call, "phone"));
            int days = Integer.parseInt(call.param("day"));
            if (days < 1 || days > 14) {
                throw new Fail(1001, "Дугаар хаах хоног 1-14 байна");
            }
            if (!account.getString("state").equals("A")) {
                throw new Fail(1001, "Таны дугаар хаалттай байна");
            }
            account.put("state", "S").put("closed_until", LocalDate.now().plusDays(days).toString());
            return new JSONObject().put("error_code", StandInServer.OK).put("message", "Таны дугаар " + account.getString("closed_until") + " хүртэл хаагдлаа");
        });
        s.on("open_number", call -> {
            JSONObject account = s.accounts().getJSONObject(session(call, "phone"));
            if (account.getString("state").equals("A")) {
                throw new Fail(1001, "Таны дугаар нээлттэй байна");
            }
            account.put("state", "A").remove("closed_until");
            return new JSONObject().put("error_code", StandInServer.OK).put("message", "Таны дугаар нээгдлээ");
        });
    }

    /** The usage of a number; a number without any is an empty one. */
    private static JSONObject usage(StandInServer s, String phone) throws Exception {
        JSONObject usage = s.state.getJSONObject("usage").optJSONObject(phone);
        return usage == null ? new JSONObject() : usage;
    }

    /** The allowances of a kind (data, voice, sms), or all of them for null. */
    private static List<JSONObject> allowances(JSONObject usage, String kind) throws Exception {
        List<JSONObject> list = new ArrayList<>();
        JSONArray all = StandInServer.array(usage, "allowances");
        for (int i = 0; i < all.length(); i++) {
            if (kind == null || all.getJSONObject(i).getString("kind").equals(kind)) {
                list.add(all.getJSONObject(i));
            }
        }
        return list;
    }

    private static long used(JSONObject usage, String kind) throws Exception {
        long used = 0;
        for (JSONObject allowance : allowances(usage, kind)) {
            used += allowance.getLong("used");
        }
        return used;
    }

    private static double paid(JSONObject usage, String kind) {
        JSONObject paid = usage.optJSONObject("paid");
        return paid == null ? 0 : paid.optDouble(kind, 0);
    }

    /** The charge of paid units: minutes at the on-net rate, SMS at the on-net SMS rate, KB at data_rate a MB. */
    private static double charge(JSONObject usage, String kind, double units) throws Exception {
        if (kind.equals("data")) {
            return units / 1024 * usage.optDouble("data_rate", 0);
        }
        JSONArray tariffs = StandInServer.array(usage, "tariffs");
        for (int i = 0; i < tariffs.length(); i++) {
            if (tariffs.getJSONObject(i).getString("type").equals(kind.equals("voice") ? "onnet" : "onnet_sms")) {
                return units * Double.parseDouble(tariffs.getJSONObject(i).getString("charge"));
            }
        }
        return 0;
    }

    /** What is left of an allowance of a kind: data in KB, voice in minutes, SMS. */
    private static JSONObject remain(String kind, long amount, long remain) throws Exception {
        String type = kind.equals("data") ? "data" : kind.equals("voice") ? "voice" : "ONNET_SMS";
        String unit = kind.equals("data") ? "KB" : kind.equals("voice") ? "min" : "ONNET_SMS";
        return new JSONObject().put("quota", new JSONObject().put("amount", amount).put("type", type).put("unit", unit))
                .put("remain", remain).put("rollover", 0).put("upd_time", LocalDateTime.now().format(TIME));
    }

    private static JSONObject pack(String code, String name, long price, boolean benefit, JSONObject remain) throws Exception {
        return new JSONObject().put("price_plan_code", code).put("package_name", name).put("price", price)
                .put("is_benefit", benefit).put("usage_remain", remain);
    }

    private static JSONObject line(int id, String name, double charge) throws Exception {
        return new JSONObject().put("id", id).put("name", name).put("charge", Math.round(charge * 100) / 100.0);
    }

    /** The lines of the bill issued some months ago, none when there is no such bill. */
    private static JSONArray issued(JSONObject usage, long monthsAgo) throws Exception {
        JSONArray bills = StandInServer.array(usage, "bills");
        for (int i = 0; i < bills.length(); i++) {
            if (bills.getJSONObject(i).getLong("months_ago") == monthsAgo) {
                return bills.getJSONObject(i).getJSONArray("lines");
            }
        }
        return new JSONArray();
    }

    private static JSONObject bill(JSONArray lines) throws Exception {
        return new JSONObject().put("status", 1).put("instant_bills", lines).put("other_network_voice", 0).put("other_network_sms", 0);
    }

    /** The session's number, which must be the one the request names. */
    private static String session(StandInServer.Call call, String key) throws Fail {
        String phone = call.phone();
        if (!phone.equals(call.param(key))) {
            throw new Fail(StandInServer.TOKEN_EXPIRED, "Session expired, please log in again");
        }
        return phone;
    }

    /**
     * The older self-care calls answer with "status": 1 on success, 2 with a message naming the
     * token when the session is gone, and 0 with a message otherwise.
     */
    private static StandInServer.Handler status(final StandInServer.Handler handler) {
        return call -> {
            try {
                return handler.handle(call);
            } catch (Fail fail) {
                return new JSONObject().put("status", fail.code == StandInServer.TOKEN_EXPIRED ? 2 : 0)
                        .put("message", fail.code == StandInServer.TOKEN_EXPIRED ? "Token expired" : fail.getMessage());
            }
        };
    }
}
