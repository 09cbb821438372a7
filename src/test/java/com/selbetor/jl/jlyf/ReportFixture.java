package com.selbetor.jl.jlyf;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.selbetor.jl.jlyf.api.member.UserManage;
import com.selbetor.jl.jlyf.model.Taixin;
import com.selbetor.jl.jlyf.model.TaixinEntity;
import com.selbetor.jl.jlyf.util.CommonUtil;

import org.robolectric.RuntimeEnvironment;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.IntUnaryOperator;

import server.Account;
import server.Server;

/** Shared set-up of the report / movement / questionnaire tests: a logged-in user and stored fetal-monitor records. */
public final class ReportFixture {
    private ReportFixture() {
    }

    /** Registers the phone on the server (30 weeks pregnant, two risk factors) and logs in through the app's UserManage. */
    public static Account login(String phone) {
        Account a = AppRunner.loggedIn(phone, "secret1");
        a.cusName = "李梅";
        a.birthday = "1992-05-01";
        a.dueDate = LocalDate.now().plusDays(70).toString();
        a.riskFactors = Arrays.asList("1", "4");
        return a;
    }

    /**
     * A fetal-monitor record of minutes length that ended endAgoMin minutes ago, as uploaded (server list "tj", status 1)
     * and kept locally; fhr(second) gives the heart rate; a movement every 5 minutes.
     */
    public static JsonObject record(Account a, int minutes, int endAgoMin, IntUnaryOperator fhr) {
        long end = Server.now() - endAgoMin * 60_000L, start = end - minutes * 60_000L;
        List<TaixinEntity> data = new ArrayList<>();
        List<Long> td = new ArrayList<>();
        for (int i = 0; i < minutes * 60; i++) {
            data.add(new TaixinEntity(start + i * 1000L, fhr.applyAsInt(i), 0, 20 + i % 30));
            if (i % 300 == 150) td.add(start + i * 1000L);
        }
        Gson gson = new Gson();
        JsonObject rec = new JsonObject();
        rec.addProperty("id", String.valueOf(AppRunner.server().nextId()));
        rec.addProperty("start", start);
        rec.addProperty("end", end);
        rec.addProperty("reportStatus", 1);
        rec.add("data", gson.toJsonTree(data));
        rec.add("tdTdsj", gson.toJsonTree(td));
        a.list("tj").add(rec);
        Taixin t = new Taixin();
        t.setTj(true);
        t.setTjJckssjStamp(start);
        t.setTjJcjssjStamp(end);
        t.setData(data);
        t.setTdTdsj(td);
        t.setReportStatus(1);
        CommonUtil.saveData(RuntimeEnvironment.getApplication(), t);
        return rec;
    }

    /** A reactive trace: baseline 140 with a 20 s rise to 160 every 4 minutes. */
    public static int reactive(int second) {
        return second % 240 < 20 ? 160 : 140;
    }
}
