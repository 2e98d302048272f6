package standin;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * Payments: the postpaid invoice and bill orders, recharge cards, paying an order by bank, QPay,
 * WeChat or a Skytel number, VAT receipts, and the travel eSIM shop (seed section "payment").
 * Orders live at the top of the state under "orders" (id -> order), shared with the shop. A bank,
 * QPay or WeChat tells the operator of a payment by itself, outside the app: {@link #paid} is that
 * message.
 */
public class PaymentApi {

    static void register(final StandInServer s) {
        // The amount due on the session's postpaid number: status 1 with "invoice"
        s.on("current_invoice", call -> {
            String phone = call.phone();
            JSONObject invoices = payment(s).getJSONObject("invoices");
            if (!invoices.has(phone)) {
                return new JSONObject().put("status", 2).put("invoice", "Энэ дугаарт нэхэмжлэх байхгүй");
            }
            return new JSONObject().put("status", 1).put("invoice", invoices.getLong(phone));
        });
        // A bill order for any postpaid number, of the amount given
        s.on("payment_bill", call -> {
            String number = call.param("product[phone_number]");
            if (!payment(s).getJSONObject("invoices").has(number)) {
                throw new StandInServer.Fail(1001, "Дараа төлбөрт үйлчилгээний бүртгэлгүй дугаар байна");
            }
            long price = amount(call.param("product[price]"));
            JSONObject item = new JSONObject().put("type", "payment").put("phone_number", number)
                    .put("service_type", "postpaid").put("quantity", 1).put("total_price", price);
            return orderReply(s, newOrder(s, owner(call, number), item));
        });
        // A recharge card of the shop for a prepaid number
        s.on("card_buy", call -> {
            String owner = call.phone();
            JSONObject product = ShopApi.product(s, Long.parseLong(call.param("product[product_id]")));
            JSONObject variant = null;
            JSONArray variants = product.optJSONArray("variants");
            for (int i = 0; variants != null && i < variants.length(); i++) {
                if (String.valueOf(variants.getJSONObject(i).getLong("id")).equals(call.param("product[variant_id]"))) {
                    variant = variants.getJSONObject(i);
                }
            }
            if (variant == null) {
                throw new StandInServer.Fail(1003, "Бүтээгдэхүүн олдсонгүй");
            }
            String number = call.param("product[phone_number]");
            if (!contains(payment(s).getJSONArray("prepaid"), number)) {
                throw new StandInServer.Fail(1001, number + " дугаарт карт цэнэглэх боломжгүй. Урьдчилсан төлбөрт Skytel дугаар оруулна уу.");
            }
            JSONObject item = new JSONObject().put("type", "card").put("phone_number", number).put("service_type", "prepaid")
                    .put("quantity", 1).put("total_price", variant.getLong("variant_price"))
                    .put("product_id", product.getLong("id")).put("product", product);
            return orderReply(s, newOrder(s, owner, item));
        });
        // Pays an order (the shop's or one made here): by a bank's page (top-level url), by bank
        // transfer or cash (payment {type}), or by charging the session's number (payment {type,
        // url}); the order then waits for the payment's message
        s.on("order_submit", call -> {
            JSONObject order = unpaid(s, call.param("order_id"));
            String type = call.param("payment[type]").toLowerCase();
            String bank = call.opt("payment[bank]", "");
            JSONObject payment = new JSONObject().put("type", type).put("bank", bank).put("noat_type", call.opt("payment[noat_type]", ""))
                    .put("company_register", call.opt("payment[company_register]", ""));
            if (!call.opt("address[isShip]", "").isEmpty()) {
                order.put("is_ship", Integer.parseInt(call.param("address[isShip]"))).put("address", call.params.get("address[detail]"))
                        .put("receiver_phone", call.opt("address[receiver_phone]", null)).put("receiver", call.opt("address[receiver]", ""))
                        .put("register", call.opt("register[number]", ""));
            }
            if ((type.equals("bank") || type.equals("transfer")) && !hasBank(s, bank)) {
                throw new StandInServer.Fail(1001, "Банкаа сонгоно уу");
            }
            JSONObject reply = new JSONObject().put("error_code", StandInServer.OK).put("message", "Амжилттай");
            String page = "?order=" + order.getLong("id") + "&amount=" + order.getLong("total_amount");
            if (type.equals("bank")) {
                reply.put("url", "https://" + bank + ".bank.example/checkout" + page);
            } else if (type.equals("skytel")) {
                payment.put("phone", call.phone());
                reply.put("payment", new JSONObject().put("type", type).put("url", "https://charge.payment.example/confirm" + page));
            } else if (type.equals("transfer") || type.equals("cash")) {
                reply.put("payment", new JSONObject().put("type", type).put("url", ""));
            } else {
                throw new StandInServer.Fail(1001, "Төлбөрийн хэлбэр буруу байна");
            }
            order.put("status", "pending_payment").put("payment", payment);
            return reply;
        });
        // QPay: an invoice for the order, opened in the QPay app by its link
        s.on("order_qpay_qr", call -> {
            JSONObject order = qrOrder(s, call);
            if (order == null) {
                return new JSONObject().put("status", 1).put("result_msg", "Захиалга олдсонгүй эсвэл төлөгдсөн байна");
            }
            String qr = "QPAY" + order.getLong("id") + "T" + order.getLong("total_amount");
            order.put("status", "pending_payment").put("payment", new JSONObject().put("type", "qpay").put("qr_code", qr));
            return new JSONObject().put("status", 0).put("result", new JSONObject().put("qr_code", qr).put("url", "qpay://q?qPay_QRcode=" + qr));
        });
        // WeChat Pay: the payment link, which the app draws as a QR code
        s.on("airolo_wechat", call -> {
            JSONObject order = qrOrder(s, call);
            if (order == null) {
                return new JSONObject().put("status", 0).put("result_msg", "Захиалга олдсонгүй эсвэл төлөгдсөн байна");
            }
            String link = "weixin://wxpay/bizpayurl?pr=SKY" + order.getLong("id");
            order.put("status", "pending_payment").put("payment", new JSONObject().put("type", "wechat").put("link", link));
            return new JSONObject().put("status", 1).put("result", link);
        });
        // Charging the order to a loan of the session's number
        s.on("order_lend_qr", call -> {
            JSONObject order = qrOrder(s, call);
            if (order == null) {
                return new JSONObject().put("status", 1).put("result_msg", "Захиалга олдсонгүй эсвэл төлөгдсөн байна");
            }
            order.put("status", "pending_payment").put("payment", new JSONObject().put("type", "lend").put("phone", call.phone()));
            return new JSONObject().put("status", 0).put("result", new JSONObject().put("url", "https://lend.payment.example/confirm?order=" + order.getLong("id")));
        });
        // The VAT receipt of a paid order: a check answers with the receipt it has or with none;
        // otherwise one is issued, to a person or to a registered organization. Errors come in
        // vat_error_msg.
        s.on("order_vat_receipt", call -> {
            try {
                call.phone();
                JSONObject order = order(s, call.param("order_id"));
                if (!order.getString("status").equals("paid")) {
                    throw new StandInServer.Fail(1001, "Захиалгын төлбөр төлөгдөөгүй байна");
                }
                JSONObject reply = new JSONObject().put("error_code", StandInServer.OK);
                if (order.has("vat_receipt") || call.opt("is_check", "false").equals("true")) {
                    return reply.put("receipt", order.opt("vat_receipt"));
                }
                long id = order.getLong("id");
                String lotto = "";
                if (call.param("vat_type").equals("O")) {
                    String company = call.param("company_reg_id");
                    if (!payment(s).getJSONObject("companies").has(company)) {
                        throw new StandInServer.Fail(1001, "Байгууллагын регистр олдсонгүй");
                    }
                } else {
                    lotto = String.format("SK %08d", id * 7919 % 100000000);
                }
                String billId = String.format("%033d", id * 1000003);
                String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
                order.put("vat_receipt", new JSONObject().put("id", id).put("order_id", id).put("user_id", Integer.parseInt(call.opt("user_id", "0")))
                        .put("lotto_number", lotto).put("bill_id", billId).put("qr_data", billId + ":" + order.getLong("total_amount"))
                        .put("created_at", now).put("updated_at", now));
                return reply.put("receipt", order.get("vat_receipt"));
            } catch (StandInServer.Fail fail) {
                return new JSONObject().put("error_code", fail.code).put("vat_error_msg", fail.getMessage());
            }
        });

        // eSIM: destinations of a type (1 countries, 2 regions, 3 global), as a top-level array
        s.on("airolo_country", call -> {
            JSONArray list = new JSONArray();
            JSONArray destinations = esim(s).getJSONArray("destinations");
            for (int i = 0; i < destinations.length(); i++) {
                JSONObject destination = destinations.getJSONObject(i);
                if (String.valueOf(destination.getInt("type")).equals(call.param("type"))) {
                    list.put(new JSONObject().put("id", destination.getString("id")).put("name", destination.getString("name"))
                            .put("image", destination.getString("image")));
                }
            }
            return list;
        });
        s.on("airolo_package", call -> {
            JSONArray list = new JSONArray();
            JSONArray packages = esim(s).getJSONArray("packages");
            for (int i = 0; i < packages.length(); i++) {
                if (packages.getJSONObject(i).getString("country_id").equals(call.param("country_id"))) {
                    list.put(packages.getJSONObject(i));
                }
            }
            return list;
        });
        // The networks a destination's packages work on, and the operators that sell them
        s.on("airolo_operators", call -> {
            String destination = call.param("country_id");
            JSONArray operators = new JSONArray();
            Set<String> names = new HashSet<>();
            JSONArray packages = esim(s).getJSONArray("packages");
            for (int i = 0; i < packages.length(); i++) {
                JSONObject pack = packages.getJSONObject(i);
                if (pack.getString("country_id").equals(destination) && names.add(pack.getString("operator"))) {
                    operators.put(new JSONObject().put("name", pack.getString("operator")).put("image", pack.getString("operator_image")));
                }
            }
            JSONArray countries = esim(s).getJSONObject("coverage").optJSONArray(destination);
            return new JSONObject().put("countries", countries == null ? new JSONArray() : countries).put("operators", operators);
        });
        // Buying a package: a code is e-mailed, and the request waits for it under airolo_order_id
        s.on("airolo_tancode", call -> {
            String email = call.param("email");
            esimPackage(s, call.param("data"));
            JSONObject requests = esim(s).getJSONObject("requests");
            int id = 9001 + requests.length();
            requests.put(String.valueOf(id), new JSONObject().put("email", email).put("phone", call.opt("phone", ""))
                    .put("package_id", call.param("data")));
            s.sendCode(email);
            return new JSONObject().put("error_code", StandInServer.OK).put("message", "Амжилттай").put("airolo_order_id", id);
        });
        s.on("airolo_check_tancode", call -> {
            JSONObject request = esim(s).getJSONObject("requests").optJSONObject(call.param("airolo_order_id"));
            if (request == null) {
                throw new StandInServer.Fail(1001, "Хүсэлт олдсонгүй");
            }
            s.checkCode(request.getString("email"), call.param("code"));
            return orderReply(s, esimOrder(s, request.getString("phone"), request.getString("email"), null, request.getString("package_id")));
        });
        // Checking my eSIMs: a code is e-mailed to an address that has some
        s.on("airolo_tancode_usage", call -> {
            String email = call.param("email");
            if (sims(s, email).length() == 0) {
                throw new StandInServer.Fail(1001, "Энэ и-мэйл хаягаар бүртгэлтэй eSIM олдсонгүй");
            }
            s.sendCode(email);
            return new JSONObject().put("error_code", StandInServer.OK).put("message", "Амжилттай");
        });
        s.on("airolo_check_tancode_usage", call -> {
            String email = call.param("email");
            s.checkCode(email, call.param("code"));
            return new JSONObject().put("error_code", StandInServer.OK).put("sims", sims(s, email));
        });
        // The top-up packages of one eSIM: those of its country
        s.on("airolo_package_usage", call -> {
            JSONObject sim = sim(s, call.param("iccid"), call.param("email"));
            JSONObject destination = destination(s, sim.getString("country_id"));
            JSONArray list = new JSONArray();
            JSONArray packages = esim(s).getJSONArray("packages");
            for (int i = 0; i < packages.length(); i++) {
                JSONObject pack = packages.getJSONObject(i);
                if (pack.getString("country_id").equals(sim.getString("country_id"))) {
                    list.put(new JSONObject().put("id", pack.getString("id")).put("package_code", pack.getString("package_code"))
                            .put("data", pack.getString("data")).put("day", pack.getString("day")).put("price", pack.getString("price")));
                }
            }
            return new JSONObject().put("error_code", StandInServer.OK).put("iccid", sim.getString("iccid")).put("email", sim.getString("email"))
                    .put("country_id", sim.getString("country_id")).put("country_name", destination.getString("name"))
                    .put("country_icon", destination.getString("image")).put("packages", list);
        });
        s.on("airolo_create_order_sims", call -> {
            JSONObject sim = sim(s, call.param("iccid"), call.param("email"));
            JSONObject pack = esimPackage(s, call.param("data_id"));
            if (!pack.getString("country_id").equals(sim.getString("country_id")) || !pack.getString("package_code").equals(call.param("package"))) {
                throw new StandInServer.Fail(1001, "Энэ eSIM-д тохирох багц биш байна");
            }
            return orderReply(s, esimOrder(s, "", sim.getString("email"), sim.getString("iccid"), pack.getString("id")));
        });
    }

    /**
     * The message of a bank, QPay or WeChat that an order is paid: the order becomes "paid", a
     * bill lowers its number's invoice, and an eSIM package makes a new eSIM or tops one up.
     */
    public static void paid(StandInServer s, long orderId) throws Exception {
        synchronized (s) {
            JSONObject order = order(s, String.valueOf(orderId));
            order.put("status", "paid");
            JSONObject item = order.getJSONArray("order_item_list").getJSONObject(0);
            if (item.getString("type").equals("payment")) {
                JSONObject invoices = payment(s).getJSONObject("invoices");
                String number = item.getString("phone_number");
                invoices.put(number, Math.max(0, invoices.getLong(number) - item.getLong("total_price")));
            } else if (item.getString("type").equals("esim")) {
                JSONObject esim = order.getJSONObject("esim");
                JSONObject pack = esimPackage(s, esim.getString("package_id"));
                Calendar expiry = Calendar.getInstance();
                JSONObject sim;
                if (esim.has("iccid")) {
                    sim = sim(s, esim.getString("iccid"), esim.getString("email"));
                    Date old = new SimpleDateFormat("yyyy-MM-dd").parse(sim.getString("expired_at"));
                    if (old.after(expiry.getTime())) {
                        expiry.setTime(old);
                    }
                } else {
                    sim = new JSONObject().put("iccid", String.format("89976%014d", orderId)).put("email", esim.getString("email"))
                            .put("country_id", pack.getString("country_id")).put("total", "0").put("remain", "0").put("status", "ACTIVE")
                            .put("qr_code", "LPA:1$smdp.example$SKY" + orderId);
                    esim(s).getJSONArray("sims").put(sim);
                }
                expiry.add(Calendar.DATE, Integer.parseInt(pack.getString("day")));
                sim.put("total", String.valueOf(Long.parseLong(sim.getString("total")) + pack.getLong("mb")))
                        .put("remain", String.valueOf(Long.parseLong(sim.getString("remain")) + pack.getLong("mb")))
                        .put("day", pack.getString("day")).put("price", pack.getString("price"))
                        .put("expired_at", new SimpleDateFormat("yyyy-MM-dd").format(expiry.getTime()));
            }
        }
    }

    static JSONObject payment(StandInServer s) throws Exception {
        return s.state.getJSONObject("payment");
    }

    private static JSONObject esim(StandInServer s) throws Exception {
        return payment(s).getJSONObject("esim");
    }

    static JSONObject order(StandInServer s, String id) throws Exception {
        JSONObject order = ShopApi.orders(s).optJSONObject(id);
        if (order == null) {
            throw new StandInServer.Fail(1001, "Захиалга олдсонгүй");
        }
        return order;
    }

    private static JSONObject unpaid(StandInServer s, String id) throws Exception {
        JSONObject order = order(s, id);
        if (order.getString("status").equals("paid")) {
            throw new StandInServer.Fail(1001, "Захиалгын төлбөр төлөгдсөн байна");
        }
        return order;
    }

    /** The unpaid order a QR is asked for, or null. */
    private static JSONObject qrOrder(StandInServer s, StandInServer.Call call) throws Exception {
        JSONObject order = ShopApi.orders(s).optJSONObject(call.opt("order_id", ""));
        return order == null || order.getString("status").equals("paid") ? null : order;
    }

    /** A new order of one item, in the shop's Order shape, owned by a phone number. */
    private static JSONObject newOrder(StandInServer s, String owner, JSONObject item) throws Exception {
        long id = 1000;
        for (Iterator<String> keys = ShopApi.orders(s).keys(); keys.hasNext(); ) {
            id = Math.max(id, Long.parseLong(keys.next()));
        }
        id++;
        JSONObject order = new JSONObject().put("id", id).put("phone", owner).put("status", "created").put("is_ship", 0)
                .put("skip_address", false).put("created_at", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()))
                .put("item_count", 1).put("total_amount", item.getLong("total_price"))
                .put("order_item_list", new JSONArray().put(item));
        ShopApi.orders(s).put(String.valueOf(id), order);
        return order;
    }

    private static JSONObject esimOrder(StandInServer s, String phone, String email, String iccid, String packageId) throws Exception {
        JSONObject pack = esimPackage(s, packageId);
        JSONObject item = new JSONObject().put("type", "esim").put("service_type", "").put("quantity", 1)
                .put("total_price", Long.parseLong(pack.getString("price")));
        if (!phone.isEmpty()) {
            item.put("phone_number", phone);
        }
        JSONObject order = newOrder(s, phone, item);
        order.put("esim", new JSONObject().put("email", email).put("package_id", packageId).putOpt("iccid", iccid));
        return order;
    }

    private static JSONObject orderReply(StandInServer s, JSONObject order) throws Exception {
        return new JSONObject().put("error_code", StandInServer.OK).put("message", "Амжилттай").put("order", order)
                .put("order_item_list", order.getJSONArray("order_item_list")).put("bank_list", payment(s).getJSONArray("banks"));
    }

    /** The session's number, or the given one when the request carries no session. */
    private static String owner(StandInServer.Call call, String fallback) {
        try {
            return call.phone();
        } catch (StandInServer.Fail noSession) {
            return fallback;
        }
    }

    private static long amount(String text) throws StandInServer.Fail {
        try {
            long amount = Long.parseLong(text);
            if (amount > 0) {
                return amount;
            }
        } catch (NumberFormatException e) {
            // refused below
        }
        throw new StandInServer.Fail(1001, "Төлөх дүн буруу байна");
    }

    private static boolean hasBank(StandInServer s, String code) throws Exception {
        JSONArray banks = payment(s).getJSONArray("banks");
        for (int i = 0; i < banks.length(); i++) {
            if (banks.getJSONObject(i).getString("code").equals(code)) {
                return true;
            }
        }
        return false;
    }

    private static boolean contains(JSONArray array, String value) throws Exception {
        for (int i = 0; i < array.length(); i++) {
            if (array.getString(i).equals(value)) {
                return true;
            }
        }
        return false;
    }

    private static JSONObject destination(StandInServer s, String id) throws Exception {
        JSONArray destinations = esim(s).getJSONArray("destinations");
        for (int i = 0; i < destinations.length(); i++) {
            if (destinations.getJSONObject(i).getString("id").equals(id)) {
                return destinations.getJSONObject(i);
            }
        }
        throw new StandInServer.Fail(1001, "Улс олдсонгүй");
    }

    private static JSONObject esimPackage(StandInServer s, String id) throws Exception {
        JSONArray packages = esim(s).getJSONArray("packages");
        for (int i = 0; i < packages.length(); i++) {
            if (packages.getJSONObject(i).getString("id").equals(id)) {
                return packages.getJSONObject(i);
            }
        }
        throw new StandInServer.Fail(1001, "Багц олдсонгүй");
    }

    /** The eSIMs bought with an e-mail, with their country's name. */
    private static JSONArray sims(StandInServer s, String email) throws Exception {
        JSONArray list = new JSONArray();
        JSONArray sims = esim(s).getJSONArray("sims");
        for (int i = 0; i < sims.length(); i++) {
            JSONObject sim = sims.getJSONObject(i);
            if (sim.getString("email").equalsIgnoreCase(email)) {
                list.put(new JSONObject(sim.toString()).put("country_name", destination(s, sim.getString("country_id")).getString("name")));
            }
        }
        return list;
    }

    private static JSONObject sim(StandInServer s, String iccid, String email) throws Exception {
        JSONArray sims = esim(s).getJSONArray("sims");
        for (int i = 0; i < sims.length(); i++) {
            JSONObject sim = sims.getJSONObject(i);
            if (sim.getString("iccid").equals(iccid) && sim.getString("email").equalsIgnoreCase(email)) {
                return sim;
            }
        }
        throw new StandInServer.Fail(1001, "eSIM олдсонгүй");
    }
}
