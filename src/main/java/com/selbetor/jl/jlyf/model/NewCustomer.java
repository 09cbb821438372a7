/*
 * Holds one customer's sign-up record as plain text: contact and ID details, address and household
 * fields, cycle and pregnancy history, and numbered questionnaire answers, plus a linked HomeUser.
 * Every field has a plain get/set pair with no logic, so values, nulls included, are stored and
 * returned exactly as passed. Answers that look numeric, such as heights and blood pressures, are
 * also kept as strings, and this class neither parses nor range-checks them. The class is
 * Serializable so an instance can be written out whole, which only succeeds if the linked HomeUser
 * can be serialized too.
 */
package com.selbetor.jl.jlyf.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape; adding, removing or
 * retyping a field changes it, and copies serialized before the change will no longer read back.
 */
public class NewCustomer implements Serializable {
    private String sjhm; //手机号码
    private String xm; //姓名
    private String ygldb;
    private String zjlx;
    private String zjhm;
    private String jbs; //孕前基础疾病
    private String sg; //身高
    private String tz; //体重
    private String xx;//血型

    private String csdz; //出生地址
    private String hkdz; //户口地址
    private String xjzjd;
    private String mph;
    private String xjzmph;
    private String hjlx;
    private String nyhk;
    private String bdhk;
    private String jg;
    private String zy;
    private String mz;
    private String whcd;

    /**
     * A date held as text in whatever format the caller supplies; nothing parses it here, so a
     * malformed value is kept without any error.
     */
    private String cusHycs; //末次经期
    private String fwcs;  //月经周期
    private String cusYcs;  //孕产史

    /**
     * The numbered answers below are free strings: no allowed-value list is enforced, so any text,
     * an empty string or null is accepted and returned unchanged.
     */
    private String cusXynh; //1.回收尿化验、孕期采血哪一项谁为了
    private String cusXyvh; //2.是否吃过叶酸、吃了多少天
    private String cusJhnl; //3.结婚年龄
    private String gms;     //4.孕期是否服用过贵重药
    private String jws;     //6.是否高温作业
    private String sswss;    //7.是否有射线、微波与化学物质接触
    private String jzs;     //8.家族是否有遗传病史
    /**
     * cusSg and cusYqtz are separate from sg and tz above; each setter changes only its own field,
     * so code that reads both pairs must fill both.
     */
    private String cusSg;  //9.身高
    private String cusYqtz; //10.孕前体重
    /**
     * The two pressure readings are independent strings, e.g. "120" and "80" are stored as text
     * and never compared or converted here.
     */
    private String cusXygy;  //11.血压高压
    private String cusXydy;  //12.血压低压
    private String fyys;  //13.妇幼年时是否经常吐
    private String yjl;;  //14.月经量
    private String yqdpsc;  //15.月经持续天数
    private String yqdpycyy;  // 16.月经有无异常疼痛
    private String tsqk;   //17.焦虑、抑郁、睡眠的状况
    /**
     * Holds the code string, e.g. "02", not its label; the leading zero matters, because
     * "2".equals("02") is false.
     */
    private String yqydcx;   //17.月经颜色 01:鲜红 02:暗红 03:淡红
    private String ywtj;  //18.丈夫英文体检
    /**
     * A new instance holds null here, not "2"; the value listed as the default only appears once
     * setQmlh("2") is called.
     */
    private String qmlh;  //18.丈夫英文体检 _ 0:Lm+ 1:Lm- 2:未查(默认)


    private String yjts; //预计天数
    private String ccs;  //产次数
    private String yjzq; //预计周期
    private String syfs;

    /**
     * A String, not a boolean, so it has more than two states, with null meaning never set.
     */
    private String nationality; //是否少数名族
    private String marriage;  //曾结婚
    private String workUnit; //工作单位

    private String tais;
    private String hqyqjc;
    private String ycyy;

    /**
     * The getter returns this same reference, so changes made through the returned HomeUser are
     * seen by this customer, and serializing the customer serializes this object as well.
     */
    private HomeUser homeUser;

    public String getZjlx() {
        return zjlx;
    }

    /**
     * Like every setter in this class, stores the argument as given, with no trimming, null check
     * or format check.
     */
    public void setZjlx(String zjlx) {
        this.zjlx = zjlx;
    }

    public String getNationality() {
        return nationality;
    }

    public void setNationality(String nationality) {
        this.nationality = nationality;
    }

    public String getMarriage() {
        return marriage;
    }

    public void setMarriage(String marriage) {
        this.marriage = marriage;
    }

    public String getWorkUnit() {
        return workUnit;
    }

    public void setWorkUnit(String workUnit) {
        this.workUnit = workUnit;
    }

    public String getCsdz() {
        return csdz;
    }

    public void setCsdz(String csdz) {
        this.csdz = csdz;
    }

    public String getHkdz() {
        return hkdz;
    }

    public void setHkdz(String hkdz) {
        this.hkdz = hkdz;
    }

    public String getJd() {
        return jd;
    }

    public void setJd(String jd) {
        this.jd = jd;
    }

    public String getMph() {
        return mph;
    }

    public void setMph(String mph) {
        this.mph = mph;
    }

    public String getXjzjd() {
        return xjzjd;
    }

    public void setXjzjd(String xjzjd) {
        this.xjzjd = xjzjd;
    }

    public String getXjzmph() {
        return xjzmph;
    }

    public void setXjzmph(String xjzmph) {
        this.xjzmph = xjzmph;
    }

    public String getNyhk() {
        return nyhk;
    }

    public void setNyhk(String nyhk) {
        this.nyhk = nyhk;
    }

    public String getBdhk() {
        return bdhk;
    }

    public void setBdhk(String bdhk) {
        this.bdhk = bdhk;
    }

    public String getJg() {
        return jg;
    }

    public void setJg(String jg) {
        this.jg = jg;
    }

    public String getZjhm() {
        return zjhm;
    }

    public void setZjhm(String zjhm) {
        this.zjhm = zjhm;
    }

    public String getMz() {
        return mz;
    }

    public void setMz(String mz) {
        this.mz = mz;
    }

    public String getWhcd() {
        return whcd;
    }

    public void setWhcd(String whcd) {
        this.whcd = whcd;
    }

    public String getZy() {
        return zy;
    }

    public void setZy(String zy) {
        this.zy = zy;
    }

    public String getJzdz() {
        return jzdz;
    }

    public void setJzdz(String jzdz) {
        this.jzdz = jzdz;
    }

    public String getHjlx() {
        return hjlx;
    }

    public void setHjlx(String hjlx) {
        this.hjlx = hjlx;
    }

    public String getXm() {
        return xm;
    }

    public void setXm(String xm) {
        this.xm = xm;
    }

    public String getSjhm() {
        return sjhm;
    }

    public void setSjhm(String sjhm) {
        this.sjhm = sjhm;
    }

    public String getGj() {
        return gj;
    }

    public void setGj(String gj) {
        this.gj = gj;
    }

    public String getHj() {
        return hj;
    }

    public void setHj(String hj) {
        this.hj = hj;
    }

    /**
     * These four fields are declared after the accessors that read them; Java resolves field names
     * across the whole class, and with no initializers their position changes nothing at runtime.
     */
    private String gj;
    private String hj;
    private String jd;
    private String jzdz;

    public String getSg() {
        return sg;
    }

    public void setSg(String sg) {
        this.sg = sg;
    }

    public String getTz() {
        return tz;
    }

    public void setTz(String tz) {
        this.tz = tz;
    }

    public String getXx() {
        return xx;
    }

    public void setXx(String xx) {
        this.xx = xx;
    }

    public String getJbs() {
        return jbs;
    }

    public void setJbs(String jbs) {
        this.jbs = jbs;
    }

    public String getYgldb() {
        return ygldb;
    }

    public void setYgldb(String ygldb) {
        this.ygldb = ygldb;
    }

    public String getSyfs() {
        return syfs;
    }

    public void setSyfs(String syfs) {
        this.syfs = syfs;
    }

    public String getCcs() {
        return ccs;
    }

    public void setCcs(String ccs) {
        this.ccs = ccs;
    }

    public String getYjts() {
        return yjts;
    }

    public void setYjts(String yjts) {
        this.yjts = yjts;
    }

    public String getYjzq() {
        return yjzq;
    }

    public void setYjzq(String yjzq) {
        this.yjzq = yjzq;
    }

    public String getYjl() {
        return yjl;
    }

    public void setYjl(String yjl) {
        this.yjl = yjl;
    }

    public String getYwtj() {
        return ywtj;
    }

    public void setYwtj(String ywtj) {
        this.ywtj = ywtj;
    }

    public String getCusHycs() {
        return cusHycs;
    }

    public void setCusHycs(String cusHycs) {
        this.cusHycs = cusHycs;
    }

    public String getFwcs() {
        return fwcs;
    }

    public void setFwcs(String fwcs) {
        this.fwcs = fwcs;
    }

    public String getCusXynh() {
        return cusXynh;
    }

    public void setCusXynh(String cusXynh) {
        this.cusXynh = cusXynh;
    }

    public String getCusXyvh() {
        return cusXyvh;
    }

    public void setCusXyvh(String cusXyvh) {
        this.cusXyvh = cusXyvh;
    }

    public String getCusJhnl() {
        return cusJhnl;
    }

    public void setCusJhnl(String cusJhnl) {
        this.cusJhnl = cusJhnl;
    }

    public String getGms() {
        return gms;
    }

    public void setGms(String gms) {
        this.gms = gms;
    }

    public String getJws() {
        return jws;
    }

    public void setJws(String jws) {
        this.jws = jws;
    }

    public String getSswss() {
        return sswss;
    }

    public void setSswss(String sswss) {
        this.sswss = sswss;
    }

    public String getJzs() {
        return jzs;
    }

    public void setJzs(String jzs) {
        this.jzs = jzs;
    }

    public String getCusSg() {
        return cusSg;
    }

    public void setCusSg(String cusSg) {
        this.cusSg = cusSg;
    }

    public String getCusYqtz() {
        return cusYqtz;
    }

    public void setCusYqtz(String cusYqtz) {
        this.cusYqtz = cusYqtz;
    }

    public String getCusXygy() {
        return cusXygy;
    }

    public void setCusXygy(String cusXygy) {
        this.cusXygy = cusXygy;
    }

    public String getCusXydy() {
        return cusXydy;
    }

    public void setCusXydy(String cusXydy) {
        this.cusXydy = cusXydy;
    }

    public String getFyys() {
        return fyys;
    }

    public void setFyys(String fyys) {
        this.fyys = fyys;
    }

    public String getYqydcx() {
        return yqydcx;
    }

    public void setYqydcx(String yqydcx) {
        this.yqydcx = yqydcx;
    }

    public String getTais() {
        return tais;
    }

    public void setTais(String tais) {
        this.tais = tais;
    }

    public String getHqyqjc() {
        return hqyqjc;
    }

    public void setHqyqjc(String hqyqjc) {
        this.hqyqjc = hqyqjc;
    }

    public String getYcyy() {
        return ycyy;
    }

    public void setYcyy(String ycyy) {
        this.ycyy = ycyy;
    }

    public String getYqdpsc() {
        return yqdpsc;
    }

    public void setYqdpsc(String yqdpsc) {
        this.yqdpsc = yqdpsc;
    }

    public String getYqdpycyy() {
        return yqdpycyy;
    }

    public void setYqdpycyy(String yqdpycyy) {
        this.yqdpycyy = yqdpycyy;
    }

    public String getTsqk() {
        return tsqk;
    }

    public void setTsqk(String tsqk) {
        this.tsqk = tsqk;
    }

    public String getQmlh() {
        return qmlh;
    }

    public void setQmlh(String qmlh) {
        this.qmlh = qmlh;
    }

    public String getCusYcs() {
        return cusYcs;
    }

    public void setCusYcs(String cusYcs) {
        this.cusYcs = cusYcs;
    }

    public HomeUser getHomeUser() {
        return homeUser;
    }

    public void setHomeUser(HomeUser homeUser) {
        this.homeUser = homeUser;
    }
}
