/* Stand-in for the app's backend server: a small HTTP server on loopback answering the app's API calls (accounts, courses and videos, live rooms, packages, buying with the balance, bills, invoices, messages, search, statistics) and its web pages (Pages), with real state. */
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class Backend {

    interface Handler {
        Object handle(Req q) throws Fail;
    }

    static class Fail extends Exception {
        final String code;

        Fail(String code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    static final String NO_DATA = "990506", NO_LOGIN = "9030403", NOT_ENTITLED = "9020501", NO_MONEY = "9043001";
    static final byte[] AES_KEY = "fc_course_aes_16".getBytes(StandardCharsets.US_ASCII);
    private static final Map<String, String> SMS_LOG = new ConcurrentHashMap<>();

    private final HttpServer server;
    private final Store st = new Store();
    private final Map<String, Handler> routes = new HashMap<>();
    private final byte[] imSecret = new byte[16];

    class Req {
        final JSONObject body, p;
        final String token;

        Req(JSONObject body, String queryToken) {
            this.body = body;
            JSONObject inner = body.getJSONObject("params");
            p = inner != null ? inner : body;
            String t = queryToken;
            if (t == null || t.isEmpty()) t = body.getString("token");
            if ((t == null || t.isEmpty()) && inner != null) t = inner.getString("token");
            token = t == null ? "" : t;
        }

        Store.User userOpt() {
            return st.tokens.get(token);
        }

        Store.User user() throws Fail {
            Store.User u = userOpt();
            if (u == null) throw new Fail(NO_LOGIN, "登录已失效，请重新登录");
            return u;
        }

        long l(String k, long def) {
            Object v = p.get(k);
            if (v instanceof JSONArray) v = ((JSONArray) v).isEmpty() ? null : ((JSONArray) v).get(0);
            if (v == null || v.toString().trim().isEmpty()) return def;
            try {
                return (long) Double.parseDouble(v.toString().trim());
            } catch (NumberFormatException e) {
                return def;
            }
        }

        String s(String k) {
            String v = p.getString(k);
            return v == null ? "" : v.trim();
        }

        String phone() throws Fail {
            String ph = decrypt(s("login_id"));
            if (!ph.matches("1\\d{10}")) throw new Fail("9030101", "手机号格式不正确");
            return ph;
        }
    }

    public static Backend start(int port) throws Exception {
        return new Backend(port);
    }

    public static void main(String[] args) throws Exception {
        Backend b = start(args.length > 0 ? Integer.parseInt(args[0]) : 8280);
        System.out.println("Backend stand-in listening on " + b.url());
    }

    private Backend(int port) throws Exception {
        new SecureRandom().nextBytes(imSecret);
        routes();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::serve);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** The code last texted to a phone (the stand-in logs it instead of sending an SMS). */
    public static String lastSmsCode(String phone) {
        return SMS_LOG.get(phone);
    }

    /** The client's AESClientUtil scheme, for test code that builds requests. */
    public static String encrypt(String plain) throws Exception {
        Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
        c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(AES_KEY, "AES"));
        return Base64.getEncoder().encodeToString(c.doFinal(plain.getBytes(StandardCharsets.UTF_8)));
    }

    static String decrypt(String b64) throws Fail {
        try {
            Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
            c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(AES_KEY, "AES"));
            return new String(c.doFinal(Base64.getDecoder().decode(b64.trim())), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new Fail("9030100", "参数解密失败");
        }
    }

    static String md5(String s) {
        try {
            StringBuilder b = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) b.append(String.format("%02x", x));
            return b.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- HTTP ----

    private void serve(HttpExchange ex) {
        try {
            java.net.URI uri = ex.getRequestURI();
            // "//h/x" would parse with "h" as authority, so the path is taken from the raw target.
            String path = (uri.getScheme() != null ? uri.getRawPath() : uri.toString().replaceFirst("[?#].*$", "")).replaceAll("/+", "/").replaceFirst("^/", "");
            Map<String, String> query = query(ex.getRequestURI().getRawQuery());
            byte[] raw = readAll(ex.getRequestBody());
            if (path.startsWith("avatar/") || path.startsWith("cs/")) {
                byte[] img;
                synchronized (st) {
                    img = st.files.get(path);
                }
                send(ex, img == null ? 404 : 200, "image/jpeg", img == null ? new byte[0] : img);
                return;
            }
            if (!"POST".equals(ex.getRequestMethod()) || !path.matches(".*\\.(uds|ucs|lvd|lvs|lvcs|uqas|ifs|dcs)$")) {
                String html = Pages.page(this, path, query, raw, ex.getRequestHeaders().getFirst("Content-Type"));
                send(ex, html == null ? 404 : 200, "text/html; charset=utf-8", (html == null ? "<html><body>404</body></html>" : html).getBytes(StandardCharsets.UTF_8));
                return;
            }
            JSONObject env = new JSONObject();
            try {
                JSONObject body;
                String ct = ex.getRequestHeaders().getFirst("Content-Type");
                if (ct != null && ct.startsWith("multipart/")) {
                    body = new JSONObject();
                    body.put("img", multipartPart(raw, ct, "img"));
                } else {
                    String text = new String(raw, StandardCharsets.UTF_8).trim();
                    body = text.isEmpty() ? new JSONObject() : JSON.parseObject(text);
                }
                Handler h = routes.get(path);
                if (h == null) throw new Fail("9000404", "接口不存在");
                Object result;
                synchronized (st) {
                    result = h.handle(new Req(body, query.get("token")));
                }
                env.put("code", "8200");
                env.put("msg", "成功");
                env.put("result", result == null ? "" : result);
            } catch (Fail f) {
                env.put("code", f.code);
                env.put("msg", f.getMessage());
            } catch (RuntimeException e) {
                env.put("code", "9000400");
                env.put("msg", "请求参数错误");
            }
            send(ex, 200, "application/json; charset=utf-8", env.toJSONString().getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] data) throws java.io.IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
        try (OutputStream o = ex.getResponseBody()) {
            o.write(data);
        }
    }

    private static byte[] readAll(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] b = new byte[8192];
        for (int n; (n = in.read(b)) > 0; ) out.write(b, 0, n);
        return out.toByteArray();
    }

    static Map<String, String> query(String raw) throws java.io.UnsupportedEncodingException {
        Map<String, String> m = new HashMap<>();
        if (raw == null) return m;
        for (String kv : raw.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) m.put(URLDecoder.decode(kv.substring(0, i), "UTF-8"), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
        }
        return m;
    }

    /** Bytes of the multipart part with the given name, or null. */
    static byte[] multipartPart(byte[] raw, String contentType, String name) {
        String boundary = "--" + contentType.replaceFirst(".*boundary=\"?([^\";]+)\"?.*", "$1");
        String s = new String(raw, StandardCharsets.ISO_8859_1);
        for (int i = s.indexOf(boundary); i >= 0; ) {
            int next = s.indexOf("\r\n" + boundary, i + boundary.length());
            if (next < 0) break;
            int head = s.indexOf("\r\n\r\n", i);
            if (head > 0 && head < next && s.substring(i, head).contains("name=\"" + name + "\"")) {
                return s.substring(head + 4, next).getBytes(StandardCharsets.ISO_8859_1);
            }
            i = next + 2;
        }
        return null;
    }

    // ---- helpers shared by the handlers ----

    private void sms(String phone) {
        String code = String.format("%06d", new SecureRandom().nextInt(1000000));
        st.sms.put(phone, code);
        SMS_LOG.put(phone, code);
        System.out.println("SMS code for " + phone + ": " + code);
    }

    private void checkCode(String phone, String code, boolean use) throws Fail {
        if (code.isEmpty() || !code.equals(st.sms.get(phone))) throw new Fail("9030103", "验证码错误");
        if (use) st.sms.remove(phone);
    }

    private static void checkPasswd(String pw) throws Fail {
        if (pw.length() < 6 || pw.length() > 20) throw new Fail("9030104", "密码长度应为6-20位");
    }

    private JSONObject loginResult(Store.User u) {
        return obj("token", st.token(u));
    }

    private String imSign(String id) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(imSecret, "HmacSHA256"));
            long exp = System.currentTimeMillis() / 1000 + 180 * 86400;
            return Base64.getEncoder().encodeToString(mac.doFinal((id + ":" + exp).getBytes(StandardCharsets.UTF_8))) + "." + exp;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    JSONObject userDetail(Store.User u) {
        JSONObject d = (JSONObject) u.info.clone();
        d.put("user_id", u.id);
        d.put("mobile", u.phone);
        d.put("balance", u.balance);
        d.put("score", u.score);
        d.put("qaticket_num", u.qaticket);
        d.put("author_id", 0);
        d.put("room_id", 0);
        d.put("type", "0");
        boolean complete = u.phone != null && !d.getString("realname").isEmpty() && d.getIntValue("age") > 0
                && !d.getString("location").isEmpty() && !d.getString("job").isEmpty();
        d.put("complete_state", complete ? 1 : 0);
        return d;
    }

    JSONObject teacherDetail(JSONObject t, Store.User viewer) {
        JSONObject d = (JSONObject) t.clone();
        long id = t.getLongValue("author_id");
        d.put("fans_count", st.fans(id));
        d.put("is_concerned", viewer != null && viewer.followAuthors.containsKey(id) ? 1 : 0);
        d.put("level_icon", t.getString("author_level_icon"));
        return d;
    }

    JSONObject detailById(long id, Store.User viewer) {
        JSONObject t = st.teachers.get(id);
        if (t != null) return teacherDetail(t, viewer);
        Store.User u = st.byId.get(id);
        return u == null ? null : userDetail(u);
    }

    JSONObject videoBean(JSONObject v, Store.User u) {
        JSONObject c = st.courses.get(v.getLong("course_id"));
        JSONObject t = st.teachers.get(c.getLong("author_id"));
        JSONObject b = (JSONObject) v.clone();
        long id = v.getLongValue("video_id");
        b.put("id", id);
        b.put("course_name", c.getString("course_name"));
        b.put("cover_path", c.getString("cover_path"));
        b.put("author_id", t.getLongValue("author_id"));
        b.put("user_id", t.getLongValue("user_id"));
        b.put("author_name", t.getString("nickname"));
        b.put("author_type", t.getIntValue("author_type"));
        b.put("job_title", t.getString("job_title"));
        b.put("person_sign", t.getString("person_sign"));
        b.put("category_1", c.getString("category_1"));
        b.put("category_2", c.getString("category_2"));
        b.put("is_buy", v.getIntValue("video_price") > 0 && st.entitled(u, v) ? 1 : 0);
        b.put("is_collected", u != null && u.collections.containsKey(id) ? 1 : 0);
        b.put("is_evaluated", u != null && u.evaluatedVideos.contains(id) ? 1 : 0);
        JSONObject play = u == null ? null : u.plays.get(id);
        b.put("etime", play == null ? "00:00:00" : play.getString("etime"));
        return b;
    }

    JSONObject courseBean(JSONObject c) {
        JSONObject b = new JSONObject();
        int len = 0, price = 0;
        for (Object o : c.getJSONArray("videos")) {
            len += Store.seconds(((JSONObject) o).getString("video_length"));
            price += ((JSONObject) o).getIntValue("video_price");
        }
        for (String k : new String[]{"course_id", "course_name", "cover_path", "course_info", "create_time", "buy_num"}) b.put(k, c.get(k));
        b.put("course_length", Store.hms(len));
        b.put("video_count", c.getJSONArray("videos").size());
        b.put("authorId", c.getLongValue("author_id"));
        b.put("total_price", price);
        return b;
    }

    JSONObject roomBean(JSONObject r) {
        JSONObject t = st.teachers.get(r.getLong("anchor_id"));
        JSONObject b = new JSONObject();
        for (String k : new String[]{"room_id", "room_no", "room_name", "anchor_id", "online_time", "recommend_type", "category_1", "category_2", "room_status"}) b.put(k, r.get(k));
        b.put("room_pic_url", "http://img.course-app.example/room/" + r.get("room_id") + ".jpg");
        b.put("user_count", st.userCount(r));
        b.put("fans_num", st.fans(t.getLongValue("author_id")));
        b.put("user_im_id", "u" + t.get("user_id"));
        b.put("nickname", t.getString("nickname"));
        b.put("portrait_url", t.getString("avatar_path"));
        b.put("job_title", t.getString("job_title"));
        b.put("person_sign", t.getString("person_sign"));
        return b;
    }

    JSONObject packageBean(JSONObject pk, Store.User u) {
        JSONObject b = (JSONObject) pk.clone();
        b.remove("course_ids");
        b.put("online_status", 1);
        b.put("user_id", pk.getLongValue("author_id"));
        JSONObject own = u == null ? null : st.ownedEntry(u, pk.getLongValue("package_id"));
        b.put("effdate", own == null ? "" : Store.date(own.getLongValue("time")));
        b.put("expdate", own == null ? "" : Store.date(own.getLongValue("exp")));
        b.put("remaining_seconds", own == null ? 0 : (own.getLongValue("exp") - System.currentTimeMillis()) / 1000);
        return b;
    }

    JSONObject pkg(Req q, String key) throws Fail {
        JSONObject pk = st.packages.get(q.l(key, -1));
        if (pk == null) throw new Fail("9043101", "套餐不存在");
        return pk;
    }

    JSONObject room(Req q) throws Fail {
        JSONObject r = st.rooms.get(q.l("room_id", -1));
        if (r == null) throw new Fail("9050101", "直播间不存在");
        return r;
    }

    JSONObject video(long id) throws Fail {
        JSONObject v = st.videos.get(id);
        if (v == null) throw new Fail("9040101", "视频不存在");
        return v;
    }

    /** Items newer-first whose "time" is before the cursor (0 = from the newest), at most size; 990506 when none. */
    static JSONArray cursorPage(List<JSONObject> items, long cursor, long size, boolean noData) throws Fail {
        List<JSONObject> l = new ArrayList<>(items);
        l.sort(Comparator.comparingLong((JSONObject o) -> o.getLongValue("create_time")).reversed());
        JSONArray r = new JSONArray();
        for (JSONObject o : l) if ((cursor <= 0 || o.getLongValue("create_time") < cursor) && r.size() < size) r.add(o);
        if (r.isEmpty() && noData) throw new Fail(NO_DATA, "暂无数据");
        return r;
    }

    static <T> List<T> slice(List<T> l, long from, long size) {
        int a = (int) Math.max(0, Math.min(from, l.size())), b = (int) Math.max(a, Math.min(from + size, l.size()));
        return new ArrayList<>(l.subList(a, b));
    }

    static JSONObject obj(Object... kv) {
        JSONObject o = new JSONObject(true);
        for (int i = 0; i < kv.length; i += 2) o.put((String) kv[i], kv[i + 1]);
        return o;
    }

    /** Pays the record's amount from the balance and books the record in the given bill. */
    private void spend(Store.User u, List<JSONObject> bill, JSONObject record) throws Fail {
        if (u.balance < record.getLongValue("amount")) throw new Fail(NO_MONEY, "余额不足，请先充值");
        u.balance -= record.getLongValue("amount");
        record.put("time", st.now());
        bill.add(record);
    }

    private void addScore(Store.User u, long score, String op) {
        if (score == 0) return;
        u.score += score;
        u.scoreRecords.add(obj("operationName", op, "score", score, "time", st.now()));
    }

    /** Records of a bill tab: newest first, pageNum 0-based, {list:[..]} with ctime formatted (or in Unix milliseconds). */
    static JSONObject billPage(Req q, List<JSONObject> records, boolean millis) {
        List<JSONObject> l = new ArrayList<>();
        for (JSONObject r : records) {
            JSONObject c = (JSONObject) r.clone();
            c.put("ctime", millis ? r.get("time") : Store.date(r.getLongValue("time")));
            c.remove("time");
            l.add(c);
        }
        Collections.reverse(l);
        long size = q.l("pageSize", 10), page = Math.max(0, q.l("pageNum", 0));
        return obj("list", Store.arr(slice(l, page * size, size)), "hasNextPage", (page + 1) * size < l.size());
    }

    // ---- the dispatch table ----

    private void routes() {
        // user / account
        routes.put("user/send_code.uds", q -> {
            sms(q.phone());
            return null;
        });
        routes.put("user/check_code.uds", q -> {
            checkCode(q.phone(), q.s("code"), false);
            return null;
        });
        routes.put("user/user_register.uds", q -> {
            String phone = q.phone(), pw = decrypt(q.s("passwd"));
            if (st.byPhone.containsKey(phone)) throw new Fail("9030102", "该手机号已注册，请直接登录");
            checkPasswd(pw);
            checkCode(phone, q.s("code"), true);
            st.register(phone, pw);
            return null;
        });
        routes.put("user/checkin.uds", q -> {
            Store.User u = st.byPhone.get(q.phone());
            if (u == null) throw new Fail("9030401", "用户不存在");
            if (!u.passwd.equals(decrypt(q.s("passwd")))) throw new Fail("9030402", "密码错误");
            return loginResult(u);
        });
        routes.put("user/checkin_by_code.uds", q -> {
            String phone = q.phone();
            Store.User u = st.byPhone.get(phone);
            if (u == null) throw new Fail("9030401", "该手机号未注册");
            checkCode(phone, q.s("code"), true);
            return loginResult(u);
        });
        routes.put("user/find_passwd.uds", q -> {
            String phone = q.phone(), pw = decrypt(q.s("new_passwd"));
            Store.User u = st.byPhone.get(phone);
            if (u == null) throw new Fail("9030401", "该手机号未注册");
            checkPasswd(pw);
            checkCode(phone, q.s("code"), true);
            u.passwd = pw;
            return null;
        });
        // A WeChat auth code can't be checked without WeChat, and no account is ever bound to one.
        routes.put("user/wechat_login.uds", q -> {
            throw new Fail("9030501", "微信授权失败");
        });
        routes.put("user/bind_user_wechat.uds", q -> {
            q.user();
            throw new Fail("9030501", "微信授权失败");
        });
        routes.put("user/bind_user_phone.uds", q -> {
            Store.User u = q.user();
            String phone = q.phone();
            Store.User other = st.byPhone.get(phone);
            if (other != null && other != u) throw new Fail("9030105", "该手机号已绑定其他账号");
            checkCode(phone, q.s("code"), true);
            st.byPhone.remove(u.phone);
            u.phone = phone;
            st.byPhone.put(phone, u);
            return null;
        });
        routes.put("user/get_auth.uds", q -> obj("user_id", q.user().id));
        routes.put("user/get_user_detailinfo.uds", q -> {
            JSONObject d = detailById(q.l("user_id", -1), q.userOpt());
            if (d == null) throw new Fail("9030404", "用户不存在");
            return d;
        });
        routes.put("user/get_user_main.uds", q -> {
            JSONArray r = new JSONArray();
            Object ids = q.p.get("user_id");
            for (Object id : ids instanceof JSONArray ? (JSONArray) ids : Collections.singletonList(ids)) {
                JSONObject t = id == null ? null : st.teachers.get(Long.parseLong(id.toString()));
                if (t != null) r.add(teacherDetail(t, q.userOpt()));
            }
            return r;
        });
        routes.put("user/log_out.uds", q -> {
            q.user();
            st.tokens.remove(q.token);
            return null;
        });
        routes.put("user/get_client_version.uds", q -> {
            JSONObject c = (JSONObject) st.cat.getJSONObject("client").clone();
            c.put("need_update", !c.getString("latest_version").equals(q.s("version")) ? 1 : 0);
            return c;
        });
        routes.put("user/add_user_info.uds", q -> {
            Store.User u = q.user();
            String nick = q.s("nickname"), qq = q.s("qq"), email = q.s("email");
            if (q.p.containsKey("nickname") && (nick.isEmpty() || nick.length() > 12)) throw new Fail("9030201", "昵称长度应为1-12个字");
            if (!qq.isEmpty() && !qq.matches("[1-9]\\d{5,}")) throw new Fail("9030202", "请输入正确的QQ号");
            if (!email.isEmpty() && !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw new Fail("9030203", "请输入正确的Email地址");
            for (String k : new String[]{"nickname", "realname", "email", "location", "job"}) if (q.p.containsKey(k)) u.info.put(k, q.s(k));
            if (q.p.containsKey("qq")) u.info.put("qq", qq.isEmpty() ? 0 : Long.parseLong(qq));
            for (String k : new String[]{"gender", "age", "education", "monthly_income"}) if (q.p.containsKey(k)) u.info.put(k, (int) q.l(k, 0));
            return null;
        });
        routes.put("upload/upload_avatar.uds", q -> {
            Store.User u = q.user();
            byte[] img = q.body.getBytes("img");
            if (img == null || img.length == 0) throw new Fail("9030301", "请选择图片");
            String path = "avatar/" + u.id + "_" + st.now() + ".jpg";
            st.files.put(path, img);
            u.info.put("avatar_path", url() + path);
            return url() + path;
        });
        routes.put("user/get_user_collection.uds", q -> {
            Store.User u = q.user();
            List<JSONObject> l = new ArrayList<>();
            for (Map.Entry<Long, Long> e : u.collections.entrySet()) {
                JSONObject v = videoBean(st.videos.get(e.getKey()), u);
                l.add(obj("video_id", e.getKey(), "course_id", v.get("course_id"), "create_time", e.getValue(), "cover_path", v.get("cover_path"),
                        "video_name", v.get("video_name"), "author_name", v.get("author_name"), "video_length", v.get("video_length")));
            }
            return cursorPage(l, q.l("create_time", 0), q.l("size", 10), true);
        });
        routes.put("user/add_delete_user_collection.uds", q -> {
            Store.User u = q.user();
            long id = video(q.l("entity_id", -1)).getLongValue("video_id");
            if (q.l("collection_status", 1) == 1) u.collections.put(id, st.now());
            else u.collections.remove(id);
            return null;
        });
        routes.put("user/get_user_follow_anchor.uds", q -> {
            Store.User u = q.user();
            List<JSONObject> l = new ArrayList<>();
            for (Map.Entry<Long, Long> e : u.followAuthors.entrySet()) {
                JSONObject t = st.teachers.get(e.getKey()), last = null;
                for (JSONObject v : st.videos.values())
                    if (st.courses.get(v.getLong("course_id")).getLongValue("author_id") == e.getKey() && (last == null || v.getLongValue("create_time") > last.getLongValue("create_time"))) last = v;
                l.add(obj("author_id", e.getKey(), "user_id", t.get("user_id"), "realname", t.get("realname"), "job_title", t.get("job_title"), "avatarPath", t.get("avatar_path"),
                        "introduction", t.get("introduction"), "video_name", last == null ? "" : last.get("video_name"), "create_time", e.getValue(), "room_id", t.get("room_id")));
            }
            return cursorPage(l, q.l("create_time", 0), q.l("size", 10), false);
        });
        routes.put("user/get_user_follow_room.uds", q -> {
            Store.User u = q.user();
            List<JSONObject> l = new ArrayList<>();
            for (Map.Entry<Long, Long> e : u.followRooms.entrySet()) {
                JSONObject r = st.rooms.get(e.getKey()), b = roomBean(r), t = st.teachers.get(r.getLong("anchor_id"));
                l.add(obj("room_id", e.getKey(), "room_name", r.get("room_name"), "room_desc", r.get("room_desc"), "realname", t.get("realname"), "job_title", t.get("job_title"),
                        "cover_path", b.get("room_pic_url"), "room_status", r.get("room_status"), "avatarPath", t.get("avatar_path"), "create_time", e.getValue(), "userCount", b.get("user_count")));
            }
            return cursorPage(l, q.l("create_time", 0), q.l("size", 10), false);
        });
        routes.put("user/user_follow.uds", q -> {
            Store.User u = q.user();
            long id = q.l("entity_id", -1), type = q.l("content_type", 1);
            Map<Long, Long> set = type == 2 ? u.followRooms : u.followAuthors;
            if (type == 2 ? !st.rooms.containsKey(id) : !st.teachers.containsKey(id)) throw new Fail("9030601", "关注对象不存在");
            if (q.l("follow_status", 1) == 1) set.put(id, st.now());
            else set.remove(id);
            return null;
        });
        routes.put("user/get_user_play_record.uds", q -> {
            Store.User u = q.user();
            List<JSONObject> l = new ArrayList<>();
            for (Map.Entry<Long, JSONObject> e : u.plays.entrySet()) {
                JSONObject v = videoBean(st.videos.get(e.getKey()), u);
                l.add(obj("video_id", e.getKey(), "course_id", v.get("course_id"), "create_time", e.getValue().get("time"), "cover_path", v.get("cover_path"), "video_name", v.get("video_name"),
                        "author_name", v.get("author_name"), "video_length", Store.seconds(v.getString("video_length")), "etime", e.getValue().get("etime"), "video_price", v.get("video_price")));
            }
            return cursorPage(l, q.l("create_time", 0), q.l("size", 10), true);
        });
        routes.put("user/update_play_record.uds", q -> {
            Store.User u = q.user();
            long id = video(q.l("entity_id", -1)).getLongValue("video_id");
            if (q.l("play_record_status", 1) == 0) u.plays.remove(id);
            else u.plays.put(id, obj("time", st.now(), "etime", q.s("etime").isEmpty() ? "00:00:00" : q.s("etime")));
            return null;
        });
        routes.put("user/get_user_course_progress.uds", q -> {
            Store.User u = q.user();
            JSONObject pk = pkg(q, "course_id");
            int total = 0, seen = 0;
            for (Object cid : pk.getJSONArray("course_ids"))
                for (Object v : st.courses.get(Long.valueOf(cid.toString())).getJSONArray("videos")) {
                    total++;
                    if (u.plays.containsKey(((JSONObject) v).getLong("video_id"))) seen++;
                }
            return (total == 0 ? 0 : seen * 100 / total) + "%";
        });
        routes.put("user/add_user_evaluate_suggest.uds", q -> {
            Store.User u = q.user();
            long type = q.l("content_type", 1), id = q.l("content_id", -1), grade = q.l("grade", 0);
            if (grade < 1 || grade > 5) throw new Fail("9030701", "请选择评分");
            if (q.s("suggest_content").isEmpty()) throw new Fail("9030702", "请填写选择建议内容！");
            if (type == 2) {
                if (!st.rooms.containsKey(id)) throw new Fail("9050101", "直播间不存在");
                u.evaluatedRooms.add(id);
            } else u.evaluatedVideos.add(video(id).getLongValue("video_id"));
            JSONObject s = (JSONObject) q.p.clone();
            s.put("user_id", u.id);
            st.suggestions.add(s);
            return null;
        });
        routes.put("user/get_user_homework_reply_list.uds", q -> {
            Store.User u = q.user();
            JSONArray r = new JSONArray();
            for (int i = u.homework.size() - 1; i >= 0; i--) {
                JSONObject h = (JSONObject) u.homework.get(i).clone();
                if (q.p.containsKey("is_read") && h.getLongValue("read_status") != q.l("is_read", 0)) continue;
                h.put("ctime", Store.date(h.getLongValue("time")));
                h.remove("time");
                r.add(h);
            }
            if (r.isEmpty() && !q.p.containsKey("is_read")) throw new Fail(NO_DATA, "暂无数据");
            return r;
        });
        routes.put("msg/get_msg.uds", q -> {
            Store.User u = q.user();
            JSONArray r = new JSONArray();
            for (int i = u.msgs.size() - 1; i >= 0; i--) {
                JSONObject m = (JSONObject) u.msgs.get(i).clone();
                if (q.p.containsKey("is_read") && m.getLongValue("is_read") != q.l("is_read", 0)) continue;
                m.put("ctime", Store.date(m.getLongValue("time")));
                m.remove("time");
                r.add(m);
            }
            if (r.isEmpty() && !q.p.containsKey("is_read")) throw new Fail(NO_DATA, "暂无数据");
            return r;
        });
        routes.put("msg/read_msg.uds", q -> {
            Store.User u = q.user();
            long id = q.l("msg_id", -1);
            boolean found = false;
            if (q.l("homework", 0) == 1) {
                for (JSONObject h : u.homework) if (h.getLongValue("id") == id) found = h.put("read_status", 1) != null;
            } else {
                for (JSONObject m : u.msgs) if (m.getLongValue("content_id") == id) found = m.put("is_read", 1) != null;
            }
            if (!found) throw new Fail("9030801", "消息不存在");
            return null;
        });
        routes.put("user/get_my_live_rooms.uds", q -> {
            Store.User u = q.user();
            JSONArray r = new JSONArray();
            for (Long id : u.followRooms.keySet())
                r.add(obj("id", id, "realname", st.teachers.get(st.rooms.get(id).getLong("anchor_id")).get("realname")));
            return r;
        });

        // consume / pay
        routes.put("pay/get_user_asset.ucs", q -> {
            Store.User u = q.user();
            return obj("amount", u.balance, "score", u.score, "qaticket_num", u.qaticket, "contribution_val", 0, "empirical_val", u.consumes.size());
        });
        routes.put("consume/get_user_nearly_consume.ucs", q -> {
            Store.User u = q.user();
            long since = System.currentTimeMillis() - 30L * 86400000, pay = 0, consume = 0, score = 0;
            for (JSONObject c : u.credits) if (c.getLongValue("time") >= since) pay += c.getLongValue("amount");
            for (JSONObject c : u.consumes) if (c.getLongValue("time") >= since) consume += c.getLongValue("amount");
            for (JSONObject c : u.packageRecords) if (c.getLongValue("time") >= since && "余额支付".equals(c.get("tradeMode"))) consume += c.getLongValue("amount");
            for (JSONObject c : u.scoreRecords) if (c.getLongValue("time") >= since) score += c.getLongValue("score");
            return obj("pay", pay, "consume", consume, "score", score);
        });
        routes.put("pay/get_user_buy_records.ucs", q -> {
            Store.User u = q.user();
            List<JSONObject> l = new ArrayList<>();
            HashSet<Long> seen = new HashSet<>();
            for (int i = u.owned.size() - 1; i >= 0; i--) {
                JSONObject pk = st.packages.get(u.owned.get(i).getLong("package_id"));
                if (!seen.add(pk.getLong("package_id"))) continue;
                JSONObject t = st.teachers.get(pk.getLong("author_id"));
                l.add(obj("packageId", pk.get("package_id"), "packageName", pk.get("package_name"), "amount", pk.get("amount"),
                        "coverPath", pk.get("cover_path"), "nickname", t == null ? "" : t.get("nickname")));
            }
            long size = q.l("pageSize", 10), page = Math.max(0, q.l("pageNum", 0));
            return obj("list", Store.arr(slice(l, page * size, size)), "hasNextPage", (page + 1) * size < l.size());
        });
        routes.put("consume/get_user_videos.ucs", q -> {
            Store.User u = q.user();
            JSONArray r = new JSONArray();
            for (Map.Entry<Long, Long> e : u.videos.entrySet()) {
                JSONObject v = videoBean(st.videos.get(e.getKey()), u);
                r.add(obj("author", v.get("author_name"), "author_id", v.get("course_id"), "buy_date", Store.date(e.getValue()),
                        "course_name", v.get("course_name"), "video_id", e.getKey(), "video_name", v.get("video_name")));
            }
            return r;
        });
        routes.put("consume/get_all_packages.ucs", q -> {
            JSONArray r = new JSONArray();
            Store.User u = q.userOpt();
            for (JSONObject pk : st.packages.values())
                if (pk.getIntValue("service_type") == 1)
                    r.add(obj("id", pk.get("package_id"), "package_name", pk.get("package_name"), "amount", pk.get("amount"), "remark", pk.get("remark"),
                            "is_repeat_buy", u != null && st.ownedEntry(u, pk.getLongValue("package_id")) != null ? 1 : 0));
            return r;
        });
        routes.put("consume/buy_package.ucs", q -> {
            Store.User u = q.user();
            JSONObject pk = pkg(q, "package_id");
            long id = pk.getLongValue("package_id"), t = st.now();
            JSONObject own = st.ownedEntry(u, id);
            String name = pk.getString("package_name");
            if (pk.getIntValue("service_type") == 0) {
                long price = pk.getLongValue("score");
                if (u.score < price) throw new Fail(NO_MONEY, "积分不足");
                addScore(u, -price, "兑换" + name);
                u.packageRecords.add(obj("amount", price, "packageName", name, "tradeMode", "积分兑换", "time", t));
            } else {
                if (own != null && q.l("is_repeat_buy", 0) != 1) throw new Fail("9043102", "您已购买该套餐，是否继续购买？");
                spend(u, u.packageRecords, obj("amount", pk.get("amount"), "packageName", name, "tradeMode", "余额支付"));
                addScore(u, pk.getLongValue("score"), "购买" + name + "赠送");
                st.message(u, "您已成功购买套餐《" + name + "》", firstVideoOf(pk));
            }
            long start = own == null ? t : own.getLongValue("exp");
            if (own != null) u.owned.remove(own);
            u.owned.add(obj("package_id", id, "time", own == null ? t : own.getLongValue("time"), "exp", start + pk.getLongValue("days") * 86400000L));
            pk.put("buy_num", pk.getIntValue("buy_num") + 1);
            return null;
        });
        routes.put("consume/get_mall_package_list.ucs", q -> {
            JSONArray r = new JSONArray();
            for (JSONObject pk : st.packages.values())
                if (pk.getIntValue("service_type") == q.l("service_type", 0)) r.add(packageBean(pk, null));
            return r;
        });
        routes.put("consume/get_user_yqs_record.ucs", q -> {
            Store.User u = q.user();
            JSONArray r = new JSONArray();
            for (int i = u.owned.size() - 1; i >= 0 && r.size() < q.l("size", 10); i--) {
                JSONObject o = u.owned.get(i), pk = st.packages.get(o.getLong("package_id"));
                if (pk.getIntValue("service_type") != 0) continue;
                r.add(obj("productName", pk.get("package_name"), "productEffdate", Store.date(o.getLongValue("time")), "productExpdate", Store.date(o.getLongValue("exp")),
                        "valid", o.getLongValue("exp") > System.currentTimeMillis() ? 0 : 1));
            }
            return r;
        });
        routes.put("pay/create_pay_record.ucs", q -> {
            Store.User u = q.user();
            long mode = q.l("mode", 0), money = q.l("money", 0);
            if (mode != 6 && mode != 7) throw new Fail("9044001", "不支持的支付方式");
            if (money <= 0) throw new Fail("9044002", "充值金额有误");
            JSONArray ids = q.p.getJSONArray("package_ids");
            if (ids != null) for (Object id : ids) if (!st.packages.containsKey(Long.valueOf(id.toString()))) throw new Fail("9043101", "套餐不存在");
            String number = String.format("FC%d%06d", System.currentTimeMillis(), st.nextOrder++);
            st.payRecords.put(number, obj("number", number, "user_id", u.id, "mode", mode, "money", money, "package_ids", ids == null ? new JSONArray() : ids,
                    "status", 0, "receiptStatus", 0, "time", st.now()));
            return obj("number", number);
        });
        routes.put("pay/pay_submit.ucs", q -> {
            Store.User u = q.user();
            JSONObject rec = st.payRecords.get(q.s("number"));
            if (rec == null || rec.getLongValue("user_id") != u.id) throw new Fail("9044003", "订单不存在");
            if (rec.getIntValue("status") != 0) throw new Fail("9044004", "订单已支付");
            String nonce = md5(rec.getString("number") + st.now()).substring(0, 16);
            if (rec.getIntValue("mode") == 6) {
                // Both payment replies are built locally and are not real. The appid, partnerid
                // and prepayid here are fixed values, or are made from the order number, instead
                // of coming from a WeChat Pay prepay order. The sign is an upper-case MD5 of the
                // JSON text. WeChat Pay signs the parameters with the merchant's key and not this
                // way, so the WeChat app would refuse to start this payment.
                JSONObject info = obj("appid", "WX_APP_ID_PLACEHOLDER", "partnerid", "1900000109", "prepayid", "wx" + rec.getString("number"),
                        "noncestr", nonce, "timestamp", String.valueOf(System.currentTimeMillis() / 1000), "package", "Sign=WXPay");
                info.put("sign", md5(info.toJSONString()).toUpperCase());
                return obj("info", info);
            }
            // The Alipay order string carries no sign or sign_type field. A real Alipay order
            // string must be signed by the merchant before the Alipay SDK will pay it, so this one
            // cannot complete a payment.
            return obj("info", obj("orderStr", "app_id=ALIPAY_APP_ID_PLACEHOLDER&out_trade_no=" + rec.getString("number") + "&total_amount="
                    + rec.getLongValue("money") / 100.0 + "&nonce=" + nonce));
        });
        routes.put("pay/update_pay_record.ucs", q -> {
            Store.User u = q.user();
            JSONObject rec = st.payRecords.get(q.s("pay_number"));
            if (rec == null || rec.getLongValue("user_id") != u.id) throw new Fail("9044003", "订单不存在");
            if (rec.getIntValue("status") != 1) throw new Fail("9044005", "订单未支付，不能开具发票");
            if (rec.getIntValue("receiptStatus") != 0) throw new Fail("9044006", "该订单已申请发票");
            if (q.s("invoice_title").isEmpty() || q.s("tax_id").isEmpty() || !q.s("user_phone_number").matches("1\\d{10}")) throw new Fail("9044007", "发票信息不完整");
            rec.put("receiptStatus", 1);
            rec.put("invoice", q.p.clone());
            return null;
        });
        routes.put("consume/get_product_packages.ucs", q -> {
            JSONArray r = new JSONArray();
            for (JSONObject pk : st.packages.values())
                if (pk.getIntValue("service_type") != 0 && Store.shares(pk.getString("product_ids"), q.s("product_ids"))) {
                    JSONObject b = packageBean(pk, null);
                    b.put("priority", pk.get("order_num"));
                    r.add(b);
                }
            return r;
        });
        routes.put("consume/get_package_detail.ucs", q -> packageBean(pkg(q, "package_id"), q.userOpt()));
        routes.put("consume/buy_video.ucs", q -> {
            Store.User u = q.user();
            JSONObject v = video(q.l("videoId", -1));
            long id = v.getLongValue("video_id"), price = v.getLongValue("video_price");
            if (price <= 0) throw new Fail("9043103", "免费视频无需购买");
            if (u.videos.containsKey(id)) throw new Fail("9043104", "您已购买过该视频");
            spend(u, u.consumes, obj("amount", price, "contentName", v.getString("video_name"), "contentType", 0));
            u.videos.put(id, st.now());
            st.message(u, "您已成功购买视频《" + v.getString("video_name") + "》", id);
            return null;
        });
        routes.put("consume/auth_charge.ucs", q -> {
            JSONObject v = video(q.l("content_id", -1));
            if (!st.entitled(q.userOpt(), v)) throw new Fail(NOT_ENTITLED, "您尚未购买该视频");
            return null;
        });
        routes.put("consume/auth_charge_live.ucs", q -> {
            JSONObject r = room(q);
            Store.User u = q.user();
            if (r.getString("product_ids").isEmpty()) throw new Fail(NOT_ENTITLED, "您尚未开通该直播间");
            if (st.hasProduct(u, r.getString("product_ids"))) return obj("auth_type", 1);
            if (st.hasAnchorPackageWorth(u, r)) return obj("auth_type", 2);
            throw new Fail(NOT_ENTITLED, "您尚未开通该直播间");
        });
        routes.put("consume/get_new_packages.ucs", q -> {
            List<JSONObject> l = new ArrayList<>();
            for (JSONObject pk : st.packages.values())
                if (pk.getIntValue("service_type") == q.l("service_type", 7) && (q.l("type", 1) != 2 || pk.getLongValue("author_id") == q.l("course_id", -1))) l.add(packageBean(pk, null));
            l.sort(Comparator.comparingInt(o -> o.getIntValue("order_num")));
            long size = q.l("pageSize", 4), page = Math.max(1, q.l("pageNum", 1));
            return obj("list", Store.arr(slice(l, (page - 1) * size, size)));
        });
        routes.put("consume/buy_gift.ucs", q -> {
            Store.User u = q.user();
            JSONObject r = room(q), g = st.gifts.get(q.l("gift_id", -1));
            long n = q.l("gift_num", 1);
            if (g == null) throw new Fail("9045001", "礼物不存在");
            if (n < 1 || n > 9999) throw new Fail("9045002", "礼物数量有误");
            spend(u, u.consumes, obj("amount", g.getLongValue("gift_price") * n, "contentName", g.getString("gift_name") + "x" + n + "（" + r.getString("room_name") + "）",
                    "contentType", g.getIntValue("gift_type") == 2 ? 2 : 1));
            return obj("balance", u.balance);
        });
        routes.put("ifs/get_words_live.ifs", q -> {
            List<JSONObject> l = new ArrayList<>();
            for (Object o : st.cat.getJSONArray("news")) l.add((JSONObject) o);
            l.sort(Comparator.comparing((JSONObject o) -> o.getString("ctime")).reversed());
            JSONArray r = new JSONArray();
            for (JSONObject o : slice(l, 0, q.l("size", 5))) {
                try {
                    r.add(obj("content", o.get("content"), "ctime", Store.date(new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(o.getString("ctime")).getTime())));
                } catch (java.text.ParseException e) {
                    throw new IllegalStateException(e);
                }
            }
            return r;
        });
        routes.put("consume/get_consume_records.ucs", q -> billPage(q, q.user().consumes, false));
        routes.put("consume/get_purchased_packages_records.ucs", q -> billPage(q, q.user().packageRecords, false));
        routes.put("consume/get_score_records.ucs", q -> billPage(q, q.user().scoreRecords, true));
        routes.put("pay/get_pay_records.ucs", q -> {
            Store.User u = q.user();
            List<JSONObject> l = new ArrayList<>();
            for (JSONObject rec : st.payRecords.values())
                if (rec.getLongValue("user_id") == u.id) l.add(obj("money", rec.get("money"), "number", rec.get("number"), "receiptStatus", rec.get("receiptStatus"),
                        "status", rec.get("status"), "utime", Store.date(rec.getLongValue("time")), "time", rec.get("time")));
            return billPage(q, l, false);
        });

        // vod
        routes.put("vod/get_author_list.lvd", q -> {
            Store.User u = q.userOpt();
            List<JSONObject> l = new ArrayList<>();
            for (JSONObject t : st.teachers.values()) {
                long id = t.getLongValue("author_id"), latest = 0;
                List<JSONObject> vids = new ArrayList<>();
                for (JSONObject v : st.videos.values())
                    if (st.courses.get(v.getLong("course_id")).getLongValue("author_id") == id) vids.add(v);
                vids.sort(Comparator.comparingLong((JSONObject v) -> v.getLongValue("create_time")).reversed());
                JSONArray list = new JSONArray();
                for (JSONObject v : slice(vids, 0, 2))
                    list.add(obj("videoId", v.get("video_id"), "videoName", v.get("video_name"), "authorId", id, "coverPath", st.courses.get(v.getLong("course_id")).get("cover_path"),
                            "ctime", Store.date(v.getLongValue("create_time")), "videoSeq", v.get("video_seq"), "videoLength", v.get("video_length"),
                            "isConcerned", u != null && u.followAuthors.containsKey(id) ? 1 : 0, "isEvaluated", u != null && u.evaluatedVideos.contains(v.getLong("video_id")) ? 1 : 0));
                if (!vids.isEmpty()) latest = vids.get(0).getLongValue("create_time");
                l.add(obj("managerId", t.get("user_id"), "userid", t.get("user_id"), "jobTitle", t.get("job_title"), "anchorType", t.get("type"), "introduction", t.get("introduction"),
                        "certificateNo", t.get("qualify"), "coverPath", t.get("cover_path"), "avatarPath", t.get("avatar_path"), "fansCount", st.fans(id), "anchorName", t.get("nickname"),
                        "isConcerned", u != null && u.followAuthors.containsKey(id) ? 1 : 0, "personSign", t.get("person_sign"), "qaticketNum", t.get("qaticket_num"),
                        "videoCount", vids.size(), "videoList", list, "update_video_time", latest));
            }
            String key = "update_video_time".equals(q.s("orderBy")) ? "update_video_time" : "fansCount";
            l.sort(Comparator.comparingLong((JSONObject o) -> o.getLongValue(key)));
            if (!"asc".equals(q.s("orderType"))) Collections.reverse(l);
            long size = q.l("pageSize", 8), page = Math.max(1, q.l("pageNum", 1));
            return obj("list", Store.arr(slice(l, (page - 1) * size, size)));
        });
        routes.put("vod/get_promotion_banner_list.lvd", q -> {
            List<JSONObject> l = new ArrayList<>();
            for (Object o : st.cat.getJSONArray("banners")) if (((JSONObject) o).getString("type").equals(q.s("type"))) l.add((JSONObject) o);
            l.sort(Comparator.comparingInt(o -> o.getIntValue("sort")));
            return Store.arr(l);
        });
        routes.put("vod/get_course_list.lvd", q -> {
            List<JSONObject> l = new ArrayList<>();
            for (JSONObject c : st.courses.values()) {
                if (!q.s("category_1").isEmpty() && !q.s("category_1").equals(c.getString("category_1"))) continue;
                if (!q.s("category_2").isEmpty() && !q.s("category_2").equals(c.getString("category_2"))) continue;
                if ("1".equals(q.s("not_draw")) && c.getIntValue("draw") == 1) continue;
                long hits = 0;
                for (Object v : c.getJSONArray("videos")) hits += ((JSONObject) v).getLongValue("video_hits");
                l.add(obj("id", c.get("course_id"), "courseName", c.get("course_name"), "coverPath", c.get("cover_path"), "authorName", st.teachers.get(c.getLong("author_id")).get("nickname"),
                        "videoCount", c.getJSONArray("videos").size(), "ctime", c.get("create_time"), "hits", hits, "buy_num", c.get("buy_num")));
            }
            String sort = q.s("sort_by").toLowerCase();
            String key = sort.contains("hit") || sort.contains("hot") ? "hits" : sort.contains("buy") ? "buy_num" : "ctime";
            l.sort(Comparator.comparingLong((JSONObject o) -> o.getLongValue(key)));
            if (!"asc".equals(q.s("sort_type"))) Collections.reverse(l);
            long size = q.l("pageSize", 8), page = Math.max(1, q.l("pageNum", 1));
            return obj("list", Store.arr(slice(l, (page - 1) * size, size)));
        });
        routes.put("vod/get_course_video_detail.lvd", q -> videoBean(video(q.l("video_id", -1)), q.userOpt()));
        routes.put("vod/get_course_videos.lvd", q -> {
            JSONObject c = st.courses.get(q.l("course_id", -1));
            if (c == null) throw new Fail("9040102", "课程不存在");
            JSONArray r = new JSONArray();
            for (Object v : c.getJSONArray("videos")) r.add(videoBean((JSONObject) v, q.userOpt()));
            return r;
        });
        routes.put("vod/get_author_courses.lvd", q -> {
            List<JSONObject> l = new ArrayList<>();
            for (JSONObject c : st.courses.values()) if (c.getLongValue("author_id") == q.l("author_id", -1)) l.add(courseBean(c));
            l.sort(Comparator.comparingLong((JSONObject o) -> o.getLongValue("create_time")).reversed());
            return Store.arr(slice(l, q.l("from", 0), q.l("size", 10)));
        });
        routes.put("vod/get_video_url.lvd", q -> {
            String file = q.s("file_id");
            boolean known = false;
            for (JSONObject v : st.videos.values()) known |= file.equals(v.getString("file_id"));
            for (Object o : st.cat.getJSONArray("replays")) known |= file.equals(((JSONObject) o).getString("fileId"));
            if (!known) throw new Fail("9040103", "视频地址失效");
            JSONArray r = new JSONArray();
            for (int w : new int[]{640, 1280, 1920}) r.add(obj("url", url() + "media/" + file + "_" + w + ".mp4", "vwidth", w, "vheight", w * 9 / 16));
            return r;
        });
        routes.put("vod/increase_video_hits.lvd", q -> {
            JSONObject v = video(q.l("video_id", -1));
            v.put("video_hits", v.getLongValue("video_hits") + 1);
            return null;
        });
        routes.put("vod/get_package_courses.lvd", q -> {
            JSONArray r = new JSONArray();
            for (Object id : pkg(q, "package_id").getJSONArray("course_ids")) r.add(courseBean(st.courses.get(Long.valueOf(id.toString()))));
            return r;
        });
        routes.put("vod/get_newest_course_video_list.lvd", q -> {
            List<JSONObject> l = new ArrayList<>();
            for (JSONObject v : st.videos.values()) {
                if (q.p.containsKey("author_id") && st.courses.get(v.getLong("course_id")).getLongValue("author_id") != q.l("author_id", -1)) continue;
                if (q.l("is_free", 0) == 1 && v.getIntValue("video_price") > 0) continue;
                l.add(videoBean(v, q.userOpt()));
            }
            l.sort(Comparator.comparingLong((JSONObject o) -> o.getLongValue("create_time")).reversed());
            return Store.arr(slice(l, 0, q.l("size", 6)));
        });
        routes.put("vod/get_hot_course_video_list.lvd", q -> {
            List<JSONObject> l = new ArrayList<>();
            for (JSONObject v : st.videos.values()) {
                if (!q.s("category_1").isEmpty() && !q.s("category_1").equals(st.courses.get(v.getLong("course_id")).getString("category_1"))) continue;
                if (q.l("is_free", 0) == 1 && v.getIntValue("video_price") > 0) continue;
                l.add(videoBean(v, q.userOpt()));
            }
            l.sort(Comparator.comparingLong((JSONObject o) -> o.getLongValue("video_hits")).reversed());
            return Store.arr(slice(l, 0, q.l("size", 8)));
        });
        routes.put("vod/get_live_videos.lvd", q -> {
            q.user();
            HashSet<String> ids = new HashSet<>();
            for (String s : q.s("room_id").split(",")) ids.add(s.trim());
            long from = q.l("start_time", 0), to = q.l("end_time", Long.MAX_VALUE);
            List<JSONObject> l = new ArrayList<>();
            for (Object o : st.cat.getJSONArray("replays")) {
                JSONObject rp = (JSONObject) o;
                long t = rp.getLongValue("ctime");
                if (!ids.contains(rp.getString("roomId")) || t / 1000 < from || t / 1000 > to) continue; // the app sends seconds
                JSONObject a = st.teachers.get(st.rooms.get(rp.getLong("roomId")).getLong("anchor_id")), b = (JSONObject) rp.clone();
                b.put("authorName", a.get("nickname"));
                b.put("avatarPath", a.get("avatar_path"));
                b.put("time", t);
                l.add(b);
            }
            l.sort(Comparator.comparingLong((JSONObject o) -> o.getLongValue("time")).reversed());
            for (JSONObject b : l) b.put("ctime", Store.date((Long) b.remove("time")));
            return Store.arr(l);
        });
        routes.put("qa/get_live_qa_list.uqas", q -> {
            List<JSONObject> l = new ArrayList<>();
            for (Object o : st.cat.getJSONArray("qa")) l.add((JSONObject) o);
            l.sort(Comparator.comparingLong((JSONObject o) -> o.getLongValue("answer_time")).reversed());
            return Store.arr(slice(l, q.l("from", 0), q.l("size", 6)));
        });

        // live
        routes.put("live/get_recommend_live_room_list.lvs", q -> {
            List<JSONObject> l = new ArrayList<>();
            for (JSONObject r : st.rooms.values()) if (r.getIntValue("room_status") != 0) l.add(roomBean(r));
            l.sort(Comparator.comparingInt((JSONObject o) -> o.getIntValue("recommend_type")).thenComparingInt(o -> o.getIntValue("user_count")).reversed());
            return Store.arr(slice(l, 0, q.l("size", 1)));
        });
        routes.put("live/get_home_live_room_list.lvs", q -> {
            Map<String, JSONArray> groups = new LinkedHashMap<>();
            for (JSONObject r : st.rooms.values()) {
                JSONArray g = groups.computeIfAbsent(r.getString("category_1"), k -> new JSONArray());
                if (g.size() < q.l("size", 4)) g.add(roomBean(r));
            }
            JSONArray res = new JSONArray();
            for (Map.Entry<String, JSONArray> e : groups.entrySet()) res.add(obj("category", e.getKey(), "live_rooms", e.getValue()));
            return res;
        });
        routes.put("live/get_live_room_list.lvs", q -> {
            List<JSONObject> l = new ArrayList<>();
            for (JSONObject r : st.rooms.values()) {
                if (!q.s("category_1").isEmpty() && !q.s("category_1").equals(r.getString("category_1"))) continue;
                if (!q.s("category_2").isEmpty() && !q.s("category_2").equals(r.getString("category_2"))) continue;
                l.add(roomBean(r));
            }
            l.sort(Comparator.comparingLong((JSONObject o) -> o.getLongValue("user_count")).thenComparingLong(o -> o.getLongValue("online_time")).reversed());
            if (q.p.containsKey("user_count")) {
                long uc = q.l("user_count", 0), ot = q.l("online_time", 0);
                l.removeIf(o -> o.getLongValue("user_count") > uc || o.getLongValue("user_count") == uc && o.getLongValue("online_time") >= ot);
            }
            return Store.arr(slice(l, 0, q.l("size", 8)));
        });
        routes.put("live/get_live_room_detail.lvs", q -> {
            JSONObject r = room(q), b = roomBean(r), t = st.teachers.get(r.getLong("anchor_id"));
            Store.User u = q.userOpt();
            long id = r.getLongValue("room_id");
            for (String k : new String[]{"room_desc", "init_user_count", "max_user_count", "product_ids", "homework"}) b.put(k, r.get(k));
            b.put("share_url", "http://www.course.example/toLiveRoom?roomId=" + id);
            b.put("background_path", "http://img.course-app.example/room/bg" + id + ".jpg");
            b.put("chat_room_group_id", "live_" + r.getString("room_no"));
            b.put("assistant_im_id", "assistant_" + t.get("user_id"));
            b.put("password", r.getString("password").isEmpty() ? "" : md5(r.getString("password")));
            b.put("encrypt_status", r.getIntValue("top_room") == 0 && (!r.getString("password").isEmpty() || !r.getString("product_ids").isEmpty()) ? 1 : 0);
            b.put("top_room_type", r.getIntValue("top_room"));
            b.put("no_chat_state", r.getIntValue("no_chat"));
            b.put("is_concerned", u != null && u.followRooms.containsKey(id) ? 1 : 0);
            b.put("is_evaluated", u != null && u.evaluatedRooms.contains(id) ? 1 : 0);
            JSONArray urls = new JSONArray();
            if (r.getIntValue("room_status") == 1)
                for (int d = 0; d < 3; d++) urls.add(obj("definition", d, "play_url", "rtmp://127.0.0.1/live/" + r.getString("room_no") + new String[]{"_ld", "_sd", "_hd"}[d]));
            b.put("play_urls", urls);
            return b;
        });
        routes.put("live/get_carousel_room_playing_video.lvs", q -> {
            JSONObject r = room(q);
            if (r.getIntValue("room_status") != 2) throw new Fail("9050102", "该房间不是轮播房间");
            JSONArray list = r.getJSONArray("playlist");
            int total = 0;
            for (Object id : list) total += Store.seconds(st.videos.get(Long.valueOf(id.toString())).getString("video_length"));
            long pos = (System.currentTimeMillis() - r.getLongValue("online_time")) / 1000 % total;
            for (Object id : list) {
                JSONObject v = st.videos.get(Long.valueOf(id.toString()));
                int len = Store.seconds(v.getString("video_length"));
                if (pos < len) return obj("video_id", v.get("video_id"), "video_type", 1, "video_position", Store.hms((int) pos), "file_id", v.get("file_id"));
                pos -= len;
            }
            throw new Fail(NO_DATA, "暂无数据");
        });
        routes.put("live/report_watch_live_status.lvs", q -> {
            JSONObject r = room(q);
            Store.User u = q.userOpt();
            java.util.Set<String> w = st.watchers.computeIfAbsent(r.getLong("room_id"), k -> new HashSet<>());
            String key = u != null ? "u" + u.id : null;
            if (q.l("status", 1) == 1) w.add(key != null ? key : "g" + (++st.guests));
            else if (key != null) w.remove(key);
            else w.stream().filter(s -> s.startsWith("g")).findFirst().ifPresent(w::remove);
            return null;
        });
        routes.put("live/is_allow_join_live.lvs", q -> {
            Store.User u = q.user();
            JSONObject r = room(q);
            String phone = q.phone();
            if (!phone.equals(u.phone)) throw new Fail("9050103", "手机号与登录账号不一致");
            checkCode(phone, q.s("code"), true);
            if (!r.getString("product_ids").isEmpty() && !st.hasProduct(u, r.getString("product_ids"))) throw new Fail("9050104", "您尚未开通该付费版块");
            u.allowedRooms.add(r.getLong("room_id"));
            return null;
        });
        routes.put("gift/get_gift_list.lvs", q -> Store.arr(new ArrayList<>(st.gifts.values())));
        routes.put("message/get_login_msg_sign.lvs", q -> {
            String id = "u" + q.user().id;
            return obj("user_im_id", id, "user_sign", imSign(id), "anchor_id", "");
        });
        routes.put("message/get_guest_login_msg_sign.lvs", q -> {
            String id = "guest_" + (++st.guests);
            return obj("user_im_id", id, "user_sign", imSign(id), "anchor_id", "");
        });

        // search: teachers by name or title, videos by video or course name, rooms by name
        routes.put("live/get_authors_info.lvs", q -> {
            JSONArray r = new JSONArray();
            for (JSONObject t : st.teachers.values()) r.add(obj("nickname", t.get("nickname"), "job_title", t.get("job_title")));
            return r;
        });
        routes.put("search/search_contents.lvcs", q -> {
            String k = q.s("keyword");
            if (k.isEmpty()) throw new Fail("9060101", "请输入搜索内容");
            List<JSONObject> l = new ArrayList<>();
            for (JSONObject t : st.teachers.values())
                if (t.getString("nickname").contains(k) || t.getString("job_title").contains(k))
                    l.add(obj("content_type", 0, "author_id", t.get("author_id"), "user_id", t.get("user_id"), "author_name", t.get("nickname"),
                            "job_title", t.get("job_title"), "introduction", t.get("introduction"), "avatar_path", t.get("avatar_path")));
            for (JSONObject v : st.videos.values()) {
                JSONObject c = st.courses.get(v.getLong("course_id"));
                if (v.getString("video_name").contains(k) || c.getString("course_name").contains(k))
                    l.add(obj("content_type", 1, "video_id", v.get("video_id"), "course_id", c.get("course_id"), "author_id", c.get("author_id"),
                            "author_name", st.teachers.get(c.getLong("author_id")).get("nickname"), "cover_path", c.get("cover_path"),
                            "video_name", v.get("video_name"), "video_length", v.get("video_length"), "create_time", v.get("create_time")));
            }
            for (JSONObject r : st.rooms.values())
                if (r.getString("room_name").contains(k)) {
                    JSONObject b = roomBean(r);
                    l.add(obj("content_type", 2, "room_id", b.get("room_id"), "room_name", b.get("room_name"), "room_pic_url", b.get("room_pic_url"),
                            "room_status", b.get("room_status"), "author_id", b.get("anchor_id"), "author_name", b.get("nickname")));
                }
            return obj("contents", Store.arr(slice(l, q.l("from", 0), q.l("size", 10))));
        });

        // statistics
        Handler stat = q -> {
            JSONObject s = (JSONObject) q.p.clone();
            Store.User u = q.userOpt();
            s.put("user", u == null ? 0 : u.id);
            s.put("time", st.now());
            st.stats.add(s);
            return "";
        };
        routes.put("page/get_page.dcs", stat);
        routes.put("click/get_click.dcs", stat);
    }

    private long firstVideoOf(JSONObject pk) {
        JSONArray ids = pk.getJSONArray("course_ids");
        return ids.isEmpty() ? 0 : st.courses.get(Long.valueOf(ids.get(0).toString())).getJSONArray("videos").getJSONObject(0).getLongValue("video_id");
    }

    // used by Pages
    Store store() {
        return st;
    }

    Store.User userByToken(String token) {
        return token == null ? null : st.tokens.get(token);
    }
}
