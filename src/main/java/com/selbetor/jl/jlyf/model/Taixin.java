/*
 * Carries one monitoring record: the sample list and stamps, ids for the record, order, report and
 * customer, text summaries, pricing with an optional Disc, share file info and a linked adapter
 * item. Every field is private with a get/set pair and no logic, so values and nulls are stored as
 * given. Disc is an inner class whose counts, price and dates are likewise plain get/set state.
 */
package com.selbetor.jl.jlyf.model;

import com.selbetor.jl.jlyf.view.adapter.TaixinDataAdapter;

import java.util.List;

public class Taixin {
    /**
     * tjId : 03c6d06f-3c87-4001-945d-7a8f10bf2d7e
     * data : [{"time":1469522797822,"fhr-1":113,"afm":0,"toco":25},{"time":1469522798822,"fhr-1":110,"afm":0,"toco":24},{"time":1469522799823,"fhr-1":111,"afm":0,"toco":28},{"time":1469522801822,"fhr-1":109,"afm":0,"toco":28},{"time":1469522802822,"fhr-1":108,"afm":0,"toco":22},{"time":1469522803822,"fhr-1":113,"afm":0,"toco":24},{"time":1469522804822,"fhr-1":122,"afm":0,"toco":16},{"time":1469522805823,"fhr-1":139,"afm":0,"toco":22},{"time":1469522806822,"fhr-1":141,"afm":0,"toco":24},{"time":1469522807823,"fhr-1":146,"afm":0,"toco":16},{"time":1469522809823,"fhr-1":143,"afm":0,"toco":17},{"time":1469522810822,"fhr-1":150,"afm":0,"toco":24},{"time":1469522811823,"fhr-1":134,"afm":0,"toco":22},{"time":1469522812823,"fhr-1":122,"afm":0,"toco":12},{"time":1469522813824,"fhr-1":116,"afm":0,"toco":8},{"time":1469522814823,"fhr-1":108,"afm":0,"toco":7},{"time":1469522815822,"fhr-1":104,"afm":0,"toco":7},{"time":1469522817824,"fhr-1":103,"afm":0,"toco":7},{"time":1469522818823,"fhr-1":102,"afm":0,"toco":7},{"time":1469522819824,"fhr-1":101,"afm":0,"toco":7},{"time":1469522820823,"fhr-1":100,"afm":0,"toco":7},{"time":1469522821825,"fhr-1":99,"afm":0,"toco":6},{"time":1469522822824,"fhr-1":103,"afm":0,"toco":9},{"time":1469522823825,"fhr-1":110,"afm":0,"toco":12},{"time":1469522825825,"fhr-1":115,"afm":0,"toco":22},{"time":1469522826825,"fhr-1":126,"afm":0,"toco":22},{"time":1469522827824,"fhr-1":113,"afm":0,"toco":22},{"time":1469522828826,"fhr-1":113,"afm":0,"toco":20},{"time":1469522829826,"fhr-1":110,"afm":0,"toco":22},{"time":1469522830825,"fhr-1":109,"afm":0,"toco":20},{"time":1469522831827,"fhr-1":107,"afm":0,"toco":22},{"time":1469522833827,"fhr-1":109,"afm":0,"toco":25},{"time":1469522834828,"fhr-1":108,"afm":0,"toco":28},{"time":1469522836827,"fhr-1":109,"afm":0,"toco":28},{"time":1469522837828,"fhr-1":112,"afm":0,"toco":24},{"time":1469522838829,"fhr-1":122,"afm":0,"toco":25}]
     * tjTxy : 胎心率：1根线，胎动：1个正常部分
     * txy : 胎心率：1根线
     * serviceType:1代表12时单次000,2代表12时续费888,3代表144小时每日一次777,4代表普通144小时单次
     */

    private String tjId;
    private String txy;
    private String tjTxy;
    /**
     * txy, tjTxy and txTxy are three separate strings; setting one never updates the others.
     */
    private String txTxy;
    private int status;
    private String orderId;
    private int type;
    private String id;
    private int connerType;
    /**
     * Shadowed inside Disc by Disc's own price field; code in Disc must write Taixin.this.price to
     * reach this one.
     */
    private float price;//原价
    /**
     * Held as a String, so compare codes with "1".equals(serviceType) rather than == or an int
     * switch.
     */
    private String serviceType;
    /**
     * Null until setDisc is called, so readers must check it before calling its getters.
     */
    private Disc disc;//优惠券
    private String cusId;

    private String reportId;
    /**
     * A boolean read through isTj, the JavaBeans form for booleans; false on a new instance.
     */
    private boolean tj;
    private int reportStatus;
    private FileInfo fileInfo;//是否支持分享


    /**
     * Typed to a nested class of TaixinDataAdapter, so this model depends on the view package, and
     * renaming or moving TaixinDataItem breaks this class.
     */
    private TaixinDataAdapter.TaixinDataItem item;

    /**
     * A List<Long> here, whereas Taidong's tdTdsj is a single String; getTdTdsj returns the stored
     * list itself, null until set.
     */
    private List<Long> tdTdsj;
    /**
     * In the sample, consecutive sample times mostly differ by about 1000 (1469522797822 to
     * 1469522798822), with some gaps near 2000 (1469522799823 to 1469522801822).
     */
    private List<TaixinEntity> data;


    private long tjJckssjStamp;
    private long tjJcjssjStamp;

    public String getCusId() {
        return cusId;
    }

    public void setCusId(String cusId) {
        this.cusId = cusId;
    }

    public long getTjJckssjStamp() {
        return tjJckssjStamp;
    }

    public void setTjJckssjStamp(long tjJckssjStamp) {
        this.tjJckssjStamp = tjJckssjStamp;
    }

    public long getTjJcjssjStamp() {
        return tjJcjssjStamp;
    }

    public void setTjJcjssjStamp(long tjJcjssjStamp) {
        this.tjJcjssjStamp = tjJcjssjStamp;
    }

    public List<Long> getTdTdsj() {
        return tdTdsj;
    }

    public void setTdTdsj(List<Long> tdTdsj) {
        this.tdTdsj = tdTdsj;
    }

    public List<TaixinEntity> getData() {
        return data;
    }

    public void setData(List<TaixinEntity> data) {
        this.data = data;
    }

    public String getTjId() {
        return tjId;
    }

    public void setTjId(String tjId) {
        this.tjId = tjId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public Disc getDisc() {
        return disc;
    }

    public void setDisc(Disc disc) {
        this.disc = disc;
    }

    public String getReportId() {
        return reportId;
    }

    public void setReportId(String reportId) {
        this.reportId = reportId;
    }

    public boolean isTj() {
        return tj;
    }

    public void setTj(boolean tj) {
        this.tj = tj;
    }

    public String getTxy() {
        return txy;
    }

    public void setTxy(String txy) {
        this.txy = txy;
    }

    public FileInfo getFileInfo() {
        return fileInfo;
    }

    public void setFileInfo(FileInfo fileInfo) {
        this.fileInfo = fileInfo;
    }

    public String getTjTxy() {
        return tjTxy;
    }

    public void setTjTxy(String tjTxy) {
        this.tjTxy = tjTxy;
    }

    public String getTxTxy() {
        return txTxy;
    }

    public void setTxTxy(String txTxy) {
        this.txTxy = txTxy;
    }

    public int getReportStatus() {
        return reportStatus;
    }

    public void setReportStatus(int reportStatus) {
        this.reportStatus = reportStatus;
    }

    public TaixinDataAdapter.TaixinDataItem getItem() {
        return item;
    }

    public void setItem(TaixinDataAdapter.TaixinDataItem item) {
        this.item = item;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getConnerType() {
        return connerType;
    }

    public void setConnerType(int connerType) {
        this.connerType = connerType;
    }

    public String getServiceType() {
        return serviceType;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    /**
     * An inner, non-static class, so each Disc holds a reference to an enclosing Taixin, and
     * outside code must create it as taixin.new Disc().
     */
    public class Disc {
        /**
         * Shadows Taixin.type inside Disc; the bare name type here always means this field.
         */
        private int type;//1.套餐 2.加时
        private int months;
        /**
         * amountTimes, usedTimes and lastTimes are set one by one; changing one never adjusts the
         * others.
         */
        private int amountTimes;
        private int usedTimes;
        private int lastTimes;
        private float price;
        private String start;
        private String end;

        public int getAmountTimes() {
            return amountTimes;
        }

        public void setAmountTimes(int amountTimes) {
            this.amountTimes = amountTimes;
        }

        public int getLastTimes() {
            return lastTimes;
        }

        public void setLastTimes(int lastTimes) {
            this.lastTimes = lastTimes;
        }

        public float getPrice() {
            return price;
        }

        public void setPrice(float price) {
            this.price = price;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getUsedTimes() {
            return usedTimes;
        }

        public void setUsedTimes(int usedTimes) {
            this.usedTimes = usedTimes;
        }

        public String getStart() {
            return start;
        }

        public void setStart(String start) {
            this.start = start;
        }

        public String getEnd() {
            return end;
        }

        public void setEnd(String end) {
            this.end = end;
        }

        public int getMonths() {
            return months;
        }

        public void setMonths(int months) {
            this.months = months;
        }
    }
}
