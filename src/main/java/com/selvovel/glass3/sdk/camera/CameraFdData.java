/*
 * Holds a face count and four fixed slots of CameraFaceLoc, passed between processes as a
 * Parcelable. writeToParcel writes the count, then each slot through writeParcelable. The Parcel
 * constructor reads them back in the same order with readParcelable, so a null slot arrives as
 * null. Nothing here ties face_num to how many slots are non-null or limits it to four, so a
 * reader must not assume the two agree.
 */
package com.selvovel.glass3.sdk.camera;

import android.os.Parcel;
import android.os.Parcelable;

public class CameraFdData implements Parcelable {
    private int face_num;
    private CameraFaceLoc cameraFaceLoc0;
    private CameraFaceLoc cameraFaceLoc1;
    private CameraFaceLoc cameraFaceLoc2;
    private CameraFaceLoc cameraFaceLoc3;

    public CameraFdData(int face_num, CameraFaceLoc cameraFaceLoc0, CameraFaceLoc cameraFaceLoc1, CameraFaceLoc cameraFaceLoc2, CameraFaceLoc cameraFaceLoc3) {
        this.face_num = face_num;
        this.cameraFaceLoc0 = cameraFaceLoc0;
        this.cameraFaceLoc1 = cameraFaceLoc1;
        this.cameraFaceLoc2 = cameraFaceLoc2;
        this.cameraFaceLoc3 = cameraFaceLoc3;
    }

    public int getFace_num() {
        return face_num;
    }

    public void setFace_num(int face_num) {
        this.face_num = face_num;
    }

    public CameraFaceLoc getCameraFaceLoc0() {
        return cameraFaceLoc0;
    }

    public void setCameraFaceLoc0(CameraFaceLoc cameraFaceLoc0) {
        this.cameraFaceLoc0 = cameraFaceLoc0;
    }

    public CameraFaceLoc getCameraFaceLoc1() {
        return cameraFaceLoc1;
    }

    public void setCameraFaceLoc1(CameraFaceLoc cameraFaceLoc1) {
        this.cameraFaceLoc1 = cameraFaceLoc1;
    }

    public CameraFaceLoc getCameraFaceLoc2() {
        return cameraFaceLoc2;
    }

    public void setCameraFaceLoc2(CameraFaceLoc cameraFaceLoc2) {
        this.cameraFaceLoc2 = cameraFaceLoc2;
    }

    public CameraFaceLoc getCameraFaceLoc3() {
        return cameraFaceLoc3;
    }

    public void setCameraFaceLoc3(CameraFaceLoc cameraFaceLoc3) {
        this.cameraFaceLoc3 = cameraFaceLoc3;
    }

    /**
     * Prints all four slots; an empty slot is printed as null.
     */
    @Override
    public String toString() {
        return "CameraFdData{" +
                "face_num=" + face_num +
                ", cameraFaceLoc0=" + cameraFaceLoc0 +
                ", cameraFaceLoc1=" + cameraFaceLoc1 +
                ", cameraFaceLoc2=" + cameraFaceLoc2 +
                ", cameraFaceLoc3=" + cameraFaceLoc3 +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.face_num);
        // writeParcelable records each object's class name before its contents and writes a null
        // marker for an empty slot, so the reading side needs no separate presence flag.
        dest.writeParcelable(this.cameraFaceLoc0, flags);
        dest.writeParcelable(this.cameraFaceLoc1, flags);
        dest.writeParcelable(this.cameraFaceLoc2, flags);
        dest.writeParcelable(this.cameraFaceLoc3, flags);
    }

    protected CameraFdData(Parcel in) {
        this.face_num = in.readInt();
        // CameraFaceLoc's class loader lets readParcelable resolve the class name that
        // writeParcelable recorded. The four reads must stay in the same order as the four writes,
        // or slots come back swapped.
        this.cameraFaceLoc0 = in.readParcelable(CameraFaceLoc.class.getClassLoader());
        this.cameraFaceLoc1 = in.readParcelable(CameraFaceLoc.class.getClassLoader());
        this.cameraFaceLoc2 = in.readParcelable(CameraFaceLoc.class.getClassLoader());
        this.cameraFaceLoc3 = in.readParcelable(CameraFaceLoc.class.getClassLoader());
    }

    public static final Creator<CameraFdData> CREATOR = new Creator<CameraFdData>() {
        @Override
        public CameraFdData createFromParcel(Parcel source) {
            return new CameraFdData(source);
        }

        @Override
        public CameraFdData[] newArray(int size) {
            return new CameraFdData[size];
        }
    };
}
