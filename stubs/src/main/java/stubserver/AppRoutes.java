// Part of the stand-in for the app's backend: AppApi, SettingsApi, StatsApi, HomeApi, SearchApi,
// ShowFilterApi and api.ApiService (version checks).
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class AppRoutes {
    private AppRoutes() {
    }

    static void register(ApiServer s) {
        Store st = s.store;
        s.route("", r -> Store.ok());
        s.route("user/identity/init", r -> {
            String device = r.str("device_code");
            String oid = device.isEmpty() ? st.token() : st.oids.computeIfAbsent(device, d -> st.token());
            Map<String, Object> m = Store.ok();
            m.put("oid", oid);
            return m;
        });
        s.route("global/config", r -> {
            Map<String, Object> m = Store.ok();
            m.put("configs", st.json("configs"));
            m.put("notices", st.json("notices"));
            List<Object> ads = new ArrayList<>(st.ads("START"));
            ads.addAll(st.ads("POPUP_WINDOW"));
            m.put("commercials", ads);
            return m;
        });
        s.route("event/report", r -> {
            st.events.add(new LinkedHashMap<>(r.q));
            return Store.ok();
        });
        s.route("feedback/create", r -> {
            Map<String, String> f = new LinkedHashMap<>();
            f.put("desc", r.need("desc"));
            f.put("contact", r.str("contact"));
            f.put("log", r.str("log"));
            f.put("user", r.user == null ? "" : String.valueOf(r.user.userId));
            st.events.add(f);
            s.log("feedback: " + f);
            return Store.ok();
        });
        s.route("upload/log", r -> upload(st, r, "log-" + st.id() + ".zip", "application/zip"));
        s.route("user/setting/get", r -> {
            Map<String, Object> m = Store.ok();
            m.put("adult", Integer.parseInt(settings(st, r).getOrDefault("adult", "-1")));
            return m;
        });
        s.route("user/setting/update", r -> {
            settings(st, r).put(r.need("setting_key"), r.str("setting_val"));
            return Store.ok();
        });
        s.route("region/list", r -> {
            Map<String, Object> m = Store.page(list(st.json("continents")), 0, Integer.MAX_VALUE);
            m.put("start", "");
            return m;
        });
        s.route("statis/count", r -> {
            st.events.add(new LinkedHashMap<>(r.q));
            return Store.ok();
        });
        s.route("commercial/incr", r -> {
            count(st, "display:", r.str("display_ids"), r.str("display_count"));
            count(st, "click:", r.str("click_ids"), r.str("click_count"));
            return Store.ok();
        });
        s.route("version/update/check", r -> {
            Map<String, Object> m = Store.ok();
            m.put("entity", st.json("version"));
            return m;
        });
        s.route("version/update/incr", r -> {
            st.counters.merge("update:" + r.str("versioncode"), 1, Integer::sum);
            return Store.ok();
        });
        s.route("show/channel/list", r -> {
            List<Object> out = new ArrayList<>();
            String adult = settings(st, r).getOrDefault("adult", "0");
            for (JsonElement c : st.data.getAsJsonArray("channels")) {
                JsonObject ch = c.deepCopy().getAsJsonObject();
                ch.addProperty("close", Store.num(ch, "catId") == 2 && !"1".equals(adult) ? 1 : 0);
                out.add(ch);
            }
            return Store.page(out, 0, out.size());
        });
        s.route("index/mobile", r -> home(st, r));
        s.route("show/search/hotwords", r -> {
            List<JsonObject> words = list(st.json("hotWords"));
            words.sort(Comparator.comparingInt(w -> -st.searches.getOrDefault(Store.str(w, "keyword").toLowerCase(), 0)));
            Map<String, Object> m = Store.page(words, 0, words.size());
            m.put("commercials", st.ads("SEARCH_BANNER"));
            return m;
        });
        s.route("show/search", r -> {
            String word = r.need("keyword").toLowerCase();
            st.searches.merge(word, 1, Integer::sum);
            int cat = r.num("cat_id");
            List<Object> found = new ArrayList<>();
            for (JsonObject show : st.shows.values()) {
                String text = (Store.str(show, "showTitle") + " " + Store.str(show, "actors")).toLowerCase();
                if (text.contains(word) && (cat <= 0 || Store.num(show, "catId") == cat)) found.add(st.series(show, r.user));
            }
            return Store.page(found, (int) r.num("start", 0), 20);
        });
        s.route("show/filter/condition", r -> {
            Map<String, Object> m = Store.ok();
            for (String k : new String[] {"channels", "sorts", "regions", "langs", "yearRanges", "typesMap"}) m.put(k, st.json(k));
            return m;
        });
        s.route("show/filter", r -> {
            int channel = r.num("channel_id"), type = r.num("show_type_id"), region = r.num("region_id"), lang = r.num("lang_id");
            String[] years = r.str("year_range").split("-");
            List<JsonObject> hits = new ArrayList<>();
            for (JsonObject show : st.shows.values()) {
                int year = Store.num(show, "postYear");
                if ((channel == 0 || Store.num(show, "channelId") == channel)
                        && (type == 0 || Store.num(show, "showTypeId") == type)
                        && (region == 0 || Store.num(show, "regionId") == region)
                        && (lang == 0 || Store.strings(show, "langs").contains(String.valueOf(lang)))
                        && (years.length != 2 || (year >= Integer.parseInt(years[0]) && year <= Integer.parseInt(years[1]))))
                    hits.add(show);
            }
            String key = r.num("sort_by") == 2 ? "hot" : r.num("sort_by") == 3 ? "postYear" : "updated";
            hits.sort(Comparator.comparingInt(show -> -Store.num(show, key)));
            List<Object> out = new ArrayList<>();
            for (JsonObject show : hits) out.add(st.series(show, r.user));
            return Store.page(out, (int) r.num("start", 0), (int) r.num("count", 60));
        });
    }

    static List<JsonObject> list(JsonElement array) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : array.getAsJsonArray()) out.add(e.getAsJsonObject());
        return out;
    }

    /** Settings belong to the signed-in user, else to the install's oid. */
    static Map<String, String> settings(Store st, Req r) {
        String owner = r.user != null ? "user:" + r.user.userId : "oid:" + r.str("oid");
        return st.settings.computeIfAbsent(owner, k -> new HashMap<>());
    }

    private static void count(Store st, String kind, String ids, String counts) {
        String[] id = ids.split(","), n = counts.split(",");
        for (int i = 0; i < id.length; i++) {
            if (id[i].isEmpty()) continue;
            int add = i < n.length && !n[i].isEmpty() ? Integer.parseInt(n[i]) : 1;
            st.counters.merge(kind + id[i], add, Integer::sum);
        }
    }

    static Object upload(Store st, Req r, String name, String type) {
        byte[] bytes = r.filePart();
        if (bytes == null) throw new ApiServer.Fail(400, "No file");
        String path = "/files/" + name;
        st.files.put(path, new Store.Blob(type, bytes));
        Map<String, Object> m = Store.ok();
        m.put("fid", name);
        m.put("url", st.base + path);
        return m;
    }

    /** A home channel: banners and a carousel ad, then a block of the hottest and one of the newest. */
    private static Object home(Store st, Req r) {
        int channel = r.num("channel_id");
        List<JsonObject> shows = new ArrayList<>();
        for (JsonObject show : st.shows.values()) if (Store.num(show, "channelId") == channel) shows.add(show);
        if (shows.isEmpty())
            for (JsonObject show : st.shows.values()) if (Store.num(show, "catId") == 1) shows.add(show);
        List<JsonObject> hot = new ArrayList<>(shows), fresh = new ArrayList<>(shows);
        hot.sort(Comparator.comparingInt(show -> -Store.num(show, "hot")));
        fresh.sort(Comparator.comparingInt(show -> -Store.num(show, "updated")));
        List<Object> banners = new ArrayList<>();
        for (JsonObject show : hot.subList(0, Math.min(2, hot.size())))
            banners.add(Map.of("title", Store.str(show, "showTitle"), "show", st.series(show, r.user)));
        List<Object> blocks = new ArrayList<>();
        blocks.add(block(st, r, 1, "Hot now", hot));
        blocks.add(block(st, r, 2, "Just updated", fresh));
        Map<String, Object> m = Store.page(blocks, 0, blocks.size());
        m.put("banners", banners);
        m.put("commercials", st.ads("CAROUSEL_BANNER"));
        return m;
    }

    /** One big tile, then rows of three (vertical tiles for the first block, horizontal for the others). */
    private static Object block(Store st, Req r, int blockId, String title, List<JsonObject> shows) {
        List<Object> rows = new ArrayList<>();
        for (int i = 0; i < shows.size(); ) {
            int type = i == 0 ? 1 : blockId == 1 ? 2 : 3, n = i == 0 ? 1 : 3;
            List<Object> cells = new ArrayList<>();
            for (JsonObject show : shows.subList(i, Math.min(i + n, shows.size()))) {
                Map<String, Object> cell = new LinkedHashMap<>();
                cell.put("title", Store.str(show, "showTitle"));
                cell.put("intro", Store.str(show, "showDesc"));
                cell.put("img", st.base + "/files/poster-" + Store.str(show, "showIdCode") + ".png");
                cell.put("bottomRightText", Store.num(show, "episodes") > 1 ? Store.num(show, "episodes") + " eps" : "");
                cell.put("show", st.series(show, r.user));
                cells.add(cell);
            }
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("type", type);
            row.put("blockId", blockId);
            row.put("title", Map.of("title", title));
            row.put("cells", cells);
            rows.add(row);
            i += n;
        }
        return Map.of("title", title, "rows", rows);
    }
}
