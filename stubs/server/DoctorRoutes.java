// Stand-in for the app's back-end server: doctors, follows, case forms, consultation orders, chat sessions and
// messages, chunked and multipart uploads. A doctor's side is played through /api/admin/* (a test or a person).
package server;

import static server.Server.fail;
import static server.Server.ok;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class DoctorRoutes {
    private DoctorRoutes() {
    }

    /** Packet index of /api/file/upload that fails (once) while set; 0 = none. For tests of resumed uploads. */
    public static volatile int failUploadIndex;
    static final long TW_SESSION_MS = 24 * 3600_000L;
    /** Pregnancy factors of case step 1 (typeKeyWord yunqi). */
    static final String[][] YUNQI = {{"1", "初产妇"}, {"2", "经产妇"}, {"3", "自然受孕"}, {"4", "辅助生殖"},
            {"5", "单胎"}, {"6", "多胎"}};

    static final class Sess {
        final String id, cusId, docId;
        final long start;
        volatile long end;
        final List<JsonObject> msgs = new CopyOnWriteArrayList<>();

        Sess(String id, String cusId, String docId, long start) {
            this.id = id;
            this.cusId = cusId;
            this.docId = docId;
            this.start = start;
            this.end = start + TW_SESSION_MS;
        }

        boolean ended() {
            return Server.now() > end;
        }
    }

    public static void register(Server s) {
        List<JsonObject> doctors = new CopyOnWriteArrayList<>();
        Map<String, Sess> sessions = new ConcurrentHashMap<>();
        Map<String, Set<String>> follows = new ConcurrentHashMap<>();
        Map<String, Upload> uploads = new ConcurrentHashMap<>();
        // the hospital's roster: name, title, hospital, speciality, service (1 text, 2 video, 3 both), prices, list types
        String[][] roster = {
                {"王丽", "主任医师", "市妇幼保健院", "高危妊娠、妊娠期糖尿病", "3", "30", "100", "1,2,4"},
                {"李敏", "副主任医师", "市妇幼保健院", "产前检查、妊娠期高血压", "3", "20", "80", "1,3,4"},
                {"张华", "主治医师", "人民医院", "胎儿监护、产后康复", "2", "15", "60", "3"},
                {"陈静", "主任医师", "人民医院", "产科疑难病症", "1", "50", "150", "2,4"}};
        for (String[] d : roster) {
            JsonObject o = new JsonObject();
            o.addProperty("docName", d[0]);
            o.addProperty("docJob", d[1]);
            o.addProperty("hosName", d[2]);
            o.addProperty("docDesc", d[3]);
            o.addProperty("docServicType", Integer.parseInt(d[4]));
            o.addProperty("twPrice", Integer.parseInt(d[5]));
            o.addProperty("spPrice", Integer.parseInt(d[6]));
            o.addProperty("types", d[7]);
            addDoctor(s, doctors, o);
        }
        // a doctor joins: body as a doctor row plus "types" (comma list of docterType 1 your doctor, 2 expert, 3 video, 4 home)
        s.route("POST", "/api/admin/doctor", r -> ok(view(addDoctor(s, doctors, r.obj()), sessions, null)));
        // the doctor answers in a session: {sessionId, msg, type?, length?}
        s.route("POST", "/api/admin/reply", r -> {
            JsonObject b = r.obj();
            Sess ss = sessions.get(AccountRoutes.str(b, "sessionId"));
            if (ss == null) throw new Server.Fail("MSG_000001", "会话不存在");
            JsonObject m = addMsg(s, ss, ss.docId, b.has("type") ? b.get("type").getAsInt() : 1, AccountRoutes.str(b, "msg"),
                    b.has("length") ? b.get("length").getAsInt() : 0);
            // counted on the user's home (咨询您的医生) until the app's zxTimes passes it
            for (Account a : s.accounts.values()) if (a.cusId.equals(ss.cusId)) a.list("consultMsg").add(m);
            return ok(m);
        });
        // the doctor closes a session at endTime (ms; now when absent)
        s.route("POST", "/api/admin/session/end", r -> {
            JsonObject b = r.obj();
            Sess ss = sessions.get(AccountRoutes.str(b, "sessionId"));
            if (ss == null) throw new Server.Fail("MSG_000001", "会话不存在");
            ss.end = b.has("endTime") ? b.get("endTime").getAsLong() : Server.now();
            return ok(null);
        });

        // 10085 / list screens: {docterType}
        s.route("POST", "/api/consult/docter/list", r -> {
            String t = r.param("docterType"), cus = r.user().cusId;
            JsonArray out = new JsonArray();
            for (JsonObject d : doctors) {
                if (t == null || ("," + d.get("types").getAsString() + ",").contains("," + Server.num(t, 0) + ",")) out.add(view(d, sessions, follow(follows, cus)));
            }
            return ok(out);
        });
        s.route("POST", "/api/consult/docter/info", r -> {
            JsonObject d = doctor(doctors, r.param("docId"));
            JsonObject v = view(d, sessions, follow(follows, r.user().cusId));
            int st = d.get("docServicType").getAsInt();
            v.addProperty("twServiceTimeState", st == 2 ? 0 : 1);
            v.addProperty("spServiceTimeState", st == 1 ? 0 : 1);
            return ok(v);
        });
        // opt 1 follows, 0 unfollows
        s.route("POST", "/api/consult/docter/attention", r -> {
            String id = doctor(doctors, r.param("docId")).get("docId").getAsString();
            Set<String> f = follow(follows, r.user().cusId);
            if (Server.num(r.param("opt"), 0) == 1) f.add(id);
            else f.remove(id);
            return ok(null);
        });
        s.route("POST", "/api/consult/docter/myDocters", r -> {
            Account a = r.user();
            Set<String> f = follow(follows, a.cusId);
            JsonArray ex = new JsonArray(), as = new JsonArray(), co = new JsonArray();
            for (JsonObject d : doctors) {
                String id = d.get("docId").getAsString();
                JsonObject v = view(d, sessions, f);
                if (!a.hospital.isEmpty() && a.hospital.equals(d.get("hosName").getAsString())) ex.add(v);
                if (f.contains(id)) as.add(v);
                if (sessions.values().stream().anyMatch(x -> x.cusId.equals(a.cusId) && x.docId.equals(id))) co.add(v);
            }
            JsonObject o = new JsonObject();
            o.add("exclusiveDoctor", ex);
            o.add("associateDoctor", as);
            o.add("consultDoctor", co);
            return ok(o);
        });

        // 10080: the case form of the user for this doctor, with the doctor's slots (sp) and the factor grids
        s.route("POST", "/api/consult/illnessinfo/info/{type}", r -> {
            Account a = r.user();
            String docId = doctor(doctors, r.param("docId")).get("docId").getAsString(), type = r.vars.get("type");
            JsonObject saved = a.doc("illness/" + type + "/" + docId);
            JsonObject o = saved.deepCopy();
            o.remove("illnessJson");
            o.addProperty("docId", docId);
            JsonArray slots = new JsonArray();
            if ("sp".equals(type)) {
                for (int h = 8; h < 17; h++) {
                    if (h == 12) continue;
                    JsonObject t = new JsonObject();
                    t.addProperty("orderTimeStart", String.format("%02d:00:00", h));
                    t.addProperty("orderTimeEnd", String.format("%02d:00:00", h + 1));
                    slots.add(t);
                }
            }
            o.add("orderTimeList", slots);
            JsonObject ill = new JsonObject();
            JsonArray high = new JsonArray(), yunqi = new JsonArray();
            for (String[] v : SysRoutes.ENUMS.get("gwys")) high.add(factor("gwys", v[0], v[2], a.riskFactors.contains(v[0]) ? 1 : 0));
            for (String[] v : YUNQI) yunqi.add(factor("yunqi", v[0], v[1], 0));
            ill.add("highRisk", high);
            ill.add("yunQi", yunqi);
            o.add("consoleIllnessJson", ill);
            return ok(o);
        });
        s.route("POST", "/api/consult/illnessinfo/save/{type}", r -> {
            JsonObject b = r.obj();
            String docId = doctor(doctors, AccountRoutes.str(b, "docId")).get("docId").getAsString();
            if (AccountRoutes.str(b, "illnessDescribe").isEmpty()) throw new Server.Fail("CON_000001", "病情描述不能为空");
            b.addProperty("saveTime", Server.now());
            Account a = r.user();
            JsonObject doc = a.doc("illness/" + r.vars.get("type") + "/" + docId);
            synchronized (doc) {
                for (String k : new ArrayList<>(doc.keySet())) doc.remove(k);
                for (Map.Entry<String, JsonElement> e : b.entrySet()) doc.add(e.getKey(), e.getValue());
            }
            return ok(null);
        });

        // orders (AES bodies), in the server's order registry; the payments area sets status 1 (paid)
        s.route("POST", "/api/oprt/order/consultSave", r -> {
            JsonObject b = sealed(r);
            Account a = r.user();
            JsonObject d = doctor(doctors, AccountRoutes.str(b, "docId"));
            int ct = Server.num(AccountRoutes.str(b, "consultType"), 4);
            if (ct != 4 && ct != 5) throw new Server.Fail("ORD_000001", "咨询类型错误");
            JsonObject o = s.newOrder(a, d.get(ct == 4 ? "twPrice" : "spPrice").getAsInt());
            o.addProperty("type", ct == 4 ? 3 : 4);
            o.addProperty("docId", d.get("docId").getAsString());
            o.addProperty("consultType", ct);
            o.addProperty("refunded", false);
            if (ct == 5) {
                JsonObject ill = a.doc("illness/sp/" + d.get("docId").getAsString());
                o.addProperty("startTime", time(ill.get("orderTimeStart")));
                o.addProperty("endTime", time(ill.get("orderTimeEnd")));
            }
            return ok(o);
        });
        s.route("POST", "/api/oprt/order/checkExistOrder", r -> {
            JsonObject b = sealed(r);
            Account a = r.user();
            String docId = AccountRoutes.str(b, "docId");
            int ct = Server.num(AccountRoutes.str(b, "consultType"), 4);
            JsonObject info = new JsonObject();
            info.addProperty("isExist", 0);
            for (JsonObject o : consultOrders(s, a)) {
                if (!docId.equals(o.get("docId").getAsString()) || o.get("consultType").getAsInt() != ct
                        || o.get("status").getAsInt() != 1 || o.get("refunded").getAsBoolean()) continue;
                Sess ss = o.has("sessionId") ? sessions.get(o.get("sessionId").getAsString()) : null;
                if (ct == 4 && ss != null && ss.ended()) continue;
                info.addProperty("isExist", 1);
                info.addProperty("orderId", o.get("orderId").getAsString());
                if (ss != null) info.addProperty("sesssionId", ss.id);
                if (ct == 5) {
                    info.addProperty("startTime", o.get("startTime").getAsLong());
                    info.addProperty("endTime", o.get("endTime").getAsLong());
                }
            }
            return ok(info);
        });
        s.route("POST", "/api/oprt/order/refundOrder", r -> {
            JsonObject b = sealed(r);
            Account a = r.user();
            for (JsonObject o : consultOrders(s, a)) {
                if (!o.get("orderId").getAsString().equals(AccountRoutes.str(b, "orderId"))) continue;
                if (o.get("status").getAsInt() != 1 || o.get("refunded").getAsBoolean()) throw new Server.Fail("ORD_000003", "订单不可退款");
                o.addProperty("refunded", true);
                // back to the account balance
                double price = o.get("price").getAsDouble();
                a.doc("card").addProperty("blance", PayRoutes.balance(a) + price);
                PayRoutes.addTransaction(a, PayRoutes.RECHARGE, PayRoutes.DONE, price);
                return ok(null);
            }
            throw new Server.Fail("ORD_000002", "订单不存在");
        });

        // chat: sessions and messages
        s.route("POST", "/api/consult/msg/creatSession", r -> {
            Account a = r.user();
            String docId = doctor(doctors, r.param("docId")).get("docId").getAsString();
            Sess ss = openSession(s, sessions, a.cusId, docId);
            for (JsonObject o : consultOrders(s, a)) {
                if (docId.equals(o.get("docId").getAsString()) && o.get("consultType").getAsInt() == 4 && !o.has("sessionId")) o.addProperty("sessionId", ss.id);
            }
            JsonObject o = new JsonObject();
            o.addProperty("sessionId", ss.id);
            return ok(o);
        });
        s.route("POST", "/api/consult/msg/sessionMsg/{id}", r -> {
            Sess ss = sessions.get(r.vars.get("id"));
            JsonArray out = new JsonArray();
            if (ss == null || !ss.cusId.equals(r.user().cusId)) return ok(out);
            for (int i = ss.msgs.size() - 1; i >= 0; i--) out.add(msgView(ss, ss.msgs.get(i)));
            return ok(out);
        });
        // a first message may carry a temporary id: the open session with the doctor (or a new one) takes it
        s.route("POST", "/api/consult/msg/send", r -> {
            JsonObject b = r.obj();
            Account a = r.user();
            Sess ss = sessions.get(AccountRoutes.str(b, "sessionId"));
            if (ss == null) ss = openSession(s, sessions, a.cusId, doctor(doctors, AccountRoutes.str(b, "toUserId")).get("docId").getAsString());
            if (!ss.cusId.equals(a.cusId)) throw new Server.Fail("MSG_000001", "会话不存在");
            if (ss.ended()) throw new Server.Fail("MSG_000002", "咨询已结束");
            JsonObject m = addMsg(s, ss, "", Server.num(AccountRoutes.str(b, "type"), 1), AccountRoutes.str(b, "msg"), Server.num(AccountRoutes.str(b, "length"), 0));
            JsonObject d = new JsonObject();
            d.addProperty("msgId", m.get("id").getAsString());
            d.addProperty("sessionId", ss.id);
            return ok(d);
        });
        // ChatService: the doctors' messages to the user not yet read
        s.route("POST", "/api/msg/text/msg/load", r -> {
            String cus = r.user().cusId;
            JsonArray out = new JsonArray();
            for (Sess ss : sessions.values()) {
                if (!ss.cusId.equals(cus)) continue;
                for (JsonObject m : ss.msgs) {
                    if (!m.get("from").getAsString().isEmpty() && m.get("status").getAsInt() == 0) {
                        JsonObject v = msgView(ss, m);
                        v.add("fromHeader", v.get("docHead"));
                        out.add(v);
                    }
                }
            }
            return ok(out);
        });
        s.route("POST", "/api/msg/text/msg/loaded", r -> {
            String cus = r.user().cusId;
            Set<String> ids = new java.util.HashSet<>(java.util.Arrays.asList(String.valueOf(r.param("ids")).split(",")));
            for (Sess ss : sessions.values()) {
                if (!ss.cusId.equals(cus)) continue;
                for (JsonObject m : ss.msgs) if (ids.contains(m.get("id").getAsString())) m.addProperty("status", 1);
            }
            return ok(null);
        });
        // type 0: my consultations; type 1: everyone's answered questions
        s.route("POST", "/api/consult/msg/msgHistoryList", r -> {
            String cus = r.user().cusId;
            boolean mine = Server.num(r.param("type"), 0) == 0;
            List<JsonObject> all = new ArrayList<>();
            sessions.values().stream().sorted((x, y) -> Long.compare(y.start, x.start)).forEach(ss -> {
                JsonObject from = first(ss, true), to = first(ss, false);
                if (mine ? !ss.cusId.equals(cus) : to == null || from == null) return;
                JsonObject d = doctor(doctors, ss.docId), o = new JsonObject();
                o.addProperty("sessionId", ss.id);
                o.addProperty("docId", ss.docId);
                o.addProperty("docHead", d.get("docHead").getAsString());
                o.addProperty("doctorName", d.get("docName").getAsString());
                o.addProperty("doctorJobName", d.get("docJob").getAsString());
                o.addProperty("doctorHospital", d.get("hosName").getAsString());
                o.addProperty("doctorDesc", d.get("docDesc").getAsString());
                o.addProperty("sessionStart", ss.start);
                o.addProperty("sessionEnd", ss.end);
                o.addProperty("sessionStatus", ss.ended() ? 2 : 1);
                if (from != null) o.addProperty("fromMsg", from.get("msg").getAsString());
                if (to != null) o.addProperty("toMsg", to.get("msg").getAsString());
                all.add(o);
            });
            return Server.page(all, r);
        });

        // files: case photos (multipart) and chunked chat media
        s.route("POST", "/api/file/uploadall/forder", r -> {
            JsonObject o = new JsonObject();
            JsonArray url = new JsonArray(), full = new JsonArray();
            r.user();
            for (Req.Part p : r.parts()) {
                if (p.filename == null) continue;
                String n = s.putFile(p.filename, p.data);
                url.add(n);
                full.add(s.host() + "files/" + n);
            }
            if (url.size() == 0) throw new Server.Fail("FILE_000001", "没有文件");
            o.add("fileUrl", url);
            o.add("fileSmallUrl", url);
            o.add("fileFullUrl", full);
            o.add("fullFileSmallUrl", full);
            return ok(o);
        });
        s.route("POST", "/api/file/upload", r -> {
            JsonObject b = r.obj();
            r.user();
            int index = Server.num(AccountRoutes.str(b, "index"), 0), total = Server.num(AccountRoutes.str(b, "total"), 0);
            if (index > 0 && index == failUploadIndex) {
                failUploadIndex = 0;
                throw new Server.Fail("FILE_000002", "上传失败");
            }
            String name = AccountRoutes.str(b, "fileName");
            Upload u = index == 1 ? null : uploads.get(name);
            if (u == null) {
                if (index != 1) throw new Server.Fail("FILE_000003", "文件不存在");
                name = s.nextId() + "_" + name.replaceAll("[^A-Za-z0-9._-]", "_");
                u = new Upload(total);
                uploads.put(name, u);
            }
            byte[] buf = Base64.getDecoder().decode(AccountRoutes.str(b, "content").replaceAll("\\s", ""));
            int size = Math.min(Server.num(AccountRoutes.str(b, "size"), buf.length), buf.length);
            JsonObject d = new JsonObject();
            d.addProperty("fileName", name);
            synchronized (u) {
                u.parts.put(index, new Object[]{Long.parseLong(AccountRoutes.str(b, "startPos")), java.util.Arrays.copyOf(buf, size)});
                if (u.parts.size() == u.total && !u.done) {
                    u.done = true;
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    u.parts.values().stream().sorted((x, y) -> Long.compare((Long) x[0], (Long) y[0])).forEach(p -> out.write((byte[]) p[1], 0, ((byte[]) p[1]).length));
                    s.files.put(name, out.toByteArray());
                    if (!AccountRoutes.str(b, "md5").equalsIgnoreCase(Crypto.md5(out.toByteArray()))) {
                        s.files.remove(name);
                        throw new Server.Fail("FILE_000004", "文件校验失败");
                    }
                    d.addProperty("fileUrl", name);
                    d.addProperty("fileSmallUrl", name);
                }
            }
            return ok(d);
        });
    }

    static final class Upload {
        final int total;
        final Map<Integer, Object[]> parts = new ConcurrentHashMap<>();
        boolean done;

        Upload(int total) {
            this.total = total;
        }
    }

    private static JsonObject addDoctor(Server s, List<JsonObject> doctors, JsonObject o) {
        int id = s.nextId();
        o.addProperty("docId", "D" + id);
        o.addProperty("cusId", String.valueOf(900000 + id));
        o.addProperty("equipmentNum", String.valueOf(7000000 + id));
        for (String k : new String[]{"docName", "docJob", "hosName", "docDesc", "docHead", "types"}) if (!o.has(k)) o.addProperty(k, "");
        o.addProperty("cusName", o.get("docName").getAsString());
        if (!o.has("docServicType")) o.addProperty("docServicType", 1);
        for (String k : new String[]{"twPrice", "spPrice"}) if (!o.has(k)) o.addProperty(k, 0);
        doctors.add(o);
        return o;
    }

    /** The body of an order request, which the app AES-encrypts with the session key; plain JSON is refused. */
    private static JsonObject sealed(Req r) {
        if (r.text().trim().startsWith("{")) throw new Server.Fail("SYS_000101", "请求参数未加密");
        return r.obj();
    }

    private static JsonObject doctor(List<JsonObject> doctors, String id) {
        for (JsonObject d : doctors) if (d.get("docId").getAsString().equals(id)) return d;
        throw new Server.Fail("DOC_000001", "医生不存在");
    }

    /** A doctor row with counts computed from the sessions and the caller's follows. */
    private static JsonObject view(JsonObject d, Map<String, Sess> sessions, Set<String> follows) {
        JsonObject v = d.deepCopy();
        String id = d.get("docId").getAsString();
        int count = 0, replied = 0, waiting = 0, replies = 0;
        for (Sess ss : sessions.values()) {
            if (!ss.docId.equals(id)) continue;
            count++;
            boolean any = false;
            for (JsonObject m : ss.msgs) if (!m.get("from").getAsString().isEmpty()) {
                replies++;
                any = true;
            }
            if (any) replied++;
            if (!ss.msgs.isEmpty() && ss.msgs.get(ss.msgs.size() - 1).get("from").getAsString().isEmpty() && !ss.ended()) waiting++;
        }
        v.addProperty("docHeadSmall", d.get("docHead").getAsString());
        v.addProperty("cutoHosName", d.get("hosName").getAsString());
        v.addProperty("consultationNumber", count);
        v.addProperty("replyNumber", replied);
        v.addProperty("replyToWait", waiting);
        v.addProperty("totalReply", replies);
        v.addProperty("recoveryRate", count == 0 ? "0%" : Math.round(100.0 * replied / count) + "%");
        v.addProperty("isAttention", follows != null && follows.contains(id) ? 1 : 0);
        return v;
    }

    private static Set<String> follow(Map<String, Set<String>> follows, String cusId) {
        return follows.computeIfAbsent(cusId, k -> ConcurrentHashMap.newKeySet());
    }

    private static JsonObject factor(String kw, String val, String name, int state) {
        JsonObject o = new JsonObject();
        o.addProperty("typeKeyWord", kw);
        o.addProperty("valValue", val);
        o.addProperty("valzhName", name);
        o.addProperty("state", state);
        return o;
    }

    /** A gson-written java.util.Date as epoch ms (0 if none). */
    private static long time(JsonElement e) {
        if (e == null || e.isJsonNull()) return 0;
        if (e.getAsJsonPrimitive().isNumber()) return e.getAsLong();
        Date d = Server.GSON.fromJson(e, Date.class);
        return d == null ? 0 : d.getTime();
    }

    /** The user's consultation orders, oldest first. */
    private static List<JsonObject> consultOrders(Server s, Account a) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : s.orders.values()) if (a.cusId.equals(o.get("cusId").getAsString()) && o.has("consultType")) out.add(o);
        out.sort((x, y) -> Integer.compare(Integer.parseInt(x.get("orderId").getAsString().substring(1)), Integer.parseInt(y.get("orderId").getAsString().substring(1))));
        return out;
    }

    private static Sess openSession(Server s, Map<String, Sess> sessions, String cusId, String docId) {
        for (Sess ss : sessions.values()) if (ss.cusId.equals(cusId) && ss.docId.equals(docId) && !ss.ended()) return ss;
        Sess ss = new Sess(UUID.randomUUID().toString().replace("-", ""), cusId, docId, Server.now());
        sessions.put(ss.id, ss);
        return ss;
    }

    /** from "" = the patient, else the doctor's id. */
    private static JsonObject addMsg(Server s, Sess ss, String from, int type, String msg, int length) {
        JsonObject m = new JsonObject();
        m.addProperty("id", "M" + s.nextId());
        m.addProperty("type", type);
        m.addProperty("time", Server.now());
        m.addProperty("msg", msg);
        m.addProperty("length", length);
        m.addProperty("from", from);
        m.addProperty("status", 0);
        ss.msgs.add(m);
        return m;
    }

    private static JsonObject msgView(Sess ss, JsonObject m) {
        JsonObject v = m.deepCopy();
        v.addProperty("sessionId", ss.id);
        v.addProperty("sessionEndTime", ss.end);
        v.addProperty("docHead", "");
        v.addProperty("fromHeaderSmall", "");
        return v;
    }

    private static JsonObject first(Sess ss, boolean patient) {
        for (JsonObject m : ss.msgs) if (m.get("type").getAsInt() == 1 && m.get("from").getAsString().isEmpty() == patient) return m;
        return null;
    }
}
