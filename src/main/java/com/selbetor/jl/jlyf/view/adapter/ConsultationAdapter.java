/*
 * Shows consultation items as list rows and lets the user delete one after confirming. getView
 * reuses a tagged Holder, then fills the status badge, timestamp, title, the first image and the
 * first voice record. A delete goes through the inherited request cycle: del stores the item in
 * mConsultationItem and calls doConnection(10056), doFetchData issues the delete for that item's
 * id, and doProcessData removes it from datas and refreshes. Request type 10000 logs in and then
 * reaches doNext, which sends 10056 again, so the chosen item must still be held at that point.
 */
package com.selbetor.jl.jlyf.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridarix.util.ImageUtil;
import com.bridarix.util.PubUtil;
import com.bridarix.view.widget.AlertDialogEx;
import com.selbetor.jl.jlyf.Base.CommonAdapter;
import com.selbetor.jl.jlyf.R;
import com.selbetor.jl.jlyf.api.member.ConsulationManage;
import com.selbetor.jl.jlyf.model.Result;
import com.selbetor.jl.jlyf.util.CommonUtil;
import com.selbetor.jl.jlyf.util.Constant;
import com.selbetor.jl.jlyf.util.FaceUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ConsultationAdapter extends CommonAdapter {
    private List<ConsultationItem> datas;
    private Context ct;
    /**
     * Created anew on each confirmed delete in del; doFetchData's 10056 branch relies on it having
     * been set there first.
     */
    private ConsulationManage mConsulationManage;
    /**
     * Holds the item whose deletion is in flight, so doFetchData and doProcessData know which
     * session to delete and remove; a second delete is not started until the first finishes.
     */
    private ConsultationItem mConsultationItem;
    private String id;
    public ConsultationAdapter(Context ct, List<ConsultationItem> datas) {
        super(ct);
        this.ct = ct;
        // The caller's list is kept by reference, so the removal done after a successful delete
        // also changes the caller's list.
        this.datas = datas;
    }
    @Override
    public int getCount() {
        // A null list yields zero rows instead of failing.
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
        Holder holder = null;
        // A recycled view is reused only when it carries a Holder tag; otherwise a fresh row is
        // inflated and its child views are looked up once.
        if (convertView != null && convertView.getTag() != null) {
            holder = (Holder) convertView.getTag();
        } else {
            holder = new Holder();
            convertView = View.inflate(ct, R.layout.item_list_consultation, null);
            holder.tvStatus = (TextView) convertView.findViewById(R.id.tv_status);
            holder.tvTime = (TextView) convertView.findViewById(R.id.tv_time);
            holder.tvDel = (TextView) convertView.findViewById(R.id.tv_del);
            holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
            //init iv
            holder.llayoutIv = (LinearLayout) convertView.findViewById(R.id.llayout_iv);
            holder.iv1 = (ImageView) convertView.findViewById(R.id.iv_1);
            //init record iv
            holder.linearLayoutRecord = (LinearLayout) convertView.findViewById(R.id.llayout_record);
            // recodeview 1
            holder.recordView1 = new RecordView();
            // The record's time and size views are looked up inside llayout_record_1 itself, so
            // their ids resolve within the first record block.
            holder.recordView1.linearLayout = (LinearLayout) convertView.findViewById(R.id.llayout_record_1);
            holder.recordView1.tvTime = (TextView) holder.recordView1.linearLayout.findViewById(R.id.tv_record_time);
            holder.recordView1.tvSize = (TextView) holder.recordView1.linearLayout.findViewById(R.id.tv_recode_size);
            convertView.setTag(holder);
        }
        final ConsultationItem item = datas.get(position);
        // Any status outside 0 to 2 sets neither text nor background, so the badge keeps whatever
        // this view showed before.
        switch (item.status) {
            case 0:
                holder.tvStatus.setText("未回复");
                holder.tvStatus.setBackgroundResource(R.drawable.ic_circle_green);
                break;
            case 1:
                holder.tvStatus.setText("已回复");
                holder.tvStatus.setBackgroundResource(R.drawable.ic_circle_blue);
                break;
            case 2:
                holder.tvStatus.setText("已结束");
                holder.tvStatus.setBackgroundResource(R.drawable.ic_circle_red);
                break;
        }
        // item.time is read as epoch milliseconds and formatted in the device's default time zone;
        // a new formatter is built for each row.
        holder.tvTime.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(item.time)));

        // The listener captures this row's item and is replaced on every bind, so a recycled view
        // always deletes the item it now shows.
        holder.tvDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                del(item);
            }
        });
        //Content
        holder.tvTitle.setText(FaceUtil.replace(ct, PubUtil.ToDBC(item.title)));
        // Hidden first and shown again only when there are images, so a recycled row does not keep
        // an earlier row's picture block; only ivs.get(0) is drawn.
        holder.llayoutIv.setVisibility(View.GONE);
        if (item.ivs.size() > 0){
            holder.llayoutIv.setVisibility(View.VISIBLE);
            setImage(item.ivs.get(0), holder.iv1);
        }
        if (item.ivs.size() > 1){

        }
        if (item.ivs.size() > 2){

        }

        //recode
        holder.linearLayoutRecord.setVisibility(View.GONE);
        // The record block was hidden just above and comes back only when the item has a record;
        // only records.get(0) is drawn.
        if (item.records.size() > 0){
            holder.linearLayoutRecord.setVisibility(View.VISIBLE);
            setRecordView(holder.recordView1, item.records.get(0));
        }
        if (item.records.size() > 1){

        }
        if (item.records.size() > 2){

        }
        return convertView;
    }
    /**
     * Asks for confirmation; on confirm it either refuses with a toast or, unless a delete is in
     * flight, starts request 10056 for this item.
     */
    private void del(final ConsultationItem item){
        new AlertDialogEx.Builder(ct).setMessage("是否确认删除").setPositiveButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 32位id的消息尚未发送成功
                if (item.id.length() == 32){
                    CommonUtil.makeCustomToast(ct,"该消息未发送成功，暂无法删除");
                }else if (mConsultationItem == null) {
                    // Set before doConnection so doFetchData reads this id; it is cleared after a
                    // successful delete and by doErrorData except on SYS_000106, and while it is
                    // set any further confirm does nothing.
                    mConsultationItem = item;
                    mConsulationManage = new ConsulationManage(ct);
                    doConnection(10056);
                }
            }
        }, true).setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        }, true).show();
    }
    /**
     * Paths containing "storage" are decoded directly as local files; any other path is treated as
     * a server file name and loaded from Constant.HOST + "files/" + path.
     */
    private void setImage(String path, ImageView iv){
        iv.setVisibility(View.VISIBLE);
        if (path.contains("storage"))
            iv.setImageBitmap(ImageUtil.getImage(path));
        else {
            ImageUtil.setImage(Constant.HOST + "files/" + path, iv,0);
        }
    }
    /**
     * Zero is shown as 1 and the bar width grows by 5 per unit up to 40, then stays fixed: 0 shows
     * 1" at width 5, 12 gives width 60, 40 gives 200, and 41 or more gives 250 pixels.
     */
    private void setRecordView(RecordView view, int time) {
        view.linearLayout.setVisibility(View.VISIBLE);
        time = time == 0 ? 1 : time;
        view.tvTime.setText(time + "\"");
        if (time > 40) view.tvSize.setWidth(250);
        else view.tvSize.setWidth(time * 5);
    }

    @Override
    public Result doFetchData(Object obj) throws Exception {
        // Types other than 10000 and 10056 pass the incoming result back unchanged.
        Result result = (Result) obj;
        switch (result.getType()) {
            case 10000: {
                result = mUserManage.login(mUser);
                break;
            }
            case 10056:{
                // Uses the id held in mConsultationItem, so del must have set it before this
                // request runs.
                result = mConsulationManage.deleteSession(mConsultationItem.id);
            }
        }
        return result;
    }

    @Override
    public void doProcessData(Object obj) throws Exception {
        // The base handling runs first, then the type-specific step.
        super.doProcessData(obj);
        Result result = (Result) obj;
        switch (result.getType()) {
            case 10000: {
                doNext();
                break;
            }
            case 10056:{
                // ConsultationItem does not override equals, so this removes the exact instance
                // that was tapped.
                datas.remove(mConsultationItem);
                mConsultationItem = null;
                notifyDataSetChanged();
                break;
            }
        }
    }

    @Override
    public void doErrorData(Object obj) throws Exception {
        // The base error handling runs before the held item is released.
        super.doErrorData(obj);
        // A re-login (SYS_000106) retries the delete through doNext, so the item is kept for it.
        if (!"SYS_000106".equals(((Result) obj).getResultCode())) {
            mConsultationItem = null;
        }
    }

    @Override
    protected void doNext() {
        // Called after a successful login (type 10000) to resend the pending delete.
        doConnection(10056);
    }

    class Holder {
        TextView tvStatus;
        TextView tvTime;
        TextView tvDel;
        TextView tvTitle;
        ImageView iv1;
        LinearLayout llayoutIv;
        LinearLayout linearLayoutRecord;
        RecordView recordView1;
    }

    class RecordView {
        LinearLayout linearLayout;
        TextView tvTime;
        TextView tvSize;
    }

    /**
     * The constructor stamps the current time and starts with empty image and record lists, so
     * getView's size checks never meet null lists.
     */
    public static class ConsultationItem {
        public String id;
        public String title;
        public List<String> ivs;
        public List<Integer> records;
        public long time;
        /**
         * 0-未回复
         * 1-已回复
         * 2-已结束
         */
        public int status;

        public ConsultationItem(String id, String title) {
            this.id = id;
            this.title = title;
            time = new Date().getTime();
            ivs = new ArrayList<>();
            records = new ArrayList<>();
        }
    }
}
