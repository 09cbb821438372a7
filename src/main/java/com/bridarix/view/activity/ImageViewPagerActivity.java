/*
 * Shows a full-screen, swipeable gallery of the images in the "path" string-list extra, starting
 * at the "cur" index. onCreate builds one ImageView per path and loads it with Glide. It hands the
 * list to ImageViewPagerAdapter and keeps an "n/total" counter in tv_index updated from the
 * pager's page-selected callback. Tapping any image closes the activity.
 */
package com.bridarix.view.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridarix.R;
import com.bridarix.view.adapter.ImageViewPagerAdapter;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * 全屏左右翻看图片。extras: "path" 图片路径或网址列表, "cur" 先显示的序号。点图片关闭。
 */
public class ImageViewPagerActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_view_pager);
        ArrayList<String> paths = getIntent().getStringArrayListExtra("path");
        // A missing extra becomes an empty list, so the pager gets no pages and the counter text
        // is never set.
        if (paths == null) paths = new ArrayList<>();
        final int total = paths.size();
        List<View> views = new ArrayList<>();
        for (String path : paths) {
            ImageView iv = new ImageView(this);
            iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            Glide.with(this).load(path).into(iv);
            views.add(iv);
        }
        final TextView tvIndex = findViewById(R.id.tv_index);
        ViewPager vp = findViewById(R.id.vp_images);
        vp.setAdapter(new ImageViewPagerAdapter(this, views));
        vp.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // position is zero-based, hence the +1; total is fixed when the pages are built.
                tvIndex.setText((position + 1) + "/" + total);
            }
        });
        vp.setCurrentItem(getIntent().getIntExtra("cur", 0));
        // Sets the starting counter here rather than waiting for the listener; getCurrentItem
        // gives the index the pager actually chose, e.g. cur 2 with 5 paths shows "3/5".
        if (total > 0) tvIndex.setText((vp.getCurrentItem() + 1) + "/" + total);
    }
}
