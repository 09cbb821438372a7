// Stand-in for the app's back-end server: fetal-monitor interpretation (check, price, report order, request,
// reports), fetal movement counts, and the high-risk pregnancy questionnaire.
//
// Interpretation: the stand-in "doctor" reads a record as soon as it is requested, by this rule on the stored
// samples (the tj records that FetalRoutes keeps: data [{time, fhr1, toco}], tdTdsj [ms]):
// valid FHR = 50..240 bpm; under half of the samples valid → option 4 (NST cannot be judged); baseline = median of
// the valid FHR; an acceleration = a run of samples ≥ baseline + 15 bpm lasting ≥ 15 s; baseline outside
// 110..160 → option 2 (abnormal); else ≥ 2 accelerations → 1 (normal, reactive), 1 → 3 (suspicious), 0 → 2.
// Price: every account has FREE_REPORTS free interpretations (a package: type 1, status 1 while some remain);
// after that each costs REPORT_PRICE yuan through an order (type 2, fmonId); paying it requests the record's interpretation.
package server;

import static server.Server.fail;
import static server.Server.ok;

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
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public final class ReportRoutes {
    private ReportRoutes() {
    }

    static final int FREE_REPORTS = 1;
    static final double REPORT_PRICE = 20;
    private static final DateTimeFormatter MIN = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
    /** Questionnaire: id, question, score of "是" (the first option; "否" scores 0). */
    static final Object[][] QUESTIONS = {
            {1, "年龄≥35岁或≤18岁", 5}, {2, "孕前BMI≥28", 5}, {3, "瘢痕子宫（剖宫产史）", 5},
            {4, "妊娠期高血压", 10}, {5, "妊娠期糖尿病", 10}, {6, "双胎或多胎妊娠", 10},
            {7, "前置胎盘", 20}, {8, "心脏病", 20}};

    public static void register(Server s) {
        // 10062: can this record be interpreted?
        s.route("GET", "/api/test/analysis/report/check/{fmonId}", r -> {
            check(record(r.user(), r.vars.get("fmonId")));
            return ok(null);
        });
        // 10034
        s.route("GET", "/api/oprt/ser/analysisReport/price", r -> ok(price(r.user())));
        // 10031: an order for one interpretation (type 2, fmonId), or for a service of the pages (serviceType); body AES
        s.route("POST", "/api/oprt/order/save", r -> {
            Account a = r.user();
            JsonObject b = r.obj();
            if (Server.num(AccountRoutes.str(b, "type"), 0) != 2) {
                Object[] sv = FetalRoutes.service(AccountRoutes.str(b, "serviceType"));
                if (sv == null) return fail("SYS_000001", "不支持的订单类型");
                JsonObject o = s.newOrder(a, (double) sv[3]);
                o.addProperty("serviceType", (String) sv[1]);
                return ok(o.get("orderId").getAsString());
            }
            check(record(a, AccountRoutes.str(b, "fmonId")));
            JsonObject o = s.newOrder(a, REPORT_PRICE);
            o.addProperty("type", 2);
            o.addProperty("fmonId", AccountRoutes.str(b, "fmonId"));
            return ok(o.get("orderId").getAsString());
        });
        // 10035: free (quota) or with a paid order of this record
        s.route("POST", "/api/test/analysis/iWant", r -> {
            Account a = r.user();
            JsonObject b = r.obj();
            String fmonId = AccountRoutes.str(b, "fmonId"), orderId = AccountRoutes.str(b, "orderId");
            JsonObject rec = record(a, fmonId);
            check(rec);
            JsonObject counts = a.doc("report/free");
            if (orderId.isEmpty()) {
                if (used(a) >= FREE_REPORTS) return fail("SYS_000001", "报告解读免费次数已用完，请购买");
                counts.addProperty("used", used(a) + 1);
            } else {
                JsonObject o = s.orders.get(orderId);
                if (o == null || !a.cusId.equals(o.get("cusId").getAsString()) || o.get("status").getAsInt() != 1
                        || !fmonId.equals(AccountRoutes.str(o, "fmonId"))) return fail("SYS_000001", "购买胎监报告解读失败");
            }
            request(s, a, rec);
            return ok(null);
        });
        // 10029
        s.route("GET", "/api/test/analysis/list", r -> {
            JsonArray list = new JsonArray();
            for (JsonObject rep : snapshot(r.user().list("reports"))) {
                JsonObject o = new JsonObject();
                for (String k : new String[]{"reportId", "readerTime", "resultOption", "resultDetail", "status"}) o.add(k, rep.get(k));
                list.add(o);
            }
            return ok(list);
        });
        // 10036: reply data AES
        s.route("POST", "/api/test/analysis/get/tj", r -> {
            String id = AccountRoutes.str(r.obj(), "id");
            for (JsonObject rep : snapshot(r.user().list("reports"))) {
                if (id.equals(rep.get("reportId").getAsString())) return r.okEnc(rep);
            }
            return fail("SYS_000001", "报告不存在");
        });

        // 10020: a count already saved in the same day part (1 morning < 11h, 2 noon < 17h, 3 evening) → MOV_000001
        s.route("GET", "/api/monitor/fetal/movement/measure/check", r -> {
            long start = Long.parseLong(AccountRoutes.str(r.param("startTime")));
            JsonObject old = sameFrame(r.user(), start);
            if (old == null) return ok(null);
            JsonObject o = ok(old);
            o.addProperty("code", "MOV_000001");
            o.addProperty("msg", "该时段已有胎动记录");
            o.addProperty("message", "该时段已有胎动记录");
            return o;
        });
        // 10021: tdTdsj "t1,t2," → fmoveTimes; replaces the count of the same day part
        s.route("POST", "/api/monitor/fetal/movement/add", r -> {
            Account a = r.user();
            JsonObject b = r.obj();
            long start = b.get("tdJckssjStamp").getAsLong();
            int n = 0;
            for (String t : AccountRoutes.str(b, "tdTdsj").split(",")) if (!t.trim().isEmpty()) n++;
            JsonObject old = sameFrame(a, start);
            if (old != null) a.list("movements").remove(old);
            JsonObject m = new JsonObject();
            m.addProperty("tdJckssjStamp", start);
            m.addProperty("tdJcjssjStamp", b.get("tdJcjssjStamp").getAsLong());
            m.addProperty("tdTdsj", AccountRoutes.str(b, "tdTdsj"));
            m.addProperty("fmoveTimes", n);
            m.addProperty("timeFrame", frame(start));
            int gd = gestDays(a, day(start));
            m.addProperty("gestationalWeek", gd / 7 + "+" + gd % 7); // week+days text, as the app's sample shows
            a.list("movements").add(m);
            return ok(null);
        });
        // 10022: per gestational week (newest first), per day: the three day parts and the 12-hour estimate
        // (sum of the three one-hour counts × 4, only when all three were counted)
        s.route("GET", "/api/monitor/fetal/movement/list", r -> {
            Account a = r.user();
            Map<Integer, Map<LocalDate, int[]>> weeks = new TreeMap<>(Collections.reverseOrder());
            for (JsonObject m : snapshot(a.list("movements"))) {
                LocalDate d = day(m.get("tdJckssjStamp").getAsLong());
                int[] c = weeks.computeIfAbsent(gestDays(a, d) / 7, k -> new TreeMap<>(Collections.reverseOrder()))
                        .computeIfAbsent(d, k -> new int[3]);
                c[m.get("timeFrame").getAsInt() - 1] = m.get("fmoveTimes").getAsInt();
            }
            JsonArray list = new JsonArray();
            for (Map.Entry<Integer, Map<LocalDate, int[]>> w : weeks.entrySet()) {
                JsonArray days = new JsonArray();
                for (Map.Entry<LocalDate, int[]> d : w.getValue().entrySet()) {
                    int[] c = d.getValue();
                    JsonObject o = new JsonObject();
                    o.addProperty("testDate", d.getKey().toString());
                    o.addProperty("morningTimes", c[0]);
                    o.addProperty("nooningTimes", c[1]);
                    o.addProperty("eveningTimes", c[2]);
                    o.addProperty("allDayTimes", c[0] > 0 && c[1] > 0 && c[2] > 0 ? (c[0] + c[1] + c[2]) * 4 : 0);
                    days.add(o);
                }
                JsonObject o = new JsonObject();
                o.addProperty("gestationalWeek", Math.max(0, w.getKey()));
                o.add("data", days);
                list.add(o);
            }
            return ok(list);
        });

        // 10064
        s.route("GET", "/api/question/list/gwpc", r -> {
            JsonArray list = new JsonArray();
            for (Object[] q : QUESTIONS) {
                JsonObject o = new JsonObject();
                o.addProperty("questId", (int) q[0]);
                o.addProperty("questName", (String) q[1]);
                JsonArray opts = new JsonArray();
                opts.add(option((int) q[0] * 10 + 1, "是", (int) q[2]));
                opts.add(option((int) q[0] * 10 + 2, "否", 0));
                o.add("options", opts);
                list.add(o);
            }
            return ok(list);
        });
        // 10065: score = sum of the chosen options' scores; < 10 轻, < 20 中, else 重
        s.route("POST", "/api/question/submit/gwpc", r -> {
            Account a = r.user();
            int score = 0;
            for (JsonElement e : r.json().getAsJsonArray()) {
                JsonObject q = e.getAsJsonObject();
                int qid = q.get("questId").getAsInt();
                for (JsonElement oe : q.getAsJsonArray("options")) {
                    Integer sc = optionScore(qid, oe.getAsJsonObject().get("optionId").getAsInt());
                    if (sc == null) return fail("SYS_000001", "选项不存在");
                    score += sc;
                }
            }
            String grade = score < 10 ? "轻" : score < 20 ? "中" : "重";
            JsonObject res = new JsonObject();
            res.addProperty("cusId", a.cusId);
            res.addProperty("cusType", 1);
            res.addProperty("typeId", 1);
            res.addProperty("score", score);
            res.addProperty("result", grade);
            res.addProperty("evaluate", score == 0 ? "未见高危因素，请按时产检。" : "轻".equals(grade)
                    ? "存在轻度高危因素，请按时产检，注意自我监护。" : "中".equals(grade)
                    ? "存在中度高危因素，请增加产检次数，在医生指导下监护。" : "存在重度高危因素，请尽快到医院高危门诊就诊。");
            res.addProperty("addTime", LocalDateTime.now().format(MIN));
            a.list("gwpc").add(0, res);
            return ok(null);
        });
        // 10066
        s.route("GET", "/api/question/result/gwpc", r -> ok(snapshot(r.user().list("gwpc"))));
    }

    // ---- interpretation ----

    static JsonObject record(Account a, String id) {
        for (JsonObject rec : snapshot(a.list("tj"))) if (id != null && id.equals(AccountRoutes.str(rec, "id"))) return rec;
        throw new Server.Fail("SYS_000001", "监护记录不存在，请先上传");
    }

    /** The stand-in doctor reads the record now: its report, the record's status and the notice. */
    static void request(Server s, Account a, JsonObject rec) {
        JsonObject rep = interpret(a, rec, String.valueOf(s.nextId()));
        a.list("reports").add(0, rep);
        rec.addProperty("reportStatus", 3);
        rec.addProperty("reportId", rep.get("reportId").getAsString());
        int opt = rep.get("resultOption").getAsInt();
        HomeRoutes.reportNotice(a, AccountRoutes.str(rec, "id"), opt == 4 ? 5 : opt, rep.get("resultDetail").getAsString());
    }

    /** At least 8 min long (REPORT_000003), ended within the last 2 h (REPORT_000002), not yet submitted. */
    static void check(JsonObject rec) {
        long start = rec.get("start").getAsLong(), end = rec.get("end").getAsLong();
        if (end - start < 8 * 60_000L) throw new Server.Fail("REPORT_000003", "监测时间小于8分钟");
        if (Server.now() - end > 2 * 3_600_000L) throw new Server.Fail("REPORT_000002", "监测时间已超过2小时");
        if (rec.has("reportStatus") && rec.get("reportStatus").getAsInt() >= 2) throw new Server.Fail("SYS_000001", "该记录已提交解读");
    }

    static int used(Account a) {
        JsonObject c = a.doc("report/free");
        return c.has("used") ? c.get("used").getAsInt() : 0;
    }

    static JsonObject price(Account a) {
        int left = Math.max(0, FREE_REPORTS - used(a));
        JsonObject o = new JsonObject();
        o.addProperty("price", REPORT_PRICE);
        o.addProperty("type", left > 0 ? 1 : 0);
        o.addProperty("status", left > 0 ? 1 : 0);
        if (left > 0) {
            JsonObject d = new JsonObject();
            d.addProperty("type", 1);
            d.addProperty("months", 0);
            d.addProperty("amountTimes", FREE_REPORTS);
            d.addProperty("usedTimes", used(a));
            d.addProperty("lastTimes", left);
            d.addProperty("price", 0);
            o.add("disc", d);
        }
        return o;
    }

    static JsonObject interpret(Account a, JsonObject rec, String reportId) {
        long start = rec.get("start").getAsLong(), end = rec.get("end").getAsLong();
        List<long[]> valid = new ArrayList<>();
        JsonArray txl = new JsonArray(), gs = new JsonArray(), td = new JsonArray();
        JsonArray data = rec.has("data") && rec.get("data").isJsonArray() ? rec.getAsJsonArray("data") : new JsonArray();
        for (JsonElement e : data) {
            JsonObject p = e.getAsJsonObject();
            long t = p.get("time").getAsLong();
            int fhr = p.has("fhr1") ? p.get("fhr1").getAsInt() : p.has("fhr-1") ? p.get("fhr-1").getAsInt() : 0;
            if (fhr >= 50 && fhr <= 240) {
                valid.add(new long[]{t, fhr});
                txl.add(point(t - start, fhr));
            }
            if (p.has("toco")) gs.add(point(t - start, p.get("toco").getAsInt()));
        }
        if (rec.has("tdTdsj") && rec.get("tdTdsj").isJsonArray()) {
            for (JsonElement e : rec.getAsJsonArray("tdTdsj")) td.add((e.getAsLong() - start) / 60000.0);
        }
        int option, baseline = 0, acc = 0;
        if (valid.isEmpty() || valid.size() * 2 < data.size()) {
            option = 4;
        } else {
            List<Long> f = new ArrayList<>();
            for (long[] v : valid) f.add(v[1]);
            Collections.sort(f);
            baseline = (int) (long) f.get(f.size() / 2);
            long runStart = -1;
            for (int i = 0; i <= valid.size(); i++) {
                boolean up = i < valid.size() && valid.get(i)[1] >= baseline + 15;
                if (up && runStart < 0) runStart = valid.get(i)[0];
                if (!up && runStart >= 0) {
                    if (valid.get(i - 1)[0] - runStart >= 15_000) acc++;
                    runStart = -1;
                }
            }
            option = baseline < 110 || baseline > 160 ? 2 : acc >= 2 ? 1 : acc == 1 ? 3 : 2;
        }
        String[] words = {"", "NST反应型（正常）", "NST无反应型（异常），建议复查", "NST可疑，建议延长监护或复查", "有效胎心信号不足，无法判断，建议重新监护"};
        JsonObject o = new JsonObject();
        o.addProperty("reportId", reportId);
        o.addProperty("fmonId", AccountRoutes.str(rec, "id"));
        o.addProperty("readerTime", LocalDateTime.now().format(MIN));
        o.addProperty("status", valid.isEmpty() ? 2 : 1);
        o.addProperty("resultOption", option);
        o.addProperty("resultDetail", (option == 4 ? "" : "基线胎心率" + baseline + "次/分，加速" + acc + "次，")
                + "胎动" + td.size() + "次。" + words[option]);
        o.addProperty("name", a.cusName);
        LocalDate birth = Account.date(a.birthday), day = day(start);
        o.addProperty("age", birth == null ? 0 : (int) ChronoUnit.YEARS.between(birth, day));
        int gd = gestDays(a, day);
        o.addProperty("yz", gd < 0 ? "" : gd / 7 + "+" + gd % 7 + "周");
        o.addProperty("jhh", AccountRoutes.str(rec, "id"));
        o.addProperty("jhsj", time(start).format(MIN));
        o.addProperty("zxsj", LocalDateTime.now().format(MIN));
        o.addProperty("jhsc", end - start);
        JsonArray risks = new JsonArray();
        for (String v : a.riskFactors) risks.add(riskName(v));
        o.add("riskFactors", risks);
        o.add("dataOfTxl", txl);
        o.add("dataOfGs", gs);
        o.add("dataOfTd", td);
        return o;
    }

    private static JsonArray point(long ms, int value) {
        JsonArray p = new JsonArray();
        p.add(ms / 60000.0);
        p.add(value);
        return p;
    }

    private static String riskName(String v) {
        for (String[] e : SysRoutes.ENUMS.get("gwys")) if (e[0].equals(v)) return e[2];
        return v;
    }

    // ---- movements / questionnaire helpers ----

    static int frame(long ms) {
        int h = time(ms).getHour();
        return h < 11 ? 1 : h < 17 ? 2 : 3;
    }

    static JsonObject sameFrame(Account a, long start) {
        for (JsonObject m : snapshot(a.list("movements"))) {
            long t = m.get("tdJckssjStamp").getAsLong();
            if (day(t).equals(day(start)) && frame(t) == frame(start)) return m;
        }
        return null;
    }

    static int gestDays(Account a, LocalDate d) {
        LocalDate due = Account.date(a.dueDate);
        return due == null ? -1 : 280 - (int) ChronoUnit.DAYS.between(d, due);
    }

    private static LocalDateTime time(long ms) {
        return LocalDateTime.ofInstant(Instant.ofEpochMilli(ms), ZoneId.systemDefault());
    }

    private static LocalDate day(long ms) {
        return time(ms).toLocalDate();
    }

    private static JsonObject option(int id, String name, int score) {
        JsonObject o = new JsonObject();
        o.addProperty("optionId", id);
        o.addProperty("optionName", name);
        o.addProperty("score", score);
        return o;
    }

    static Integer optionScore(int questId, int optionId) {
        for (Object[] q : QUESTIONS) {
            if ((int) q[0] != questId) continue;
            if (optionId == questId * 10 + 1) return (int) q[2];
            if (optionId == questId * 10 + 2) return 0;
        }
        return null;
    }

    private static List<JsonObject> snapshot(List<JsonObject> l) {
        synchronized (l) {
            return new ArrayList<>(l);
        }
    }
}
