/*
 * Keeps the user's profile, pregnancy and test details in one shared in-memory object backed by
 * the WYSp key-value store. Each String property has a getter that falls back to storage when the
 * cached value is empty, and a setter that writes storage first, then the field, under a key equal
 * to the field name. The two int states use -1 as the "not yet read" marker instead of emptiness.
 * getInstance() creates the object on demand and clear() drops it, so the next getInstance()
 * rebuilds it from whatever storage holds.
 */
package com.selbetor.jl.jlyf.cache;

import com.bridarix.util.TextUtil;
import com.selbetor.jl.jlyf.service.ChatService;

/**
 * 缓存类
 */

public class WYCache {
    /**
     * The only reference to the shared instance; it stays null until the first getInstance() call
     * and again after clear().
     */
    private static WYCache INSTANCE = null;

    /**
     * Held only in memory and never written to WYSp, so each new instance, including one built
     * after clear(), starts again at -1.
     */
    public int lastLoadDate = -1; // 最后成功加载历史消息的日期
    /**
     * Each initializer calls its own getter while the field still holds null, so the empty check
     * passes and the value is read from storage during construction; the fields below load the
     * same way, in declaration order.
     */
    public String cusId = getCusId();
    public String cusName = getCusName();
    public String cusZp = getCusZp();
    public String cusZpSmall = getCusZpSmall();
    public String fetusDays = getFetusDays();
    public String fetusWeek = getFetusWeek();
    public String fetusWeekDay = getFetusWeekDay();
    public String fetusWight = getFetusWight();
    public String fetusHeight = getFetusHeight();
    public String birthDays = getBirthDays();//预产期
    public String testDate = getTestDate();
    public String testPrompt = getTestPrompt();
    public String testContent = getTestContent();
    public String testNotice = getTestNotice();
    public String hospital = getHospital();
    //胎心档案
    private String fetalInformation;
    /** 监测推送开关状态 */
    private int switchState = -1;
    /** 是否建立档案 */
    private int completeState = -1;
    public String testName = getTestName();
    public String testPhone = getTestPhone();
    public String testYunzhou = getTestYunzhou();
    /**
     * Not persisted; whoever needs it must set it on the instance, and it is lost when clear()
     * releases that instance.
     */
    public ChatService chatService;

    /**
     * Lazy creation: the constructor runs on the first call, and every initialized String field is
     * read from storage at that point.
     */
    public static WYCache getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new WYCache();
        }
        return INSTANCE;
    }

    /** 清空缓存 */
    public void clear() {
        // Only the static reference is dropped: values already in WYSp stay there, and callers
        // still holding the old object keep its fields.
        WYCache.INSTANCE = null;
    }

    /**
     * An empty or null field triggers a storage read on every call, so a value that is empty in
     * storage costs a lookup each time; a non-empty field is returned without touching storage.
     */
    public String getCusId() {
        if (TextUtil.isEmpty(cusId)) {
            cusId = WYSp.getString("cusId", "");
        }
        return cusId;
    }

    /**
     * Writes storage before the field, so a rebuilt instance sees this value; passing an empty
     * string leaves the field empty, and the next get falls back to storage.
     */
    public void setCusId(String cusId) {
        WYSp.putString("cusId", cusId);
        this.cusId = cusId;
    }

    public String getCusName() {
        if (TextUtil.isEmpty(cusName)) {
            cusName = WYSp.getString("cusName", "");
        }
        return cusName;
    }

    public void setCusName(String cusName) {
        WYSp.putString("cusName", cusName);
        this.cusName = cusName;
    }

    public String getCusZp() {
        if (TextUtil.isEmpty(cusZp)) {
            cusZp = WYSp.getString("cusZp", "");
        }
        return cusZp;
    }

    public void setCusZp(String cusZp) {
        WYSp.putString("cusZp", cusZp);
        this.cusZp = cusZp;
    }

    public String getCusZpSmall() {
        if (TextUtil.isEmpty(cusZpSmall)) {
            cusZpSmall = WYSp.getString("cusZpSmall", "");
        }
        return cusZpSmall;
    }

    public void setCusZpSmall(String cusZpSmall) {
        WYSp.putString("cusZpSmall", cusZpSmall);
        this.cusZpSmall = cusZpSmall;
    }

    public String getFetusDays() {
        if (TextUtil.isEmpty(fetusDays)) {
            fetusDays = WYSp.getString("fetusDays", "");
        }
        return fetusDays;
    }

    public void setFetusDays(String fetusDays) {
        WYSp.putString("fetusDays", fetusDays);
        this.fetusDays = fetusDays;
    }

    public String getFetusWeek() {
        if (TextUtil.isEmpty(fetusWeek)) {
            fetusWeek = WYSp.getString("fetusWeek", "");
        }
        return fetusWeek;
    }

    public void setFetusWeek(String fetusWeek) {
        WYSp.putString("fetusWeek", fetusWeek);
        this.fetusWeek = fetusWeek;
    }

    public String getFetusWeekDay() {
        if (TextUtil.isEmpty(fetusWeekDay)) {
            fetusWeekDay = WYSp.getString("fetusWeekDay", "");
        }
        return fetusWeekDay;
    }

    public void setFetusWeekDay(String fetusWeekDay) {
        WYSp.putString("fetusWeekDay", fetusWeekDay);
        this.fetusWeekDay = fetusWeekDay;
    }

    public String getFetusWight() {
        if (TextUtil.isEmpty(fetusWight)) {
            fetusWight = WYSp.getString("fetusWight", "");
        }
        return fetusWight;
    }

    public void setFetusWight(String fetusWight) {
        WYSp.putString("fetusWight", fetusWight);
        this.fetusWight = fetusWight;
    }

    public String getFetusHeight() {
        if (TextUtil.isEmpty(fetusHeight)) {
            fetusHeight = WYSp.getString("fetusHeight", "");
        }
        return fetusHeight;
    }

    public void setFetusHeight(String fetusHeight) {
        WYSp.putString("fetusHeight", fetusHeight);
        this.fetusHeight = fetusHeight;
    }

    public String getBirthDays() {
        if (TextUtil.isEmpty(birthDays)) {
            birthDays = WYSp.getString("birthDays", "");
        }
        return birthDays;
    }

    public void setBirthDays(String birthDays) {
        WYSp.putString("birthDays", birthDays);
        this.birthDays = birthDays;
    }

    public String getTestDate() {
        if (TextUtil.isEmpty(testDate)) {
            testDate = WYSp.getString("testDate", "");
        }
        return testDate;
    }

    public void setTestDate(String testDate) {
        WYSp.putString("testDate", testDate);
        this.testDate = testDate;
    }

    public String getTestPrompt() {
        if (TextUtil.isEmpty(testPrompt)) {
            testPrompt = WYSp.getString("testPrompt", "");
        }
        return testPrompt;
    }

    public void setTestPrompt(String testPrompt) {
        WYSp.putString("testPrompt", testPrompt);
        this.testPrompt = testPrompt;
    }

    public String getTestContent() {
        if (TextUtil.isEmpty(testContent)) {
            testContent = WYSp.getString("testContent", "");
        }
        return testContent;
    }

    public void setTestContent(String testContent) {
        WYSp.putString("testContent", testContent);
        this.testContent = testContent;
    }

    public String getTestNotice() {
        if (TextUtil.isEmpty(testNotice)) {
            testNotice = WYSp.getString("testNotice", "");
        }
        return testNotice;
    }

    public void setTestNotice(String testNotice) {
        WYSp.putString("testNotice", testNotice);
        this.testNotice = testNotice;
    }

    public String getHospital() {
        if (TextUtil.isEmpty(hospital)) {
            hospital = WYSp.getString("hospital", "");
        }
        return hospital;
    }

    public void setHospital(String hospital) {
        WYSp.putString("hospital", hospital);
        this.hospital = hospital;
    }

    /**
     * Unlike the fields above, fetalInformation has no initializer, so it stays null until this
     * getter first reads it from storage.
     */
    public String getFetalInformation() {
        if (TextUtil.isEmpty(fetalInformation)) {
            fetalInformation = WYSp.getString("fetalInformation", "");
        }
        return fetalInformation;
    }

    public void setFetalInformation(String fetalInformation) {
        WYSp.putString("fetalInformation", fetalInformation);
        this.fetalInformation = fetalInformation;
    }

    /**
     * Storage is consulted only while the cached value is negative. The field starts at -1, so the
     * first call reads the stored value. Missing key defaults to 0.
     */
    public int getSwitchState() {
        if (switchState < 0) {
            switchState = WYSp.getInt("switchState", 0);
        }
        return switchState;
    }

    /**
     * A negative argument is stored as well, and then every later getSwitchState() call reads
     * storage again because the field stays below zero.
     */
    public void setSwitchState(int switchState) {
        WYSp.putInt("switchState", switchState);
        this.switchState = switchState;
    }

    /**
     * Mirrors getSwitchState(): storage is read while the field is negative, with 0 as the default
     * for a missing key.
     */
    public int getCompleteState() {
        if (completeState < 0) {
            completeState = WYSp.getInt("completeState", 0);
        }
        return completeState;
    }

    /**
     * Storing 0 or any positive value ends further storage reads for this instance; a negative
     * value makes each get reread storage.
     */
    public void setCompleteState(int completeState) {
        WYSp.putInt("completeState", completeState);
        this.completeState = completeState;
    }

    public String getTestName() {
        if (TextUtil.isEmpty(testName)) {
            testName = WYSp.getString("testName", "");
        }
        return testName;
    }

    public void setTestName(String testName) {
        WYSp.putString("testName", testName);
        this.testName = testName;
    }

    public String getTestPhone() {
        if (TextUtil.isEmpty(testPhone)) {
            testPhone = WYSp.getString("testPhone", "");
        }
        return testPhone;
    }

    public void setTestPhone(String testPhone) {
        WYSp.putString("testPhone", testPhone);
        this.testPhone = testPhone;
    }

    /**
     * This is the last of the lazily refreshed String properties; like the others, an empty result
     * means the storage read also returned an empty value.
     */
    public String getTestYunzhou() {
        if (TextUtil.isEmpty(testYunzhou)) {
            testYunzhou = WYSp.getString("testYunzhou", "");
        }
        return testYunzhou;
    }

    public void setTestYunzhou(String testYunzhou) {
        WYSp.putString("testYunzhou", testYunzhou);
        this.testYunzhou = testYunzhou;
    }
}
