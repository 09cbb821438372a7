/*
 * Carries three int exposure values (aperture, ISO and shutter, per the field comments) as a
 * Parcelable so they can be passed between processes. writeToParcel and the Parcel constructor
 * move them in the same fixed order, and toString prints them in hex.
 */
package com.selvovel.glass3.sdk.camera;

import android.os.Parcel;
import android.os.Parcelable;

public class CameraExif implements Parcelable {
    private int fNumber_x10;                    //光圈
    private int iOSpeedRatings;                 //ISO感光度
    private int capExposureTime_us;             //快门

    //构造函数
    public CameraExif(int fNumber_x10, int iOSpeedRatings, int capExposureTime_us) {
        this.fNumber_x10 = fNumber_x10;
        this.iOSpeedRatings = iOSpeedRatings;
        this.capExposureTime_us = capExposureTime_us;
    }

    public String toString() {
        // Values are in hex with no prefix, so an iOSpeedRatings of 100 prints as 64 and 1000 as
        // 3e8; read the output as base 16.
        return "fNumber_x10=" + Integer.toHexString(fNumber_x10) + ",\n" +
                "iOSpeedRatings=" + Integer.toHexString(iOSpeedRatings) + ",\n" +
                "capExposureTime_us=" + Integer.toHexString(capExposureTime_us);
    }

    public int getfNumber_x10() {
        return fNumber_x10;
    }

    public void setfNumber_x10(int fNumber_x10) {
        this.fNumber_x10 = fNumber_x10;
    }

    public int getiOSpeedRatings() {
        return iOSpeedRatings;
    }

    public void setiOSpeedRatings(int iOSpeedRatings) {
        this.iOSpeedRatings = iOSpeedRatings;
    }

    public int getCapExposureTime_us() {
        return capExposureTime_us;
    }

    public void setCapExposureTime_us(int capExposureTime_us) {
        this.capExposureTime_us = capExposureTime_us;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order fNumber_x10, iOSpeedRatings, capExposureTime_us must stay identical to the
        // reads in the Parcel constructor, since the parcel holds no names.
        dest.writeInt(this.fNumber_x10);
        dest.writeInt(this.iOSpeedRatings);
        dest.writeInt(this.capExposureTime_us);
    }

    /**
     * There is no no-argument constructor, so instances come only from the three-value constructor
     * or from CREATOR.
     */
    protected CameraExif(Parcel in) {
        this.fNumber_x10 = in.readInt();
        this.iOSpeedRatings = in.readInt();
        this.capExposureTime_us = in.readInt();
    }

    public static final Creator<CameraExif> CREATOR = new Creator<CameraExif>() {
        @Override
        public CameraExif createFromParcel(Parcel source) {
            return new CameraExif(source);
        }

        @Override
        public CameraExif[] newArray(int size) {
            return new CameraExif[size];
        }
    };
}
