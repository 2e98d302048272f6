/*
 * Registers handlers on the StandInServer that answer the promotion, game and loan calls straight
 * from the JSON under state "promo", changing it in place. Game and Paris player records are made
 * on first access with zero counts, while a number missing from "loans" makes every loan call fail
 * with code 1001. A game play spends one right and raises the round until it equals the number of
 * rounds. Claiming a prize files it under the player and sets the round back to 0, while finishing
 * only clears the playing flag. Both leaderboards sort players by super_point, highest first.
 */
package standin;

import org.json.JSONArray;
import org.json.JSONObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

/**
 * Promotions and games, and loans.
 * - Lunar New Year promo: the five prize draws and a player's points.
 * - New Year game: each play uses one right and climbs one round; the player claims the prize of
 *   the round reached (round 10 is the last) or plays on. Each round won is one super point.
 * - Super Paris promo: prize tiers paid with points, each once per player; 6 to 9 are the super
 *   prizes, of which only the active one can be claimed; the leaderboard ranks super points.
 * - Loans: a number in "loans" may borrow up to its max_amount once it accepted the terms, one
 *   loan at a time; the terms calls come on their own addresses (api/up/..., api/apps/...).
 */
class PromoApi {

    static void register(final StandInServer s) {
        s.on("lunar_prize_list", call -> lunar(s).getJSONArray("prizes"));
        s.on("lunar_get_point", call -> new JSONObject().put("error_code", StandInServer.OK)
                .put("count", lunar(s).getJSONObject("points").optInt(call.phone())));

        s.on("ny_point_v23", call -> {
            JSONObject p = player(s, call.phone());
            return new JSONObject().put("error_code", StandInServer.OK).put("current", p.getInt("round"))
                    .put("point", String.valueOf(p.getInt("rights"))).put("super_point", String.valueOf(p.getInt("super_point")))
                    .put("next_round", p.getInt("round") + 1);
        });
        s.on("ny_play_game_v23", call -> {
            JSONObject p = player(s, call.phone());
            if (p.getInt("rights") == 0) {
                throw new StandInServer.Fail(1001, "Тоглох эрх дууссан байна");
            }
            if (p.getInt("round") == rounds(s).length()) {
                throw new StandInServer.Fail(1001, "Эхлээд бэлгээ авна уу");
            }
            p.put("rights", p.getInt("rights") - 1).put("round", p.getInt("round") + 1).put("playing", true)
                    .put("super_point", p.getInt("super_point") + 1);
            String name = rounds(s).getString(p.getInt("round") - 1);
            return new JSONObject().put("error_code", StandInServer.OK).put("message", "Амжилттай")
                    .put("name", name).put("prize_id", p.getInt("round")).put("next_round", p.getInt("round") + 1)
                    .put("super_point", String.valueOf(p.getInt("super_point"))).put("won_message", "Та " + name + " хожлоо");
        });
        s.on("ny_finish_game_v23", call -> {
            JSONObject p = player(s, call.phone());
            if (!p.optBoolean("playing")) {
                throw new StandInServer.Fail(1001, "Тоглолт эхлээгүй байна");
            }
            p.put("playing", false);
            return new JSONObject().put("error_code", StandInServer.OK).put("message", "Тоглолт дууслаа");
        });
        s.on("ny_get_prize_action", call -> {
            JSONObject p = player(s, call.phone());
            int round = p.getInt("round");
            if (round == 0) {
                throw new StandInServer.Fail(1001, "Авах бэлэг алга байна");
            }
            String name = rounds(s).getString(round - 1);
            StandInServer.array(p, "prizes").put(new JSONObject().put("prize_id", round).put("name", name).put("date", LocalDate.now().toString()));
            p.put("round", 0).put("playing", false);
            return new JSONObject().put("error_code", StandInServer.OK).put("message", "Амжилттай").put("name", name)
                    .put("prize_id", round).put("next_round", 1).put("super_point", String.valueOf(p.getInt("super_point")));
        });
        s.on("ny_get_prize", call -> new JSONObject().put("error_code", StandInServer.OK)
                .put("prizes", StandInServer.array(player(s, call.phone()), "prizes")));
        s.on("ny_get_top_ten", call -> {
            JSONArray top = new JSONArray();
            List<String> phones = ranked(game(s).getJSONObject("players"), "super_point");
            for (int i = 0; i < phones.size() && i < 10; i++) {
                top.put(new JSONObject().put("position", i + 1).put("phone", masked(phones.get(i)))
                        .put("super_point", String.valueOf(game(s).getJSONObject("players").getJSONObject(phones.get(i)).getInt("super_point"))));
            }
            return top;
        });

        s.on("paris_point", call -> {
            JSONObject p = parisPlayer(s, call.phone());
            return new JSONObject().put("error_code", StandInServer.OK).put("points", p.getInt("points")).put("super_point", p.getInt("super_point"));
        });
        s.on("paris_prize_list", call -> {
            JSONArray list = new JSONArray();
            JSONArray prizes = paris(s).getJSONArray("prizes");
            for (int i = 0; i < prizes.length(); i++) {
                JSONObject prize = prizes.getJSONObject(i);
                list.put(new JSONObject().put("id", prize.getString("id")).put("name", prize.getString("name"))
                        .put("description", prize.getString("description")).put("active", prize.getString("active")));
            }
            return list;
        });
        s.on("paris_prize", call -> {
            JSONObject p = parisPlayer(s, call.phone());
            JSONObject prize = null;
            JSONArray prizes = paris(s).getJSONArray("prizes");
            for (int i = 0; i < prizes.length(); i++) {
                if (prizes.getJSONObject(i).getString("id").equals(call.param("prize_id")) && prizes.getJSONObject(i).getString("active").equals("1")) {
                    prize = prizes.getJSONObject(i);
                }
            }
            if (prize == null) {
                throw new StandInServer.Fail(1001, "Энэ шагнал одоогоор идэвхгүй байна");
            }
            JSONArray claimed = StandInServer.array(p, "claimed");
            for (int i = 0; i < claimed.length(); i++) {
                if (claimed.getString(i).equals(prize.getString("id"))) {
                    throw new StandInServer.Fail(1001, "Та энэ шагналыг авсан байна");
                }
            }
            if (p.getInt("points") < prize.getInt("cost")) {
                throw new StandInServer.Fail(1001, "Таны оноо хүрэлцэхгүй байна");
            }
            p.put("points", p.getInt("points") - prize.getInt("cost"));
            claimed.put(prize.getString("id"));
            return new JSONObject().put("error_code", StandInServer.OK).put("gift_id", Integer.parseInt(prize.getString("id")))
                    .put("message", "Баяр хүргэе! Та " + prize.getString("name") + " шагналын эзэн боллоо.");
        });
        s.on("paris_top_list", call -> {
            JSONArray top = new JSONArray();
            JSONObject players = paris(s).getJSONObject("players");
            for (String phone : ranked(players, "super_point")) {
                top.put(new JSONObject().put("phone_no", masked(phone)).put("phone_no_full", phone)
                        .put("points", players.getJSONObject(phone).getInt("super_point")).put("profile", 0));
            }
            return top;
        });

        s.on("shunhlai", call -> {
            JSONObject loan = loan(s, call.phone());
            return StandInServer.ok(new JSONObject().put("has_loan", loan.getInt("used_amount") > 0)
                    .put("max_amount", loan.getInt("max_amount")).put("used_amount", loan.getInt("used_amount"))
                    .put("accepted", loan.getBoolean("accepted")));
        });
        // api/up/shunkhlai/terms: the terms page itself, as HTML
        s.on("up", call -> {
            if (!call.rest.equals("shunkhlai/terms")) {
                throw new StandInServer.Fail(404, "No such endpoint: up/" + call.rest);
            }
            return s.state.getJSONObject("promo").getString("loan_terms");
        });
        // api/apps/shunkhlai/accept
        s.on("apps", call -> {
            if (!call.rest.equals("shunkhlai/accept")) {
                throw new StandInServer.Fail(404, "No such endpoint: apps/" + call.rest);
            }
            loan(s, call.phone()).put("accepted", true);
            return new JSONObject().put("error_code", StandInServer.OK).put("message", "Нөхцөлийг зөвшөөрлөө");
        });
        s.on("shunhlai_tan", call -> {
            String phone = call.phone();
            JSONObject loan = loan(s, phone);
            int amount;
            try {
                amount = Integer.parseInt(call.param("amount"));
            } catch (NumberFormatException e) {
                throw new StandInServer.Fail(1001, "Дүн буруу байна");
            }
            if (!loan.getBoolean("accepted")) {
                throw new StandInServer.Fail(1001, "Зээлийн нөхцөлийг зөвшөөрнө үү");
            }
            if (loan.getInt("used_amount") > 0) {
                throw new StandInServer.Fail(1001, "Зээлээ төлсний дараа дахин зээл авах боломжтой");
            }
            if (amount <= 0 || amount > loan.getInt("max_amount")) {
                throw new StandInServer.Fail(1001, "Таны зээлийн эрх " + loan.getInt("max_amount") + "₮ байна");
            }
            loan.put("used_amount", amount);
            StandInServer.array(loan, "history").put(new JSONObject().put("used_amount", String.valueOf(amount)).put("date", LocalDate.now().toString()));
            return StandInServer.ok(s.sendCode(phone));
        });
        s.on("shunhlai_list", call -> StandInServer.ok(StandInServer.array(loan(s, call.phone()), "history")));
    }

    private static JSONObject lunar(StandInServer s) throws Exception {
        return s.state.getJSONObject("promo").getJSONObject("lunar");
    }

    private static JSONObject game(StandInServer s) throws Exception {
        return s.state.getJSONObject("promo").getJSONObject("game");
    }

    private static JSONArray rounds(StandInServer s) throws Exception {
        return game(s).getJSONArray("rounds");
    }

    /** The game state of a number; a number that never played starts with no rights. */
    private static JSONObject player(StandInServer s, String phone) throws Exception {
        JSONObject players = game(s).getJSONObject("players");
        if (!players.has(phone)) {
            players.put(phone, new JSONObject().put("rights", 0).put("round", 0).put("super_point", 0));
        }
        return players.getJSONObject(phone);
    }

    private static JSONObject paris(StandInServer s) throws Exception {
        return s.state.getJSONObject("promo").getJSONObject("paris");
    }

    private static JSONObject parisPlayer(StandInServer s, String phone) throws Exception {
        JSONObject players = paris(s).getJSONObject("players");
        if (!players.has(phone)) {
            players.put(phone, new JSONObject().put("points", 0).put("super_point", 0));
        }
        return players.getJSONObject(phone);
    }

    private static JSONObject loan(StandInServer s, String phone) throws Exception {
        JSONObject loan = s.state.getJSONObject("promo").getJSONObject("loans").optJSONObject(phone);
        if (loan == null) {
            throw new StandInServer.Fail(1001, "Энэ дугаар зээлийн үйлчилгээнд хамрагдах боломжгүй");
        }
        return loan;
    }

    /** The numbers of the players, highest score first. */
    private static List<String> ranked(JSONObject players, String score) {
        List<String> phones = new ArrayList<>();
        players.keys().forEachRemaining(phones::add);
        phones.sort((a, b) -> players.optJSONObject(b).optInt(score) - players.optJSONObject(a).optInt(score));
        return phones;
    }

    private static String masked(String phone) {
        return phone.substring(0, 2) + "****" + phone.substring(6);
    }
}
