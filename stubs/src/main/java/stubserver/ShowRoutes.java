// Part of the stand-in for the app's backend: ShowPlayApi (show details, play lists and play info,
// coin purchase, favourites, update reminders, comments).
package stubserver;

import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

final class ShowRoutes {
    private ShowRoutes() {
    }

    static void register(ApiServer s) {
        Store st = s.store;
        s.route("show/detail", r -> {
            JsonObject show = st.show(r.need("show_id_code"));
            Map<String, Object> series = st.series(show, r.user);
            series.put("plays", st.episodes(show, first(show, "langs"), first(show, "sources"), Store.strings(show, "resolutions").get(0)));
            Map<String, Object> m = Store.ok();
            m.put("entity", series);
            List<Object> ads = new ArrayList<>(st.ads("PLAYER_BANNER"));
            ads.addAll(st.ads("PLAYER_PAUSE"));
            if (Store.num(show, "preRoll") == 1) ads.addAll(st.ads("PLAYER_VIDEO"));
            m.put("commercials", ads);
            m.put("cntSortByHot", 0);
            m.put("showPlayRecord", record(r.user, Store.str(show, "showIdCode")));
            return m;
        });
        s.route("show/detail/recommend", r -> {
            int channel = r.num("channel_id"), type = r.num("show_type_id");
            List<JsonObject> like = new ArrayList<>(st.shows.values());
            like.removeIf(show -> Store.num(show, "channelId") != channel);
            like.sort(Comparator.comparingInt(show -> (Store.num(show, "showTypeId") == type ? 0 : 1_000_000) - Store.num(show, "hot")));
            List<Object> out = new ArrayList<>();
            for (JsonObject show : like) out.add(st.series(show, r.user));
            return Store.page(out, 0, (int) r.num("count", 6));
        });
        s.route("show/play/list", r -> {
            JsonObject show = st.show(r.need("show_id_code"));
            String res = r.str("resolution");
            if (!Store.strings(show, "resolutions").contains(res)) res = Store.strings(show, "resolutions").get(0);
            int lang = r.num("lang_id") == 0 ? first(show, "langs") : r.num("lang_id");
            int source = r.num("source_id") == 0 ? first(show, "sources") : r.num("source_id");
            List<Map<String, Object>> eps = st.episodes(show, lang, source, res);
            return Store.page(eps, 0, eps.size());
        });
        s.route("show/play/info", r -> playInfo(st, r.user, st.playParts(r.need("play_id_code"))));
        s.route("show/play/purchase", r -> {
            Store.Account a = r.login();
            String[] p = st.playParts(r.need("play_id_code"));
            JsonObject show = st.show(p[0]);
            // the app names the episode by the play id it is playing; the coins unlock the episode's coin resolutions
            List<String> locked = new ArrayList<>();
            for (String res : Store.strings(show, "coinResolutions"))
                if (!a.unlocked.contains(p[0] + "-" + p[1] + "-" + res)) locked.add(p[0] + "-" + p[1] + "-" + res);
            if (locked.isEmpty()) return playInfo(st, a, p);
            int price = Store.num(show, "unlockCoins");
            if (a.coin < price) throw new ApiServer.Fail(402, "Not enough coins: " + price + " needed, " + a.coin + " held");
            a.coin -= price;
            a.unlocked.addAll(locked);
            return playInfo(st, a, p);
        });
        s.route("show/play/count/incr", r -> {
            st.counters.merge("play:" + st.show(r.need("show_id_code")).get("showIdCode").getAsString(), 1, Integer::sum);
            return Store.ok();
        });
        s.route("show/favorite/create", r -> {
            r.login().favorites.add(st.show(r.need("show_id_code")).get("showIdCode").getAsString());
            return Store.ok();
        });
        s.route("show/favorite/destroy", r -> {
            r.login().favorites.remove(r.need("show_id_code"));
            return Store.ok();
        });
        s.route("show/favorite/delete", r -> {
            Store.Account a = r.login();
            for (String id : r.need("show_id_codes").split(",")) a.favorites.remove(id.trim());
            return Store.ok();
        });
        s.route("show/favorite/check", r -> {
            Map<String, Object> m = Store.ok();
            m.put("favorite", r.login().favorites.contains(r.need("show_id_code")) ? 1 : 0);
            return m;
        });
        s.route("show/favorite/list", r -> {
            Store.Account a = r.login();
            Store.Account owner = r.num("user_id") > 0 ? st.account(r.num("user_id")) : a;
            List<Object> out = new ArrayList<>();
            for (String id : owner.favorites) out.add(0, st.series(st.show(id), a));
            return Store.page(out, (int) r.num("start", 0), 20);
        });
        s.route("show/update/remind/create", r -> {
            r.login().reminders.add(st.show(r.need("show_id_code")).get("showIdCode").getAsString());
            return Store.ok();
        });
        s.route("show/update/remind/check", r ->
                r.login().reminders.contains(r.need("show_id_code")) ? Store.ok() : Store.answer(404, "No reminder set"));
        comments(s, st);
    }

    private static int first(JsonObject show, String list) {
        return Integer.parseInt(Store.strings(show, list).get(0));
    }

    static Map<String, Object> record(Store.Account a, String showId) {
        Store.Record rec = a == null ? null : a.history.get(showId);
        return rec == null ? null : Map.of("playTime", rec.playTime);
    }

    /** What the episode offers the caller: VIP resolutions need VIP, coin ones an unlock. */
    private static Object playInfo(Store st, Store.Account a, String[] p) {
        JsonObject show = st.show(p[0]);
        int ep = Integer.parseInt(p[1]), lang = Integer.parseInt(p[2]), source = Integer.parseInt(p[3]);
        boolean vip = st.role(a) != null;
        List<Object> plays = new ArrayList<>(), locked = new ArrayList<>();
        for (String res : Store.strings(show, "resolutions")) {
            boolean vipOnly = Store.strings(show, "vipResolutions").contains(res);
            boolean coins = Store.strings(show, "coinResolutions").contains(res);
            boolean open = vipOnly ? vip : !coins || vip || (a != null && a.unlocked.contains(p[0] + "-" + ep + "-" + res));
            Map<String, Object> info = new java.util.LinkedHashMap<>();
            info.put("playIdCode", Store.playId(p[0], ep, lang, source, res));
            info.put("playUrl", open ? st.episode(show, ep, lang, source, res).get("playUrl") : "");
            info.put("playType", 1);
            info.put("resolution", res);
            info.put("resolutionName", res + "P");
            info.put("vip", vipOnly ? 1 : 0);
            info.put("headDuration", Store.num(show, "headDuration"));
            (open ? plays : locked).add(info);
        }
        Map<String, Object> entity = new java.util.LinkedHashMap<>();
        entity.put("plays", plays);
        entity.put("unauthorizedPlays", locked);
        entity.put("unlockCoins", Store.num(show, "unlockCoins"));
        entity.put("role", st.role(a));
        entity.put("showPlayRecord", record(a, p[0]));
        Map<String, Object> m = Store.ok();
        m.put("entity", entity);
        return m;
    }

    private static void comments(ApiServer s, Store st) {
        s.route("comment/create", r -> {
            Store.Account a = r.login();
            String msg = r.need("msg");
            Store.Comment c = new Store.Comment();
            Store.Comment ref = st.comments.get(r.num("cnt_id", 0));
            String[] p = ref != null ? st.playParts(ref.playIdCode) : st.playParts(r.need("play_id_code"));
            c.id = st.id();
            c.userId = a.userId;
            c.message = msg;
            c.createTime = System.currentTimeMillis();
            c.showIdCode = p[0];
            c.playIdCode = ref != null ? ref.playIdCode : r.str("play_id_code");
            c.episode = p[0] + "-" + p[1];
            if (ref != null) {
                c.rootId = ref.rootId == 0 ? ref.id : ref.rootId;
                c.parentId = ref.id;
            }
            st.comments.put(c.id, c);
            if (ref != null)
                st.message(st.users.get(ref.userId), Store.COMMENT, a,
                        Map.of("comment", st.comment(c, null, false), "replyComment", st.comment(ref, null, false)));
            st.progress(a, "comments", 1);
            Map<String, Object> m = Store.ok();
            m.put("entity", st.comment(c, a, true));
            return m;
        });
        s.route("comment/update", r -> {
            own(st, r).message = r.need("msg");
            return Store.ok();
        });
        s.route("comment/delete", r -> {
            Store.Comment c = own(st, r);
            st.comments.values().removeIf(x -> x.id == c.id || x.rootId == c.id || x.parentId == c.id);
            return Store.ok();
        });
        s.route("comment/like", r -> {
            Store.Account a = r.login();
            Store.Comment c = comment(st, r.num("cnt_id", 0));
            if (r.num("like") == 1) {
                if (c.likes.add(a.userId))
                    st.message(st.users.get(c.userId), Store.COMMENT_LIKE, a, Map.of("comment", st.comment(c, null, false)));
            } else {
                c.likes.remove(a.userId);
            }
            return Store.ok();
        });
        s.route("comment/list", r -> {
            String[] p = st.playParts(r.need("play_id_code"));
            String episode = p[0] + "-" + p[1];
            List<Store.Comment> top = new ArrayList<>();
            int all = 0;
            for (Store.Comment c : st.comments.values()) {
                if (!c.episode.equals(episode)) continue;
                all++;
                if (c.parentId == 0) top.add(0, c);
            }
            if (r.num("hot") == 1) top.sort(Comparator.comparingInt(c -> -c.likes.size()));
            Store.Comment jump = st.comments.get(r.num("jump_cnt_id", 0));
            if (jump != null && r.num("start", 0) == 0) {
                Store.Comment root = jump.rootId == 0 ? jump : st.comments.get(jump.rootId);
                if (root != null && top.remove(root)) top.add(0, root);
            }
            List<Object> out = new ArrayList<>();
            for (Store.Comment c : top) out.add(st.comment(c, r.user, true));
            Map<String, Object> m = Store.page(out, (int) r.num("start", 0), (int) r.num("count", 20));
            m.put("commentCount", all);
            return m;
        });
        s.route("comment/detail", r -> {
            Store.Comment root = comment(st, r.num("cnt_id", 0));
            List<Object> out = new ArrayList<>();
            for (Store.Comment c : st.replies(root.id)) out.add(st.comment(c, r.user, false));
            Map<String, Object> m = Store.page(out, (int) r.num("start", 0), (int) r.num("count", 20));
            m.put("comment", st.comment(root, r.user, false));
            m.put("commentCount", out.size());
            return m;
        });
        s.route("comment/dialog", r -> {
            List<Object> chain = new ArrayList<>();
            for (Store.Comment c = comment(st, r.num("parent_id", 0)); c != null; c = st.comments.get(c.parentId)) {
                chain.add(0, st.comment(c, r.user, false));
                if (c.id == r.num("root_id", 0)) break;
            }
            return Store.page(chain, (int) r.num("start", 0), (int) r.num("count", 20));
        });
    }

    private static Store.Comment comment(Store st, long id) {
        Store.Comment c = st.comments.get(id);
        if (c == null) throw new ApiServer.Fail(404, "No such comment");
        return c;
    }

    private static Store.Comment own(Store st, Req r) {
        Store.Account a = r.login();
        Store.Comment c = comment(st, r.num("cnt_id", 0));
        if (c.userId != a.userId) throw new ApiServer.Fail(403, "Not your comment");
        return c;
    }
}
