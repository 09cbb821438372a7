// Stand-in for the app's back-end server: accounts (phone check, captcha, register, login/token, resets, account info).
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import static server.Server.fail;
import static server.Server.ok;

public final class AccountRoutes {
    private AccountRoutes() {
    }

    /** Weeks of the usual prenatal check-ups. */
    private static final int[] CHECK_WEEKS = {12, 16, 20, 24, 28, 30, 32, 34, 36, 37, 38, 39, 40};

    public static void register(Server s) {
        String base = "/api/customer/account";
        // 10003: success = not registered, CUS_000005 = registered
        s.route("GET", base + "/phone/check", r -> s.accounts.containsKey(str(r.param("phone")))
                ? fail("CUS_000005", "该手机号码已注册") : ok(null));
        // 10001
        s.route("GET", base + "/captcha", r -> {
            s.issueCaptcha(str(r.param("phone")));
            return ok(null);
        });
        // 10002
        s.route("POST", base + "/register", r -> {
            JsonObject b = r.obj();
            String phone = str(b, "phone");
            if (s.accounts.containsKey(phone)) return fail("CUS_000005", "该手机号码已注册");
            s.checkCaptcha(phone, str(b, "captcha"));
            int id = s.nextId();
            Account a = new Account(String.valueOf(100000 + id), String.valueOf(500000 + id), phone);
            a.password = str(b, "password");
            a.cusName = str(b, "cusName");
            a.birthday = str(b, "birthday");
            LocalDate due = Account.date(str(b, "dueDate"));
            if (due == null) {
                int days = Server.num(str(b, "gestationalWeek"), 0) * 7 + Server.num(str(b, "gestationalWeekDay"), 0);
                due = LocalDate.now().plusDays(280 - days);
            }
            a.dueDate = due.toString();
            List<String> risks = new ArrayList<>();
            if (b.has("riskFactors") && b.get("riskFactors").isJsonArray()) {
                for (JsonElement e : b.getAsJsonArray("riskFactors")) risks.add(e.getAsString());
            }
            a.riskFactors = risks;
            if (s.accounts.putIfAbsent(phone, a) != null) return fail("CUS_000005", "该手机号码已注册");
            return ok(null);
        });
        // 10000: password = md5(stored + timestamp)
        s.route("POST", base + "/login", r -> {
            JsonObject b = r.obj();
            Account a = s.accounts.get(str(b, "phone"));
            if (a == null) return fail("CUS_000001", "该手机号码未注册");
            if (!Crypto.md5(a.password + str(b, "timestamp")).equals(str(b, "password"))) return fail("CUS_000004", "密码错误");
            Server.Session ss = s.login(a);
            JsonObject d = new JsonObject();
            d.addProperty("token", ss.token);
            d.addProperty("expire", ss.expMs / 1000);
            return ok(d);
        });
        // 10004
        s.route("POST", base + "/password/reset", r -> {
            JsonObject b = r.obj();
            Account a = s.accounts.get(str(b, "phone"));
            if (a == null) return fail("CUS_000001", "该手机号码未注册");
            s.checkCaptcha(a.phone, str(b, "captcha"));
            a.password = str(b, "password");
            return ok(null);
        });
        // 10026: the logged-in user's phone; captcha went to the new phone; password = md5(newPhone + pwd)
        s.route("POST", base + "/phone/reset", r -> {
            JsonObject b = r.obj();
            String phone = str(b, "phone");
            Account a = r.user();
            if (!a.phone.equals(str(b, "oldPhone"))) return fail("SYS_000001", "原手机号码不符");
            if (s.accounts.containsKey(phone)) return fail("CUS_000005", "该手机号码已注册");
            s.checkCaptcha(phone, str(b, "captcha"));
            s.accounts.remove(a.phone);
            a.phone = phone;
            a.password = str(b, "password");
            s.accounts.put(phone, a);
            return ok(null);
        });
        // 10005: reply data AES under the caller's key
        s.route("POST", base + "/info", r -> r.okEnc(info(r.user())));
    }

    static JsonObject info(Account a) {
        JsonObject o = new JsonObject();
        o.addProperty("cusId", a.cusId);
        o.addProperty("cusName", a.cusName);
        o.addProperty("cusZp", a.cusZp);
        o.addProperty("cusZpSmall", a.cusZpSmall);
        o.addProperty("hospital", a.hospital);
        o.addProperty("switchState", a.switchState);
        o.addProperty("remindinState", a.remindinState);
        o.addProperty("ifFirstTestWeight", !PressureRoutes.first(a).has("yqtz"));
        int days = a.gestDays();
        if (days < 0) return o;
        int week = days / 7;
        o.addProperty("fetusDays", days);
        o.addProperty("fetusWeek", week);
        o.addProperty("fetusWeekDay", days % 7);
        o.addProperty("birthDays", 280 - days);
        double ga = days / 7.0, months = ga / 4;
        // fetal weight (g) by age (Hadlock 1991), length (cm) by Haase's rule
        o.addProperty("fetusWight", String.valueOf(Math.round(Math.exp(0.578 + 0.332 * ga - 0.00354 * ga * ga))));
        o.addProperty("fetusHeight", String.valueOf(Math.round(months <= 5 ? months * months : months * 5)));
        LocalDate due = Account.date(a.dueDate);
        for (int i = 0; i < CHECK_WEEKS.length; i++) {
            if (CHECK_WEEKS[i] * 7 >= days) {
                o.addProperty("testDate", due.minusDays(280 - CHECK_WEEKS[i] * 7).toString());
                o.addProperty("testPrompt", "第" + (i + 1) + "次产检（孕" + CHECK_WEEKS[i] + "周）");
                o.addProperty("testNotice", PressureRoutes.matter(i));
                o.addProperty("testContent", PressureRoutes.CHECK_CONTENT[i]);
                break;
            }
        }
        return o;
    }

    static String str(String s) {
        return s == null ? "" : s.trim();
    }

    static String str(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString().trim() : e.toString();
    }
}
