// Stand-in for the app's back-end server: one registered user, kept in memory.
package server;

import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Account {
    public final String cusId, membId;
    /** password = md5(phone + plain password), as the client sends it at register/reset. dueDate = yyyy-MM-dd. */
    public volatile String phone, password, cusName = "", birthday = "", dueDate = "", cusZp = "", cusZpSmall = "", hospital = "";
    public volatile List<String> riskFactors = new ArrayList<>();
    public volatile int switchState, remindinState;
    /** The token id of every login of the user: the key md5(iss + jti) lasts across logins, as the app keeps it. */
    public final String jti = java.util.UUID.randomUUID().toString().replace("-", "");
    private final Map<String, List<JsonObject>> lists = new ConcurrentHashMap<>();
    private final Map<String, JsonObject> docs = new ConcurrentHashMap<>();

    public Account(String cusId, String membId, String phone) {
        this.cusId = cusId;
        this.membId = membId;
        this.phone = phone;
    }

    /** The user's records of one kind (e.g. "xy", "weight"), for the area routes. */
    public List<JsonObject> list(String name) {
        return lists.computeIfAbsent(name, k -> Collections.synchronizedList(new ArrayList<>()));
    }

    /** One JSON document of the user (e.g. "info/my"), for the area routes. */
    public JsonObject doc(String name) {
        return docs.computeIfAbsent(name, k -> new JsonObject());
    }

    /** Days of pregnancy today (280 on the due date); -1 without a due date. */
    public int gestDays() {
        LocalDate d = date(dueDate);
        return d == null ? -1 : 280 - (int) ChronoUnit.DAYS.between(LocalDate.now(), d);
    }

    private static final Pattern YMD = Pattern.compile("(\\d{4})\\D+(\\d{1,2})\\D+(\\d{1,2})");

    /** Reads "2024-05-01", "2024/5/1", "2024年5月1日" or epoch milliseconds; null if none. */
    public static LocalDate date(String s) {
        if (s == null) return null;
        Matcher m = YMD.matcher(s);
        if (m.find()) return LocalDate.of(Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2)), Integer.parseInt(m.group(3)));
        if (s.trim().matches("\\d{10,}")) {
            return java.time.Instant.ofEpochMilli(Long.parseLong(s.trim())).atZone(java.time.ZoneId.systemDefault()).toLocalDate();
        }
        return null;
    }
}
