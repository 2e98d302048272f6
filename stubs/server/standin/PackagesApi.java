/*
 * Registers the package and service handlers, which read and change the "packages" object and the
 * accounts in the server state, so later calls see each activation, share, couple, chain link or
 * group member. Many handlers first check through session() that the number in the request equals
 * the session's, and fail with the token-expired code otherwise. Handlers wrapped by status() turn
 * a Fail into a reply with status 0 or 2 instead. pay() and spend() check the balance or points
 * before deducting them. find(), contains() and remove() match values by their text form.
 */
package standin;

import org.json.JSONArray;
import org.json.JSONObject;

import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

import standin.StandInServer.Fail;

/**
 * Packages and services: data and speed packages, packs, extra services, data share, shake, brand shift, loyalty, SkyNet, smart home and the group plan.
 */
class PackagesApi {

    private static final String NO_BALANCE = "Таны дансны үлдэгдэл хүрэлцэхгүй байна";

    static void register(final StandInServer s) {
        // Data packages: the prepaid groups (type=group), or one list for the session's line, the
        // prepaid packages or the postpaid LTE ones
        s.on("get_data_pkgs", call -> {
            Object packages;
            if ("group".equals(call.opt("type", ""))) {
                packages = packages(s).getJSONObject("data_groups");
            } else if (call.account().getBoolean("is_prepaid")) {
                JSONArray list = new JSONArray();
                JSONObject groups = packages(s).getJSONObject("data_groups");
                for (String group : keys(groups)) {
                    for (int i = 0; i < groups.getJSONArray(group).length(); i++) {
                        JSONObject pkg = groups.getJSONArray(group).getJSONObject(i);
                        list.put(new JSONObject().put("name", pkg.getString("name")).put("code", pkg.getString("code"))
                                .put("term", pkg.getString("data") + ", " + pkg.getString("time") + ", " + pkg.getString("price") + "₮").put("logo", ""));
                    }
                }
                packages = list;
            } else {
                packages = packages(s).getJSONArray("lte");
            }
            return new JSONObject().put("error_code", StandInServer.OK).put("message", "Амжилттай").put("packages", packages);
        });
        // A prepaid data or speed package, paid from the balance
        s.on("activate_data_pkg", call -> {
            String phone = session(call, "phone");
            JSONObject account = s.accounts().getJSONObject(phone);
            String code = call.param("package");
            JSONObject pkg = dataPackage(s, code);
            if (pkg == null) {
                throw new Fail(1001, "Ийм багц алга");
            }
            if (!account.getBoolean("is_prepaid")) {
                throw new Fail(1001, "Урьдчилсан төлбөрт хэрэглэгчийн багц");
            }
            JSONArray active = StandInServer.array(packages(s).getJSONObject("active"), phone);
            if (contains(active, code)) {
                throw new Fail(1004, pkg.getString("name") + " багц идэвхтэй байна");
            }
            pay(account, Long.parseLong(pkg.getString("price")));
            active.put(code);
            return StandInServer.ok(pkg.getString("name") + " багц амжилттай идэвхжлээ");
        });
        // A postpaid LTE package: added to the bill, the number comes from the session header
        s.on("activate_lte_pkgs", call -> {
            String phone = call.phone();
            String code = call.param("package");
            JSONObject pkg = find(packages(s).getJSONArray("lte"), "code", code);
            if (pkg == null || s.accounts().getJSONObject(phone).getBoolean("is_prepaid")) {
                throw new Fail(1001, "Энэ багц таны дугаарт боломжгүй");
            }
            JSONArray active = StandInServer.array(packages(s).getJSONObject("active"), phone);
            if (contains(active, code)) {
                throw new Fail(1004, pkg.getString("name") + " багц идэвхтэй байна");
            }
            active.put(code);
            return StandInServer.ok(pkg.getString("name") + " багц идэвхжлээ. Төлбөр нь сарын нэхэмжлэлд орно.");
        });

        // Data packs and price plans (the active ones are listed by query_price_plan_remain, in UsageApi)
        s.on("data_pack_list", call -> packages(s).getJSONArray("packs"));
        s.on("activate_pack", status(call -> {
            String phone = session(call, "phone_number");
            JSONObject pack = find(packages(s).getJSONArray("packs"), "code", call.param("code"));
            JSONArray plans = StandInServer.array(packages(s).getJSONObject("price_plans"), phone);
            if (pack == null) {
                throw new Fail(1001, "Ийм багц алга");
            }
            if (contains(plans, pack.getString("code"))) {
                throw new Fail(1004, pack.getString("name") + " идэвхтэй байна");
            }
            JSONObject account = s.accounts().getJSONObject(phone);
            if (account.getBoolean("is_prepaid")) {
                pay(account, Long.parseLong(pack.getString("price")));
            }
            plans.put(pack.getString("code"));
            return new JSONObject().put("status", 1);
        }));
        s.on("cancel_pack", status(call -> {
            JSONArray plans = StandInServer.array(packages(s).getJSONObject("price_plans"), session(call, "phone_number"));
            if (!remove(plans, call.param("code"))) {
                throw new Fail(1001, "Энэ багц идэвхгүй байна");
            }
            return new JSONObject().put("status", 1);
        }));

        // Extra services
        s.on("list_service", status(call -> new JSONObject().put("status", 1).put("serviceList", packages(s).getJSONArray("services"))));
        s.on("check_services", status(call -> {
            JSONArray codes = StandInServer.array(packages(s).getJSONObject("active_services"), session(call, "phone_number"));
            JSONArray names = new JSONArray();
            for (int i = 0; i < codes.length(); i++) {
                names.put(find(packages(s).getJSONArray("services"), "code", codes.getString(i)).getString("name_mn"));
            }
            return new JSONObject().put("status", 1).put("translation", names).put("result", new JSONArray(codes.toString()));
        }));
        s.on("activate_service", status(call -> {
            JSONArray codes = StandInServer.array(packages(s).getJSONObject("active_services"), session(call, "phone_number"));
            String code = call.param("supServiceCode");
            if (find(packages(s).getJSONArray("services"), "code", code) == null || contains(codes, code)) {
                throw new Fail(1001, "Үйлчилгээ идэвхжүүлэх боломжгүй");
            }
            codes.put(code);
            return new JSONObject().put("status", 1);
        }));
        s.on("deactivate_service", status(call -> {
            if (!remove(StandInServer.array(packages(s).getJSONObject("active_services"), session(call, "phone_number")), call.param("supServiceCode"))) {
                throw new Fail(1001, "Үйлчилгээ идэвхгүй байна");
            }
            return new JSONObject().put("status", 1);
        }));

        // Data share: the sharable data of a number, what it gave and what it received
        s.on("get_data_share_usage", call -> {
            String phone = session(call, "phone");
            JSONObject share = packages(s).getJSONObject("share").optJSONObject(phone);
            if (share == null) {
                throw new Fail(1001, "Хуваалцах дата алга");
            }
            return StandInServer.ok(usage(phone, share.getString("data_name"), share.getLong("quota"), share.getLong("remain"), share.getString("expire_date")));
        });
        s.on("get_data_share_members", call -> {
            JSONArray given = StandInServer.array(packages(s).getJSONObject("shared"), session(call, "phone"));
            JSONArray list = new JSONArray();
            for (int i = 0; i < given.length(); i++) {
                JSONObject item = given.getJSONObject(i);
                list.put(usage(item.getString("phone"), "Хуваалцсан дата", item.getLong("quota"), item.getLong("quota"), ""));
            }
            return StandInServer.ok(list);
        });
        s.on("get_data_share_received_usage", call -> {
            String phone = session(call, "phone");
            long received = 0;
            for (String from : keys(packages(s).getJSONObject("shared"))) {
                JSONArray given = packages(s).getJSONObject("shared").getJSONArray(from);
                for (int i = 0; i < given.length(); i++) {
                    if (given.getJSONObject(i).getString("phone").equals(phone)) {
                        received += given.getJSONObject(i).getLong("quota");
                    }
                }
            }
            return StandInServer.ok(usage(phone, "Хүлээн авсан дата", received, received, ""));
        });
        s.on("share_data", call -> {
            String phone = session(call, "phone");
            String member = call.param("member");
            long size = Long.parseLong(call.param("size_kbytes"));
            JSONObject share = packages(s).getJSONObject("share").optJSONObject(phone);
            if (share == null) {
                throw new Fail(1001, "Хуваалцах дата алга");
            }
            if (member.equals(phone) || !s.accounts().has(member)) {
                throw new Fail(1001, member + " дугаарт дата хуваалцах боломжгүй");
            }
            if (share.getLong("remain") < size) {
                throw new Fail(1005, "Хуваалцах дата хүрэлцэхгүй байна");
            }
            share.put("remain", share.getLong("remain") - size);
            JSONArray given = StandInServer.array(packages(s).getJSONObject("shared"), phone);
            JSONObject item = find(given, "phone", member);
            if (item == null) {
                given.put(item = new JSONObject().put("phone", member).put("quota", 0L));
            }
            item.put("quota", item.getLong("quota") + size);
            return StandInServer.ok(member + " дугаарт дата амжилттай хуваалцлаа");
        });

        // Shake & Share: numbers shaking nearby, the data chain, and the couple of a youth number
        s.on("get_shakers", call -> {
            String phone = call.phone();
            JSONArray shakers = packages(s).getJSONArray("shakers");
            JSONArray list = new JSONArray();
            for (int i = 0; i < shakers.length(); i++) {
                if (!String.valueOf(shakers.getLong(i)).equals(phone)) {
                    list.put(new JSONObject().put("phone_number", shakers.getLong(i)));
                }
            }
            if (list.length() == shakers.length()) {
                shakers.put(Long.parseLong(phone));
            }
            return StandInServer.ok(new JSONObject().put("shakers_list", list).put("shakers_count", list.length()).put("nearby_shakers_count", list.length()));
        });
        s.on("get_data_chain_info", call -> {
            JSONObject chain = chain(s, session(call, "phone"));
            return StandInServer.ok(new JSONObject().put("usage", chain.getLong("usage")).put("volume", chain.getLong("volume"))
                    .put("following_list", numbers(chain.getJSONArray("following"))).put("follower_list", numbers(chain.getJSONArray("followers"))));
        });
        s.on("add_to_data_chain", call -> {
            String phone = session(call, "phone");
            String friend = call.param("friend");
            JSONArray following = chain(s, phone).getJSONArray("following");
            if (friend.equals(phone) || contains(following, friend)) {
                throw new Fail(1001, friend + " дугаар таны гинжинд байна");
            }
            following.put(friend);
            chain(s, friend).getJSONArray("followers").put(phone);
            return StandInServer.ok("success").put("message", friend + " дугаартай дата гинжээ холболоо");
        });
        s.on("get_couple", call -> {
            String couple = packages(s).getJSONObject("couples").optString(session(call, "phone"), null);
            if (couple == null) {
                throw new Fail(1011, "Хос дугаар бүртгэгдээгүй байна");
            }
            return StandInServer.ok(couple);
        });
        s.on("add_to_couple", call -> {
            String phone = session(call, "phone");
            String friend = call.param("friend");
            JSONObject couples = packages(s).getJSONObject("couples");
            if (couples.has(phone) || couples.has(friend) || friend.equals(phone)) {
                throw new Fail(1001, "Хос дугаар бүртгэх боломжгүй");
            }
            couples.put(phone, friend).put(friend, phone);
            return StandInServer.ok("success").put("message", friend + " дугаартай хос боллоо");
        });
        s.on("remove_couple", call -> {
            String phone = session(call, "phone");
            JSONObject couples = packages(s).getJSONObject("couples");
            if (!call.param("friend").equals(couples.optString(phone, null))) {
                throw new Fail(1001, "Хос дугаар олдсонгүй");
            }
            couples.remove(couples.getString(phone));
            couples.remove(phone);
            return StandInServer.ok("success").put("message", "Хос дугаараа цуцаллаа");
        });

        // Brand shift: the packages other than the current one, and a request to move to one
        s.on("skytel_brand_shift_list_url", call -> {
            String current = s.accounts().getJSONObject(session(call, "phone")).getString("prod_code");
            JSONArray list = new JSONArray();
            JSONArray all = packages(s).getJSONArray("brand_shift");
            for (int i = 0; i < all.length(); i++) {
                if (!all.getJSONObject(i).getString("product").equals(current)) {
                    list.put(all.getJSONObject(i));
                }
            }
            return new JSONObject().put("error_code", StandInServer.OK).put("message", "Амжилттай").put("packages", list);
        });
        s.on("skytel_brand_shift_url", call -> {
            String phone = session(call, "phone");
            JSONObject pkg = find(packages(s).getJSONArray("brand_shift"), "product", call.param("product"));
            JSONArray requests = packages(s).getJSONArray("brand_shift_requests");
            if (pkg == null) {
                throw new Fail(1001, "Ийм багц алга");
            }
            if (find(requests, "phone", phone) != null) {
                throw new Fail(1004, "Таны брэнд шилжих хүсэлт хүлээгдэж байна");
            }
            requests.put(new JSONObject().put("phone", phone).put("product", pkg.getString("product"))
                    .put("contact", call.param("contact")).put("email", call.param("email")));
            return new JSONObject().put("error_code", StandInServer.OK)
                    .put("message", pkg.getString("name") + " багц руу шилжих хүсэлтийг хүлээн авлаа. Ажилтан тантай " + call.param("contact") + " дугаараар холбогдоно.");
        });

        // Loyalty points
        s.on("loyalty_services", status(call -> new JSONObject().put("status", 1).put("loyaltyServiceList", packages(s).getJSONArray("loyalty"))));
        s.on("activate_loyalty", status(call -> {
            JSONObject account = s.accounts().getJSONObject(session(call, "phone_number"));
            JSONObject service = find(packages(s).getJSONArray("loyalty"), "code", call.param("code"));
            if (service == null) {
                throw new Fail(1001, "Ийм үйлчилгээ алга");
            }
            spend(account, service.getLong("price"));
            return new JSONObject().put("status", 1);
        }));

        // Points swapped for days of validity, 100 a day, and points given to another Skytel number
        s.on("loyalty_swap_unit", status(call -> {
            JSONObject account = s.accounts().getJSONObject(session(call, "phone_number"));
            spend(account, 100 * Long.parseLong(call.param("days")));
            return new JSONObject().put("status", 1);
        }));
        s.on("loyalty_transfer", status(call -> {
            JSONObject account = s.accounts().getJSONObject(session(call, "phone_number"));
            JSONObject destination = s.accounts().optJSONObject(call.param("dest_number"));
            if (destination == null) {
                throw new Fail(1001, "Скайтелийн дугаар биш байна");
            }
            long points = Long.parseLong(call.param("points"));
            spend(account, points);
            destination.put("loyalty_point", String.valueOf(Long.parseLong(destination.getString("loyalty_point")) + points));
            return new JSONObject().put("status", 1);
        }));

        // SkyNet data of a number
        s.on("skynetdataapi", call -> new JSONObject().put("error_code", StandInServer.OK).put("data", skynet(s, call).getString("data")));
        s.on("skynetdatainfoapi", call -> new JSONObject().put("error_code", StandInServer.OK).put("datainfo", skynet(s, call).getString("datainfo")));

        // The promo gift, once for each user
        s.on("activate_promo_gift", call -> {
            JSONObject account = call.account();
            JSONArray gifts = packages(s).getJSONArray("promo_gifts");
            if (!String.valueOf(account.getLong("id")).equals(call.param("user-id"))) {
                throw new Fail(1001, "Хэрэглэгч олдсонгүй");
            }
            if (contains(gifts, call.param("user-id"))) {
                throw new Fail(1004, "Та бэлгээ авсан байна");
            }
            gifts.put(call.param("user-id"));
            return new JSONObject().put("error_code", StandInServer.OK).put("message", "Танд 3 хоногийн хязгааргүй дата бэлэглэлээ");
        });

        // UP: the service of an admin number or contract, its invoices and the amount to pay
        s.on("up_info", call -> {
            String account = call.opt("phoneNo", call.opt("contractNo", ""));
            JSONObject up = up(s, account);
            return StandInServer.ok(new JSONObject(up, new String[]{"contract_no", "monthly_fee", "product", "service_id", "service_name", "up_package"})
                    .put("admin_no", admin(s, up)));
        });
        s.on("up_usage", call -> {
            JSONObject up = up(s, call.opt("adminNo", call.opt("contractNo", "")));
            String date = call.opt("date", "");
            if (date.isEmpty()) {
                return StandInServer.ok(up.getJSONObject("current"));
            }
            if (YearMonth.parse(date, DateTimeFormatter.ofPattern("yyyyMM")).isBefore(YearMonth.now())) {
                return StandInServer.ok(up.getJSONObject("previous"));
            }
            throw new Fail(1007, "Нэхэмжлэл үүсээгүй байна");
        });
        s.on("up_payment_total", call -> new JSONObject().put("error_code", StandInServer.OK)
                .put("invoice", new JSONObject().put("payamount", up(s, call.opt("adminNo", call.opt("contractNo", ""))).getString("payamount"))));

        // The group plan ("Хамтдаа"): looked up by a member's number or the contract
        s.on("seePhoneNo", call -> StandInServer.ok(group(group(s, "number", call.param("phoneNo")))));
        s.on("seeContract", call -> StandInServer.ok(group(group(s, "contract_no", call.param("contractNo")))));
        s.on("addMemberKhamtdaa", call -> {
            JSONObject group = adminGroup(s, call.param("adminNo"));
            String member = call.param("memberNo");
            JSONObject account = s.accounts().optJSONObject(member);
            if (member(s, member) != null) {
                throw new Fail(1004, member + " дугаар Хамтдаа багцад бүртгэлтэй байна");
            }
            if (account == null) {
                throw new Fail(1001, member + " дугаар Skytel-ийн дугаар биш байна");
            }
            group.getJSONArray("members").put(new JSONObject().put("number", member).put("paytype", account.getBoolean("is_prepaid") ? "PREPAID" : "POSTPAID"));
            return new JSONObject().put("error_code", StandInServer.OK).put("message", member + " дугаарыг гишүүнээр нэмлээ");
        });
        s.on("subMemberKhamtdaa", call -> {
            JSONObject group = adminGroup(s, call.param("adminNo"));
            String member = call.param("memberNo");
            JSONArray members = group.getJSONArray("members");
            for (int i = 0; i < members.length(); i++) {
                if (members.getJSONObject(i).getString("number").equals(member) && !member.equals(group.getString("admin_no"))) {
                    members.remove(i);
                    return new JSONObject().put("error_code", StandInServer.OK).put("message", member + " дугаарыг хаслаа");
                }
            }
            throw new Fail(1006, member + " дугаар таны Хамтдаа багцын гишүүн биш байна");
        });
        s.on("current_vod_Khamtdaa", call -> vods(s, call, "current_vod", "current_vod_list"));
        s.on("invoice_vod_Khamtdaa", call -> vods(s, call, "invoice_vod", "invoice_vod_list"));
        s.on("payTotal_Khamtdaa", call -> {
            String contract = call.opt("contractNo", "");
            JSONObject group = contract.isEmpty() ? group(s, "number", call.param("adminNo")) : group(s, "contract_no", contract);
            return new JSONObject().put("error_code", StandInServer.OK).put("invoice", new JSONObject().put("payamount", group.getString("payamount")));
        });
        // The older smart-home screens: the group's members, by number or by a Skymedia contract
        s.on("get_smart_home_status", call -> {
            JSONObject group = group(s, "number", session(call, "phone"));
            JSONObject members = new JSONObject();
            for (int i = 0; i < group.getJSONArray("members").length(); i++) {
                members.put(group.getJSONArray("members").getJSONObject(i).getString("number"), group.getBoolean("is_active"));
            }
            return new JSONObject().put("error_code", StandInServer.OK).put("member_list", members)
                    .put("contract_num", group.getString("contract_no")).put("is_active", group.getBoolean("is_active"));
        });
        s.on("skymedia_smart_home", call -> {
            call.contract();
            JSONObject group = group(s, "contract_no", call.param("ContractNo"));
            JSONArray members = new JSONArray();
            for (int i = 0; i < group.getJSONArray("members").length(); i++) {
                members.put(group.getJSONArray("members").getJSONObject(i).getString("number"));
            }
            return new JSONObject().put("error_code", StandInServer.OK).put("message", "Амжилттай").put("head_number", group.getString("admin_no"))
                    .put("member_list", members).put("is_active", group.getBoolean("is_active")).put("status", group.getBoolean("is_active") ? "Идэвхтэй" : "Идэвхгүй");
        });
    }

    static JSONObject packages(StandInServer s) throws Exception {
        return s.state.getJSONObject("packages");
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

    /** The session's number, which must be the one the request names. */
    private static String session(StandInServer.Call call, String key) throws Fail {
        String phone = call.phone();
        if (!phone.equals(call.param(key))) {
            throw new Fail(StandInServer.TOKEN_EXPIRED, "Session expired, please log in again");
        }
        return phone;
    }

    private static void spend(JSONObject account, long points) throws Exception {
        long left = Long.parseLong(account.getString("loyalty_point"));
        if (points <= 0 || left < points) {
            throw new Fail(1005, "Оноо хүрэлцэхгүй байна");
        }
        account.put("loyalty_point", String.valueOf(left - points));
    }

    private static void pay(JSONObject account, long price) throws Exception {
        if (account.optLong("balance") < price) {
            throw new Fail(1005, NO_BALANCE);
        }
        account.put("balance", account.optLong("balance") - price);
    }

    /** A prepaid data package of any group, or a speed package (its name is its code). */
    private static JSONObject dataPackage(StandInServer s, String code) throws Exception {
        JSONObject groups = packages(s).getJSONObject("data_groups");
        for (String group : keys(groups)) {
            JSONObject pkg = find(groups.getJSONArray(group), "code", code);
            if (pkg != null) {
                return pkg;
            }
        }
        JSONObject speed = packages(s).getJSONObject("speed");
        return speed.has(code) ? new JSONObject().put("name", code).put("price", String.valueOf(speed.getLong(code))) : null;
    }

    private static JSONObject usage(String phone, String name, long quota, long remain, String expire) throws Exception {
        return new JSONObject().put("data_name", name).put("phone", phone).put("quota", quota).put("remain", remain)
                .put("used", quota - remain).put("last_updated", "").put("expire_date", expire);
    }

    private static JSONObject chain(StandInServer s, String phone) throws Exception {
        JSONObject chains = packages(s).getJSONObject("chains");
        if (!chains.has(phone)) {
            chains.put(phone, new JSONObject().put("following", new JSONArray()).put("followers", new JSONArray()).put("volume", 0).put("usage", 0));
        }
        return chains.getJSONObject(phone);
    }

    private static JSONArray numbers(JSONArray phones) throws Exception {
        JSONArray list = new JSONArray();
        for (int i = 0; i < phones.length(); i++) {
            list.put(new JSONObject().put("phone_number", Long.parseLong(phones.get(i).toString())));
        }
        return list;
    }

    private static JSONObject skynet(StandInServer s, StandInServer.Call call) throws Exception {
        JSONObject data = packages(s).getJSONObject("skynet").optJSONObject(call.param("phone"));
        if (data == null) {
            throw new Fail(1001, "Энэ дугаарт SkyNet дата алга");
        }
        return data;
    }

    /** The UP service of an admin number or a contract. */
    private static JSONObject up(StandInServer s, String account) throws Exception {
        JSONObject all = packages(s).getJSONObject("up");
        if (all.has(account)) {
            return all.getJSONObject(account);
        }
        for (String admin : keys(all)) {
            if (all.getJSONObject(admin).getString("contract_no").equals(account)) {
                return all.getJSONObject(admin);
            }
        }
        throw new Fail(1001, "UP үйлчилгээ бүртгэлгүй байна");
    }

    private static String admin(StandInServer s, JSONObject up) throws Exception {
        JSONObject all = packages(s).getJSONObject("up");
        for (String admin : keys(all)) {
            if (all.getJSONObject(admin) == up) {
                return admin;
            }
        }
        return "";
    }

    /** The group whose contract is the value (key contract_no) or that has the number as a member (key number). */
    private static JSONObject group(StandInServer s, String key, String value) throws Exception {
        JSONArray groups = packages(s).getJSONArray("groups");
        for (int i = 0; i < groups.length(); i++) {
            JSONObject group = groups.getJSONObject(i);
            if (key.equals("contract_no") ? group.getString("contract_no").equals(value) : find(group.getJSONArray("members"), "number", value) != null) {
                return group;
            }
        }
        throw new Fail(1001, "Хамтдаа багцад бүртгэлгүй байна");
    }

    private static JSONObject member(StandInServer s, String number) throws Exception {
        try {
            return group(s, "number", number);
        } catch (Fail notFound) {
            return null;
        }
    }

    private static JSONObject adminGroup(StandInServer s, String admin) throws Exception {
        JSONObject group = group(s, "number", admin);
        if (!group.getString("admin_no").equals(admin)) {
            throw new Fail(1001, "Зөвхөн админ дугаар гишүүн нэмж, хасна");
        }
        return group;
    }

    private static JSONObject group(JSONObject group) throws Exception {
        return new JSONObject().put("contract_no", group.getString("contract_no")).put("admin_no", group.getString("admin_no"))
                .put("MemberList", group.getJSONArray("members"));
    }

    /** Type 1 is a Skymedia session (its token is checked), type 2 a number's session, which sends the contract alone. */
    private static JSONObject vods(StandInServer s, StandInServer.Call call, String key, String listKey) throws Exception {
        if ("1".equals(call.opt("type", ""))) {
            call.contract();
        }
        JSONArray list = group(s, "contract_no", call.param("contract")).getJSONArray(key);
        if (list.length() == 0) {
            throw new Fail(1007, "Түрээсийн контент байхгүй байна");
        }
        return new JSONObject().put("error_code", StandInServer.OK).put("message", "Амжилттай").put(listKey, list);
    }

    private static List<String> keys(JSONObject object) {
        List<String> keys = new ArrayList<>();
        object.keys().forEachRemaining(keys::add);
        return keys;
    }

    static JSONObject find(JSONArray array, String key, String value) throws Exception {
        for (int i = 0; i < array.length(); i++) {
            if (array.getJSONObject(i).optString(key).equals(value)) {
                return array.getJSONObject(i);
            }
        }
        return null;
    }

    private static boolean contains(JSONArray array, String value) {
        for (int i = 0; i < array.length(); i++) {
            if (String.valueOf(array.opt(i)).equals(value)) {
                return true;
            }
        }
        return false;
    }

    private static boolean remove(JSONArray array, String value) {
        for (int i = 0; i < array.length(); i++) {
            if (String.valueOf(array.opt(i)).equals(value)) {
                array.remove(i);
                return true;
            }
        }
        return false;
    }
}
