package com.selbetor.jl.jlyf.view.xiaoyu;

import android.os.Bundle;
import android.widget.TextView;

import com.selbetor.jl.jlyf.R;
import com.selbetor.jl.jlyf.model.Result;
import com.selbetor.jl.jlyf.view.activity.newTemp.YMActivity;

/**
 * 视频通话
 */
public class CallActivity extends YMActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_call);
        ((TextView) findViewById(R.id.tv_display_name)).setText(getIntent().getStringExtra("displayName"));
    }

    @Override
    public Result doFetchData(Object obj) throws Exception {
        return null;
    }
}
