/* Stand-in for the app's backend server: the web pages its WebView screens load (course mall, package and teacher pages, recharge, risk test, and the user's diagnosis, invoice and complaint pages), computed from the store. */
package backend;

import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.Map;

class Pages {

    /** The page at the path; form is the request body, sent as type (a multipart form, or nothing). */
    static String page(Backend b, String path, Map<String, String> q, byte[] form, String type) {
        Store st = b.store();
        synchronized (st) {
            return html(b, st, path, q, type == null || !type.startsWith("multipart/") ? null : form, type);
        }
    }

    private static String html(Backend b, Store st, String path, Map<String, String> q, byte[] form, String type) {
        StringBuilder s = new StringBuilder();
        String title;
        switch (path) {
            case "toH5pay":
            case "toUsercenter": {
                title = "账户充值";
                long need = Math.max(0, num(q.get("price")) - num(q.get("balance")));
                long[] options = need > 0 ? new long[]{(need + 99) / 100} : new long[]{6, 30, 98};
                for (long yuan : options) {
                    s.append("<p>充值").append(yuan).append("元：");
                    s.append("<a href=\"toPay?payway=0&money=").append(yuan).append("&ids=\">支付宝</a> ");
                    s.append("<a href=\"toPay?payway=1&money=").append(yuan).append("&ids=\">微信支付</a></p>");
                }
                break;
            }
            case "toPay":
                title = "支付";
                s.append("<p>正在前往支付…</p>");
                break;
            case "h/toCourseMall":
                title = "淘好课";
                for (JSONObject pk : st.packages.values())
                    if (pk.getIntValue("service_type") == 7)
                        s.append("<p><a href=\"toCourseMallInfo?package_id=").append(pk.get("package_id")).append("\">").append(pk.getString("package_name"))
                                .append("</a> ").append(pk.get("amount")).append("财豆</p>");
                break;
            case "h/toCourseMallInfo": {
                JSONObject pk = st.packages.get(num(q.get("package_id")));
                if (pk == null) return null;
                title = pk.getString("package_name");
                s.append("<p>").append(pk.getString("remark")).append("</p><p>价格：").append(pk.get("amount")).append("财豆</p>");
                if (st.teachers.containsKey(pk.getLong("author_id")))
                    s.append("<p><a href=\"toMingsxq?authorId=").append(pk.get("author_id")).append("\">讲师主页</a></p>");
                s.append("<p><a href=\"../toUsercenter\">去充值</a></p>");
                break;
            }
            case "h/toMingsxq": {
                JSONObject t = st.teachers.get(num(q.get("authorId")));
                if (t == null) return null;
                title = t.getString("nickname");
                s.append("<p>").append(t.getString("job_title")).append("</p><p>").append(t.getString("introduction")).append("</p>");
                for (JSONObject c : st.courses.values())
                    if (c.getLongValue("author_id") == t.getLongValue("author_id")) s.append("<p>课程：").append(c.getString("course_name")).append("</p>");
                break;
            }
            case "h/toMoneytree":
                title = "点金台";
                for (JSONObject pk : st.packages.values())
                    if (pk.getIntValue("service_type") == 0)
                        s.append("<p>").append(pk.getString("package_name")).append("：").append(pk.get("score")).append("积分兑换，").append(pk.getString("remark")).append("</p>");
                break;
            case "h/toQuestion": {
                JSONObject t = st.teachers.get(num(q.get("authorId")));
                if (t == null) return null;
                title = t.getString("nickname") + "·问答";
                for (Object o : st.cat.getJSONArray("qa")) {
                    JSONObject a = (JSONObject) o;
                    if (a.getLongValue("author_user_id") == t.getLongValue("user_id"))
                        s.append("<p>问：").append(a.getString("question")).append("<br>答：").append(a.getString("answer")).append("</p>");
                }
                break;
            }
            case "protocol/riskEvaluation.html":
            case "toRiskEvaluation":
                title = "风险测评";
                s.append("<form action=\"").append(path.startsWith("protocol/") ? "../" : "").append("riskAssess\">")
                        .append("<input type=\"hidden\" name=\"token\" value=\"").append(esc(q.get("token"))).append("\">")
                        .append("测评得分(1-100)：<input name=\"score\" type=\"number\"><input type=\"submit\" value=\"提交\"></form>");
                break;
            case "riskAssess": {
                Store.User u = b.userByToken(q.get("token"));
                long score = num(q.get("score"));
                if (u == null || score < 1 || score > 100) return null;
                u.info.put("risk_assess_score", score);
                u.info.put("invest_type", (int) Math.min(4, score / 20));
                title = "测评完成";
                s.append("<p>您的风险承受能力等级：C").append(Math.min(4, score / 20) + 1).append("</p>");
                break;
            }
            case "h/toVipqaIndex": {
                title = "我的诊股";
                Store.User u = user(b, q, s);
                if (u == null) break;
                if (q.getOrDefault("code", "").matches("\\d{6}")) u.stocks.add(q.get("code"));
                s.append("<form><input type=\"hidden\" name=\"token\" value=\"").append(esc(q.get("token"))).append("\">股票代码：<input name=\"code\"><input type=\"submit\" value=\"提交\"></form>")
                        .append("<p>提交股票代码，讲师将在24小时内给出诊断。</p>");
                for (String code : u.stocks) s.append("<p>").append(code).append("：待讲师诊断</p>");
                break;
            }
            case "h/cs": {
                title = "意见建议";
                Store.User u = user(b, q, s);
                if (u == null) break;
                byte[] text = form == null ? null : Backend.multipartPart(form, type, "content"), img = form == null ? null : Backend.multipartPart(form, type, "img");
                if (text != null && text.length > 0) {
                    String file = img == null || img.length == 0 ? "" : "cs/" + u.id + "_" + st.now() + ".jpg";
                    if (!file.isEmpty()) st.files.put(file, img);
                    u.complaints.add(Backend.obj("content", new String(text, StandardCharsets.UTF_8), "img", file));
                }
                s.append("<form method=\"post\" enctype=\"multipart/form-data\" action=\"cs?token=").append(esc(q.get("token")))
                        .append("\"><textarea name=\"content\"></textarea><input type=\"file\" name=\"img\" accept=\"image/*\"><input type=\"submit\" value=\"提交\"></form>");
                for (JSONObject c : u.complaints) {
                    s.append("<p>").append(esc(c.getString("content"))).append("</p>");
                    if (!c.getString("img").isEmpty()) s.append("<img width=\"120\" src=\"").append(b.url()).append(c.getString("img")).append("\">");
                }
                break;
            }
            case "h/toUsercentercrm":
            case "h/toUsercentervat": {
                title = "我的发票";
                Store.User u = user(b, q, s);
                if (u == null) break;
                s.append("<p>已支付的订单可在此申请发票。</p>");
                for (JSONObject o : st.payRecords.values())
                    if (o.getLongValue("user_id") == u.id)
                        s.append("<p>订单").append(o.getString("number")).append("：").append(String.format("%.2f", o.getLongValue("money") / 100.0)).append("元，")
                                .append(o.getIntValue("status") == 0 ? "未支付" : o.getIntValue("receiptStatus") == 0 ? "可申请发票" : "已申请发票").append("</p>");
                break;
            }
            case "h/toLiveVideo":
                title = "直播视频";
                s.append("<video controls src=\"").append(b.url()).append("media/").append(esc(q.get("fileId"))).append("_640.mp4\"></video>");
                break;
            case "h/toHandDraw":
                title = "手绘视频";
                for (JSONObject c : st.courses.values())
                    if (c.getIntValue("draw") == 1)
                        for (Object v : c.getJSONArray("videos"))
                            s.append("<p><a href=\"../toCourseInfo?videoId=").append(((JSONObject) v).get("video_id")).append("\">")
                                    .append(((JSONObject) v).getString("video_name")).append("</a></p>");
                break;
            case "h/toNews":
                title = "7x24资讯";
                for (Object o : st.cat.getJSONArray("news")) s.append("<p>").append(((JSONObject) o).getString("ctime")).append(" ").append(((JSONObject) o).getString("content")).append("</p>");
                break;
            case "toTerm":
                title = "学理财服务条款";
                s.append("<p>使用本服务即表示您同意本条款。课程内容仅供学习参考，不构成投资建议，投资有风险，入市需谨慎。</p>");
                break;
            default:
                return null;
        }
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>" + title + "</h3>" + s + "</body></html>";
    }

    /**
     * The user whose token the page was given. A page loaded without one gets a script that loads
     * it again with the token the app hands to it as Java2JS.
     */
    private static Store.User user(Backend b, Map<String, String> q, StringBuilder s) {
        Store.User u = b.userByToken(q.get("token"));
        if (u == null) s.append(q.containsKey("token") ? "<p>请先登录</p>" : "<script>location.replace('?token=' + Java2JS.getToken())</script>");
        return u;
    }

    private static long num(String s) {
        try {
            return s == null ? 0 : (long) Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;");
    }
}
