package standin;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * The online shop: products, basket, orders, new numbers, and the postpaid plan calculator.
 * Each account has one basket; making an order moves its lines into a new order and starts an
 * empty basket. Orders live at the top of the state under "orders" (id -> order), shared with the
 * payments. A new number in a basket or an order is taken and no longer found by a search.
 */
class ShopApi {

    static void register(final StandInServer s) {
        // A page of products. cat is a category type ("card", "phone"), or a category id, whose
        // subcategories count with it; the matching categories come along.
        s.on("product", call -> {
            String cat = call.param("cat");
            int page = Integer.parseInt(call.opt("page", "1"));
            JSONObject shop = shop(s);
            int limit = shop.getInt("limit");
            JSONArray categories = new JSONArray();
            JSONArray all = shop.getJSONArray("categories");
            for (int i = 0; i < all.length(); i++) {
                if (inCategory(all.getJSONObject(i), cat)) {
                    categories.put(all.getJSONObject(i));
                }
            }
            JSONArray list = new JSONArray();
            JSONArray products = shop.getJSONArray("products");
            for (int i = 0, n = 0; i < products.length(); i++) {
                JSONObject category = category(s, products.getJSONObject(i).getLong("category_id"));
                if (inCategory(category, cat) && n++ / limit == page - 1) {
                    list.put(products.getJSONObject(i));
                }
            }
            return StandInServer.ok(new JSONObject().put("page", page).put("limit", limit)
                    .put("product_list", list).put("product_category_list", categories));
        });
        s.on("product_detail", call -> StandInServer.ok(new JSONObject()
                .put("product", product(s, Long.parseLong(call.param("id"))))));

        s.on("basket", call -> StandInServer.ok(basketJson(s, basket(s, call.phone()))));
        // A product variant in a quantity, or a new number with its price: the prices are the shop's own
        s.on("add_item_basket", call -> {
            JSONArray items = basket(s, call.phone()).getJSONArray("items");
            String type = call.param("product[type]");
            JSONObject item = new JSONObject().put("type", type);
            if (type.equals("product")) {
                JSONObject product = product(s, Long.parseLong(call.param("product[product_id]")));
                JSONObject variant = variant(product, Long.parseLong(call.param("product[variant_id]")));
                int quantity = Integer.parseInt(call.param("product[quantity]"));
                for (int i = 0; i < items.length(); i++) {
                    if (items.getJSONObject(i).optLong("variant_id") == variant.getLong("id")) {
                        item = items.getJSONObject(i);
                        quantity += item.getInt("quantity");
                        items.remove(i);
                        break;
                    }
                }
                if (quantity < 1 || quantity > 10) {
                    throw new StandInServer.Fail(1001, "Нэг бараанаас 1-10 ширхэгийг захиална");
                }
                item.put("product_id", product.getLong("id")).put("variant_id", variant.getLong("id"))
                        .put("quantity", quantity).put("unit_price", variant.getLong("variant_price"));
            } else if (type.equals("new_number")) {
                String number = call.param("product[phone_number]");
                JSONObject entry = number(s, number);
                if (isTaken(s, number)) {
                    throw new StandInServer.Fail(1001, "Энэ дугаар захиалагдсан байна");
                }
                JSONObject price = numberPrice(s, Long.parseLong(call.opt("product[price_plan]", call.opt("product[price_plan_chosen]", "0"))));
                if (price.getInt("price_type") != entry.getInt("price_type") || !price.getString("service_type").equals(entry.getString("service"))) {
                    throw new StandInServer.Fail(1001, "Энэ үнэ тухайн дугаарт хамаарахгүй");
                }
                item.put("phone_number", number).put("service_type", entry.getString("service")).put("sim", call.param("product[sim]"))
                        .put("price_plan", price.getLong("id")).put("quantity", 1).put("unit_price", price.getLong("price"));
            } else {
                throw new StandInServer.Fail(1001, "Unknown item type " + type);
            }
            if (!item.has("id")) {
                item.put("id", nextId(s));
            }
            items.put(item);
            return StandInServer.ok(new JSONObject().put("id", item.getLong("id")));
        });
        s.on("change_quantity", call -> {
            JSONObject item = basketItem(basket(s, call.phone()), call.param("id"));
            int quantity = Integer.parseInt(call.param("quantity"));
            if (!item.getString("type").equals("product")) {
                throw new StandInServer.Fail(1001, "Энэ зүйлийн тоог өөрчлөх боломжгүй");
            }
            if (quantity < 1 || quantity > 10) {
                throw new StandInServer.Fail(1001, "Нэг бараанаас 1-10 ширхэгийг захиална");
            }
            item.put("quantity", quantity);
            return StandInServer.ok(null);
        });
        s.on("remove_item_basket", call -> {
            JSONObject basket = basket(s, call.phone());
            JSONArray items = basket.getJSONArray("items");
            JSONObject item = basketItem(basket, call.rest);
            for (int i = 0; i < items.length(); i++) {
                if (items.getJSONObject(i) == item) {
                    items.remove(i);
                }
            }
            return StandInServer.ok(new JSONObject());
        });

        // The basket becomes an order, still to be addressed and paid
        s.on("order", call -> {
            String phone = call.phone();
            JSONObject basket = basket(s, phone);
            if (!call.param("bid").equals(String.valueOf(basket.getLong("id")))) {
                throw new StandInServer.Fail(1001, "Сагс олдсонгүй");
            }
            JSONArray items = basket.getJSONArray("items");
            if (items.length() == 0) {
                throw new StandInServer.Fail(1001, "Сагс хоосон байна");
            }
            JSONArray orderItems = new JSONArray();
            int count = 0;
            long total = 0;
            for (int i = 0; i < items.length(); i++) {
                JSONObject item = items.getJSONObject(i);
                long price = item.getInt("quantity") * item.getLong("unit_price");
                count += item.getInt("quantity");
                total += price;
                orderItems.put(new JSONObject().put("type", item.getString("type")).put("phone_number", item.opt("phone_number"))
                        .put("service_type", item.optString("service_type")).put("quantity", item.getInt("quantity")).put("total_price", price)
                        .put("product", item.has("product_id") ? product(s, item.getLong("product_id")) : null));
            }
            long id = 1000;
            for (Iterator<String> ids = orders(s).keys(); ids.hasNext(); ) {
                id = Math.max(id, Long.parseLong(ids.next()));
            }
            JSONObject order = new JSONObject().put("id", id + 1).put("phone", phone).put("status", "created")
                    .put("is_ship", 1).put("skip_address", false).put("created_at", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()))
                    .put("item_count", count).put("total_amount", total).put("order_item_list", orderItems);
            orders(s).put(String.valueOf(id + 1), order);
            shop(s).getJSONObject("baskets").remove(phone);
            return new JSONObject().put("error_code", StandInServer.OK).put("message", "Захиалга үүслээ").put("order", order)
                    .put("order_item_list", orderItems).put("bank_list", shop(s).getJSONArray("banks"));
        });
        // Delivery or pickup details and the way of payment; a bank payment answers with its page
        s.on("order_submit", call -> {
            JSONObject order = order(s, call.phone(), call.param("order_id"));
            if (order.getString("status").equals("paid")) {
                throw new StandInServer.Fail(1001, "Захиалгын төлбөр төлөгдсөн байна");
            }
            String type = call.param("payment[type]").toLowerCase();
            String bank = call.opt("payment[bank]", "");
            if ((type.equals("bank") || type.equals("transfer")) && bank(s, bank) == null) {
                throw new StandInServer.Fail(1001, "Банкаа сонгоно уу");
            }
            if (!call.opt("address[isShip]", "").isEmpty()) {
                order.put("is_ship", Integer.parseInt(call.param("address[isShip]"))).put("address", call.params.get("address[detail]"))
                        .put("receiver_phone", call.opt("address[receiver_phone]", null)).put("receiver", call.opt("address[receiver]", ""))
                        .put("register", call.opt("register[number]", ""));
            }
            order.put("status", "pending_payment").put("payment", new JSONObject().put("type", type).put("bank", bank));
            JSONObject reply = new JSONObject().put("error_code", StandInServer.OK).put("message", "Амжилттай");
            if (type.equals("bank")) {
                return reply.put("url", "https://" + bank + ".bank.example/checkout?order=" + order.getLong("id") + "&amount=" + order.getLong("total_amount"));
            }
            return reply.put("payment", new JSONObject().put("type", type).put("url", ""));
        });
        // Whether an order can still be paid
        s.on("check_order", call -> {
            if (!order(s, call.phone(), call.param("order_id")).getString("status").equals("created")) {
                throw new StandInServer.Fail(2003, "Захиалга илгээгдсэн байна");
            }
            return new JSONObject().put("error_code", StandInServer.OK).put("message", "Амжилттай");
        });
        // The account's orders, newest first, ten to a page
        s.on("order_history", call -> {
            String phone = call.phone();
            int page = Integer.parseInt(call.opt("page", "1"));
            List<Long> ids = new ArrayList<>();
            for (Iterator<String> keys = orders(s).keys(); keys.hasNext(); ) {
                JSONObject order = orders(s).getJSONObject(keys.next());
                if (order.getString("phone").equals(phone)) {
                    ids.add(order.getLong("id"));
                }
            }
            ids.sort(Collections.reverseOrder());
            JSONArray list = new JSONArray();
            for (int i = (page - 1) * 10; i < ids.size() && i < page * 10; i++) {
                list.put(orders(s).getJSONObject(String.valueOf(ids.get(i))));
            }
            return new JSONObject().put("error_code", StandInServer.OK).put("page", page).put("limit", 10)
                    .put("total_count", ids.size()).put("order_list", list).put("bank_list", shop(s).getJSONArray("banks"));
        });
        s.on("order_history_detail", call -> {
            JSONObject order = order(s, call.phone(), call.rest);
            return new JSONObject().put("error_code", StandInServer.OK).put("order", order)
                    .put("order_items", order.getJSONArray("order_item_list"));
        });

        s.on("get_prefix", call -> {
            JSONArray list = new JSONArray();
            JSONArray prefixes = shop(s).getJSONObject("prefixes").optJSONArray(call.param("service"));
            for (int i = 0; prefixes != null && i < prefixes.length(); i++) {
                list.put(new JSONObject().put("id", i + 1).put("pref", prefixes.getString(i))
                        .put("pref_type", call.param("service")).put("is_activated", true));
            }
            return new JSONObject().put("prefix", list);
        });
        // Free numbers of a service matching prefix + affix: a digit stands for itself, "*" for
        // any digit, and the letters A and B for one repeated digit each
        s.on("search_number", call -> {
            String pattern = call.param("prefix") + call.param("affix");
            int page = Integer.parseInt(call.opt("page", "1"));
            JSONArray numbers = shop(s).getJSONArray("numbers");
            JSONArray list = new JSONArray();
            int count = 0;
            for (int i = 0; i < numbers.length(); i++) {
                JSONObject number = numbers.getJSONObject(i);
                if (number.getString("service").equals(call.param("service")) && matches(pattern, number.getString("number"))
                        && !isTaken(s, number.getString("number")) && count++ / 8 == page - 1) {
                    list.put(new JSONObject().put("number", number.getString("number")).put("price_type", number.getInt("price_type")));
                }
            }
            return new JSONObject().put("page", page).put("has_next_page", count > page * 8).put("number_list", list);
        });
        s.on("get_num_price", call -> {
            int priceType = Integer.parseInt(call.param("priceType"));
            JSONArray prices = shop(s).getJSONArray("number_prices");
            JSONArray list = new JSONArray();
            JSONArray plans = new JSONArray();
            for (int i = 0; i < prices.length(); i++) {
                if (prices.getJSONObject(i).getInt("price_type") == priceType) {
                    list.put(prices.getJSONObject(i));
                    plans.put(new JSONObject().put("id", prices.getJSONObject(i).getLong("id")));
                }
            }
            return new JSONObject().put("success", true).put("numberPrice", list).put("pricePlans", plans);
        });

        // The cheapest postpaid plan that covers the usage, and what that usage costs without one
        s.on("calculate_package", call -> {
            int call_ = Integer.parseInt(call.param("call"));
            int sms = Integer.parseInt(call.param("sms"));
            String unit = call.param("dataUnit");
            if (!unit.equals("MB") && !unit.equals("GB")) {
                throw new StandInServer.Fail(1001, "Unknown data unit " + unit);
            }
            int data = Integer.parseInt(call.param("data")) * (unit.equals("GB") ? 1024 : 1);
            JSONArray plans = shop(s).getJSONArray("plans");
            JSONObject plan = plans.getJSONObject(plans.length() - 1);
            for (int i = plans.length() - 1; i >= 0; i--) {
                JSONObject p = plans.getJSONObject(i);
                if (p.getInt("free_call") >= call_ && p.getInt("free_data") >= data && p.getInt("free_sms") >= sms) {
                    plan = p;
                }
            }
            long average = call_ * 60L + sms * 20L + data * 10L;
            return new JSONObject().put("error_code", StandInServer.OK).put("message", "Амжилттай").put("package_info", plan)
                    .put("min_fee", plans.getJSONObject(0).getLong("monthly_fee")).put("average_fee", average)
                    .put("saved_fee", Math.max(0, average - plan.getLong("monthly_fee")));
        });
    }

    static JSONObject shop(StandInServer s) throws Exception {
        return s.state.getJSONObject("shop");
    }

    /** The next id of a basket or a basket line. */
    private static long nextId(StandInServer s) throws Exception {
        long id = shop(s).optLong("next_id", 1000);
        shop(s).put("next_id", id + 1);
        return id;
    }

    private static boolean inCategory(JSONObject category, String cat) throws Exception {
        return cat.equals(category.getString("type")) || cat.equals(String.valueOf(category.getLong("id")))
                || cat.equals(String.valueOf(category.optLong("parent_id", -1)));
    }

    private static JSONObject category(StandInServer s, long id) throws Exception {
        JSONArray categories = shop(s).getJSONArray("categories");
        for (int i = 0; i < categories.length(); i++) {
            if (categories.getJSONObject(i).getLong("id") == id) {
                return categories.getJSONObject(i);
            }
        }
        throw new StandInServer.Fail(1001, "Ангилал олдсонгүй");
    }

    static JSONObject product(StandInServer s, long id) throws Exception {
        JSONArray products = shop(s).getJSONArray("products");
        for (int i = 0; i < products.length(); i++) {
            if (products.getJSONObject(i).getLong("id") == id) {
                return products.getJSONObject(i);
            }
        }
        throw new StandInServer.Fail(1001, "Бараа олдсонгүй");
    }

    private static JSONObject variant(JSONObject product, long id) throws Exception {
        JSONArray variants = product.getJSONArray("variants");
        for (int i = 0; i < variants.length(); i++) {
            if (variants.getJSONObject(i).getLong("id") == id) {
                return variants.getJSONObject(i);
            }
        }
        throw new StandInServer.Fail(1001, "Сонголт олдсонгүй");
    }

    private static JSONObject basket(StandInServer s, String phone) throws Exception {
        JSONObject baskets = shop(s).getJSONObject("baskets");
        if (!baskets.has(phone)) {
            baskets.put(phone, new JSONObject().put("id", nextId(s)).put("items", new JSONArray()));
        }
        return baskets.getJSONObject(phone);
    }

    private static JSONObject basketItem(JSONObject basket, String id) throws Exception {
        JSONArray items = basket.getJSONArray("items");
        for (int i = 0; i < items.length(); i++) {
            if (String.valueOf(items.getJSONObject(i).getLong("id")).equals(id)) {
                return items.getJSONObject(i);
            }
        }
        throw new StandInServer.Fail(1001, "Сагсанд ийм зүйл алга");
    }

    private static JSONObject basketJson(StandInServer s, JSONObject basket) throws Exception {
        JSONArray items = basket.getJSONArray("items");
        JSONArray list = new JSONArray();
        long total = 0;
        for (int i = 0; i < items.length(); i++) {
            JSONObject item = items.getJSONObject(i);
            long price = item.getInt("quantity") * item.getLong("unit_price");
            total += price;
            list.put(new JSONObject().put("id", item.getLong("id")).put("type", item.getString("type"))
                    .put("phone_number", item.opt("phone_number")).put("quantity", item.getInt("quantity")).put("total_price", price)
                    .put("product", item.has("product_id") ? product(s, item.getLong("product_id")) : null));
        }
        return new JSONObject().put("id", basket.getLong("id")).put("total_price", total).put("basket_items", list);
    }

    /** The orders of the shop and of the payments, id -> order, each owned by a "phone". */
    static JSONObject orders(StandInServer s) throws Exception {
        if (!s.state.has("orders")) {
            s.state.put("orders", new JSONObject());
        }
        return s.state.getJSONObject("orders");
    }

    private static JSONObject order(StandInServer s, String phone, String id) throws Exception {
        JSONObject order = orders(s).optJSONObject(id);
        if (order == null || !order.getString("phone").equals(phone)) {
            throw new StandInServer.Fail(1001, "Захиалга олдсонгүй");
        }
        return order;
    }

    private static JSONObject bank(StandInServer s, String code) throws Exception {
        JSONArray banks = shop(s).getJSONArray("banks");
        for (int i = 0; i < banks.length(); i++) {
            if (banks.getJSONObject(i).getString("code").equals(code)) {
                return banks.getJSONObject(i);
            }
        }
        return null;
    }

    private static JSONObject number(StandInServer s, String number) throws Exception {
        JSONArray numbers = shop(s).getJSONArray("numbers");
        for (int i = 0; i < numbers.length(); i++) {
            if (numbers.getJSONObject(i).getString("number").equals(number)) {
                return numbers.getJSONObject(i);
            }
        }
        throw new StandInServer.Fail(1001, "Дугаар олдсонгүй");
    }

    private static JSONObject numberPrice(StandInServer s, long id) throws Exception {
        JSONArray prices = shop(s).getJSONArray("number_prices");
        for (int i = 0; i < prices.length(); i++) {
            if (prices.getJSONObject(i).getLong("id") == id) {
                return prices.getJSONObject(i);
            }
        }
        throw new StandInServer.Fail(1001, "Үнэ олдсонгүй");
    }

    /** A number is taken while it is in any basket or order. */
    private static boolean isTaken(StandInServer s, String number) throws Exception {
        JSONObject baskets = shop(s).getJSONObject("baskets");
        for (Iterator<String> phones = baskets.keys(); phones.hasNext(); ) {
            if (hasNumber(baskets.getJSONObject(phones.next()).getJSONArray("items"), number)) {
                return true;
            }
        }
        for (Iterator<String> ids = orders(s).keys(); ids.hasNext(); ) {
            if (hasNumber(orders(s).getJSONObject(ids.next()).getJSONArray("order_item_list"), number)) {
                return true;
            }
        }
        return false;
    }

    private static boolean hasNumber(JSONArray items, String number) throws Exception {
        for (int i = 0; i < items.length(); i++) {
            if (items.getJSONObject(i).getString("type").equals("new_number") && number.equals(items.getJSONObject(i).optString("phone_number"))) {
                return true;
            }
        }
        return false;
    }

    private static boolean matches(String pattern, String number) {
        if (pattern.length() != number.length()) {
            return false;
        }
        char a = 0, b = 0;
        for (int i = 0; i < pattern.length(); i++) {
            char p = pattern.charAt(i), d = number.charAt(i);
            if (p == 'A' || p == 'B') {
                char bound = p == 'A' ? a : b;
                if (bound != 0 && bound != d) {
                    return false;
                }
                if (p == 'A') {
                    a = d;
                } else {
                    b = d;
                }
            } else if (p != '*' && p != d) {
                return false;
            }
        }
        return true;
    }
}
