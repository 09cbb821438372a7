/*
 * Shows a three-page welcome guide on first launch and skips straight onward on later launches. A
 * persisted "sp.guide.showed" flag decides this in onCreate. On the first-run path, a Handler
 * advances the pager every 2 seconds until it reaches the last page. onPageSelected restarts that
 * countdown and recolours the three dots. goNextActivity is the single exit. It stops the timer,
 * sets the flag, and then opens either the login screen or the main screen, depending on whether a
 * password is remembered.
 */
package com.selbetor.jl.jlyf.view.activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bridarix.cache.PWYSp;
import com.bridarix.util.TextUtil;
import com.bridarix.view.adapter.ImageViewPagerAdapter;
import com.selbetor.jl.jlyf.R;
import com.selbetor.jl.jlyf.util.ActivitySwitcher;
import com.selbetor.jl.jlyf.view.activity.newTemp.NewLoginActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 欢迎导航页
 */
public class GuideActivity extends WYBaseActivity {

    //存放引导页面的数组
    private List<View> viewlist = new ArrayList<View>();

    @BindView(R.id.guide_viewpager)
    ViewPager mPager;

    /**
     * X coordinate at the latest press on the third page's root view, used to measure drag
     * distance.
     */
    private int lastX;

    /**
     * Becomes true on the first leftward drag of more than 5 pixels and is never reset.
     */
    private boolean isOut = false;

    //是否已经显示过引导页
    private boolean isShowed;
    private String pwd;

    /**
     * Only created on the first-run path; when the guide is skipped it stays null.
     */
    private Handler autoSlideHandler;

    @BindView(R.id.dot0)
    ImageView dot0;
    @BindView(R.id.dot1)
    ImageView dot1;
    @BindView(R.id.dot2)
    ImageView dot2;

    @Override
    protected boolean translucentStatusBar() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The no-title feature must be requested before super.onCreate and setContentView, or the
        // window rejects it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_guide);
        ButterKnife.bind(this);
        isShowed = PWYSp.getBoolean("sp.guide.showed", false);
        if (isShowed) {
            // On the skip path the pager is never filled and no timer is started.
            goNextActivity();
        } else {
            initView();
            initDataAndViewPager();
            // Each delayed message moves one page forward unless already on the last. That page
            // change calls setTimer through onPageSelected, so pages advance every 2 seconds. Once
            // the last page is reached, no page changes and no new message is queued.
            autoSlideHandler = new Handler() {
                @Override
                public void dispatchMessage(Message msg) {
                    int cur = mPager.getCurrentItem();
                    if (cur != viewlist.size() - 1)
                        mPager.setCurrentItem(cur + 1);
                    super.dispatchMessage(msg);
                }
            };
            setTimer();
        }
    }

    /**
     * Removing pending what-0 messages first keeps at most one advance queued, so a manual swipe
     * restarts the full 2 seconds.
     */
    private void setTimer() {
        if (autoSlideHandler != null) {
            autoSlideHandler.removeMessages(0);
        }
        autoSlideHandler.sendEmptyMessageDelayed(0, 2000);
    }

    /**
     * 初始化引导页
     */
    private void initDataAndViewPager() {
        // The order of adding fixes the pages at positions 0, 1 and 2, which the dot switch in
        // onPageSelected relies on.
        RelativeLayout rl1 = (RelativeLayout) View.inflate(this, R.layout.item_grid_guide_1, null).findViewById(R.id.rl_guide_1);
        viewlist.add(rl1);

        RelativeLayout rl2 = (RelativeLayout) View.inflate(this, R.layout.item_grid_guide_2, null).findViewById(R.id.rl_guide_2);
        viewlist.add(rl2);

        View view = View.inflate(this, R.layout.item_grid_guide_3, null);
        RelativeLayout rl3 = (RelativeLayout) view.findViewById(R.id.rl_guide_3);

        // This image on the last page is the only way to leave the guide besides the skip path.
        ImageView iv_tiyan = (ImageView) view.findViewById(R.id.iv_tiyan);
        iv_tiyan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goNextActivity();
            }
        });

        viewlist.add(rl3);

        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Returning true on press claims the gesture for this listener. After that, only
                // the first leftward move of more than 5 pixels returns true; every other event
                // returns false.
                switch (motionEvent.getAction()) { //判断当前点击事件
                    case MotionEvent.ACTION_DOWN: {
                        //获取触点X坐标
                        lastX = (int) motionEvent.getX();
                        return true;
                    }
                    case MotionEvent.ACTION_MOVE: {
                        //获取x坐标的改变量 nowX表示当前触点所在的X坐标
                        int nowX = (int) motionEvent.getX();
                        int offX = lastX - nowX;
                        if (offX > 5 && !isOut) {
                            isOut = true;
                            return true;
                        }
                        break;
                    }
                    case MotionEvent.ACTION_UP: {
                        int toX = (int) motionEvent.getX();
                        if (Math.abs(lastX - toX) < 10) {
                        }
                        break;
                    }
                }
                return false;
            }
        });

        mPager.setAdapter(new ImageViewPagerAdapter(this, viewlist));
        mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                setTimer();
                // Each page uses its own colour pair, with the selected dot shown in the second
                // image of that pair.
                if (position == 0) {
                    dot0.setImageResource(R.drawable.orange2);
                    dot1.setImageResource(R.drawable.orange1);
                    dot2.setImageResource(R.drawable.orange1);
                } else if (position == 1) {
                    dot0.setImageResource(R.drawable.blue1);
                    dot1.setImageResource(R.drawable.blue2);
                    dot2.setImageResource(R.drawable.blue1);
                } else if (position == 2) {
                    dot0.setImageResource(R.drawable.pink_1);
                    dot1.setImageResource(R.drawable.pink_1);
                    dot2.setImageResource(R.drawable.pink_2);
                }
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }

        });

    }

    private void initView() {
        // Looks up the same id that ButterKnife already bound, so mPager ends up referring to the
        // same pager.
        mPager = (ViewPager) findViewById(R.id.guide_viewpager);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
    }


    /**
     * 换页动作
     */
    private void goNextActivity() {

        // Pending advances are cancelled first so no page change fires while the activity is
        // closing.
        if (autoSlideHandler != null) {
            autoSlideHandler.removeMessages(0);
        }
        // Persisting the flag makes every later launch take the skip path in onCreate.
        PWYSp.putBoolean("sp.guide.showed", true);
        pwd = PWYSp.getString("sp.password", "");
        // No remembered password leads to the login screen; any stored password leads to the main
        // screen.
        if ("".equals(TextUtil.fomat(pwd))) {//未登录记住密码，跳转到登录页
            ActivitySwitcher.getINSTANCE().gotoActivity(ct, NewLoginActivity.class);
        } else {//跳转到首页
            ActivitySwitcher.getINSTANCE().gotoActivity(ct, MainActivity.class);
        }
        // Finishing removes the guide, so Back from the next screen does not return to it.
        finish();
    }

    @Override
    public void doNext() {
    }

    @Override
    protected void onDestroy() {
        // Passing null clears every pending message and callback, not only what-0 messages.
        if (autoSlideHandler != null) {
            autoSlideHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }
}
