// Stand-in for the app's back-end server: blood-pressure records (add, lists, record details), weight
// (pre-pregnancy values, weekly records, gain curves against the BMI band) and prenatal-check reminders.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import static server.AccountRoutes.str;
import static server.Server.fail;
import static server.Server.ok;

public final class PressureRoutes {
    private PressureRoutes() {
    }

    static final DateTimeFormatter MINUTE = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
    /** Weeks of the usual prenatal check-ups (as in the account info). */
    static final int[] CHECK_WEEKS = {12, 16, 20, 24, 28, 30, 32, 34, 36, 37, 38, 39, 40};
    static final String[] CHECK_CONTENT = {"建档、血常规、尿常规、NT检查", "唐氏筛查、血压、体重、宫高腹围", "大排畸B超、血常规、尿常规",
            "糖耐量试验(OGTT)", "血常规、尿常规、肝肾功能", "B超、胎位检查", "胎心监护、血压、体重", "B超、胎心监护",
            "GBS筛查、胎心监护", "胎心监护、骨盆测量", "胎心监护、B超", "胎心监护、宫颈检查", "胎心监护、分娩评估"};

    public static void register(Server s) {
        String xy = "/api/test/data";
        // 100018: one reading; data = its id
        s.route("POST", xy + "/add/xy", r -> {
            JsonObject b = r.obj();
            int gy = Server.num(str(b, "xyGy"), 0), dy = Server.num(str(b, "xyDy"), 0), mb = Server.num(str(b, "xyMb"), 0);
            if (gy <= 0 || dy <= 0 || mb <= 0) return fail("XY_000001", "血压或心率无效");
            long t = Long.parseLong(str(b, "xyJcsjStamp").isEmpty() ? String.valueOf(Server.now()) : str(b, "xyJcsjStamp"));
            JsonObject rec = new JsonObject();
            String id = String.valueOf(s.nextId());
            rec.addProperty("id", id);
            rec.addProperty("testTime", t);
            rec.addProperty("pressDate", String.valueOf(t));
            rec.addProperty("date", t);
            rec.addProperty("gy", gy);
            rec.addProperty("dy", dy);
            rec.addProperty("mb", mb);
            r.user().list("xy").add(rec);
            return ok(id);
        });
        // 10019: newest first
        s.route("POST", xy + "/list/xy", r -> Server.page(sorted(r.user().list("xy")), r));
        // daily records with their details, the weight and sugar of the linked records
        s.route("POST", xy + "/listall/xy", r -> {
            Account a = r.user();
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject rec : sorted(a.list("xy"))) {
                JsonObject o = rec.deepCopy();
                JsonObject w = byId(a.list("weight"), str(rec, "weightId"));
                if (w != null) o.add("testWeight", w.get("testWeight"));
                JsonObject x = byId(a.list("xt"), str(rec, "xtId"));
                if (x != null) o.add("data", x.get("data"));
                out.add(o);
            }
            return Server.page(out, r);
        });
        // 10072: optType 2 = details of one reading (drugs, diet, motion, remark, linked records)
        s.route("POST", xy + "/instadd/xy", r -> {
            JsonObject b = r.obj();
            Account a = r.user();
            if (Server.num(str(b, "optType"), 0) != 2) {
                a.list("xy.custom").add(b);
                return ok(null);
            }
            JsonObject rec = byId(a.list("xy"), str(b, "id"));
            if (rec == null) return fail("XY_000002", "记录不存在");
            for (String k : new String[]{"drugs", "diet", "motion", "remark", "weightId", "xtId"}) {
                if (b.has(k) && !b.get(k).isJsonNull()) rec.add(k, b.get(k));
            }
            return ok(null);
        });

        String w = "/api/monitor/weight";
        // 10013
        s.route("POST", w + "/first/add", r -> {
            JsonObject b = r.obj();
            double kg = Double.parseDouble(str(b, "pregestationalWeight")), cm = Double.parseDouble(str(b, "pregestationalHeight"));
            if (kg <= 0 || cm <= 0) return fail("WEI_000002", "孕前身高体重无效");
            JsonObject d = first(r.user());
            d.addProperty("yqtz", kg);
            d.addProperty("yqsg", cm);
            return ok(null);
        });
        // 10014: success + WEI_000001 with the record when this pregnancy week already has one
        s.route("GET", w + "/measure/check", r -> {
            Account a = r.user();
            int week = week(a, LocalDateTime.ofInstant(Instant.ofEpochMilli(Long.parseLong(str(r.param("testDate")))), ZoneId.systemDefault()));
            for (JsonObject rec : a.list("weight")) {
                if (rec.get("gestationalWeek").getAsInt() == week) {
                    JsonObject o = ok(rec);
                    o.addProperty("code", "WEI_000001");
                    return o;
                }
            }
            return ok(null);
        });
        // 10015: replaces the week's record; a gain outside the week's range is stored and answered WEI_000003
        s.route("POST", w + "/add", r -> {
            JsonObject b = r.obj();
            Account a = r.user();
            JsonObject first = first(a);
            if (!first.has("yqtz")) return fail("WEI_000004", "请先录入孕前身高体重");
            double kg = Double.parseDouble(str(b, "testWeight"));
            LocalDateTime at = LocalDateTime.parse(str(b, "testDate"), MINUTE);
            int week = week(a, at);
            if (week < 0) return fail("WEI_000005", "请先完善预产期");
            a.list("weight").removeIf(o -> o.get("gestationalWeek").getAsInt() == week);
            JsonObject rec = new JsonObject();
            rec.addProperty("id", String.valueOf(s.nextId()));
            rec.addProperty("gestationalWeek", week);
            rec.addProperty("testDate", MINUTE.format(at));
            rec.addProperty("testWeight", kg);
            a.list("weight").add(rec);
            double gain = kg - first.get("yqtz").getAsDouble();
            double[] range = range(bmi(first), week);
            if (gain > range[1] || gain < range[0]) {
                return fail("WEI_000003", String.format("孕%d周体重增长%.1fkg，%s建议范围%.1f-%.1fkg，请注意饮食和运动",
                        week, gain, gain > range[1] ? "高于" : "低于", range[0], range[1]));
            }
            return ok(null);
        });
        // 10017: weekly table with the gain and its status (0 in range, 1 high, 2 low)
        s.route("GET", w + "/list", r -> {
            Account a = r.user();
            JsonObject first = first(a);
            JsonArray out = new JsonArray();
            for (JsonObject rec : byWeek(a)) {
                JsonObject o = rec.deepCopy();
                if (first.has("yqtz")) {
                    double gain = round1(rec.get("testWeight").getAsDouble() - first.get("yqtz").getAsDouble());
                    double[] range = range(bmi(first), rec.get("gestationalWeek").getAsInt());
                    o.addProperty("heigherVal", gain);
                    o.addProperty("heigherStatus", gain > range[1] ? 1 : gain < range[0] ? 2 : 0);
                }
                out.add(o);
            }
            return ok(out);
        });
        // 10016: upper/lower gain curves for the chart's weeks 1-40, her own gains newest first (the chart reverses
        // them), her BMI band and total gain target
        s.route("GET", w + "/list/graph", r -> {
            Account a = r.user();
            JsonObject first = first(a);
            if (!first.has("yqtz")) return fail("WEI_000004", "请先录入孕前身高体重");
            double bmi = bmi(first);
            JsonArray max = new JsonArray(), min = new JsonArray(), owner = new JsonArray();
            for (int wk = 1; wk <= 40; wk++) {
                double[] range = range(bmi, wk);
                min.add(point(wk, range[0]));
                max.add(point(wk, range[1]));
            }
            List<JsonObject> mine = byWeek(a);
            Collections.reverse(mine);
            for (JsonObject rec : mine) {
                owner.add(point(rec.get("gestationalWeek").getAsInt(), rec.get("testWeight").getAsDouble() - first.get("yqtz").getAsDouble()));
            }
            double[] band = band(bmi);
            JsonObject d = new JsonObject();
            d.add("max", max);
            d.add("min", min);
            d.add("owner", owner);
            d.add("bmiArea", Server.GSON.toJsonTree(new double[]{band[0], band[1]}));
            d.add("growthArea", Server.GSON.toJsonTree(new double[]{band[2], band[3]}));
            return ok(d);
        });

        String acc = "/api/customer/account";
        // 10092: reminder switch, done state and date of the coming check-up
        s.route("POST", acc + "/save", r -> {
            JsonObject b = r.obj();
            Account a = r.user();
            a.switchState = Server.num(str(b, "switchState"), a.switchState);
            a.remindinState = Server.num(str(b, "remindinState"), a.remindinState);
            int check = checkIndex(Server.num(str(b, "fetusDays"), a.gestDays()));
            JsonObject d = a.doc("reminders");
            JsonObject one = new JsonObject();
            one.addProperty("remindinState", a.remindinState);
            one.addProperty("testDate", str(b, "testDate"));
            d.add(String.valueOf(CHECK_WEEKS[check]), one);
            return ok(null);
        });
        // all check-ups: 1 done, 0 still to do, 3 past and not done
        s.route("POST", acc + "/List", r -> {
            Account a = r.user();
            int days = Server.num(r.param("testDay"), a.gestDays());
            JsonObject saved = a.doc("reminders");
            JsonArray out = new JsonArray();
            for (int i = 0; i < CHECK_WEEKS.length; i++) {
                JsonElement one = saved.get(String.valueOf(CHECK_WEEKS[i]));
                boolean done = one != null && one.getAsJsonObject().get("remindinState").getAsInt() == 1;
                JsonObject o = new JsonObject();
                o.addProperty("remindinState", done ? 1 : CHECK_WEEKS[i] * 7 < days ? 3 : 0);
                o.addProperty("gestationAlweek", String.valueOf(CHECK_WEEKS[i]));
                o.addProperty("objectIve", "第" + (i + 1) + "次产检（孕" + CHECK_WEEKS[i] + "周）");
                o.addProperty("matter", matter(i));
                o.addProperty("basicInspection", CHECK_CONTENT[i]);
                out.add(o);
            }
            return ok(out);
        });
    }

    /** What to mind for the i-th check-up (its 注意事项). */
    static String matter(int i) {
        return CHECK_WEEKS[i] < 28 ? "空腹前往，携带产检手册" : "携带产检手册，注意胎动";
    }

    /** The first check-up on or after that day of pregnancy (the last one after it). */
    static int checkIndex(int days) {
        for (int i = 0; i < CHECK_WEEKS.length; i++) if (CHECK_WEEKS[i] * 7 >= days) return i;
        return CHECK_WEEKS.length - 1;
    }

    /** BMI band (IOM 2009) and its total gain target: {bmiLow, bmiHigh, gainLow, gainHigh}. */
    static double[] band(double bmi) {
        if (bmi < 18.5) return new double[]{0, 18.5, 12.5, 18};
        if (bmi < 25) return new double[]{18.5, 25, 11.5, 16};
        if (bmi < 30) return new double[]{25, 30, 7, 11.5};
        return new double[]{30, 50, 5, 9};
    }

    /** Advised gain range (kg) at that week: 0.5-2 kg over the first 13 weeks, then linear to the band's total at 40. */
    static double[] range(double bmi, int week) {
        double[] b = band(bmi);
        if (week <= 13) return new double[]{round1(0.5 * week / 13), round1(2.0 * week / 13)};
        return new double[]{round1(0.5 + (b[2] - 0.5) * (week - 13) / 27), round1(2 + (b[3] - 2) * (week - 13) / 27)};
    }

    /** The pre-pregnancy height (yqsg, cm) and weight (yqtz, kg): one pair for the profile (个人资料) and the weight setup. */
    static JsonObject first(Account a) {
        return a.doc("info/my");
    }

    static double bmi(JsonObject first) {
        double m = first.get("yqsg").getAsDouble() / 100;
        return first.get("yqtz").getAsDouble() / (m * m);
    }

    /** Pregnancy week at that time from the due date; -1 without one. */
    static int week(Account a, LocalDateTime at) {
        LocalDate due = Account.date(a.dueDate);
        return due == null ? -1 : (280 - (int) ChronoUnit.DAYS.between(at.toLocalDate(), due)) / 7;
    }

    private static double round1(double v) {
        return Math.round(v * 10) / 10.0;
    }

    private static JsonObject point(int week, double val) {
        JsonObject o = new JsonObject();
        o.addProperty("gestationalWeek", week);
        o.addProperty("heigherVal", round1(val));
        return o;
    }

    private static List<JsonObject> sorted(List<JsonObject> list) {
        List<JsonObject> out;
        synchronized (list) {
            out = new ArrayList<>(list);
        }
        out.sort(Comparator.comparingLong((JsonObject o) -> o.get("testTime").getAsLong()).reversed());
        return out;
    }

    private static List<JsonObject> byWeek(Account a) {
        List<JsonObject> out;
        synchronized (a.list("weight")) {
            out = new ArrayList<>(a.list("weight"));
        }
        out.sort(Comparator.comparingInt(o -> o.get("gestationalWeek").getAsInt()));
        return out;
    }

    private static JsonObject byId(List<JsonObject> list, String id) {
        synchronized (list) {
            for (JsonObject o : list) if (id.equals(str(o, "id"))) return o;
        }
        return null;
    }
}
