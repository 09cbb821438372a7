package com.taltavel.lmtpdecorder.data;

/**
 * 一次监护读数（每秒 4 次）
 */
public class FhrData {
    /** 胎心率 bpm，0 = 无信号 */
    public int fhr1;
    /** 宫缩压力 0-100 */
    public int toco;
    /** 本次读数内自动检测到的胎动，0 = 无 */
    public int afm;

    public FhrData(int fhr1, int toco, int afm) {
        this.fhr1 = fhr1;
        this.toco = toco;
        this.afm = afm;
    }
}
