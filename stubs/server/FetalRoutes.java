// Stand-in for the app's back-end server: fetal heart / fetal monitor services, hospitals and the address tree,
// the records (tx = fetal heart, tj = fetal monitor) and the chunked file upload.
package server;

import static server.Server.fail;
import static server.Server.ok;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public final class FetalRoutes {
    private FetalRoutes() {
    }

    /** Address tree: baseNo, name, level (1 province, 2 city, 3 district), parentNo. */
    static final String[][] AREAS = {
            {"220000", "吉林省", "1", "0"}, {"220100", "长春市", "2", "220000"}, {"220102", "南关区", "3", "220100"},
            {"220104", "朝阳区", "3", "220100"}, {"220200", "吉林市", "2", "220000"}, {"220202", "昌邑区", "3", "220200"},
            {"220204", "船营区", "3", "220200"}, {"220211", "丰满区", "3", "220200"},
            {"210000", "辽宁省", "1", "0"}, {"210100", "沈阳市", "2", "210000"}, {"210102", "和平区", "3", "210100"}};
    /** Hospitals: hosCode, name, district, latitude, longitude. */
    static final String[][] HOSPITALS = {
            {"H2201021", "长春市妇产医院", "220102", "43.8680", "125.3350"},
            {"H2201041", "长春市朝阳区妇幼保健院", "220104", "43.8330", "125.2880"},
            {"H2202021", "吉林市妇产医院", "220202", "43.8700", "126.5600"},
            {"H2202041", "吉林市船营区妇幼保健院", "220204", "43.8350", "126.5300"},
            {"H2202111", "吉林市丰满区人民医院", "220211", "43.8000", "126.5700"},
            {"H2101021", "沈阳市和平区妇婴医院", "210102", "41.7900", "123.4000"}};

    /** Services sold on the server's pages (#/<prefix>index, #/<prefix>relet): page prefix, type, name, price (yuan), days. */
    static final Object[][] SERVICES = {
            {"tx", "FETAL_HEART", "胎心服务", 30.0, 30}, {"tj", "FETAL_MONITOR", "胎监服务", 60.0, 30},
            {"xt", "BLOOD_SUGAR", "血糖服务", 30.0, 30}, {"xy", "BLOOD_PRESSURE", "血压服务", 30.0, 30}};

    /** The SERVICES row of that type, or null. */
    static Object[] service(String type) {
        for (Object[] v : SERVICES) if (v[1].equals(type)) return v;
        return null;
    }

    /** Opens (or extends) a service of a SERVICES type for days, e.g. when its order is paid. */
    public static void grant(Account a, String type, int days) {
        JsonObject s = new JsonObject();
        s.addProperty("end", Server.now() + days * 86_400_000L);
        a.doc("fetal/service").add(type, s);
    }

    /** Check status: 1 never opened (index page), 2 expired (renew page), 3 in service (device screen). */
    static int status(Account a, String type) {
        JsonObject s = a.doc("fetal/service").getAsJsonObject(type);
        if (s == null) return 1;
        return s.get("end").getAsLong() < Server.now() ? 2 : 3;
    }

    public static void register(Server s) {
        // 10030
        s.route("GET", "/api/oprt/ser/fetalMonitor/check", r -> {
            String type = AccountRoutes.str(r.param("type"));
            JsonObject o = new JsonObject();
            o.addProperty("status", status(r.user(), type));
            o.addProperty("type", type);
            return ok(o);
        });
        // 10098
        s.route("POST", "/api/customer/info/RreaList", r -> {
            JsonArray list = new JsonArray();
            int i = 0;
            for (String[] a : AREAS) {
                JsonObject o = new JsonObject();
                o.addProperty("baseNo", a[0]);
                o.addProperty("baseName", a[1]);
                o.addProperty("baseType", Integer.parseInt(a[2]));
                o.addProperty("parentNo", a[3]);
                o.addProperty("showIndex", i++);
                list.add(o);
            }
            return ok(list);
        });
        // 10101: hospitals of the most precise area given
        s.route("GET", "/api/hospital/rangeHospitals", r -> {
            Account a = r.user();
            String area = first(r.param("districtId"), r.param("cityId"), r.param("provinceId"));
            JsonArray list = new JsonArray();
            for (String[] h : HOSPITALS) {
                if (area != null && inArea(h[2], area)) list.add(hospital(h, a));
            }
            return ok(list);
        });
        // 10100: hospitals by distance from the position, and the address of the nearest one's district
        s.route("GET", "/api/hospital/distanceHospitals", r -> {
            double lat = Double.parseDouble(r.param("latitude")), lng = Double.parseDouble(r.param("longitude"));
            List<String[]> hs = new ArrayList<>(java.util.Arrays.asList(HOSPITALS));
            hs.sort(Comparator.comparingDouble(h -> km(lat, lng, Double.parseDouble(h[3]), Double.parseDouble(h[4]))));
            JsonArray list = new JsonArray();
            for (String[] h : hs) list.add(hospital(h, r.user()));
            JsonObject o = new JsonObject();
            o.addProperty("address", address(hs.get(0)[2]));
            o.add("list", list);
            return ok(o);
        });
        // 10102
        s.route("GET", "/api/hospital/updateUserHospitals", r -> {
            for (String[] h : HOSPITALS) {
                if (h[0].equals(r.param("hosCode"))) {
                    r.user().hospital = h[1];
                    return ok(null);
                }
            }
            return fail("HOS_000001", "医院不存在");
        });
        for (String kind : new String[]{"tx", "tj"}) {
            // 10011 / 10023: one record per start time; data array, movements "t1,t2," → array
            s.route("POST", "/api/test/data/add/" + kind, r -> {
                JsonObject b = r.obj();
                List<JsonObject> recs = r.user().list(kind);
                long start = b.get(kind + "JckssjStamp").getAsLong();
                JsonObject rec = find(recs, "start", String.valueOf(start));
                if (rec == null) {
                    rec = new JsonObject();
                    rec.addProperty("id", String.valueOf(r.server.nextId()));
                    rec.addProperty("reportStatus", 1);
                    recs.add(rec);
                }
                rec.addProperty("start", start);
                rec.addProperty("end", b.get(kind + "JcjssjStamp").getAsLong());
                rec.add("data", b.has("data") ? b.get("data") : new JsonArray());
                JsonArray td = new JsonArray();
                for (String t : AccountRoutes.str(b, "tdTdsj").split(",")) if (!t.trim().isEmpty()) td.add(Long.parseLong(t.trim()));
                rec.add("tdTdsj", td);
                rec.addProperty("connerType", b.has("connerType") ? b.get("connerType").getAsInt() : 0);
                return ok(rec.get("id").getAsString());
            });
            // 10024: newest first
            s.route("POST", "/api/test/data/list/" + kind, r -> {
                List<JsonObject> rows = new ArrayList<>();
                for (JsonObject rec : snapshot(r.user().list(kind))) {
                    JsonObject o = new JsonObject();
                    for (String k : new String[]{"id", "start", "end", "reportStatus", "reportId"}) if (rec.has(k)) o.add(k, rec.get(k));
                    o.addProperty("status", rec.has("txy") ? 1 : 0);
                    rows.add(o);
                }
                rows.sort(Comparator.comparingLong((JsonObject o) -> o.get("start").getAsLong()).reversed());
                return Server.page(rows, r);
            });
            // 10061
            s.route("POST", "/api/test/data/get/" + kind, r -> {
                JsonObject rec = find(r.user().list(kind), "id", r.param("id"));
                if (rec == null) return fail("TES_000001", "数据不存在");
                JsonObject o = rec.deepCopy();
                o.addProperty("tjId", rec.get("id").getAsString());
                o.addProperty("tjJckssjStamp", rec.get("start").getAsLong());
                o.addProperty("tjJcjssjStamp", rec.get("end").getAsLong());
                if (rec.has("txy")) o.add(kind + "Txy", rec.get("txy"));
                return ok(o);
            });
            // 10038: the audio name must be a file uploaded before
            s.route("POST", "/api/test/data/txy/save/" + kind, r -> {
                JsonObject rec = find(r.user().list(kind), "id", r.param("id"));
                String txy = r.param("txy");
                if (rec == null) return fail("TES_000001", "数据不存在");
                if (txy == null || !r.server.files.containsKey(txy)) return fail("FIL_000002", "音频文件不存在");
                rec.addProperty("txy", txy);
                return ok(null);
            });
        }
    }

    private static JsonObject hospital(String[] h, Account a) {
        JsonObject o = new JsonObject();
        o.addProperty("hosCode", h[0]);
        o.addProperty("hosName", h[1]);
        o.addProperty("selected", h[1].equals(a.hospital) ? 1 : 0);
        return o;
    }

    /** area is the district itself or one of its parents. */
    private static boolean inArea(String district, String area) {
        for (String no = district; no != null; no = parent(no)) if (no.equals(area)) return true;
        return false;
    }

    private static String parent(String no) {
        for (String[] a : AREAS) if (a[0].equals(no)) return "0".equals(a[3]) ? null : a[3];
        return null;
    }

    private static String address(String district) {
        StringBuilder sb = new StringBuilder();
        for (String no = district; no != null; no = parent(no)) {
            for (String[] a : AREAS) if (a[0].equals(no)) sb.insert(0, a[1] + " ");
        }
        return sb.toString().trim();
    }

    private static double km(double lat1, double lng1, double lat2, double lng2) {
        double p = Math.PI / 180, a = Math.sin((lat2 - lat1) * p / 2), c = Math.sin((lng2 - lng1) * p / 2);
        return 12742 * Math.asin(Math.sqrt(a * a + Math.cos(lat1 * p) * Math.cos(lat2 * p) * c * c));
    }

    private static String first(String... vals) {
        for (String v : vals) if (v != null && !v.isEmpty()) return v;
        return null;
    }

    private static List<JsonObject> snapshot(List<JsonObject> l) {
        synchronized (l) {
            return new ArrayList<>(l);
        }
    }

    private static JsonObject find(List<JsonObject> l, String k, String v) {
        for (JsonObject o : snapshot(l)) {
            JsonElement e = o.get(k);
            if (e != null && !e.isJsonNull() && e.getAsString().equals(v)) return o;
        }
        return null;
    }
}
