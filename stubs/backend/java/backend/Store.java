/* Stand-in for the app's backend: the server's state (catalogue from catalogue.json, users, tokens, SMS codes, purchases, records). */
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

class Store {

    static class User {
        long id;
        String phone;
        String passwd;
        long balance, score, qaticket;
        final JSONObject info = new JSONObject();
        final Map<Long, Long> collections = new HashMap<>();      // video_id -> time
        final Map<Long, Long> followAuthors = new HashMap<>();    // author_id -> time
        final Map<Long, Long> followRooms = new HashMap<>();      // room_id -> time
        final Map<Long, JSONObject> plays = new HashMap<>();      // video_id -> {time, etime}
        final Map<Long, Long> videos = new LinkedHashMap<>();     // bought video_id -> time
        final List<JSONObject> owned = new ArrayList<>();         // {package_id, time, exp}
        final List<JSONObject> msgs = new ArrayList<>();
        final List<JSONObject> homework = new ArrayList<>();
        final List<JSONObject> consumes = new ArrayList<>();
        final List<JSONObject> packageRecords = new ArrayList<>();
        final List<JSONObject> scoreRecords = new ArrayList<>();
        final List<JSONObject> credits = new ArrayList<>();
        final List<JSONObject> complaints = new ArrayList<>();    // {content, img} sent on the 意见建议 page
        final List<String> stocks = new ArrayList<>();            // stock codes sent on the 我的诊股 page
        final Set<Long> evaluatedVideos = new HashSet<>();
        final Set<Long> evaluatedRooms = new HashSet<>();
        final Set<Long> allowedRooms = new HashSet<>();
    }

    final JSONObject cat;
    final Map<Long, JSONObject> teachers = new LinkedHashMap<>();
    final Map<Long, JSONObject> courses = new LinkedHashMap<>();
    final Map<Long, JSONObject> videos = new LinkedHashMap<>();     // video_id -> video (with course_id)
    final Map<Long, JSONObject> rooms = new LinkedHashMap<>();
    final Map<Long, JSONObject> packages = new LinkedHashMap<>();
    final Map<Long, JSONObject> gifts = new LinkedHashMap<>();

    final Map<String, User> byPhone = new HashMap<>();
    final Map<Long, User> byId = new LinkedHashMap<>();
    final Map<String, User> tokens = new HashMap<>();
    final Map<String, String> sms = new HashMap<>();                 // phone -> code not yet used
    final Map<String, JSONObject> payRecords = new LinkedHashMap<>(); // number -> record
    final Map<Long, Set<String>> watchers = new HashMap<>();         // room_id -> viewer keys
    final Map<String, byte[]> files = new HashMap<>();               // uploaded avatars and complaint images by path
    final List<JSONObject> suggestions = new ArrayList<>();
    final List<JSONObject> stats = new ArrayList<>();
    long nextUserId = 10001, nextMsgId = 1, nextOrder = 1, guests = 0, lastTime;

    Store() {
        cat = JSON.parseObject(read("/backend/catalogue.json"), Feature.AllowComment);
        for (Object o : cat.getJSONArray("teachers")) teachers.put(((JSONObject) o).getLong("user_id"), (JSONObject) o);
        for (Object o : cat.getJSONArray("courses")) {
            JSONObject c = (JSONObject) o;
            courses.put(c.getLong("course_id"), c);
            int seq = 1;
            for (Object v : c.getJSONArray("videos")) {
                JSONObject video = (JSONObject) v;
                video.put("course_id", c.getLong("course_id"));
                video.put("video_seq", seq++);
                videos.put(video.getLong("video_id"), video);
            }
        }
        for (Object o : cat.getJSONArray("rooms")) rooms.put(((JSONObject) o).getLong("room_id"), (JSONObject) o);
        for (Object o : cat.getJSONArray("packages")) packages.put(((JSONObject) o).getLong("package_id"), (JSONObject) o);
        for (Object o : cat.getJSONArray("gifts")) gifts.put(((JSONObject) o).getLong("gift_id"), (JSONObject) o);
    }

    static String read(String res) {
        try (InputStream in = Store.class.getResourceAsStream(res)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] b = new byte[8192];
            for (int n; (n = in.read(b)) > 0; ) out.write(b, 0, n);
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new IllegalStateException("catalogue missing: " + res, e);
        }
    }

    /** Strictly increasing clock, so time cursors never tie. */
    long now() {
        lastTime = Math.max(System.currentTimeMillis(), lastTime + 1);
        return lastTime;
    }

    static String date(long ms) {
        return new SimpleDateFormat("MMM dd, yyyy hh:mm:ss aa", Locale.US).format(new Date(ms));
    }

    User register(String phone, String passwd) {
        User u = new User();
        u.id = nextUserId++;
        u.phone = phone;
        u.passwd = passwd;
        u.info.putAll(Backend.obj("nickname", "用户" + phone.substring(phone.length() - 4), "realname", "", "avatar_path", "", "level_icon", "", "gender", 1,
                "age", 0, "location", "", "education", 0, "monthly_income", 0, "job", "", "qq", 0L, "email", "", "risk_assess_score", 0, "invest_type", 0));
        byPhone.put(phone, u);
        byId.put(u.id, u);
        JSONObject firstFree = null;
        for (JSONObject v : videos.values()) if (firstFree == null && v.getIntValue("video_price") <= 0) firstFree = v;
        message(u, "欢迎加入学理财，先看一节免费课程《" + firstFree.getString("video_name") + "》吧！", firstFree.getLongValue("video_id"));
        for (Object o : cat.getJSONArray("homework")) {
            JSONObject h = (JSONObject) ((JSONObject) o).clone();
            JSONObject t = teachers.get(h.getLong("author_user_id"));
            h.put("id", nextMsgId++);
            h.put("user_id", String.valueOf(u.id));
            h.put("user_name", u.info.getString("nickname"));
            h.put("author_name", t.getString("nickname"));
            h.put("read_status", 0);
            h.put("time", now());
            u.homework.add(h);
        }
        return u;
    }

    void message(User u, String text, long videoId) {
        JSONObject m = new JSONObject();
        m.put("id", nextMsgId++);
        m.put("content_id", videoId);
        m.put("content_type", 1);
        m.put("msg", text);
        m.put("is_read", 0);
        m.put("time", now());
        u.msgs.add(m);
    }

    String token(User u) {
        String t = java.util.UUID.randomUUID().toString().replace("-", "");
        tokens.put(t, u);
        return t;
    }

    /** Valid packages the user owns now. */
    List<JSONObject> ownedNow(User u) {
        List<JSONObject> r = new ArrayList<>();
        long t = System.currentTimeMillis();
        for (JSONObject o : u.owned) if (o.getLongValue("exp") > t) r.add(o);
        return r;
    }

    JSONObject ownedEntry(User u, long packageId) {
        for (JSONObject o : ownedNow(u)) if (o.getLongValue("package_id") == packageId) return o;
        return null;
    }

    static boolean shares(String a, String b) {
        if (a == null || b == null) return false;
        for (String x : a.split(",")) for (String y : b.split(",")) if (!x.trim().isEmpty() && x.trim().equals(y.trim())) return true;
        return false;
    }

    /** True when a valid package of the user carries one of the given product ids. */
    boolean hasProduct(User u, String productIds) {
        if (u == null) return false;
        for (JSONObject o : ownedNow(u)) if (shares(packages.get(o.getLong("package_id")).getString("product_ids"), productIds)) return true;
        return false;
    }

    /** True when a valid package of the user is by the room's anchor and costs at least the cheapest package carrying the room's product. */
    boolean hasAnchorPackageWorth(User u, JSONObject room) {
        long least = Long.MAX_VALUE;
        for (JSONObject pk : packages.values()) if (shares(pk.getString("product_ids"), room.getString("product_ids"))) least = Math.min(least, pk.getLongValue("amount"));
        for (JSONObject o : ownedNow(u)) {
            JSONObject pk = packages.get(o.getLong("package_id"));
            if (pk.getLongValue("author_id") == room.getLongValue("anchor_id") && pk.getLongValue("amount") >= least) return true;
        }
        return false;
    }

    boolean entitled(User u, JSONObject video) {
        if (video.getIntValue("video_price") <= 0) return true;
        return u != null && (u.videos.containsKey(video.getLong("video_id")) || hasProduct(u, video.getString("product_ids")));
    }

    int fans(long authorId) {
        int n = teachers.get(authorId).getIntValue("fans_count");
        for (User u : byId.values()) if (u.followAuthors.containsKey(authorId)) n++;
        return n;
    }

    int userCount(JSONObject room) {
        Set<String> w = watchers.get(room.getLong("room_id"));
        return room.getIntValue("user_count") + (w == null ? 0 : w.size());
    }

    static int seconds(String hms) {
        int s = 0;
        for (String p : hms.split(":")) s = s * 60 + Integer.parseInt(p.trim());
        return s;
    }

    static String hms(int s) {
        return String.format(Locale.US, "%02d:%02d:%02d", s / 3600, s / 60 % 60, s % 60);
    }

    static JSONArray arr(List<?> l) {
        return new JSONArray(new ArrayList<Object>(l));
    }
}
