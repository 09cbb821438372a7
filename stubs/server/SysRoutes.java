// Stand-in for the app's back-end server: the system's enumerations (risk factors, the app version).
package server;

import static server.Server.ok;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

public final class SysRoutes {
    private SysRoutes() {
    }

    /** Enumerations by type keyword: value → [English name, Chinese name]. */
    static final Map<String, String[][]> ENUMS = new LinkedHashMap<>();

    static {
        ENUMS.put("gwys", new String[][]{{"99", "none", "无高危因素"},
                {"1", "age", "年龄≥35岁"}, {"2", "bmi", "孕前BMI≥28"}, {"3", "hypertension", "妊娠期高血压"},
                {"4", "diabetes", "妊娠期糖尿病"}, {"5", "anemia", "贫血"}, {"6", "scar", "瘢痕子宫"},
                {"7", "twins", "双胎妊娠"}, {"8", "placenta", "前置胎盘"}, {"9", "thyroid", "甲状腺疾病"},
                {"10", "heart", "心脏病"}});
        ENUMS.put("android_version", new String[][]{{"1.0.0", "api_version", "当前版本"}});
    }

    public static void register(Server s) {
        // 10060
        s.route("POST", "/api/sys/enum/val/list", r -> {
            JsonArray list = new JsonArray();
            String[][] vals = ENUMS.get(r.param("typeKeyword"));
            if (vals != null) {
                for (String[] v : vals) {
                    JsonObject o = new JsonObject();
                    o.addProperty("valValue", v[0]);
                    o.addProperty("valEnName", v[1]);
                    o.addProperty("valZhName", v[2]);
                    list.add(o);
                }
            }
            return ok(list);
        });
    }
}
