/*
 * Flat holder of doctor profile, pricing, reply-count and linked-customer fields, all public and
 * with no behavior.
 */
package com.selbetor.jl.jlyf.model;

public class DoctorDetail {
    public boolean docSex;
    /**
     * Shares most field names with DoctorItem but also carries xyId; nothing here converts between
     * the two classes.
     */
    public String xyId;
    public String docId;
    public String docHead;
    public String docName;
    public String docJob;
    public String docDesc;
    public String hosName;
    public String cutoHosName;
    public String recoveryRate;         //救助率
    public String equipmentNum;         //设备编号
    public int consultationNumber;      //院内诊治数
    public int replyToWait;             //待回复
    public String cusName;              //客户名称
    public String cusId;                //客户id
    /**
     * Prices are whole ints, so any fractional amount must be rounded before it is stored.
     */
    public int twPrice;                 //图文价格
    public int isAttention;             //是否关注
    public int spPrice;                 //视频价格
    public int replyNumber;             //已回复病例数
    public int totalReply;              //总回复数
    public int docType;                 //医生类型
    public int docServicType;           //开通功能
    public String docHeadSmall;         //医生头像
    public int twServiceTimeState;      //医生服务时长
    public int spServiceTimeState;      //医生服务时长
    public String hosCode;               //医院id
}
