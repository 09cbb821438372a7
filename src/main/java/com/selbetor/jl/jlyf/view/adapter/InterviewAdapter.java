/*
 * Lists doctors in a ListView and lets the user start a paid video consult with a doctor whose
 * status is 1. getView binds each Doctor through a Holder cached on the row view. Tapping the
 * camera stores that doctor, reads a key from preferences and calls doConnection with request type
 * 10047. doFetchData answers 10047 by asking DoctorManage for the doctor's video pricing, and
 * doProcessData answers it by showing the dialog built in alert. mDoctor and mDoctorManage are
 * shared across these steps, so goInterview must run before a 10047 fetch can succeed.
 */
package com.selbetor.jl.jlyf.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridarix.util.TextUtil;
import com.bridarix.view.widget.AlertDialogEx;
import com.selbetor.jl.jlyf.Base.CommonAdapter;
import com.selbetor.jl.jlyf.Glide.GlideUtil;
import com.selbetor.jl.jlyf.R;
import com.selbetor.jl.jlyf.api.member.DoctorManage;
import com.selbetor.jl.jlyf.cache.WYSp;
import com.selbetor.jl.jlyf.model.Doctor;
import com.selbetor.jl.jlyf.model.Result;
import com.selbetor.jl.jlyf.model.Video;
import com.selbetor.jl.jlyf.util.Constant;

import java.util.List;

public class InterviewAdapter extends CommonAdapter {
    private Context ct;
    private List<Doctor> datas;
    /**
     * Created anew on each goInterview call and read by doFetchData for type 10047, so it stays
     * null until the first camera tap.
     */
    private DoctorManage mDoctorManage;
    /**
     * Doctor of the last camera tap; alert replaces it with the doctor returned in the pricing
     * result, and doNext reuses it.
     */
    private Doctor mDoctor;
    /**
     * Value stored under "sp.key" in preferences, or empty when absent, read on each camera tap.
     */
    private String key;

    public InterviewAdapter(Context ct, List<Doctor> datas) {
        super(ct);
        this.ct = ct;
        this.datas = datas;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list shows no rows instead of failing.
        return datas != null ? datas.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        // A recycled view is reused only when it carries a Holder tag; otherwise a fresh row is
        // inflated and its child views are looked up once and cached in the tag.
        if (convertView != null && convertView.getTag() != null) {
            holder = (Holder) convertView.getTag();
        } else {
            holder = new Holder();
            convertView = View.inflate(ct, R.layout.item_list_interview, null);
            holder.llayoutMain = (LinearLayout) convertView.findViewById(R.id.llayout_main);
            holder.ivHead = (ImageView) convertView.findViewById(R.id.iv_head);
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tvOnline = (TextView) convertView.findViewById(R.id.tv_online);
            holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
            holder.tvDept = (TextView) convertView.findViewById(R.id.tv_dept);
            holder.ivCamera = (ImageView) convertView.findViewById(R.id.iv_camera);

            convertView.setTag(holder);
        }

        // Declared final so the camera click listener can capture it.
        final Doctor item = datas.get(position);
        holder.tvName.setText(item.getName());
        holder.tvDept.setText(item.getDepartment());

        boolean isGray=false;
        // Status 1 is the only case that gets a click handler; every other value is drawn grey and
        // the listener is cleared, which stops a recycled row from keeping the listener of an
        // earlier online doctor.
        if (item.getStatus() == 1) {
            holder.tvOnline.setText("在线");
            holder.ivCamera.setImageResource(R.drawable.ic_shixun_blue);
            holder.ivCamera.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goInterview(item);
                }
            });

            holder.tvName.setTextColor(Color.parseColor("#1cb8ef"));
            holder.tvOnline.setTextColor(Color.parseColor("#ff7ca4"));
        } else {
            isGray = true;
            holder.tvOnline.setText("离线");
            holder.ivCamera.setImageResource(R.drawable.ic_shixun_gray);
            holder.ivCamera.setOnClickListener(null);

            holder.tvName.setTextColor(Color.parseColor("#999999"));
            holder.tvOnline.setTextColor(Color.parseColor("#999999"));
        }
        // isDrawable is true when the doctor has no header path; it and isGray from the status
        // branch are both passed to the image loader.
        boolean isDrawable=false;
        if(TextUtil.isEmpty(item.getHeader())){//没有头像
            isDrawable=true;
        }

        // The URL is HOST + "files/" + header, so a header "a.jpg" gives HOST + "files/a.jpg"; an
        // empty header leaves the path ending in "files/".
        GlideUtil.loadImageView(ct, Constant.HOST+ "files/"+item.getHeader(),holder.ivHead,isDrawable,isGray);
        holder.tvTitle.setText(item.getJob());
        holder.tvDept.setText(item.getDepartment());

        return convertView;
    }

    /**
     * Stores the doctor and key where doFetchData can reach them, then starts request 10047 with
     * no payload.
     */
    private void goInterview(Doctor doctor) {
        mDoctorManage = new DoctorManage(ct);
        mDoctor = doctor;
        key = WYSp.getString("sp.key", "");
        doConnection(10047, null, key);
    }


    /**
     * Runs the request named by the Result's type and returns its reply: 10000 logs in again,
     * 10047 fetches pricing for mDoctor, and any other type returns the input unchanged.
     */
    public Result doFetchData(Object obj) throws Exception {
        Result ret = (Result) obj;
        switch (ret.getType()) {
            case 10000:
                ret = mUserManage.login(mUser);
                break;
            case 10047:
                ret = mDoctorManage.resumeVideoPrice(mDoctor, ret);
                break;
            default:
                break;
        }
        return ret;
    }

    /**
     * Calls the base handler first, then for 10000 retries the pending consult through doNext and
     * for 10047 shows the pricing dialog.
     */
    public void doProcessData(Object obj) throws Exception {
        super.doProcessData(obj);

        Result ret = (Result) obj;
        switch (ret.getType()) {
            case 10000:
                doNext();
                break;
            case 10047:
                alert(ret);
                break;
            default:
                break;
        }
    }

    public void doErrorData(Object obj) throws Exception {
        super.doErrorData(obj);
    }


    /**
     * Expects getData to be a list holding the Doctor at index 0 and the Video pricing at index 1;
     * a null result or a list with fewer than two items shows nothing.
     */
    private void alert(Result result) {
        if (result != null) {
            List<Object> objList = (List<Object>)result.getData();
            if(objList != null && objList.size()>1){
                mDoctor = (Doctor)objList.get(0);
                Video video = (Video)objList.get(1);
                String ysbc = video.getYsbc();//超出部分的计费单位（分钟）
                String jbjg = video.getJbjg();//基本价格
                String ysjg = video.getYsjg();//超出部分每计费单位的价格
                String jbsc = video.getJbsc();//最大通话时间
                String khye = video.getKhye();//客户余额
                boolean ok = video.isOk();//余额是否足以支付基础花费
                video.getSvId();
                video.getKysc();

                // The message gives the base price per call, the longest call, the overtime unit
                // and its price, rounds part units up, then shows the balance; with ysbc "5" and
                // ysjg "2", 3 extra minutes bill as one 5-minute unit at 2.
                StringBuffer sb = new StringBuffer();
                sb.append("尊敬的用户您好！您当前所使用的功能为有偿服务，我们的收费标准为").append(jbjg).append("元/次；");
                sb.append("每次视讯的时间不得超过").append(jbsc).append("分钟；");
                sb.append("超过部分按每").append(ysbc).append("分钟").append(ysjg).append("元计费；");
                sb.append("不足").append(ysbc).append("分钟按").append(ysbc).append("分钟计。");
                sb.append("\r\n\r\n您当前的帐户余额为：").append(khye).append("元");
                // When the balance cannot cover the base fee a note is appended, and the dialog
                // below is built with only the cancel button.
                if(!ok){
                    sb.append("\r\n不足以支付基础花费");
                }

                AlertDialogEx.Builder builder =
                        new AlertDialogEx.Builder(ct).setTitle("温馨提示").setMessage(sb.toString())
                                .setNegativeButton("取消", null, true);
                if(ok){
                    builder.setPositiveButton("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    }, true);
                }
                builder.show();
            }
        }
    }

    /**
     * Called after a type 10000 reply to repeat the pricing request for the stored doctor.
     */
    @Override
    protected void doNext() {
        goInterview(mDoctor);
    }

    static class Holder {
        LinearLayout llayoutMain;
        ImageView ivHead;
        TextView tvName;
        TextView tvOnline;
        TextView tvTitle;
        TextView tvDept;
        ImageView ivCamera;
    }
}
