package com.selbetor.jl.jlyf.model;

import com.taltavel.lmtpdecorder.data.FhrData;

/**
 * {
 * "time": "1469522838829",          //采样时间
 * "fhr-1": 122,          //胎心1
 * "fhr-2": 111,          //胎心2
 * "afm": 0,              //胎动
 * "toco": 25             //宫缩
 * }
 */

public class TaixinEntity {
    /**
     * One sample; the sample times step by about 250 ms (four readings a second), more when a
     * reading is missing.
     */
    public long time;
    /**
     * Only the first heart channel is kept; the fhr-2 shown above is dropped.
     */
    public int fhr1;
    public int afm;
    public int toco;

    public TaixinEntity() {
    }

    public TaixinEntity(long time, int fhr1, int afm, int toco) {
        this.time = time;
        this.fhr1 = fhr1;
        this.afm = afm;
        this.toco = toco;
    }

    /**
     * Time is taken at construction, not from the device, so samples built late carry the late
     * time.
     */
    public TaixinEntity(FhrData data) {
        this.time = System.currentTimeMillis();
        this.fhr1 = data.fhr1;
        this.afm = data.afm;
        this.toco = data.toco;
    }
}
