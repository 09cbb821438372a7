/*
 * Carries a camera's capability and mode settings as thirteen int fields, sent between processes
 * as a Parcelable. A sender fills it through the field constructor or the setters and marshals it
 * with writeToParcel. The receiver rebuilds it through CREATOR, which calls the Parcel constructor
 * to read the same ints back in the same sequence. No value is checked or translated here, so the
 * meaning of each int is set by whoever produces it. toString dumps every field in hex for
 * logging.
 */
package com.selvovel.glass3.sdk.camera;

import android.os.Parcel;
import android.os.Parcelable;

public class CameraCapability implements Parcelable {
    private int antibanding;                        //抗频闪设置
    private int auto_focus_mode;                    //对焦模式
    private int auto_exposure_mode;                 //曝光模式
    private int wb_mode;                            //白平衡模式

    private int max_detected_faces;                 //最大支持人脸数量
    private int max_focus_areas;                    //聚焦区域数量
    private int max_metering_areas;                 //测光区域数量

    private int ae_lock;                            //曝光锁
    private int awb_lock;                           //白平衡锁
    private int af_lock;                            //对焦锁

    private int zoom;                               //数码变焦
    private int video_stabilization;                //视频防抖
    private int video_snapshot;                     //视频拍照，边录像边拍照

    //构造函数
    public CameraCapability() {
    }

    /**
     * Parameters are taken in a different order from both the field declarations and the parcel
     * layout: for example, ae_lock comes second and zoom last. Because every parameter is an int,
     * a caller who passes them in field order still compiles but stores values in the wrong
     * fields, so match by position against this signature.
     */
    public CameraCapability(int antibanding, int ae_lock, int af_lock, int awb_lock, int auto_focus_mode, int auto_exposure_mode, int max_detected_faces, int max_focus_areas, int max_metering_areas, int wb_mode, int video_snapshot, int video_stabilization, int zoom) {
        this.antibanding = antibanding;
        this.auto_exposure_mode = auto_exposure_mode;
        this.auto_focus_mode = auto_focus_mode;
        this.wb_mode = wb_mode;
        this.max_detected_faces = max_detected_faces;
        this.max_focus_areas = max_focus_areas;
        this.max_metering_areas = max_metering_areas;
        this.ae_lock = ae_lock;
        this.awb_lock = awb_lock;
        this.af_lock = af_lock;
        this.zoom = zoom;
        this.video_snapshot = video_snapshot;
        this.video_stabilization = video_stabilization;
    }

    /**
     * Each value is printed with Integer.toHexString and no 0x prefix, so 10 shows as a and 255 as
     * ff. A negative value shows in two's-complement form, so -1 shows as ffffffff.
     * max_focus_areas is printed before max_detected_faces, following the parcel order rather than
     * the field order.
     */
    public String toString() {
        return "antibanding=" + Integer.toHexString(antibanding) + ",\n" +
                "auto_focus_mode=" + Integer.toHexString(auto_focus_mode) + ",\n" +
                "auto_exposure_mode=" + Integer.toHexString(auto_exposure_mode) + ",\n" +
                "wb_mode=" + Integer.toHexString(wb_mode) + ",\n" +
                "max_focus_areas=" + Integer.toHexString(max_focus_areas) + ",\n" +
                "max_detected_faces=" + Integer.toHexString(max_detected_faces) + ",\n" +
                "max_metering_areas=" + Integer.toHexString(max_metering_areas) + ",\n" +
                "ae_lock=" + Integer.toHexString(ae_lock) + ",\n" +
                "awb_lock=" + Integer.toHexString(awb_lock) + ",\n" +
                "af_lock=" + Integer.toHexString(af_lock) + ",\n" +
                "zoom=" + Integer.toHexString(zoom) + ",\n" +
                "video_stabilization=" + Integer.toHexString(video_stabilization) + ",\n" +
                "video_snapshot=" + Integer.toHexString(video_snapshot);
    }

    public int getAntibanding() {
        return antibanding;
    }

    public void setAntibanding(int antibanding) {
        this.antibanding = antibanding;
    }

    public int getAuto_focus_mode() {
        return auto_focus_mode;
    }

    public void setAuto_focus_mode(int auto_focus_mode) {
        this.auto_focus_mode = auto_focus_mode;
    }

    public int getAuto_exposure_mode() {
        return auto_exposure_mode;
    }

    public void setAuto_exposure_mode(int auto_exposure_mode) {
        this.auto_exposure_mode = auto_exposure_mode;
    }

    public int getWb_mode() {
        return wb_mode;
    }

    public void setWb_mode(int wb_mode) {
        this.wb_mode = wb_mode;
    }

    public int getMax_focus_areas() {
        return max_focus_areas;
    }

    public void setMax_focus_areas(int max_focus_areas) {
        this.max_focus_areas = max_focus_areas;
    }

    public int getMax_detected_faces() {
        return max_detected_faces;
    }

    public void setMax_detected_faces(int max_detected_faces) {
        this.max_detected_faces = max_detected_faces;
    }

    public int getMax_metering_areas() {
        return max_metering_areas;
    }

    public void setMax_metering_areas(int max_metering_areas) {
        this.max_metering_areas = max_metering_areas;
    }

    public int getAe_lock() {
        return ae_lock;
    }

    public void setAe_lock(int ae_lock) {
        this.ae_lock = ae_lock;
    }

    public int getAwb_lock() {
        return awb_lock;
    }

    public void setAwb_lock(int awb_lock) {
        this.awb_lock = awb_lock;
    }

    public int getAf_lock() {
        return af_lock;
    }

    public void setAf_lock(int af_lock) {
        this.af_lock = af_lock;
    }

    public int getZoom() {
        return zoom;
    }

    public void setZoom(int zoom) {
        this.zoom = zoom;
    }

    public int getVideo_stabilization() {
        return video_stabilization;
    }

    public void setVideo_stabilization(int video_stabilization) {
        this.video_stabilization = video_stabilization;
    }

    public int getVideo_snapshot() {
        return video_snapshot;
    }

    public void setVideo_snapshot(int video_snapshot) {
        this.video_snapshot = video_snapshot;
    }

    @Override
    public int describeContents() {
        // Returns 0 because only plain ints are written, with no file descriptors that would need
        // the CONTENTS_FILE_DESCRIPTOR bit.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the thirteen ints in a fixed order that the Parcel constructor reads back one for
        // one. Adding, removing or reordering a field must change both places together, or every
        // later field on the receiving side is read from the wrong slot.
        dest.writeInt(this.antibanding);
        dest.writeInt(this.auto_focus_mode);
        dest.writeInt(this.auto_exposure_mode);
        dest.writeInt(this.wb_mode);
        // max_focus_areas goes before max_detected_faces here, unlike the field declarations; the
        // Parcel constructor reads them in this same order.
        dest.writeInt(this.max_focus_areas);
        dest.writeInt(this.max_detected_faces);
        dest.writeInt(this.max_metering_areas);
        dest.writeInt(this.ae_lock);
        dest.writeInt(this.awb_lock);
        dest.writeInt(this.af_lock);
        dest.writeInt(this.zoom);
        dest.writeInt(this.video_stabilization);
        dest.writeInt(this.video_snapshot);
    }

    /**
     * A Parcel carries no field names and each readInt takes the next int, so these reads must
     * follow writeToParcel exactly. Outside the package and subclasses, this constructor is
     * reached only through CREATOR.
     */
    protected CameraCapability(Parcel in) {
        this.antibanding = in.readInt();
        this.auto_focus_mode = in.readInt();
        this.auto_exposure_mode = in.readInt();
        this.wb_mode = in.readInt();
        this.max_focus_areas = in.readInt();
        this.max_detected_faces = in.readInt();
        this.max_metering_areas = in.readInt();
        this.ae_lock = in.readInt();
        this.awb_lock = in.readInt();
        this.af_lock = in.readInt();
        this.zoom = in.readInt();
        this.video_stabilization = in.readInt();
        this.video_snapshot = in.readInt();
    }

    /**
     * The Parcelable contract requires this static field: Parcel.readParcelable and similar calls
     * look it up by name to rebuild objects of this class. newArray just allocates an array of
     * nulls of the requested size.
     */
    public static final Creator<CameraCapability> CREATOR = new Creator<CameraCapability>() {
        @Override
        public CameraCapability createFromParcel(Parcel source) {
            return new CameraCapability(source);
        }

        @Override
        public CameraCapability[] newArray(int size) {
            return new CameraCapability[size];
        }
    };
}
