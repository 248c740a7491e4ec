// Part of the stand-in for the app's backend: UserApi (accounts and sessions, profile, follows,
// messages, timeline, medals, daily tasks, wishes, watch history, trade and session codes).
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class UserRoutes {
    private UserRoutes() {
    }

    static void register(ApiServer s) {
        Store st = s.store;
        s.route("user/email/vcode", r -> {
            String email = r.need("email").toLowerCase();
            if ("register".equals(r.str("type")) && st.byEmail.containsKey(email))
                throw new ApiServer.Fail(409, "This email is already registered");
            String code = String.valueOf(st.code6());
            st.vcodes.put(email, code);
            s.log("mail to " + email + ": your verification code is " + code);
            return Store.ok();
        });
        s.route("user/email/register", r -> {
            String email = r.need("email").toLowerCase(), password = r.need("password");
            if (st.byEmail.containsKey(email)) throw new ApiServer.Fail(409, "This email is already registered");
            if (!r.need("vcode").equals(st.vcodes.get(email))) throw new ApiServer.Fail(401, "Wrong verification code");
            st.vcodes.remove(email);
            Store.Account a = new Store.Account();
            a.userId = 10000 + st.users.size() + 1;
            a.email = email;
            a.passwordHash = Store.hash(a.userId + ":" + password);
            a.nick = email.substring(0, email.indexOf('@') < 0 ? email.length() : email.indexOf('@'));
            st.users.put(a.userId, a);
            st.byEmail.put(email, a);
            st.message(a, Store.SYSTEM, null, Map.of("msg", "Welcome, " + a.nick + "!"));
            return login(st, a);
        });
        s.route("user/email/login", r -> {
            Store.Account a = st.byEmail.get(r.need("email").toLowerCase());
            if (a == null || !a.passwordHash.equals(Store.hash(a.userId + ":" + r.need("password"))))
                throw new ApiServer.Fail(401, "Wrong email or password");
            return login(st, a);
        });
        s.route("user/logout", r -> {
            st.sessions.remove(r.str("_key"));
            return Store.ok();
        });
        s.route("user/info/get", r -> {
            Store.Account a = r.login();
            Map<String, Object> m = Store.ok();
            m.put("entity", st.user(a, a));
            return m;
        });
        s.route("user/info/update", r -> {
            Store.Account a = r.login();
            if (r.q.containsKey("nick")) {
                if (r.str("nick").isEmpty()) throw new ApiServer.Fail(400, "The nickname is empty");
                a.nick = r.str("nick");
            }
            if (r.q.containsKey("sex")) a.sex = r.num("sex");
            if (r.q.containsKey("birth")) a.birth = r.num("birth", 0) * 1000;
            if (r.q.containsKey("signature")) a.signature = r.str("signature");
            if (r.q.containsKey("area")) a.area = r.str("area");
            if (r.q.containsKey("region_id")) a.region = region(st, r.num("region_id"));
            return Store.ok();
        });
        s.route("upload/avatar", r -> {
            Store.Account a = r.login();
            @SuppressWarnings("unchecked")
            Map<String, Object> m = (Map<String, Object>) AppRoutes.upload(st, r, "avatar-" + a.userId + "-" + st.id() + ".png", "image/png");
            a.avatar = (String) m.get("url");
            return m;
        });
        s.route("trade/qrcode", r -> {
            Store.Trade t = new Store.Trade();
            t.codeId = st.token();
            t.userId = r.login().userId;
            t.created = System.currentTimeMillis();
            st.trades.put(t.codeId, t);
            Map<String, Object> m = Store.ok();
            m.put("entity", trade(st, t));
            return m;
        });
        s.route("trade/qrcode/check", r -> {
            Store.Account a = r.login();
            Store.Trade t = st.trades.get(r.need("code_id"));
            if (t == null || t.userId != a.userId) throw new ApiServer.Fail(404, "No such trade code");
            Map<String, Object> m = Store.ok();
            m.put("entity", trade(st, t));
            m.put("role", st.role(a));
            return m;
        });
        s.route("session/qrcode", r -> {
            Store.Account a = r.login();
            String code = st.token();
            st.sessionCodes.put(code, a.userId);
            Map<String, Object> entity = new LinkedHashMap<>();
            entity.put("session_code", code);
            entity.put("market_id", r.str("code_market_id"));
            entity.put("device_code", r.str("code_device_code"));
            entity.put("expire", 300);
            Map<String, Object> m = Store.ok();
            m.put("entity", entity);
            return m;
        });
        s.route("user/scan/login", r -> {
            Store.Account a = r.login();
            String key = st.token();
            st.sessions.put(key, a);
            st.scanLogins.put(r.need("code_id"), a.userId + " " + r.str("code_market_id") + " " + r.str("code_device_code") + " " + key);
            s.log("scan login: code " + r.str("code_id") + " signed in as user " + a.userId);
            return Store.ok();
        });
        s.route("fan/create", r -> {
            Store.Account a = r.login(), other = st.account(r.num("user_id"));
            if (other == a) throw new ApiServer.Fail(400, "You cannot follow yourself");
            if (a.following.add(other.userId)) st.message(other, Store.FOLLOW, a, null);
            return Store.ok();
        });
        s.route("fan/destroy", r -> {
            r.login().following.remove(r.num("user_id"));
            return Store.ok();
        });
        s.route("fan/list", r -> {
            Store.Account owner = st.account(r.num("user_id"));
            List<Object> out = new ArrayList<>();
            for (Store.Account u : st.users.values()) if (u.following.contains(owner.userId)) out.add(st.user(u, r.user));
            return Store.page(out, (int) r.num("start", 0), 20);
        });
        s.route("follow/list", r -> {
            Store.Account owner = st.account(r.num("user_id"));
            List<Object> out = new ArrayList<>();
            for (int id : owner.following) out.add(st.user(st.users.get(id), r.user));
            return Store.page(out, (int) r.num("start", 0), 20);
        });
        s.route("msg/count", r -> {
            int n = 0;
            for (Store.Msg m : r.login().inbox) if (!m.read) n++;
            Map<String, Object> m = Store.ok();
            m.put("count", n);
            return m;
        });
        s.route("msg/list", r -> {
            List<Object> out = new ArrayList<>();
            for (Store.Msg msg : r.login().inbox) {
                msg.read = true;
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("id", msg.id);
                m.put("msgType", msg.msgType);
                m.put("user", msg.fromUserId == 0 ? null : st.user(st.users.get(msg.fromUserId), r.user));
                m.put("createTime", msg.createTime);
                m.put("message", msg.message);
                out.add(m);
            }
            return Store.page(out, (int) r.num("start", 0), 20);
        });
        s.route("trend/list", r -> {
            Store.Account owner = st.account(r.num("user_id"));
            List<Object> out = new ArrayList<>();
            for (Store.Comment c : st.comments.values()) {
                if (c.userId != owner.userId) continue;
                Map<String, Object> story = new LinkedHashMap<>();
                story.put("id", c.id);
                story.put("trendType", 1);
                story.put("createTime", c.createTime);
                story.put("story", Map.of("comment", st.comment(c, r.user, false), "show", st.series(st.show(c.showIdCode), r.user)));
                out.add(0, story);
            }
            Map<String, Object> m = Store.page(out, (int) r.num("start", 0), 20);
            m.put("user", st.user(owner, r.user));
            return m;
        });
        s.route("medal/list", r -> {
            Store.Account owner = r.num("user_id") > 0 ? st.account(r.num("user_id")) : r.login();
            List<Object> out = new ArrayList<>();
            for (JsonElement def : st.data.getAsJsonArray("medals")) out.add(st.medal(owner, def.getAsJsonObject()));
            Map<String, Object> m = Store.page(out, (int) r.num("start", 0), 20);
            m.put("user", st.user(owner, r.user));
            return m;
        });
        s.route("medal/invoke", r -> {
            Store.Account a = r.login();
            JsonObject def = medal(st, r.num("medal_id"));
            int[] held = a.medals.computeIfAbsent(r.num("medal_id"), k -> new int[2]);
            int real = st.realLevel(a, def);
            if (real <= held[0]) throw new ApiServer.Fail(400, "Nothing to activate yet");
            held[0] = real;
            st.message(a, Store.MEDAL, null, Map.of("msg", "You earned " + Store.str(def, "name") + " level " + real));
            return Store.ok();
        });
        s.route("medal/adorn", r -> {
            Store.Account a = r.login();
            boolean wear = r.q.containsKey("add_id");
            int id = r.num(wear ? "add_id" : "sub_id");
            medal(st, id);
            int[] held = a.medals.get(id);
            if (wear && (held == null || held[0] == 0)) throw new ApiServer.Fail(400, "Activate the medal first");
            if (held != null) held[1] = wear ? 1 : 0;
            return Store.ok();
        });
        s.route("punch/list", r -> {
            Store.Account a = r.login();
            List<Object> out = new ArrayList<>();
            for (JsonElement t : st.json("tasks").getAsJsonArray()) {
                JsonObject task = t.getAsJsonObject();
                task.addProperty("icon", st.base + "/files/task-" + Store.num(task, "id") + ".png");
                task.addProperty("score", Math.min(st.metric(a, Store.str(task, "metric"), true), Store.num(task, "requireScore")));
                out.add(task);
            }
            return Store.page(out, (int) r.num("start", 0), (int) r.num("count", 20));
        });
        s.route("punch/watch", r -> {
            Store.Account a = r.login();
            int seconds = Math.max(0, r.num("seconds"));
            a.watchSeconds += seconds;
            st.progress(a, "watchSeconds", seconds);
            return Store.ok();
        });
        s.route("wish/show/create", r -> {
            Store.Account a = r.login();
            Map<String, String> wish = new LinkedHashMap<>();
            wish.put("user", String.valueOf(a.userId));
            for (String k : new String[] {"title", "channel", "director", "year", "country", "info"}) wish.put(k, r.str(k));
            if (wish.get("title").isEmpty()) throw new ApiServer.Fail(400, "Missing title");
            st.wishes.add(wish);
            // A wish for a show the catalogue already holds is answered at once, with the show to open.
            for (JsonObject show : st.shows.values())
                if (Store.str(show, "showTitle").equalsIgnoreCase(wish.get("title")))
                    st.message(a, Store.WISH, null, Map.of("msg", Store.str(show, "showTitle") + " is here to watch", "showIdCode", Store.str(show, "showIdCode")));
            return Store.ok();
        });
        s.route("user/record/create", r -> {
            Store.Account a = r.login();
            String show = st.show(r.need("show_id_code")).get("showIdCode").getAsString();
            Store.Record rec = a.history.remove(show);
            if (rec == null) rec = new Store.Record();
            rec.playIdCode = r.str("play_id_code");
            rec.playTime = r.num("play_time");
            a.history.put(show, rec);
            return Store.ok();
        });
        s.route("user/record/list", r -> {
            Store.Account a = r.login();
            List<Object> out = new ArrayList<>();
            for (Map.Entry<String, Store.Record> e : a.history.entrySet()) {
                Map<String, Object> series = st.series(st.show(e.getKey()), a);
                series.put("showPlayRecord", ShowRoutes.record(a, e.getKey()));
                out.add(0, series);
            }
            return Store.page(out, (int) r.num("start", 0), 20);
        });
        s.route("user/record/delete", r -> {
            Store.Account a = r.login();
            for (String id : r.need("show_id_codes").split(",")) a.history.remove(id.trim());
            return Store.ok();
        });
        s.route("user/record/clear", r -> {
            r.login().history.clear();
            return Store.ok();
        });
    }

    private static Object login(Store st, Store.Account a) {
        String key = st.token();
        st.sessions.put(key, a);
        Map<String, Object> m = Store.ok();
        m.put("entity", st.userInfo(a, key));
        return m;
    }

    private static JsonObject region(Store st, int id) {
        for (JsonElement c : st.data.getAsJsonArray("continents"))
            for (JsonElement reg : c.getAsJsonObject().getAsJsonArray("regions"))
                if (Store.num(reg, "id") == id) return reg.getAsJsonObject();
        return null;
    }

    private static JsonObject medal(Store st, int id) {
        JsonObject def = st.byId("medals", "medalId", id);
        if (def == null) throw new ApiServer.Fail(404, "No such medal");
        return def;
    }

    private static Map<String, Object> trade(Store st, Store.Trade t) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code_id", t.codeId);
        m.put("url", st.base + "/trade/pay?code_id=" + t.codeId);
        m.put("expire", Math.max(0, 300 - (System.currentTimeMillis() - t.created) / 1000));
        m.put("status", t.status);
        return m;
    }
}
