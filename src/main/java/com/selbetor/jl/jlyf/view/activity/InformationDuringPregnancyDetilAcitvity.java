/*
 * Shows one pregnancy information article, identified by the "id" intent extra. onCreate binds the
 * views, reads the id and puts it on mUser, then issues 10069. The reply fills the title, an
 * optional image, the read count and the HTML body.
 */
package com.selbetor.jl.jlyf.view.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bridarix.util.TextUtil;
import com.selbetor.jl.jlyf.Glide.GlideUtil;
import com.selbetor.jl.jlyf.R;
import com.selbetor.jl.jlyf.model.InformationDuringPregnancy;
import com.selbetor.jl.jlyf.model.Result;
import com.selbetor.jl.jlyf.util.HtmlFormat;
import com.selbetor.jl.jlyf.view.activity.newTemp.YMActivity;

/**
 * 孕程资讯详情页面
 */
public class InformationDuringPregnancyDetilAcitvity extends YMActivity {
    @BindView(R.id.mWb)
    WebView     mWb;
    @BindView(R.id.imgIv)
    ImageView imgIv;
    @BindView(R.id.tvTv)
    TextView  tvTv;
    /**
     * Replaced by the intent extra, which is null when the starter passed no "id".
     */
    private String id = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_information_during_pregnancy_detil);
        ButterKnife.bind(this);

        initActionBar("", -1);
        initIntent();
        initData();
    }

    private void initData() {
        // getInfo receives the id through mUser, so it must be set before the 10069 request.
        mUser.setInfoId(id);
        // type 0 is the value the base class's doNext may read after a 10000 re-login; this screen
        // does not override doNext.
        type = 0;
        doConnection(10069);
    }

    @Override
    public void finish() {
        super.finish();
    }

    private void initIntent() {
        if (getIntent() != null) {
            id = getIntent().getStringExtra("id");
        }

    }

    @Override
    public Result doFetchData(Object obj) throws Exception {
        Result result = (Result) obj;
        switch (result.getType()) {
            case 10000:
                result = mUserManage.login(mUser);
                break;
            case 10069:
                result = mUserManage.getInfo(mUser);
                break;
        }
        return result;
    }

    @Override
    public void doProcessData(Object obj) throws Exception {
        super.doProcessData(obj);
        Result result = (Result) obj;
        switch (result.getType()) {
            case 10000:
                doNext();
                break;
            case 10069:
                // The reply is cast directly to the article model, with no null check.
                InformationDuringPregnancy data = (InformationDuringPregnancy) result.getData();

                setTitle(data.title);
                // The image is loaded only when a path is present, so the ImageView keeps its
                // layout default otherwise.
                if (TextUtil.isNotEmpty(data.imagePath)) {
                    GlideUtil.loadImageView(ct, data.imagePath, imgIv);
                }
                // Builds the read-count label, for example visitCount 12 gives "阅读12次".
                tvTv.setText("阅读" + data.visitCount + "次");
                // The body passes through HtmlFormat.getNewContent before loading. With a null
                // base URL, relative links in the content have no base to resolve against.
                mWb.loadDataWithBaseURL(null, HtmlFormat.getNewContent(data.content), "text/html", "UTF-8", "");

                break;
        }
    }

}
