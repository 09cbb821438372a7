/*
 * Collects a patient's case details for a chosen doctor and submits them as a paid consultation
 * order. The user fills up to four photo slots, a description, help options, a look-doctor option,
 * a day count and high-risk factors, then presses the ask button. If any slot holds a photo, the
 * photos are compressed and uploaded first (request 10073), and the returned URLs are stored on
 * the submission. The submission is then saved (10081), and an order is created (10087) and opened
 * on the payment screen. The type field records which step is in progress, so a 10000 re-login can
 * repeat that step through doNext.
 */
package com.selbetor.jl.jlyf.view.activity.doctor;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bridarix.common.PubConstant;
import com.bridarix.util.FilePathUtils;
import com.bridarix.util.FileUtils;
import com.bridarix.util.TextUtil;
import com.bridarix.view.activity.ImageChooserActivity;
import com.bridarix.view.widget.MenuDialog;
import com.bridarix.view.widget.wheelview.NumberPicker;
import com.selbetor.jl.jlyf.Glide.GlideUtil;
import com.selbetor.jl.jlyf.R;
import com.selbetor.jl.jlyf.api.member.DoctorManage;
import com.selbetor.jl.jlyf.cache.WYSp;
import com.selbetor.jl.jlyf.model.ConsoleIllnessJson;
import com.selbetor.jl.jlyf.model.Illnessinfo;
import com.selbetor.jl.jlyf.model.ImageFileBean;
import com.selbetor.jl.jlyf.model.Order;
import com.selbetor.jl.jlyf.model.Result;
import com.selbetor.jl.jlyf.model.RiskFactorsLL;
import com.selbetor.jl.jlyf.util.ActivitySwitcher;
import com.selbetor.jl.jlyf.util.SystemCameraUtils;
import com.selbetor.jl.jlyf.view.activity.newTemp.MyPaymentActivity;
import com.selbetor.jl.jlyf.view.activity.newTemp.YMActivity;
import com.selbetor.jl.jlyf.view.adapter.HighRiskAdapter;
import com.selbetor.jl.jlyf.view.widget.RecycleViewDivider;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class CaseDataActivity extends YMActivity {
    /**
     * Request codes for onActivityResult: 0 is the in-app image chooser and 1 is the system
     * camera.
     */
    private static final int CODE_CHOOSE_PHOTO = 0;
    private static final int CODE_TAKE_PHOTO = 1;
    @BindView(R.id.img0Iv)
    ImageView img0Iv;
    @BindView(R.id.img1Iv)
    ImageView img1Iv;
    @BindView(R.id.img2Iv)
    ImageView img2Iv;
    @BindView(R.id.img3Iv)
    ImageView img3Iv;
    @BindView(R.id.describeEt)
    EditText describeEt;
    @BindView(R.id.help0Tv)
    TextView help0Tv;
    @BindView(R.id.help1Tv)
    TextView help1Tv;
    @BindView(R.id.help2Tv)
    TextView help2Tv;
    @BindView(R.id.help3Tv)
    TextView help3Tv;
    @BindView(R.id.beilltimeTv)
    TextView beilltimeTv;
    @BindView(R.id.lookdoctor0Tv)
    TextView lookdoctor0Tv;
    @BindView(R.id.lookdoctor1Tv)
    TextView lookdoctor1Tv;
    @BindView(R.id.highriskList)
    RecyclerView highriskList;
    @BindView(R.id.img0DeleteIv)
    ImageView img0DeleteIv;
    @BindView(R.id.img1DeleteIv)
    ImageView img1DeleteIv;
    @BindView(R.id.img2DeleteIv)
    ImageView img2DeleteIv;
    @BindView(R.id.img3DeleteIv)
    ImageView img3DeleteIv;
    @BindView(R.id.askBt)
    Button askBt;
    @BindView(R.id.toastTv)
    TextView toastTv;
    /**
     * Slot (0 to 3) the pending camera or chooser result belongs to; it is set on the tap, before
     * the picker opens, and read back in setImageView.
     */
    private int photoType;
    List<TextView> helps = new ArrayList<>();
    List<TextView> lookdoctors = new ArrayList<>();
    /**
     * Read only to supply the high-risk rows shown in the grid; the values the user enters go into
     * save.
     */
    private Illnessinfo info;
    private String doctorId;
    private DoctorManage doctorManage;
    private String fileTempDirectory;
    /**
     * Object that is filled in by saveAllData and sent with request 10081.
     */
    private Illnessinfo save;
    /**
     * Value read from WYSp under "sp.key" once the consultation is saved, then passed with request
     * 10087.
     */
    private String key;
    /**
     * Fixed target file for the slot currently being picked; the camera writes to it directly and
     * a chooser result is copied into it.
     */
    private String photoPath = "";
    /**
     * Each holds the full path of its slot's photo file; an empty string means the slot is empty
     * and it is skipped on upload.
     */
    private String photo0Name = "";
    private String photo1Name = "";
    private String photo2Name = "";
    private String photo3Name = "";
    /**
     * Last day count picked; it preselects the picker when the dialog opens again.
     */
    private int day = 0;
    private HighRiskAdapter highriskAdapter;
    private String mType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_case_data);
        ButterKnife.bind(this);

        doctorManage = new DoctorManage(ct);

        // Extras must be read before initView, because initView reads mType and initListView reads
        // info.
        initIntent();
        initView();
    }

    private void initIntent() {
        Intent intent = getIntent();
        if(intent != null) {
            info = (Illnessinfo) intent.getSerializableExtra("info");
            save = (Illnessinfo) intent.getSerializableExtra("save");
            doctorId = intent.getStringExtra("doctorId");
            mType = intent.getStringExtra("mType");
        }

    }

    private void initView() {
        initActionBar(getString(R.string.upload_case_data), -1);

        fileTempDirectory = FilePathUtils.getIntance(ct).getFileDirPath(PubConstant.CASEDATA_PHOTO_TEMP_DIR);

        // mType must be present: "tw" relabels the ask button, and any other value hides toastTv.
        if(mType.equals("tw")) {
            askBt.setText("提  问");
        } else {
            toastTv.setVisibility(View.GONE);
        }
        // List order is significant: changeHelp(i) and getHelp both index into this list, so
        // help0Tv to help3Tv must stay at indices 0 to 3.
        helps.add(help0Tv);
        helps.add(help1Tv);
        helps.add(help2Tv);
        helps.add(help3Tv);
        // Index 0 must be the first option, because saveAllData maps a selected index 0 to 1 and
        // anything else to 2.
        lookdoctors.add(lookdoctor0Tv);
        lookdoctors.add(lookdoctor1Tv);
        initListView();
    }

    private void initListView() {
        highriskList.setHasFixedSize(true);
        highriskList.setLayoutManager(new GridLayoutManager(this, 3));
        highriskList.setNestedScrollingEnabled(false);
        highriskList.addItemDecoration(new RecycleViewDivider(ct, 1, 2, getColorFromRes(R.color.new_line)));
        highriskAdapter = new HighRiskAdapter();
        // Tapping a row flips its state between 0 and 1; getHighriskoptions later keeps only the
        // rows with state 1.
        highriskAdapter.setOnItemClickListener((adapter, view, position) -> {
            RiskFactorsLL item = (RiskFactorsLL) adapter.getItem(position);
            if(item.state == 0) {
                item.state = 1;
            } else {
                item.state = 0;
            }
            adapter.refreshNotifyItemChanged(position);
        });
        highriskList.setAdapter(highriskAdapter);
        // The grid shows the same RiskFactorsLL list that arrived in the info extra.
        highriskAdapter.setNewData(info.consoleIllnessJson.highRisk);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled camera or chooser leaves the slot's field and image unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case CODE_CHOOSE_PHOTO:
                    ArrayList<String> images = data.getStringArrayListExtra("path");
                    // Only the first chosen path is used; copying it to photoPath gives every slot
                    // a fixed file name in the temp directory.
                    FileUtils.copyFile(images.get(0), photoPath);
                    setImageView();
                    break;
                case CODE_TAKE_PHOTO:
                    // The camera has already written the picture to photoPath through
                    // EXTRA_OUTPUT, so only the slot needs updating.
                    setImageView();
                    break;
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void doNext() {
        // Repeats the step in progress: 1 uploads photos, 2 saves the consultation, 3 creates the
        // order with the stored key.
        if (type == 1) {
            doConnection(10073);
        } else if (type == 2) {
            doConnection(10081);
        } else if (type == 3){
            doConnection(10087, key);
        }
    }

    @Override
    public Result doFetchData(Object obj) throws Exception {
        Result rs = (Result) obj;
        switch (rs.getType()) {
            // Re-login request; doProcessData then calls doNext to repeat the interrupted step.
            case 10000:
                rs = mUserManage.login(mUser);
                break;
            case 10073:
                // Compression happens inside the fetch step, together with the upload.
                rs = doctorManage.savePhotos(getFilesFromPhoto());
                break;
            case 10081:
                rs = doctorManage.saveConsultation(save, mType);
                break;
            case 10087:
                // The incoming request Result is passed through, so the key given to doConnection
                // reaches orderConsultSave this way.
                rs = doctorManage.orderConsultSave(doctorId, mType, rs);
                break;
        }
        return rs;
    }
    @Override
    public void doProcessData(Object obj) throws Exception {
        super.doProcessData(obj);
        Result rs = (Result) obj;
        switch (rs.getType()) {
            case 10000:
                doNext();
                break;
            case 10073:
                ImageFileBean imgs = (ImageFileBean) rs.getData();
                String img = "";
                // Joins the returned URLs with commas and no trailing comma; for example ["a","b"]
                // gives "a,b".
                for(String url : imgs.fileFullUrl) {
                    if(TextUtil.isNotEmpty(img)) {
                        img += ",";
                    }
                    img += url;
                }

                save.illnessPicUrl = img;
                saveAllData();
                break;
            case 10081:
                // Sets type to 3 before the order request, so a re-login during that request
                // repeats it instead of the save.
                type = 3;
                key = WYSp.getString("sp.key", "");
                doConnection(10087, key);
                break;
            case 10087:
                gotoPay(rs);
                break;
        }
    }

    private void gotoPay(Result rs) {
        if (rs != null) {
            Order order = (Order)rs.getData();
            // Closes the earlier form screen through its static instance before the payment screen
            // opens; this requires that instance to be non-null.
            CaseBasicDataActivity.instance.finish();
            // A local variable that shadows the type field; it selects the payment mode (3, or 4
            // when mType is "sp") and leaves the field unchanged.
            int type = 3;
            if(mType.equals("sp")) {
                type = 4;
            }
            ActivitySwitcher.getINSTANCE().gotoActivity(ct, MyPaymentActivity.class, order.orderId, type, doctorId);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        closeDialog();
    }

    /**
     * Compresses the filled slots in order 0 to 3 and skips empty ones, so two photos in slots 1
     * and 3 give a list of two files. Any IOException discards the whole list, and null is
     * returned.
     */
    private List<File> getFilesFromPhoto() {
        List<File> s = null;
        try {
            s = new ArrayList<>();
            if(TextUtil.isNotEmpty(photo0Name)) {
                s.add(new Compressor(this).compressToFile(new File(photo0Name)));
            }
            if(TextUtil.isNotEmpty(photo1Name)) {
                s.add(new Compressor(this).compressToFile(new File(photo1Name)));
            }
            if(TextUtil.isNotEmpty(photo2Name)) {
                s.add(new Compressor(this).compressToFile(new File(photo2Name)));
            }
            if(TextUtil.isNotEmpty(photo3Name)) {
                s.add(new Compressor(this).compressToFile(new File(photo3Name)));
            }
        } catch (IOException e) {
            e.printStackTrace();
            s = null;
        }
        return s;
    }


    @OnClick({R.id.img0Iv, R.id.img0DeleteIv, R.id.img1Iv, R.id.img1DeleteIv, R.id.img2Iv, R.id.img2DeleteIv, R.id.img3Iv, R.id.img3DeleteIv, R.id.beilltimeRl, R.id.lookdoctor0Tv, R.id.lookdoctor1Tv, R.id.askBt, R.id.help0Tv, R.id.help1Tv, R.id.help2Tv, R.id.help3Tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.help0Tv:
                changeHelp(0);
                break;
            case R.id.help1Tv:
                changeHelp(1);
                break;
            case R.id.help2Tv:
                changeHelp(2);
                break;
            case R.id.help3Tv:
                changeHelp(3);
                break;
            case R.id.img0Iv:
                photoType = 0;
                getPhoto();
                break;
            case R.id.img0DeleteIv:
                deleteImg(0);
                break;
            case R.id.img1Iv:
                photoType = 1;
                getPhoto();
                break;
            case R.id.img1DeleteIv:
                deleteImg(1);
                break;
            case R.id.img2Iv:
                photoType = 2;
                getPhoto();
                break;
            case R.id.img2DeleteIv:
                deleteImg(2);
                break;
            case R.id.img3Iv:
                photoType = 3;
                getPhoto();
                break;
            case R.id.img3DeleteIv:
                deleteImg(3);
                break;
            case R.id.beilltimeRl:
                showNumDialog();
                break;
            case R.id.lookdoctor0Tv:
                changeLookDoctor(0);
                break;
            case R.id.lookdoctor1Tv:
                changeLookDoctor(1);
                break;
            case R.id.askBt:
                savePhoto();
                break;
        }

    }

    /**
     * Removes the slot's file, clears its path and restores the add-photo image and hidden delete
     * icon; slots 0 and 1 do this only when a path is set.
     */
    private void deleteImg(int index) {
        if(index == 0) {
            if(TextUtil.isNotEmpty(photo0Name)) {
                FileUtils.deleteDir(photo0Name);
                photo0Name = "";
                img0Iv.setImageResource(R.drawable.addfood_button_addfood);
                img0DeleteIv.setVisibility(View.GONE);
            }
        }

        if(index == 1) {
            if(TextUtil.isNotEmpty(photo1Name)) {
                FileUtils.deleteDir(photo1Name);
                photo1Name = "";
                img1Iv.setImageResource(R.drawable.addfood_button_addfood);
                img1DeleteIv.setVisibility(View.GONE);
            }
        } else if(index == 2) {
            FileUtils.deleteDir(photo2Name);
            photo2Name = "";
            img2Iv.setImageResource(R.drawable.addfood_button_addfood);
            img2DeleteIv.setVisibility(View.GONE);
        } else if(index == 3) {
            FileUtils.deleteDir(photo3Name);
            photo3Name = "";
            img3Iv.setImageResource(R.drawable.addfood_button_addfood);
            img3DeleteIv.setVisibility(View.GONE);
        }
    }

    private void savePhoto() {
        // When all four slots are empty, the upload is skipped and the flow goes straight to
        // saving the consultation.
        if(!TextUtil.isNotEmpty(photo0Name) && !TextUtil.isNotEmpty(photo1Name) && !TextUtil.isNotEmpty(photo2Name) && !TextUtil.isNotEmpty(photo3Name)) {
            saveAllData();
        } else {
            showDialog("图片上传中", true);
            type = 1;
            doConnection(10073);
        }
    }

    private void saveAllData() {
        // Validation stops at the first failure with a toast and sends nothing; the doctor id is
        // checked before the description.
        if(TextUtil.isEmpty(doctorId)) {
            toastShort("数据错误:医生id为空");
            return;
        }
        String ss = describeEt.getText().toString().trim();
        if(TextUtil.isEmpty(ss)) {
            toastShort("问题描叙不能为空");
            return;
        }
        save.illnessDescribe = ss;
        // Help and look-doctor values are written only when something is selected; otherwise save
        // keeps the value it arrived with.
        ss = getHelp();
        if(TextUtil.isNotEmpty(ss)) {
            save.help = ss;
        }
        ss = getLookdoctors();
        if(TextUtil.isNotEmpty(ss)) {
            // 1 for the first option (本院), 2 for the second (外院); if nothing is selected, the
            // value that came in is kept.
            save.lookDoctor = lookdoctors.get(0).isSelected() ? 1 : 2;
        }
        ss = beilltimeTv.getText().toString().trim();
        // Unless the label still reads 请选择, the text before the first 天 is stored; for example
        // "5天" gives "5".
        if(!ss.equals("请选择")) {
            save.illnessTime = ss.split("天")[0];
        }

        // When no rows are checked this is null, and save's existing high-risk list is left
        // unchanged.
        List<RiskFactorsLL> dis = getHighriskoptions();
        if(dis != null) {
            if(save.consoleIllnessJson == null) {
                save.consoleIllnessJson = new ConsoleIllnessJson();
            }
            save.consoleIllnessJson.highRisk = dis;
        }

        showDialog("提交中");
        // type 2 marks the save step so a re-login can repeat it.
        type = 2;
        doConnection(10081);
    }

    /**
     * Copies only valValue and valzhName of rows with state 1 into new objects; it returns null,
     * not an empty list, when none are checked.
     */
    private List<RiskFactorsLL> getHighriskoptions() {
        List<RiskFactorsLL> checked = null;
        List<RiskFactorsLL> rows = highriskAdapter.getData();
        for(RiskFactorsLL row : rows) {
            if(row.state == 1) {
                if(checked == null) {
                    checked = new ArrayList<>();
                }
                RiskFactorsLL copy = new RiskFactorsLL();
                copy.valValue = row.valValue;
                copy.valzhName = row.valzhName;
                checked.add(copy);
            }
        }
        return checked;
    }

    /**
     * Joins the texts of the selected options with commas in list order; with options 0 and 2
     * selected and texts A and C, it gives "A,C".
     */
    private String getHelp() {
        String help = "";
        for (TextView tw : helps) {
            if(TextUtil.isNotEmpty(help) && tw.isSelected()) {
                help += ",";
            }
            if(tw.isSelected()) {
                help += tw.getText().toString().trim();
            }
        }
        return help;
    }

    private String getLookdoctors() {
        String help = "";
        for (TextView tw : lookdoctors) {
            if(TextUtil.isNotEmpty(help) && tw.isSelected()) {
                help += ",";
            }
            if(tw.isSelected()) {
                help += tw.getText().toString().trim();
            }
        }
        return help;
    }

    private void showNumDialog() {
        // The callback stores the picked number in day and shows it through the day_format string;
        // the label text is later parsed back in saveAllData.
        NumberPicker mNumberPicker = new NumberPicker(ct, 10);
        mNumberPicker.initNumberPicker(day, 0);
        mNumberPicker.show(data -> {
            day = Integer.valueOf(data);
            beilltimeTv.setText(String.format(getString(R.string.day_format), data));
        });
    }

    private void getPhoto() {
        // 选择照片对话框
        new MenuDialog.Builder(ct)
                .setItems(new String[] {"拍照", "从相册选择"}, (dialog, which) -> {
                    // The path is recomputed on each pick from the tapped slot, so picking the
                    // same slot again overwrites its previous file.
                    photoPath = getPhotoPath(fileTempDirectory, photoType);
                    if (which == 0) {
                        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        File f = new File(photoPath);
                        Uri uri = SystemCameraUtils.getCameraUri(ct, f);
                        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                        startActivityForResult(takePictureIntent, CODE_TAKE_PHOTO);
                    } else {
                        startActivityForResult(new Intent(ct, ImageChooserActivity.class), CODE_CHOOSE_PHOTO);
                    }
                })
                .show();
    }

    /**
     * Maps slot 0, 1 or 2 to photo0.jpg, photo1.jpg or photo2.jpg under the given directory, and
     * any other value to photo3.jpg; for example "/d" with slot 2 gives "/d/photo2.jpg".
     */
    private String getPhotoPath(String path, int photoType) {
        String ret = "";
        if (photoType == 0) {
            ret = path + "/photo0.jpg";
        } else {
            if (photoType == 1) {
                ret = path + "/photo1.jpg";
            } else if(photoType == 2) {
                ret = path + "/photo2.jpg";
            } else {
                ret = path + "/photo3.jpg";
            }
        }

        return ret;
    }

    /**
     * Binds photoPath to the slot recorded in photoType, loads its preview and shows that slot's
     * delete icon.
     */
    private void setImageView() {
        if (photoType == 0) {
            photo0Name = photoPath;
            GlideUtil.loadSDImageView(ct, photo0Name, img0Iv);
            img0DeleteIv.setVisibility(View.VISIBLE);
        }

        if (photoType == 1) {
            photo1Name = photoPath;
            GlideUtil.loadSDImageView(ct, photo1Name, img1Iv);
            img1DeleteIv.setVisibility(View.VISIBLE);
        }

        if (photoType == 2) {
            photo2Name = photoPath;
            GlideUtil.loadSDImageView(ct, photo2Name, img2Iv);
            img2DeleteIv.setVisibility(View.VISIBLE);
        }

        if (photoType == 3) {
            photo3Name = photoPath;
            GlideUtil.loadSDImageView(ct, photo3Name, img3Iv);
            img3DeleteIv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Selects exactly one option by clearing all of them and then marking the given index.
     */
    private void changeLookDoctor(int position) {
        for(int i = 0; i < lookdoctors.size(); ++i) {
            lookdoctors.get(i).setSelected(false);
            if(position == i) {
                lookdoctors.get(i).setSelected(true);
            }
        }
    }

    /**
     * Help options allow multiple selections: each tap only toggles its own option.
     */
    private void changeHelp(int i) {
        helps.get(i).setSelected(!helps.get(i).isSelected());
    }

}
