// Stand-in for the app's back-end server: blood sugar (targets, readings, details, lists), the health hub's counts,
// the sugar/BP profile's diseases and the drug/diet/exercise catalogues with the user's own items.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static server.AccountRoutes.str;
import static server.Server.fail;
import static server.Server.ok;

public final class SugarRoutes {
    private SugarRoutes() {
    }

    /** Default targets (type, start, end): 4 fasting, 0 before meal, 1 after meal, 2 bedtime, 3 early morning. */
    static final double[][] DEFAULT_TARGETS = {{4, 3.3, 5.3}, {0, 3.3, 5.3}, {1, 3.3, 6.7}, {2, 3.3, 5.3}, {3, 3.3, 5.3}};
    static final String[][] ILLS = {
            {"xt", "孕期血糖", "妊娠期糖尿病", "孕前1型糖尿病", "孕前2型糖尿病", "糖耐量异常"},
            {"xt", "其他疾病", "妊娠期高血压", "甲状腺功能异常", "多囊卵巢综合征", "肥胖"},
            {"xy", "孕期血压", "妊娠期高血压", "子痫前期", "慢性高血压"},
            {"xy", "其他疾病", "糖尿病", "肾脏疾病", "甲状腺功能异常"}};
    /** drugType, names: 1 insulin (yds), 2 oral (kfy), 4 hypotensive (jyy), 3 other (cyy). */
    static final String[][] DRUGS = {{"1", "门冬胰岛素", "赖脯胰岛素", "地特胰岛素", "精蛋白人胰岛素"},
            {"2", "二甲双胍", "格列本脲", "阿卡波糖"}, {"4", "拉贝洛尔", "硝苯地平", "甲基多巴"}, {"3", "叶酸", "维生素B6"}};
    /** name, grams, speed of the sugar rise, kcal. */
    static final String[][] DIET = {{"米饭", "100", "快", "116"}, {"全麦面包", "50", "中", "123"}, {"鸡蛋", "50", "慢", "72"},
            {"苹果", "150", "慢", "78"}, {"牛奶", "250", "慢", "135"}};
    /** name, kcal per 30 minutes. */
    static final String[][] MOTION = {{"散步", "75"}, {"孕妇瑜伽", "90"}, {"游泳", "150"}, {"快走", "120"}, {"孕妇操", "100"}};
    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy/MM/dd HH:mm");
    private static final Pattern HM = Pattern.compile(" (\\d{1,2}):(\\d{2})");

    public static void register(Server s) {
        String d = "/api/test/data";
        // 10007: the hub's rows in the screen's order: fetal heart, movement, BP, sugar, weight
        s.route("POST", d + "/getTimes", r -> {
            Account a = r.user();
            JsonArray out = new JsonArray();
            String[][] rows = {{"tx", "tx"}, {"td", "movements"}, {"xy", "xy"}, {"xt", "xt"}, {"tz", "weight"}};
            for (String[] row : rows) {
                long last = -1;
                List<Long> times = new ArrayList<>();
                synchronized (a.list(row[1])) {
                    for (JsonObject o : a.list(row[1])) {
                        long t = stamp(o);
                        if (t < 0) continue;
                        times.add(t);
                        last = Math.max(last, t);
                    }
                }
                JsonObject h = new JsonObject();
                h.addProperty("type", row[0]);
                if (last >= 0) {
                    LocalDate day = day(last);
                    long n = times.stream().filter(t -> !day(t).isAfter(day) && day(t).isAfter(day.minusDays(row[0].equals("tz") ? 7 : 1))).count();
                    h.addProperty("times", String.valueOf(n));
                    h.addProperty("lastTest", DAY.format(Instant.ofEpochMilli(last).atZone(ZoneId.systemDefault())));
                }
                out.add(h);
            }
            return ok(out);
        });
        // 10079: state 1 once the profile of that kind is saved
        s.route("POST", d + "/querystate/{t}", r -> {
            JsonObject o = new JsonObject();
            o.addProperty("state", r.user().doc(r.vars.get("t") + ".info").has("ills") ? "1" : "0");
            return ok(o);
        });
        s.route("POST", "/api/monitor/{t}/illInfo", r -> {
            String t = r.vars.get("t");
            JsonObject saved = r.user().doc(t + ".info");
            JsonArray out = new JsonArray();
            for (int g = 0; g < ILLS.length; g++) {
                if (!ILLS[g][0].equals(t)) continue;
                JsonObject grp = new JsonObject();
                grp.addProperty("valId", t + g);
                grp.addProperty("valName", ILLS[g][1]);
                JsonArray items = new JsonArray();
                for (int i = 2; i < ILLS[g].length; i++) {
                    JsonObject it = new JsonObject();
                    String id = t + g + "_" + i;
                    it.addProperty("valId", id);
                    it.addProperty("valName", ILLS[g][i]);
                    it.addProperty("state", saved.has("ills") && saved.getAsJsonArray("ills").contains(new com.google.gson.JsonPrimitive(id)) ? 1 : 0);
                    items.add(it);
                }
                grp.add("illnessList", items);
                out.add(grp);
            }
            return ok(out);
        });
        s.route("POST", "/api/monitor/{t}/saveInfo", r -> {
            JsonArray ids = new JsonArray();
            JsonElement l = r.obj().get("illnessList");
            if (l != null && l.isJsonArray()) for (JsonElement e : l.getAsJsonArray()) ids.add(str(e.getAsJsonObject(), "valId"));
            r.user().doc(r.vars.get("t") + ".info").add("ills", ids);
            return ok(null);
        });
        // 10039 / 10040: targets; empty until saved (the app then shows its defaults)
        s.route("POST", d + "/xt/control/list", r -> ok(r.user().doc("xt.control").has("list") ? r.user().doc("xt.control").get("list") : new JsonArray()));
        s.route("POST", d + "/xt/control/save", r -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : r.json().getAsJsonArray()) {
                JsonObject o = e.getAsJsonObject(), t = new JsonObject();
                double st = Double.parseDouble(str(o, "start")), en = Double.parseDouble(str(o, "end"));
                if (st <= 0 || en <= st) return fail("XT_000002", "控制范围无效");
                t.addProperty("type", Server.num(str(o, "type"), 0));
                t.addProperty("start", st);
                t.addProperty("end", en);
                out.add(t);
            }
            r.user().doc("xt.control").add("list", out);
            return ok(null);
        });
        // 10042: all readings, oldest first, each with its status against the targets (1 low, 2 high)
        s.route("POST", d + "/list/xt", r -> {
            Account a = r.user();
            JsonArray out = new JsonArray();
            for (JsonObject o : sorted(a.list("xt"), false)) out.add(withStatus(a, o));
            JsonObject data = new JsonObject();
            data.add("datas", out);
            return ok(data);
        });
        // daily records, newest first, paged, with the linked weight and BP
        s.route("POST", d + "/listall/xt", r -> {
            Account a = r.user();
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject o : sorted(a.list("xt"), true)) {
                JsonObject c = withStatus(a, o);
                for (String k : new String[]{"drugs", "diet", "motion"}) if (!c.has(k)) c.add(k, new JsonArray());
                JsonObject w = byId(a.list("weight"), str(o, "weightId")), p = byId(a.list("xy"), str(o, "bpreId"));
                if (w != null) c.add("testWeight", w.get("testWeight"));
                if (p != null) {
                    c.add("gy", p.get("gy"));
                    c.add("dy", p.get("dy"));
                }
                out.add(c);
            }
            return Server.page(out, r);
        });
        // 10083: the latest weight, BP and sugar
        s.route("POST", d + "/SummaryInformation/xt", r -> {
            Account a = r.user();
            JsonObject o = new JsonObject();
            JsonObject w = latest(a.list("weight")), p = latest(a.list("xy")), x = latest(a.list("xt"));
            if (w != null) {
                o.addProperty("weightId", str(w, "id"));
                o.addProperty("testweight", str(w, "testWeight"));
            }
            if (p != null) {
                o.addProperty("bpreId", str(p, "id"));
                o.add("highpressure", p.get("gy"));
                o.add("lowpressure", p.get("dy"));
                o.add("pulse", p.get("mb"));
            }
            if (x != null) {
                o.addProperty("xtid", str(x, "id"));
                o.addProperty("xtValue", str(x, "data"));
                o.addProperty("xtvalue", str(x, "data"));
            }
            return ok(o);
        });
        // 10036: success false + code 000000 + the stored value when that day's period already has one
        s.route("POST", d + "/validate/xt", r -> {
            JsonObject b = r.obj();
            JsonObject old = same(r.user(), Long.parseLong(str(b, "xtJcsjStamp")), Server.num(str(b, "xtJcsjd"), 0));
            if (old == null) return ok(null);
            JsonObject o = Server.fail("000000", "该时段已有血糖记录");
            o.addProperty("data", str(old, "data"));
            return o;
        });
        // 10037: adds the reading, or replaces that day's reading of the period; data = its id
        s.route("POST", d + "/add/xt", r -> {
            JsonObject b = r.obj();
            double v = Double.parseDouble(str(b, "xtValue"));
            if (v <= 0) return fail("XT_000001", "血糖值无效");
            long t = Long.parseLong(str(b, "xtJcsjStamp"));
            int p = Server.num(str(b, "xtJcsjd"), 0);
            Account a = r.user();
            JsonObject rec = same(a, t, p);
            if (rec == null) {
                rec = new JsonObject();
                rec.addProperty("id", String.valueOf(s.nextId()));
                a.list("xt").add(rec);
            }
            rec.addProperty("data", v);
            rec.addProperty("date", t);
            rec.addProperty("jcsjd", p);
            rec.addProperty("remark", str(b, "xtMemo"));
            rec.addProperty("weightId", str(b, "weightId"));
            rec.addProperty("bpreId", str(b, "bpreId"));
            return ok(str(rec, "id"));
        });
        // 10072: optType 2 = details of one reading; 1 = the user's own drug/diet/exercise
        s.route("POST", d + "/instadd/xt", r -> {
            JsonObject b = r.obj();
            Account a = r.user();
            if (Server.num(str(b, "optType"), 0) != 2) {
                a.list("xt.custom").add(b);
                return ok(null);
            }
            JsonObject rec = byId(a.list("xt"), str(b, "id"));
            if (rec == null) return fail("XT_000003", "记录不存在");
            for (String k : new String[]{"drugs", "diet", "motion", "remark", "weightId", "bpreId"}) {
                if (b.has(k) && !b.get(k).isJsonNull()) rec.add(k, b.get(k));
            }
            return ok(null);
        });
        s.route("POST", d + "/queryDrugs/{t}/{kind}", r -> {
            int type = "yds".equals(r.vars.get("kind")) ? 1 : "kfy".equals(r.vars.get("kind")) ? 2 : "jyy".equals(r.vars.get("kind")) ? 4 : 3;
            JsonArray out = new JsonArray();
            for (String[] g : DRUGS) {
                if (Integer.parseInt(g[0]) != type) continue;
                for (int i = 1; i < g.length; i++) out.add(item(type, g[i], 0, 0, null, 0, null));
            }
            for (JsonObject o : custom(r.user(), r.vars.get("t"), "drugs")) if (Server.num(str(o, "drugType"), 0) == type) out.add(o);
            return ok(out);
        });
        s.route("POST", d + "/queryDiet/{t}", r -> {
            JsonArray out = new JsonArray();
            for (String[] f : DIET) out.add(item(0, f[0], 0, Integer.parseInt(f[3]), "", Double.parseDouble(f[1]), f[2]));
            for (JsonObject o : custom(r.user(), r.vars.get("t"), "diet")) out.add(o);
            return ok(out);
        });
        s.route("POST", d + "/queryMotion/{t}", r -> {
            JsonArray out = new JsonArray();
            for (String[] m : MOTION) out.add(item(0, m[0], 30, Integer.parseInt(m[1]), null, 0, null));
            for (JsonObject o : custom(r.user(), r.vars.get("t"), "motion")) out.add(o);
            return ok(out);
        });
    }

    private static JsonObject item(int drugType, String name, int minute, int value, String pic, double weight, String speed) {
        JsonObject o = new JsonObject();
        o.addProperty("drugType", drugType);
        o.addProperty("bloodName", name);
        o.addProperty("minute", minute);
        o.addProperty("bloodValue", value);
        if (pic != null) o.addProperty("foodPicture", pic);
        if (weight > 0) o.addProperty("foodWeight", weight);
        if (speed != null) o.addProperty("foodSpeed", speed);
        return o;
    }

    /** The user's own items of one kind, from the optType-1 bodies stored under "xt.custom" / "xy.custom". */
    private static List<JsonObject> custom(Account a, String t, String kind) {
        List<JsonObject> out = new ArrayList<>();
        synchronized (a.list(t + ".custom")) {
            for (JsonObject b : a.list(t + ".custom")) {
                if (b.has(kind) && b.get(kind).isJsonArray()) for (JsonElement e : b.getAsJsonArray(kind)) out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    /** Target type of a period: 0/2/4 before meals → 0, 1/3/5 after meals → 1, 6 bedtime / 7 early morning → 4. */
    static int targetType(int jcsjd) {
        return jcsjd >= 6 ? 4 : jcsjd % 2;
    }

    static JsonObject withStatus(Account a, JsonObject rec) {
        double[] t = target(a, targetType(rec.get("jcsjd").getAsInt()));
        double v = rec.get("data").getAsDouble();
        JsonObject c = rec.deepCopy();
        c.addProperty("status", v < t[0] ? 1 : v > t[1] ? 2 : 0);
        return c;
    }

    static double[] target(Account a, int type) {
        JsonObject doc = a.doc("xt.control");
        if (doc.has("list")) {
            for (JsonElement e : doc.getAsJsonArray("list")) {
                JsonObject o = e.getAsJsonObject();
                if (o.get("type").getAsInt() == type) return new double[]{o.get("start").getAsDouble(), o.get("end").getAsDouble()};
            }
        }
        for (double[] d : DEFAULT_TARGETS) if ((int) d[0] == type) return new double[]{d[1], d[2]};
        return new double[]{3.3, 5.3};
    }

    private static JsonObject same(Account a, long stamp, int jcsjd) {
        synchronized (a.list("xt")) {
            for (JsonObject o : a.list("xt")) {
                if (o.get("jcsjd").getAsInt() == jcsjd && day(o.get("date").getAsLong()).equals(day(stamp))) return o;
            }
        }
        return null;
    }

    private static LocalDate day(long ms) {
        return Instant.ofEpochMilli(ms).atZone(ZoneId.systemDefault()).toLocalDate();
    }

    /** A record's time in ms from the fields the areas use (testTime, date, testDate, pressDate, tdJckssjStamp), with its " HH:mm" if it has one; -1 if none. */
    static long stamp(JsonObject o) {
        for (String k : new String[]{"testTime", "date", "testDate", "pressDate", "tdJckssjStamp"}) {
            String v = str(o, k);
            if (v.isEmpty()) continue;
            if (v.matches("\\d{10,}")) return Long.parseLong(v);
            LocalDate d = Account.date(v);
            Matcher hm = HM.matcher(v);
            if (d != null) return (hm.find() ? d.atTime(Integer.parseInt(hm.group(1)), Integer.parseInt(hm.group(2))) : d.atStartOfDay())
                    .atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
        }
        return -1;
    }

    private static List<JsonObject> sorted(List<JsonObject> list, boolean newestFirst) {
        List<JsonObject> out;
        synchronized (list) {
            out = new ArrayList<>(list);
        }
        Comparator<JsonObject> c = Comparator.comparingLong(o -> o.get("date").getAsLong());
        out.sort(newestFirst ? c.reversed() : c);
        return out;
    }

    private static JsonObject latest(List<JsonObject> list) {
        JsonObject best = null;
        synchronized (list) {
            for (JsonObject o : list) if (best == null || stamp(o) >= stamp(best)) best = o;
        }
        return best;
    }

    private static JsonObject byId(List<JsonObject> list, String id) {
        synchronized (list) {
            for (JsonObject o : list) if (id.equals(str(o, "id"))) return o;
        }
        return null;
    }
}
