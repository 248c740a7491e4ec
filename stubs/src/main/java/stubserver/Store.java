// Part of the stand-in for the app's backend: the catalog read from data.json and all state, in memory.
// Callers hold the Store's lock.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class Store {
    static final int COMMENT = 1, COMMENT_LIKE = 2, FOLLOW = 3, MEDAL = 4, WISH = 5, SYSTEM = 6;
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAQAAAC1HAwCAAAAC0lEQVR42mNkYAAAAAYAAjCB0C8AAAAASUVORK5CYII=");

    final ApiServer server;
    /** https://127.0.0.1:port, set once the server listens. */
    String base = "";
    final JsonObject data;
    final Map<String, JsonObject> shows = new LinkedHashMap<>();
    final Map<String, Account> sessions = new HashMap<>();
    final Map<Integer, Account> users = new LinkedHashMap<>();
    final Map<String, Account> byEmail = new HashMap<>();
    final Map<String, String> vcodes = new HashMap<>();
    final Map<String, String> oids = new HashMap<>();
    final Map<String, Map<String, String>> settings = new HashMap<>();
    final Map<Long, Comment> comments = new LinkedHashMap<>();
    final Map<String, Trade> trades = new HashMap<>();
    final Map<String, Integer> sessionCodes = new HashMap<>();
    final Map<String, String> scanLogins = new HashMap<>();
    final Map<String, Integer> searches = new HashMap<>();
    final Map<String, Integer> counters = new HashMap<>();
    final Map<String, Blob> files = new HashMap<>();
    final List<Map<String, String>> events = new ArrayList<>();
    final List<Map<String, String>> wishes = new ArrayList<>();
    private final SecureRandom random = new SecureRandom();
    private long nextId = 1;

    static final class Account {
        int userId, sex, coin;
        String email, passwordHash, nick, avatar = "", signature, area;
        long birth, vipUntil, watchSeconds;
        JsonObject region;
        final Set<String> favorites = new LinkedHashSet<>(), reminders = new HashSet<>(), unlocked = new HashSet<>();
        /** Watched shows by show id, the latest last. */
        final Map<String, Record> history = new LinkedHashMap<>();
        final Set<Integer> following = new LinkedHashSet<>();
        final Map<Integer, int[]> medals = new HashMap<>();
        final List<Msg> inbox = new ArrayList<>();
        final Map<String, Integer> daily = new HashMap<>();
        final Set<String> rewarded = new HashSet<>();
    }

    static final class Record {
        String playIdCode;
        int playTime;
    }

    static final class Comment {
        long id, rootId, parentId, createTime;
        int userId;
        String message, showIdCode, playIdCode, episode;
        final Set<Integer> likes = new HashSet<>();
    }

    static final class Msg {
        long id, createTime;
        int msgType, fromUserId;
        Object message;
        boolean read;
    }

    static final class Trade {
        String codeId;
        int userId, status;
        long created;
    }

    static final class Blob {
        final String type;
        final byte[] bytes;

        Blob(String type, byte[] bytes) {
            this.type = type;
            this.bytes = bytes;
        }
    }

    Store(ApiServer server) throws IOException {
        this.server = server;
        try (InputStream in = Store.class.getResourceAsStream("data.json")) {
            data = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
        for (JsonElement e : data.getAsJsonArray("shows")) shows.put(str(e, "showIdCode"), e.getAsJsonObject());
    }

    long id() {
        return nextId++;
    }

    String token() {
        byte[] b = new byte[16];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    int code6() {
        return 100000 + random.nextInt(900000);
    }

    static String hash(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte x : MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8)))
                sb.append(String.format("%02x", x));
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    static String today() {
        return LocalDate.now().toString();
    }

    // ---- the catalog ----

    /** The data file's value with {base} made this server's address. */
    JsonElement json(String name) {
        return JsonParser.parseString(data.get(name).toString().replace("{base}", base));
    }

    static String str(JsonElement o, String name) {
        JsonElement e = o.getAsJsonObject().get(name);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    static int num(JsonElement o, String name) {
        JsonElement e = o.getAsJsonObject().get(name);
        return e == null || e.isJsonNull() ? 0 : e.getAsInt();
    }

    static List<String> strings(JsonObject o, String name) {
        List<String> out = new ArrayList<>();
        JsonArray a = o.getAsJsonArray(name);
        if (a != null) for (JsonElement e : a) out.add(e.getAsString());
        return out;
    }

    JsonObject show(String id) {
        JsonObject s = shows.get(id);
        if (s == null) throw new ApiServer.Fail(404, "No such show");
        return s;
    }

    List<JsonObject> ads(String remark) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : json("commercials").getAsJsonArray())
            if (remark.equals(str(e, "remark"))) out.add(e.getAsJsonObject());
        return out;
    }

    JsonObject byId(String list, String idName, int id) {
        for (JsonElement e : data.getAsJsonArray(list)) if (num(e, idName) == id) return e.getAsJsonObject();
        return null;
    }

    static String playId(String show, int ep, int lang, int source, String res) {
        return show + "-" + ep + "-" + lang + "-" + source + "-" + res;
    }

    /** A play id's parts: show, episode, language, source, resolution; 404 when it is not one. */
    String[] playParts(String playId) {
        String[] p = playId.split("-");
        if (p.length != 5 || !shows.containsKey(p[0])) throw new ApiServer.Fail(404, "No such episode");
        int ep = Integer.parseInt(p[1]);
        if (ep < 1 || ep > num(shows.get(p[0]), "episodes")) throw new ApiServer.Fail(404, "No such episode");
        return p;
    }

    // ---- wire views, with the JSON names of the app's beans ----

    static Map<String, Object> answer(int code, String msg) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        m.put("msg", msg);
        return m;
    }

    static Map<String, Object> ok() {
        return answer(200, "success");
    }

    /** A BaseMoreResponse page of items from start, the next start as a string cursor. */
    static Map<String, Object> page(List<?> all, int start, int count) {
        Map<String, Object> m = ok();
        int from = Math.min(Math.max(start, 0), all.size()), to = Math.min(from + count, all.size());
        m.put("list", new ArrayList<>(all.subList(from, to)));
        m.put("start", String.valueOf(to));
        m.put("hasMore", to < all.size());
        return m;
    }

    Map<String, Object> series(JsonObject s, Account viewer) {
        Map<String, Object> m = new LinkedHashMap<>();
        String id = str(s, "showIdCode");
        m.put("showIdCode", id);
        m.put("showTitle", str(s, "showTitle"));
        m.put("showImg", base + "/files/poster-" + id + ".png");
        m.put("showDesc", str(s, "showDesc"));
        m.put("actors", str(s, "actors"));
        int eps = num(s, "episodes");
        m.put("episodesTxt", eps > 1 ? "All " + eps + " episodes" : "Movie");
        m.put("isEpisodes", eps > 1 ? 1 : 0);
        m.put("catId", num(s, "catId"));
        m.put("channelId", num(s, "channelId"));
        m.put("postYear", num(s, "postYear"));
        m.put("hot", num(s, "hot") + counters.getOrDefault("play:" + id, 0));
        m.put("shareForced", num(s, "shareForced"));
        m.put("playResolutions", strings(s, "resolutions"));
        List<Object> langs = new ArrayList<>(), sources = new ArrayList<>();
        for (String l : strings(s, "langs")) langs.add(byId("langs", "langId", Integer.parseInt(l)));
        for (String src : strings(s, "sources")) sources.add(Map.of("sourceId", Integer.parseInt(src)));
        m.put("playLangs", langs);
        m.put("playSources", sources);
        return m;
    }

    Map<String, Object> episode(JsonObject s, int ep, int lang, int source, String res) {
        Map<String, Object> m = new LinkedHashMap<>();
        String id = str(s, "showIdCode"), playId = playId(id, ep, lang, source, res);
        m.put("playIdCode", playId);
        m.put("showIdCode", id);
        m.put("episodeId", ep);
        m.put("epId", ep);
        m.put("episodeName", num(s, "episodes") > 1 ? "Episode " + ep : str(s, "showTitle"));
        m.put("displayName", num(s, "episodes") > 1 ? String.valueOf(ep) : str(s, "showTitle"));
        m.put("playUrl", base + "/media/" + playId + ".m3u8");
        m.put("playType", 1);
        m.put("external", 0);
        return m;
    }

    List<Map<String, Object>> episodes(JsonObject s, int lang, int source, String res) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (int ep = 1; ep <= num(s, "episodes"); ep++) out.add(episode(s, ep, lang, source, res));
        return out;
    }

    Map<String, Object> role(Account a) {
        if (a == null || a.vipUntil < System.currentTimeMillis()) return null;
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("nameColor", str(data.get("vip"), "nameColor"));
        m.put("expireDate", a.vipUntil);
        return m;
    }

    Map<String, Object> userInfo(Account a, String key) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("userId", a.userId);
        m.put("key", key);
        m.put("nick", a.nick);
        m.put("avatar", a.avatar);
        return m;
    }

    int followers(Account a) {
        int n = 0;
        for (Account u : users.values()) if (u.following.contains(a.userId)) n++;
        return n;
    }

    Map<String, Object> user(Account a, Account viewer) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("userId", a.userId);
        m.put("nick", a.nick);
        m.put("avatar", a.avatar);
        m.put("sex", a.sex);
        m.put("birth", a.birth);
        m.put("signature", a.signature);
        m.put("region", a.region);
        m.put("area", a.area);
        m.put("coin", a.coin);
        int state = 0;
        if (viewer != null && viewer.following.contains(a.userId)) state |= 1;
        if (viewer != null && a.following.contains(viewer.userId)) state |= 2;
        m.put("followState", state);
        m.put("followers", followers(a));
        m.put("following", a.following.size());
        List<Object> worn = new ArrayList<>();
        for (JsonElement def : data.getAsJsonArray("medals")) {
            int[] held = a.medals.get(num(def, "medalId"));
            if (held != null && held[1] == 1) worn.add(medal(a, def.getAsJsonObject()));
        }
        m.put("medalList", worn);
        m.put("role", role(a));
        return m;
    }

    Account account(int userId) {
        Account a = users.get(userId);
        if (a == null) throw new ApiServer.Fail(404, "No such user");
        return a;
    }

    Map<String, Object> comment(Comment c, Account viewer, boolean withSons) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", c.id);
        m.put("rootId", c.rootId);
        m.put("parentId", c.parentId);
        m.put("userId", c.userId);
        m.put("user", user(users.get(c.userId), viewer));
        Comment parent = comments.get(c.parentId);
        if (parent != null && parent.parentId != 0) m.put("atCommentUser", user(users.get(parent.userId), viewer));
        m.put("message", c.message);
        m.put("createTime", c.createTime);
        m.put("like", viewer != null && c.likes.contains(viewer.userId) ? 1 : 0);
        m.put("likeCount", c.likes.size());
        List<Comment> sons = replies(c.id);
        m.put("sonCount", sons.size());
        if (withSons) {
            List<Object> first = new ArrayList<>();
            for (Comment s : sons.subList(0, Math.min(3, sons.size()))) first.add(comment(s, viewer, false));
            m.put("sons", first);
        }
        m.put("showIdCode", c.showIdCode);
        m.put("playIdCode", c.playIdCode);
        return m;
    }

    /** The replies in a thread, oldest first. */
    List<Comment> replies(long rootId) {
        List<Comment> out = new ArrayList<>();
        for (Comment c : comments.values()) if (c.rootId == rootId) out.add(c);
        return out;
    }

    // ---- medals, tasks and messages ----

    /** A user's total (metric) or today's (day:metric) count of comments, watch seconds, followers or shares. */
    long metric(Account a, String metric, boolean today) {
        if (today) return a.daily.getOrDefault(today() + ":" + metric, 0);
        switch (metric) {
            case "comments": {
                long n = 0;
                for (Comment c : comments.values()) if (c.userId == a.userId) n++;
                return n;
            }
            case "watchSeconds": return a.watchSeconds;
            case "followers": return followers(a);
            default: return 0;
        }
    }

    int realLevel(Account a, JsonObject def) {
        int level = 0;
        long have = metric(a, str(def, "metric"), false);
        for (JsonElement l : def.getAsJsonArray("levels")) if (have >= num(l, "need")) level = num(l, "level");
        return level;
    }

    Map<String, Object> medal(Account a, JsonObject def) {
        int id = num(def, "medalId");
        int[] held = a.medals.getOrDefault(id, new int[2]);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("medalId", id);
        m.put("name", str(def, "name"));
        m.put("icon", base + "/files/medal-" + id + ".png");
        m.put("type", num(def, "type"));
        m.put("adorn", held[1]);
        m.put("curLevel", held[0]);
        m.put("realLevel", realLevel(a, def));
        m.put("attention", str(def, "attention"));
        List<Object> levels = new ArrayList<>();
        for (JsonElement l : def.getAsJsonArray("levels")) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("level", num(l, "level"));
            item.put("icon", base + "/files/medal-" + id + "-" + num(l, "level") + ".png");
            item.put("grayIcon", base + "/files/medal-" + id + "-" + num(l, "level") + "-gray.png");
            item.put("requirement", str(l, "requirement"));
            levels.add(item);
        }
        m.put("medalDefines", levels);
        return m;
    }

    /** Counts today's progress on a metric and pays out the coins of each daily task it completes. */
    void progress(Account a, String metric, int amount) {
        String day = today();
        a.daily.merge(day + ":" + metric, amount, Integer::sum);
        for (JsonElement t : data.getAsJsonArray("tasks")) {
            String key = day + ":" + num(t, "id");
            if (metric.equals(str(t, "metric")) && metric(a, metric, true) >= num(t, "requireScore") && a.rewarded.add(key)) {
                a.coin += num(t, "coins");
                server.log("user " + a.userId + " completed task " + num(t, "id") + ", coins now " + a.coin);
            }
        }
    }

    void message(Account to, int type, Account from, Object content) {
        if (to == null || (from != null && from.userId == to.userId)) return;
        Msg m = new Msg();
        m.id = id();
        m.msgType = type;
        m.fromUserId = from == null ? 0 : from.userId;
        m.createTime = System.currentTimeMillis();
        m.message = content;
        to.inbox.add(0, m);
    }

    // ---- served files ----

    Blob file(String path, Map<String, String> q) {
        String name = path.substring(path.lastIndexOf('/') + 1);
        Blob upload = files.get(path);
        if (upload != null) return upload;
        if (path.equals("/trade/pay"))
            return html("Pay for VIP", "Trade code " + q.getOrDefault("code_id", "") + ": this server takes no payments.");
        if (path.startsWith("/media/") && name.endsWith(".m3u8")) {
            // an ad (ad-*.m3u8) lasts 15 s, an episode ten minutes
            String seconds = name.startsWith("ad-") ? "15" : "600";
            return new Blob("application/vnd.apple.mpegurl", ("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:" + seconds + "\n"
                    + "#EXT-X-MEDIA-SEQUENCE:0\n#EXTINF:" + seconds + ".0,\n" + name.replace(".m3u8", ".ts") + "\n#EXT-X-ENDLIST\n").getBytes(StandardCharsets.UTF_8));
        }
        // each playlist has its own segment, as each episode has its own media: a program
        // with no streams (its PAT and an empty PMT, then null packets), which a player plays silently
        if (path.startsWith("/media/") && name.endsWith(".ts")) {
            byte[] ts = new byte[188 * 8];
            for (int i = 0; i < ts.length; i += 188) {
                ts[i] = 0x47;
                ts[i + 1] = 0x1F;
                ts[i + 2] = (byte) 0xFF;
                ts[i + 3] = 0x10;
                java.util.Arrays.fill(ts, i + 4, i + 188, (byte) 0xFF);
            }
            section(ts, 0, 0x0000, new byte[] {0x00, (byte) 0xB0, 0x0D, 0x00, 0x01, (byte) 0xC1, 0x00, 0x00, 0x00, 0x01, (byte) 0xF0, 0x00});
            section(ts, 188, 0x1000, new byte[] {0x02, (byte) 0xB0, 0x0D, 0x00, 0x01, (byte) 0xC1, 0x00, 0x00, (byte) 0xFF, (byte) 0xFF, (byte) 0xF0, 0x00});
            return new Blob("video/mp2t", ts);
        }
        if (name.endsWith(".png")) return new Blob("image/png", PNG);
        if (name.endsWith(".apk")) return new Blob("application/vnd.android.package-archive", new byte[] {'P', 'K', 5, 6, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0});
        if (name.endsWith(".html")) return html(name, "Served by the stand-in API server.");
        return null;
    }

    /** Writes a PSI [section] (its MPEG-2 CRC appended) as the payload of the packet at [at] on [pid]. */
    private static void section(byte[] ts, int at, int pid, byte[] section) {
        ts[at + 1] = (byte) (0x40 | pid >> 8);
        ts[at + 2] = (byte) pid;
        ts[at + 4] = 0; // pointer field
        System.arraycopy(section, 0, ts, at + 5, section.length);
        int crc = 0xFFFFFFFF;
        for (byte b : section) {
            crc ^= (b & 0xFF) << 24;
            for (int k = 0; k < 8; k++) crc = crc < 0 ? crc << 1 ^ 0x04C11DB7 : crc << 1;
        }
        for (int k = 0; k < 4; k++) ts[at + 5 + section.length + k] = (byte) (crc >>> 24 - 8 * k);
    }

    private static Blob html(String title, String text) {
        return new Blob("text/html; charset=UTF-8", ("<!DOCTYPE html><html><head><title>" + title + "</title></head><body><p>"
                + text + "</p></body></html>").getBytes(StandardCharsets.UTF_8));
    }
}
