// Stand-in for the app's back-end server: home page (carousel, pregnancy must-read articles by week, article
// detail with visit counts), unread counts, platform messages, report notices, and the plain web pages the app opens.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import javax.imageio.ImageIO;

public final class HomeRoutes {
    private HomeRoutes() {
    }

    /** Published articles of each server: {id,title,content,source,imagePath(file name),fromWeek,toWeek,visitCount,banner}. */
    private static final Map<Server, List<JsonObject>> ARTICLES = Collections.synchronizedMap(new WeakHashMap<>());

    public static void register(Server s) {
        List<JsonObject> arts = Collections.synchronizedList(new ArrayList<>());
        ARTICLES.put(s, arts);
        publish(s, "孕早期饮食要点", "孕早期要补充叶酸，少食多餐，远离烟酒和生冷食物。", 1, 12, true, 0xFFF48FB1);
        publish(s, "孕中期运动指南", "孕中期可以散步、做孕妇瑜伽，每天30分钟，注意补钙补铁。", 13, 27, true, 0xFF81D4FA);
        publish(s, "数胎动的方法", "孕28周起每天早中晚各数1小时胎动，12小时胎动少于10次应及时就医。", 28, 42, false, 0xFFA5D6A7);
        publish(s, "临产征兆早知道", "见红、破水、规律宫缩是临产的三大信号，出现破水应平躺尽快入院。", 36, 42, true, 0xFFFFCC80);

        s.route("POST", "/api/info/homePage/carouse/list", r -> {
            JsonArray a = new JsonArray();
            for (JsonObject o : snapshot(arts)) {
                if (!o.get("banner").getAsBoolean()) continue;
                JsonObject b = new JsonObject();
                b.addProperty("id", o.get("id").getAsString());
                b.addProperty("imagePath", url(s, o));
                b.addProperty("title", o.get("title").getAsString());
                a.add(b);
            }
            return a;
        });
        // must-read of the pregnancy week the app sends
        s.route("POST", "/api/info/YqMustRead", r -> {
            int week = Server.num(r.param("week"), 0);
            JsonArray a = new JsonArray();
            for (JsonObject o : snapshot(arts)) {
                if (week < o.get("fromWeek").getAsInt() || week > o.get("toWeek").getAsInt()) continue;
                JsonObject m = detail(s, o);
                m.addProperty("infoId", o.get("id").getAsString());
                m.addProperty("infoTitle", o.get("title").getAsString());
                m.addProperty("infoContent", o.get("content").getAsString());
                m.addProperty("infoImage", url(s, o));
                m.addProperty("infoSource", o.get("source").getAsString());
                a.add(m);
            }
            return a;
        });
        s.route("GET", "/api/info/get/{id}", r -> {
            JsonObject o = find(arts, r.vars.get("id"));
            if (o == null) return Server.fail("SYS_000001", "文章不存在");
            synchronized (o) {
                o.addProperty("visitCount", o.get("visitCount").getAsInt() + 1);
            }
            return detail(s, o);
        });
        // counts of what arrived after the times the app last opened each list (ms; null = never)
        s.route("POST", "/api/customer/account/unread", r -> {
            Account a = welcome(r.user());
            JsonObject o = new JsonObject();
            o.addProperty("dxNumber", newer(a.list("smsMsg"), "time", r.param("dxTimes")));
            o.addProperty("jdNumber", newer(a.list("reportMsg"), "time", r.param("jdTimes")));
            o.addProperty("zxNumber", newer(a.list("consultMsg"), "time", r.param("zxTimes")));
            return o;
        });
        s.route("POST", "/api/msg/smsMsgList", r -> {
            List<JsonObject> l = newestFirst(welcome(r.user()).list("smsMsg"));
            JsonObject o = new JsonObject();
            o.addProperty("allNum", l.size());
            o.add("list", Server.GSON.toJsonTree(l));
            return o;
        });
        s.route("POST", "/api/msg/reportMsg", r -> {
            List<JsonObject> l = newestFirst(r.user().list("reportMsg"));
            JsonObject o = new JsonObject();
            o.addProperty("nowNum", l.stream().filter(m -> m.get("resultOption").getAsInt() == 0).count());
            o.addProperty("allNum", l.size());
            o.add("list", Server.GSON.toJsonTree(l));
            return o;
        });

        s.route("GET", "/api/page/information/index/index.html", r -> {
            StringBuilder b = new StringBuilder("<h3>孕期资讯</h3><ul>");
            for (JsonObject o : snapshot(arts)) {
                b.append("<li><a href=\"../article/article.html?id=").append(o.get("id").getAsString()).append("\">")
                        .append(o.get("title").getAsString()).append("</a></li>");
            }
            return page("孕期资讯", b.append("</ul>").toString());
        });
        s.route("GET", "/api/page/information/article/article.html", r -> {
            JsonObject o = find(arts, r.param("id"));
            return o == null ? page("资讯", "<p>文章不存在</p>")
                    : page(o.get("title").getAsString(), "<h3>" + o.get("title").getAsString() + "</h3><p>" + o.get("content").getAsString() + "</p>");
        });
        // the service pages #/<prefix>index and #/<prefix>relet offer their service; the button orders it through the app
        s.route("GET", "/api/page/oprt/index.html", r -> {
            StringBuilder sv = new StringBuilder();
            for (Object[] v : FetalRoutes.SERVICES) {
                sv.append("'").append(v[0]).append("':['").append(v[1]).append("','").append(v[2]).append("',").append(v[3]).append(",").append(v[4]).append("],");
            }
            return page("服务", "<div id=\"app\">服务</div><script>var S = {" + sv + "}, h = location.hash, s = S[h.substring(2, 4)];"
                    + "function buy() { jsCallApp.getOrder(JSON.stringify({serviceType: s[0]})); }"
                    + "if (s && /^#\\/..(index|relet)$/.test(h)) document.getElementById('app').innerHTML = '<h3>' + s[1] + '</h3><p>' + s[2] + '元 / ' + s[3] + '天</p>'"
                    + " + '<button onclick=\"buy()\">购买</button>';"
                    + "else document.getElementById('app').innerText = ({'#/myorder':'我的订单','#/tips':'胎动小知识'})[h] || '服务';</script>");
        });
    }

    /** Publishes an article (cover drawn in the given colour); banner = also in the home carousel. */
    public static JsonObject publish(Server s, String title, String content, int fromWeek, int toWeek, boolean banner, int argb) {
        JsonObject o = new JsonObject();
        String id = String.valueOf(s.nextId());
        o.addProperty("id", id);
        o.addProperty("title", title);
        o.addProperty("content", content);
        o.addProperty("source", "孕期助手");
        o.addProperty("imagePath", s.putFile("cover" + id + ".png", cover(argb)));
        o.addProperty("fromWeek", fromWeek);
        o.addProperty("toWeek", toWeek);
        o.addProperty("visitCount", 0);
        o.addProperty("banner", banner);
        ARTICLES.get(s).add(o);
        return o;
    }

    /** A platform message (短信) to the user. */
    public static void sendSms(Account a, String content) {
        long t = Server.now();
        JsonObject m = new JsonObject();
        m.addProperty("time", t);
        m.addProperty("sendTime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(t)));
        m.addProperty("content", content);
        a.list("smsMsg").add(m);
    }

    /** The platform greets each user once, at the first look at their messages. */
    private static Account welcome(Account a) {
        JsonObject d = a.doc("home");
        synchronized (d) {
            if (!d.has("welcomed")) {
                d.addProperty("welcomed", true);
                sendSms(a, "亲爱的" + a.cusName + "，欢迎使用孕期助手，祝您孕期愉快！");
            }
        }
        return a;
    }

    /** A report notice: resultOption 0 = waiting, 1 normal, 2 abnormal, 3 suspicious, 5 see a clinic. */
    public static void reportNotice(Account a, String fmonId, int resultOption, String resultDetail) {
        long t = Server.now();
        JsonObject m = new JsonObject();
        m.addProperty("time", t);
        m.addProperty("fmonId", fmonId);
        m.addProperty("cusId", a.cusId);
        m.addProperty("consultationTime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(t)));
        m.addProperty("resultDetail", resultDetail);
        m.addProperty("resultOption", resultOption);
        m.addProperty("status", resultOption == 0 ? 0 : 1);
        a.list("reportMsg").add(m);
    }

    private static JsonObject detail(Server s, JsonObject o) {
        JsonObject d = new JsonObject();
        for (String k : new String[]{"id", "title", "content", "source", "visitCount"}) d.add(k, o.get(k));
        d.addProperty("imagePath", url(s, o));
        return d;
    }

    private static String url(Server s, JsonObject o) {
        return s.host() + "files/" + o.get("imagePath").getAsString();
    }

    private static JsonObject find(List<JsonObject> arts, String id) {
        for (JsonObject o : snapshot(arts)) if (o.get("id").getAsString().equals(id)) return o;
        return null;
    }

    private static int newer(List<JsonObject> l, String field, String since) {
        long t = since == null ? Long.MIN_VALUE : Long.parseLong(since.trim());
        int n = 0;
        for (JsonObject m : snapshot(l)) if (m.get(field).getAsLong() > t) n++;
        return n;
    }

    private static List<JsonObject> newestFirst(List<JsonObject> l) {
        List<JsonObject> c = snapshot(l);
        Collections.reverse(c);
        return c;
    }

    private static List<JsonObject> snapshot(List<JsonObject> l) {
        synchronized (l) {
            return new ArrayList<>(l);
        }
    }

    private static Server.Raw page(String title, String body) {
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>" + title + "</title></head><body>" + body + "</body></html>";
        return new Server.Raw(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    private static byte[] cover(int argb) {
        BufferedImage img = new BufferedImage(160, 90, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(argb));
        g.fillRect(0, 0, 160, 90);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }
}
