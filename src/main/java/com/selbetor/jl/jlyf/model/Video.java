/*
 * Exposes eight fields only through getters; there is no setter or constructor, so the class never
 * assigns them itself.
 */
package com.selbetor.jl.jlyf.model;

public class Video {

    private String jbjg;
    private String jbsc;
    private String khye;
    private int kysc;
    /**
     * Read through isOk, the boolean getter form, and defaults to false.
     */
    private boolean ok;
    private String svId;
    private String ysbc;
    private String ysjg;

    public String getJbjg() {
        return jbjg;
    }

    public String getJbsc() {
        return jbsc;
    }

    public String getYsjg() {
        return ysjg;
    }

    public String getYsbc() {
        return ysbc;
    }

    public String getKhye() {
        return khye;
    }

    public int getKysc() {
        return kysc;
    }

    public boolean isOk() {
        return ok;
    }

    public String getSvId() {
        return svId;
    }
}
