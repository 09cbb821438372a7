// Stand-in for the app's back-end server: the "Mine" area (own/husband/check-up info, head photo, advice).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static server.AccountRoutes.str;
import static server.Server.ok;

public final class MineRoutes {
    private MineRoutes() {
    }

    static final String[] PARTS = {"my", "husband", "cj"};

    public static void register(Server s) {
        for (String part : PARTS) {
            // 10027 / 10044 / 10045: reply AES
            s.route("POST", "/api/customer/info/get/" + part, r -> r.okEnc(info(r.user(), part)));
            // 10028: body AES (whole form or PersonalActivity's fields)
            s.route("POST", "/api/customer/info/update/" + part, r -> {
                Account a = r.user();
                if (r.text().trim().startsWith("{")) throw new Server.Fail("SYS_000001", "数据未加密");
                JsonObject b = r.obj(), doc = a.doc("info/" + part);
                synchronized (doc) {
                    for (Map.Entry<String, JsonElement> e : b.entrySet()) {
                        if (part.equals("my") && e.getKey().equals("riskFactors") && e.getValue().isJsonArray()) {
                            List<String> risks = new ArrayList<>();
                            for (JsonElement v : e.getValue().getAsJsonArray()) risks.add(v.getAsString());
                            a.riskFactors = risks;
                        } else if (!e.getKey().equals("homeUser")) {
                            doc.add(e.getKey(), e.getValue());
                        }
                    }
                }
                return ok(null);
            });
        }
        // 10025: multipart "file"
        s.route("POST", "/api/file/upload/header", r -> {
            for (Req.Part p : r.parts()) {
                if (p.filename == null) continue;
                String name = s.putFile(p.filename, p.data);
                JsonObject o = new JsonObject();
                o.addProperty("fileUrl", name);
                o.addProperty("fileSmallUrl", name);
                return ok(o);
            }
            throw new Server.Fail("SYS_000001", "没有上传文件");
        });
        // 10008
        s.route("POST", "/api/customer/info/header/update", r -> {
            Account a = r.user();
            JsonObject b = r.obj();
            if (!s.files.containsKey(str(b, "fileUrl"))) throw new Server.Fail("SYS_000001", "文件不存在");
            a.cusZp = str(b, "fileUrl");
            a.cusZpSmall = str(b, "fileSmallUrl").isEmpty() ? a.cusZp : str(b, "fileSmallUrl");
            return ok(null);
        });
        // 10009
        s.route("POST", "/api/ser/advice/add", r -> {
            String text = str(r.obj(), "saContent");
            if (text.isEmpty()) throw new Server.Fail("SYS_000001", "内容不能为空");
            JsonObject o = new JsonObject();
            o.addProperty("saContent", text);
            o.addProperty("addTime", Server.now());
            r.user().list("advice").add(o);
            return ok(null);
        });
    }

    static JsonObject info(Account a, String part) {
        JsonObject o = new JsonObject();
        if (part.equals("my")) {
            o.addProperty("xm", a.cusName);
            o.addProperty("csrq", a.birthday);
            o.addProperty("sjhm", a.phone);
            o.addProperty("ycq", a.dueDate);
            // the case forms read the gestational week and the age
            int days = a.gestDays();
            if (days >= 0) o.addProperty("yz", days / 7 + "周" + (days % 7 > 0 ? "+" + days % 7 + "天" : ""));
            LocalDate b = Account.date(a.birthday);
            if (b != null) o.addProperty("nl", String.valueOf(java.time.Period.between(b, LocalDate.now()).getYears()));
        }
        JsonObject doc = a.doc("info/" + part);
        synchronized (doc) {
            for (Map.Entry<String, JsonElement> e : doc.entrySet()) o.add(e.getKey(), e.getValue());
        }
        if (part.equals("my")) {
            JsonArray ids = new JsonArray(), names = new JsonArray();
            for (String id : a.riskFactors) {
                for (String[] v : SysRoutes.ENUMS.get("gwys")) {
                    if (v[0].equals(id)) {
                        ids.add(id);
                        names.add(v[2]);
                    }
                }
            }
            o.add("riskFactors", ids);
            o.add("riskNames", names);
        }
        JsonObject home = new JsonObject();
        home.addProperty("cusName", a.cusName);
        home.addProperty("mobile", a.phone);
        int days = a.gestDays();
        LocalDate due = Account.date(a.dueDate);
        if (due != null) {
            home.addProperty("fetusWeek", days / 7);
            home.addProperty("fetusWeekDay", days % 7);
            home.addProperty("moriTime", due.minusDays(280).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli());
            home.addProperty("ycqTime", due.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli());
        }
        o.add("homeUser", home);
        return o;
    }
}
