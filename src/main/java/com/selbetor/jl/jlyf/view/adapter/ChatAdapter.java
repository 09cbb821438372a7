/*
 * Renders chat messages in a ListView whose rows each hold a left half and a right half. A message
 * uses the right half when its sender equals cusId, and the left half otherwise. Text, image and
 * voice messages (types 1, 2 and 3) toggle different views. Image and voice rows show a resend
 * icon when local DbTuwenConsult or DbTuwenConsult1 records exist for the message time. Tapping
 * that icon marks the DbConsultation record and calls ChatFileUpload. Voice playback uses one
 * MediaPlayer and one Timer for the whole adapter, and the timer swaps the row's play icon frames
 * on the main looper until stopPlay runs.
 */
package com.selbetor.jl.jlyf.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bridarix.net.OkHttp;
import com.bridarix.util.AsyncTask;
import com.bridarix.util.FilePathUtils;
import com.bridarix.util.ImageUtil;
import com.bridarix.util.PubUtil;
import com.bridarix.view.activity.ImageViewPagerActivity;
import com.selbetor.jl.jlyf.Glide.GlideUtil;
import com.selbetor.jl.jlyf.R;
import com.selbetor.jl.jlyf.cache.PosBean;
import com.selbetor.jl.jlyf.cache.WYSp;
import com.selbetor.jl.jlyf.gen.DbConsultation;
import com.selbetor.jl.jlyf.gen.DbTuwenConsult;
import com.selbetor.jl.jlyf.gen.DbTuwenConsult1;
import com.selbetor.jl.jlyf.gen.daohelp.DbConsultationUtil;
import com.selbetor.jl.jlyf.gen.daohelp.DbTuwenConsult1Util;
import com.selbetor.jl.jlyf.gen.daohelp.DbTuwenConsultUtil;
import com.selbetor.jl.jlyf.upload.ChatFileUpload;
import com.selbetor.jl.jlyf.util.Constant;
import com.selbetor.jl.jlyf.util.FaceUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class ChatAdapter extends BaseAdapter {

    private Context ct;
    private List<ChatItem> datas;
    /**
     * Read once when the adapter is created; every own-message test and the icon colour choice
     * compare against this value.
     */
    private String cusId = WYSp.getString("cusId", "");
    /**
     * Field reused by every image row during binding, holding the last split of a ';' separated
     * content.
     */
    private String[] bmpContent;
    /**
     * Animation frame index shared by all voice rows; it cycles 0, 1, 2 and back to 0.
     */
    private int index;
    /**
     * Three frames per side; frame index 2 is also the resting icon that stopPlay restores.
     */
    private int[] anim_left = new int[]{R.drawable.ic_playvoice_01, R.drawable.ic_playvoice_02, R.drawable.ic_playvoice_03};
    private int[] anim_right = new int[]{R.drawable.ic_playvoice_me01, R.drawable.ic_playvoice_me02, R.drawable.ic_playvoice_me03};

    public ChatAdapter(Context ct, List<ChatItem> datas) {
        this.ct = ct;
        this.datas = datas;
    }

    @Override
    public int getCount() {
        // A null list yields zero rows, so getView is never asked for a position.
        return (datas != null ? datas.size() : 0);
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

        // A recycled view without a Holder tag is inflated again, so the tag cast below only runs
        // on views this adapter built.
        if (convertView == null || convertView.getTag() == null) {
            holder = new Holder();
            convertView = View.inflate(ct, R.layout.item_list_chat_msg, null);
            holder.vLeft = convertView.findViewById(R.id.llayout_left);
            holder.vRight = convertView.findViewById(R.id.llayout_right);

            // The left half gets no ivUpload lookup; the upload icon exists only in chatView[1],
            // so all upload code goes through the right half directly.
            holder.chatView[0].ivHead = (ImageView) holder.vLeft.findViewById(R.id.iv_head);
            holder.chatView[0].tvTime = (TextView) holder.vLeft.findViewById(R.id.tv_time);
            holder.chatView[0].tvTextContent = (TextView) holder.vLeft.findViewById(R.id.tv_content);
            holder.chatView[0].ivImageContent = (ImageView) holder.vLeft.findViewById(R.id.iv_content);
            holder.chatView[0].llayoutRecord = (LinearLayout) holder.vLeft.findViewById(R.id.llayout_record);
            holder.chatView[0].ivRecord = (ImageView) holder.vLeft.findViewById(R.id.iv_record);
            holder.chatView[0].tvRecordTime = (TextView) holder.vLeft.findViewById(R.id.tv_record_time);
            holder.chatView[0].tvRecordSize = (TextView) holder.vLeft.findViewById(R.id.tv_recode_size);

            holder.chatView[1].ivHead = (ImageView) holder.vRight.findViewById(R.id.iv_head);
            holder.chatView[1].tvTime = (TextView) holder.vRight.findViewById(R.id.tv_time);
            holder.chatView[1].tvTextContent = (TextView) holder.vRight.findViewById(R.id.tv_content);
            holder.chatView[1].ivImageContent = (ImageView) holder.vRight.findViewById(R.id.iv_content);
            holder.chatView[1].llayoutRecord = (LinearLayout) holder.vRight.findViewById(R.id.llayout_record);
            holder.chatView[1].ivRecord = (ImageView) holder.vRight.findViewById(R.id.iv_record);
            holder.chatView[1].tvRecordTime = (TextView) holder.vRight.findViewById(R.id.tv_record_time);
            holder.chatView[1].tvRecordSize = (TextView) holder.vRight.findViewById(R.id.tv_recode_size);
            holder.chatView[1].ivUpload = (ImageView) holder.vRight.findViewById(R.id.iv_upload);

            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        final ChatItem item = (ChatItem) getItem(position);

        // Defaults to the left half and switches to the right one only for messages sent by cusId.
        ChatView view = holder.chatView[0];
        if (cusId.equals(item.serder)) {
            holder.vLeft.setVisibility(View.GONE);
            holder.vRight.setVisibility(View.VISIBLE);
            view = holder.chatView[1];
        } else {
            holder.vLeft.setVisibility(View.VISIBLE);
            holder.vRight.setVisibility(View.GONE);
        }

        // The placeholder avatar follows the same sender test and is passed for both drawable
        // arguments of the Glide call.
        int defImg;
        if (cusId.equals(item.serder)) {
            defImg = R.drawable.zixun_image_cs;
        } else {
            defImg = R.drawable.zixun_image_doctor;
        }
        // The avatar URL is Constant.HOST + "files/" + head; a null head still builds a URL ending
        // in "null".
        GlideUtil.loadImageViewLoding(ct, Constant.HOST + "files/" + item.head, view.ivHead, defImg, defImg);
        // item.time is treated as epoch milliseconds, for example 0 formats as the epoch start in
        // the device time zone.
        view.tvTime.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(item.time)));
        switch (item.type) {
            case 1:
                view.tvTextContent.setVisibility(View.VISIBLE);
                view.tvTextContent.setText(FaceUtil.replace(ct, PubUtil.ToDBC(item.content)));
                view.ivImageContent.setVisibility(View.GONE);
                view.llayoutRecord.setVisibility(View.GONE);
                // Text rows hide the right-half upload icon even when shown on the left, and skip
                // break_point_resume_upload.
                holder.chatView[1].ivUpload.setVisibility(View.GONE);
                break;

            case 2:
                view.tvTextContent.setVisibility(View.GONE);
                view.ivImageContent.setVisibility(View.VISIBLE);
                // Clears the old picture so a recycled row does not show the previous image while
                // the new one loads.
                view.ivImageContent.setImageDrawable(null);
                if (item.content != null) {
                    // With ';', two parts load part 1 and one part loads part 0. For example
                    // "a.jpg;b.jpg" loads HOST + "files/b.jpg", and "a.jpg;" splits to length 1
                    // because Java drops trailing empty strings. Three or more parts load nothing.
                    // Without ';' the content is read through ImageUtil.getImage.
                    if (item.content.contains(";")) {
                        bmpContent = item.content.split(";");
                        if (bmpContent != null && bmpContent.length == 2) {
                            ImageUtil.setImage(Constant.HOST + "files/" + bmpContent[1], view.ivImageContent, 0);
                        }else if (bmpContent != null && bmpContent.length == 1){
                            ImageUtil.setImage(Constant.HOST + "files/" + bmpContent[0], view.ivImageContent, 0);
                        }
                    }else{
                        Bitmap bitmap = ImageUtil.getImage(item.content);
                        view.ivImageContent.setImageBitmap(bitmap);
                    }
                }
                view.ivImageContent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (item.content == null) {
                            return;
                        }
                        // Collects every image message in list order; cur becomes the tapped one's
                        // index. For example image A, a text, then tapped image B gives paths [A,
                        // B] and cur 1.
                        int cur = 0;
                        ArrayList<String> paths = new ArrayList<String>();
                        for (int i = 0; i < datas.size(); i++) {
                            ChatItem curItem = datas.get(i);
                            if (curItem.type == 2) {
                                if (curItem.content != null) {
                                    if (curItem.content.contains(";")) {
                                        // The gallery uses part 0 of a ';' value while the row
                                        // thumbnail uses part 1 when two parts exist.
                                        paths.add(Constant.HOST + "files/" + curItem.content.split(";")[0]);
                                    }else{
                                        paths.add(curItem.content);
                                    }
                                }
                                if (curItem == item) {
                                    cur = paths.size() - 1;
                                }
                            }
                        }

                        // The viewer receives the start index as "cur" and the list as "path".
                        final Intent it = new Intent(ct, ImageViewPagerActivity.class);
                        it.putExtra("cur", cur);
                        it.putStringArrayListExtra("path", paths);
                        ct.startActivity(it);
                    }
                });
                view.llayoutRecord.setVisibility(View.GONE);
                break_point_resume_upload(holder, item);
                break;

            case 3:
                view.tvTextContent.setVisibility(View.GONE);
                view.ivImageContent.setVisibility(View.GONE);
                view.llayoutRecord.setVisibility(View.VISIBLE);

                final ChatView finalView = view;
                // The label is recordTime followed by a double-quote mark.
                view.tvRecordTime.setText(item.recordTime + "\"");
                // Bar width is recordTime × 5 up to 40, so 10 gives 50 and 40 gives 200, while any
                // value above 40 is fixed at 250.
                if (item.recordTime > 40) {
                    view.tvRecordSize.setWidth(250);
                } else {
                    view.tvRecordSize.setWidth(item.recordTime * 5);
                }
                view.llayoutRecord.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tap stops playback only if audio is playing and the last tapped voice
                        // item had the same time. Any other tap starts this item, and playRecord
                        // stops the old player first. Because time is the key, two messages with
                        // equal time count as the same.
                        if (mediaPlayer != null && isPlaying) {
                            if (laseClickItem == item.time) {
                                stopPlay(finalView, item);
                            } else {
                                playRecord(finalView, item);
                            }
                        } else {
                            playRecord(finalView, item);
                        }
                        // Recorded after the decision so the next tap compares against this one.
                        laseClickItem = item.time;
                    }
                });
                break_point_resume_upload(holder, item);
                break;
        }

        return convertView;
    }

    /**
     * Shared by all rows. It is set to 0 when no DbConsultation record is found for the
     * item.
     */
    private int upload_status = 0;
    /**
     * Sets the resend icon and its click handler for image and voice rows, querying both local
     * tables on every bind.
     */
    private void break_point_resume_upload(final Holder holder, final ChatItem item) {
        if (item.break_points == 1) {
            holder.chatView[1].ivUpload.setVisibility(View.VISIBLE);
        } else {
            holder.chatView[1].ivUpload.setVisibility(View.GONE);
        }

        List<PosBean> firstOrData = new ArrayList<>();
        List<PosBean> data = new ArrayList<>();
        getData(item, firstOrData, data);

        if (data.size() > 0) {
            holder.chatView[1].ivUpload.setVisibility(View.VISIBLE);
        }

        if (firstOrData.size() > 0) {
            holder.chatView[1].ivUpload.setVisibility(View.VISIBLE);

        }
        // Taken together these checks leave the icon visible exactly when either table has a
        // record for this message time.
        if (data.size() == 0 && firstOrData.size() == 0) {
            holder.chatView[1].ivUpload.setVisibility(View.GONE);
        }

        // Tapping reloads the DbConsultation by cusId and time. A missing record counts as status
        // 0.
        holder.chatView[1].ivUpload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DbConsultation dbConsultation = DbConsultationUtil.qureyByUserTime(cusId, item.time);
                upload_status = dbConsultation != null ? dbConsultation.getUpload_status() : 0;
                // Status 0 means no upload is running: the record is set to 1 and saved before the
                // upload starts, so a second tap shows the do-not-click toast instead.
                if (upload_status == 0) {
                    Toast.makeText(ct, "续传中...",
                            Toast.LENGTH_SHORT).show();
                    if (dbConsultation != null) {
                        dbConsultation.setUpload_status(1);
                        DbConsultationUtil.update(dbConsultation);
                    }
                    List<PosBean> firstOrData = new ArrayList<>();
                    List<PosBean> data = new ArrayList<>();
                    getData(item, firstOrData, data);
                    File file = null;
                    String path = null;
                    // Images use <default path>/<time>.jpg and voice uses <default
                    // path>/<startRecordTime>.amr; for example time 1000 gives ".../1000.jpg".
                    if (item.type == 2) {
                        path = FilePathUtils.getIntance(ct).getDefaultFilePath() + "/" + item.time + ".jpg";
                    } else if (item.type == 3) {
                        path = FilePathUtils.getIntance(ct).getDefaultFilePath() + "/" + item.startRecordTime + ".amr";
                    }

                    // file stays null when both tables are empty, and null is what fileUpload then
                    // receives.
                    if (data.size() > 0) {
                        file = new File(path);
                    } else if (firstOrData.size() > 0) {
                        file = new File(path);
                    }
                    ChatFileUpload.fileUpload(ct, file, "msg", item);
                } else {
                    Toast.makeText(ct, "正在上传中,请勿再点击",
                            Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Appends DbTuwenConsult rows to data and DbTuwenConsult1 rows to firstOrData, each copied
     * into a PosBean with pos, fileName and content. Both queries use cusId re-read from WYSp plus
     * the message time, and the caller passes fresh empty lists.
     */
    private void getData(ChatItem item, List<PosBean> firstOrData, List<PosBean> data) {
        List<DbTuwenConsult> dbTuwenConsults = DbTuwenConsultUtil.queryAllByUserTime(WYSp.getString("cusId", ""), item.time);
        for (DbTuwenConsult dbTuwenConsult : dbTuwenConsults) {
            PosBean pb = new PosBean();
            int pos = dbTuwenConsult.getPos();
            String fname = dbTuwenConsult.getFileName();
            String content = dbTuwenConsult.getContent();
            pb.pos = pos;
            pb.fileName = fname;
            pb.content = content;
            data.add(pb);
        }

        List<DbTuwenConsult1> dbTuwenConsult1s = DbTuwenConsult1Util.queryAllByUserTime(WYSp.getString("cusId", ""), item.time);
        for (DbTuwenConsult1 dbTuwenConsult1 : dbTuwenConsult1s) {
            PosBean pb = new PosBean();
            int pos = dbTuwenConsult1.getPos();
            String fname = dbTuwenConsult1.getFileName();
            String content = dbTuwenConsult1.getContent();
            pb.pos = pos;
            pb.fileName = fname;
            pb.content = content;
            firstOrData.add(pb);
        }
    }

    /**
     * The one player for all voice rows. laseClickItem holds the time of the last tapped voice
     * message, and isPlaying turns true after start and false in stopPlay.
     */
    private MediaPlayer mediaPlayer;
    private long laseClickItem;
    private boolean isPlaying;

    private void playRecord(final ChatView view, final ChatItem item) {
        // Stopping first makes a new tap silence the old audio at once rather than after the
        // download finishes.
        if (mediaPlayer != null) {
            try {
                mediaPlayer.stop();
                mediaPlayer.release();
            } catch (Exception e) {

            }
        }

        new AsyncTask<String, String, String>() {

            @Override
            protected String doInBackground(String... params) {
                // Runs off the main thread; the downloaded file path it returns becomes the
                // player's data source.
                return OkHttp.download(ct, params[0]);
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                if (mediaPlayer != null) {
                    mediaPlayer.release();
                }
                mediaPlayer = new MediaPlayer();
                try {
                    mediaPlayer.setDataSource(s);
                    // prepare is synchronous, so any failure here or in setDataSource lands in the
                    // catch and resets the row through stopPlay.
                    mediaPlayer.prepare();
                    mediaPlayer.start();
                    mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            stopPlay(view, item);
                        }
                    });
                    isPlaying = true;
                    // Cancelling the old timer keeps only one row animating at a time.
                    if (timerUpdateRecordImage != null) {
                        timerUpdateRecordImage.cancel();
                    }
                    timerUpdateRecordImage = new Timer();
                    // The first frame change comes after 1000 ms and then repeats every 1000 ms.
                    timerUpdateRecordImage.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            updateRecordImage(view, item);
                        }
                    }, 1000, 1000);
                } catch (Exception e) {
                    stopPlay(view, item);
                }
            }
        }.execute(Constant.HOST + "files/" + item.content);
    }

    private Timer timerUpdateRecordImage;

    private void updateRecordImage(final ChatView view, final ChatItem item) {

        // The Timer calls this on its own thread, so the icon update is posted to the main looper
        // where views may be changed.
        new Handler(ct.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                int rid = anim_left[index];
                if (cusId.equals(item.serder)) {
                    rid = anim_right[index];
                }
                view.ivRecord.setImageResource(rid);
                index++;
                if (index > 2) {
                    index = 0;
                }
            }
        });
    }

    /**
     * Reached from a repeat tap, from playback completion or from a playback error; it cancels the
     * timer and shows resting frame 2.
     */
    private void stopPlay(final ChatView view, final ChatItem item) {
        isPlaying = false;
        if (mediaPlayer != null) {
            try {
                mediaPlayer.stop();
            } catch (Exception e) {

            }
            mediaPlayer.release();
        }
        if (timerUpdateRecordImage != null) {
            timerUpdateRecordImage.cancel();
        }

        // Posted to the main looper like updateRecordImage, so the icon change runs on the UI
        // thread whichever path called stopPlay.
        new Handler(ct.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                int rid = anim_left[2];
                if (cusId.equals(item.serder)) {
                    rid = anim_right[2];
                }
                view.ivRecord.setImageResource(rid);
            }
        });
    }

    /**
     * Built with both ChatView slots already created, so getView can assign their fields right
     * after inflating.
     */
    class Holder {
        View vLeft, vRight;
        ChatView[] chatView = new ChatView[2];

        public Holder() {
            chatView[0] = new ChatView();
            chatView[1] = new ChatView();
        }
    }

    class ChatView {
        ImageView ivHead, ivImageContent, ivRecord, ivUpload;
        TextView tvTime, tvTextContent, tvRecordTime, tvRecordSize;
        LinearLayout llayoutRecord;
    }

    /**
     * time serves as the key for database lookups, local file names and tap tracking. type 1, 2
     * and 3 select text, image and voice display, and serder is compared to cusId to choose the
     * side.
     */
    public static class ChatItem {
        public String id;
        public String serder;
        public String head;
        public long time;
        public int type;
        public String content;
        /**
         * Stays -1 unless set after construction.
         */
        public int recordTime = -1;
        public String startRecordTime;
        public int break_points = 0;

        public ChatItem(String serder, String head, long time, int type, String content) {
            this.serder = serder;
            this.head = head;
            this.time = time;
            this.type = type;
            this.content = content;
        }
    }

}
