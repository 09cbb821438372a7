/*
 * List row for a doctor in a multi-type adapter, placed as a child beneath Level0DoctorItem
 * groups, which hold DoctorItem children.
 */
package com.selbetor.jl.jlyf.model;

import com.bridarix.view.widget.baserecyclerviewadapterhelper.entity.MultiItemEntity;

public class DoctorItem implements MultiItemEntity {
    public boolean docSex;
    public String docId;
    public String hosCode;
    public String hosName;
    public String docJob;
    public String docDesc;
    public String docHead;
    public String docName;
    public String docHeadSmall;         //医生头像
    public int docType;                 //医生类型
    public int docServicType;           //开通功能
    public int consultationNumber;      //坐诊月数
    public String equipmentNum;         //设备编号
    public int replyToWait;             //待回复
    public int replyNumber;             //已回复
    public int twPrice;                 //图文价格
    public int spPrice;                 //视频价格
    public int isAttention;             //是否关注
    public int totalReply;              //医生总回复数
    public String cutoHosName;          //当前坐诊医院
    public String cusName;              //关联客户名
    public String cusId;                //关联客户id
    public String recoveryRate;         //开通设备救助率


    /**
     * The constant 1 separates this row from the level-0 header, which returns 0; an adapter that
     * picks layouts by type depends on these two values staying different.
     */
    @Override
    public int getItemType() {
        return 1;
    }
}
