/*
 * Serializable profile record of personal, pregnancy and account fields, reached through getters
 * and setters with no logic beyond storing values. Many fields, including every cus-prefixed one,
 * have a getter but no setter, so they can be filled only from inside the class, through
 * reflection or by Java deserialization. Unset strings read as null and unset numbers as 0.
 */
package com.selbetor.jl.jlyf.model;

import java.io.File;
import java.io.Serializable;

/**
 * Silences the IDE inspection that suggests narrowing the visibility of members.
 */
@SuppressWarnings("WeakerAccess")
public class Customer implements Serializable {

    private String num;//转账卡号
    /**
     * A freshly built Customer has status 0, which the comment maps to not logged in, until
     * setStatus runs.
     */
    private int status;//登录状态 1：关注，2 已认证，3 未认证，0 未登陆
    private float blance;//账户余额
    /**
     * java.io.File is itself Serializable, so this path travels with the record when a Customer is
     * serialized.
     */
    private File file;


    private String yz;
    private String nl;//年龄
    private String sg;//身高
    private String tz;//体重
    private String zy;//职业
    private String mz;//民族


    private String hj;//婚否
    private String whcd;//文化程度

    private String zjhm;//证件号码
    private String sjhm;//手机号码
    /**
     * yqsg and yqtz are doubles, unlike the String sg, tz and cusYqtz, so values arriving as text
     * must be parsed before setYqsg or setYqtz.
     */
    private double yqsg;
    private double yqtz;
    private String ycq;//预产期
    private String xm;//姓名
    private String csrq;//出生日期
    private String gj;//国籍
    private String xx;//血型


    private String hjlx;//户口类型
    private String jzdz;//居住地址
    private String chlyd;
    private String cc;//产次
    private String zq;//孕周
    private String yjl;//饮酒量
    private String jws;//既往史
    private String ycbs;//异常病史


    /**
     * Both arrays are stored and returned by reference: the setters keep no copy and the getters
     * hand back the same array, so edits through either reference change this record.
     */
    private String[] riskFactors;

    private String[] riskNames;


    //以下为定制类型参数
    private String cusMcyjsj;
    private String cusCjzs;
    private String cusHycs;
    private String cusJhnl;
    private String cusCs;// 妊娠次数
    private String cusXynh;
    private String cusXyvh;
    private String cusYcs;
    private String cusZyfysj;
    private String cusYdcxsj;//胎动出现时间
    private String cusTdkszs;
    private String cusHyzqyy;
    private String cusWlyhwz;
    private String cusHxyhwz;
    private String cusYan;//孕烟
    private String cusJiu;// 孕酒
    private String cusTlfd;
    private String cusYqtz;
    private String cusDqtz;
    private String cusSg;
    private String cusXydy;
    private String cusXygy;
    /**
     * fileUrl, fileSmallUrl and saContent each have a setter, unlike the cus fields above.
     */
    private String fileUrl;
    private String fileSmallUrl;
    private String saContent;


    public String getNl() {
        return nl;
    }

    public void setNl(String nl) {
        this.nl = nl;
    }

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

    public String getZy() {
        return zy;
    }

    public void setZy(String zy) {
        this.zy = zy;
    }

    /**
     * mz, whcd, hjlx, jzdz, chlyd, zq, yjl, jws and ycbs have getters only; they stay null unless
     * deserialization or reflection fills them.
     */
    public String getMz() {
        return mz;
    }

    public String getWhcd() {
        return whcd;
    }

    public String getHj() {
        return hj;
    }

    public void setHj(String hj) {
        this.hj = hj;
    }

    public String getHjlx() {
        return hjlx;
    }

    public String getJzdz() {
        return jzdz;
    }

    public String getChlyd() {
        return chlyd;
    }

    public String getCc() {
        return cc;
    }

    public void setCc(String cc) {
        this.cc = cc;
    }

    public String getZq() {
        return zq;
    }

    public String getYjl() {
        return yjl;
    }

    public String getJws() {
        return jws;
    }

    public String getYcbs() {
        return ycbs;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public String getFileSmallUrl() {
        return fileSmallUrl;
    }

    public void setFileSmallUrl(String fileSmallUrl) {
        this.fileSmallUrl = fileSmallUrl;
    }

    public String getSaContent() {
        return saContent;
    }

    public void setSaContent(String saContent) {
        this.saContent = saContent;
    }

    public String getNum() {
        return num;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Returns 0.0 until the field is filled, since no setter exists for it.
     */
    public float getBlance() {
        return blance;
    }

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getZjhm() {
        return zjhm;
    }

    public void setZjhm(String zjhm) {
        this.zjhm = zjhm;
    }

    /**
     * There is no setSjhm, unlike setZjhm above, so this number is read-only here.
     */
    public String getSjhm() {
        return sjhm;
    }

    public double getYqsg() {
        return yqsg;
    }

    public void setYqsg(double yqsg) {
        this.yqsg = yqsg;
    }

    public double getYqtz() {
        return yqtz;
    }

    public void setYqtz(double yqtz) {
        this.yqtz = yqtz;
    }

    /**
     * ycq and csrq are kept as plain strings with getters only; no date parsing happens in this
     * class.
     */
    public String getYcq() {
        return ycq;
    }

    public String getXm() {
        return xm;
    }

    public void setXm(String xm) {
        this.xm = xm;
    }

    public String getCsrq() {
        return csrq;
    }

    public String getGj() {
        return gj;
    }

    public void setGj(String gj) {
        this.gj = gj;
    }

    public String getXx() {
        return xx;
    }

    public void setXx(String xx) {
        this.xx = xx;
    }

    /**
     * Every cus-prefixed field, from cusMcyjsj through cusXygy, is read-only here: 22 getters and
     * no setters.
     */
    public String getCusMcyjsj() {
        return cusMcyjsj;
    }

    public String getCusCjzs() {
        return cusCjzs;
    }

    public String getCusHycs() {
        return cusHycs;
    }

    public String getCusJhnl() {
        return cusJhnl;
    }

    public String getCusCs() {
        return cusCs;
    }

    public String getCusXynh() {
        return cusXynh;
    }

    public String getCusXyvh() {
        return cusXyvh;
    }

    public String getCusYcs() {
        return cusYcs;
    }

    public String getCusZyfysj() {
        return cusZyfysj;
    }

    public String getCusYdcxsj() {
        return cusYdcxsj;
    }

    public String getCusTdkszs() {
        return cusTdkszs;
    }

    public String getCusHyzqyy() {
        return cusHyzqyy;
    }

    public String getCusWlyhwz() {
        return cusWlyhwz;
    }

    public String getCusHxyhwz() {
        return cusHxyhwz;
    }

    public String getCusYan() {
        return cusYan;
    }

    public String getCusJiu() {
        return cusJiu;
    }

    public String getCusTlfd() {
        return cusTlfd;
    }

    public String getCusYqtz() {
        return cusYqtz;
    }

    public String getCusDqtz() {
        return cusDqtz;
    }

    public String getCusSg() {
        return cusSg;
    }

    public String getCusXydy() {
        return cusXydy;
    }

    public String getCusXygy() {
        return cusXygy;
    }

    public String getYz() {
        return yz;
    }

    public void setYz(String yz) {
        this.yz = yz;
    }

    public String[] getRiskFactors() {
        return riskFactors;
    }

    public void setRiskFactors(String[] riskFactors) {
        this.riskFactors = riskFactors;
    }

    public String[] getRiskNames() {
        return riskNames;
    }

    public void setRiskNames(String[] riskNames) {
        this.riskNames = riskNames;
    }
}
