/*
 * A self-advancing image carousel: a pager shows up to ten items, a row of dots marks the current
 * page and a strip shows its title. init(Context) inflates the layout and sizes the bottom strip
 * from screen height; init(List) then sets the adapter, page listener and timer. A Timer fires
 * every 5 s on its own thread and posts to the handler, which moves the pager. Touches pause the
 * timer, and window attach and detach restart or stop it. cur, set by the page listener, is shared
 * by the handler and the item click.
 */
package com.bridarix.view.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bridarix.R;
import com.bridarix.util.ImageUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 广告页
 */
public class ViewPagerAd extends RelativeLayout {

    private ImageView ivCover;
    private ViewPagerEx viewPager;
    private TextView tvTitle;
    private LinearLayout layoutDots;
    private int count;
    /**
     * Index of the selected page, written only by onPageSelected.
     */
    private int cur;
    private List<ViewPagerItem> items;
    private Timer timer;
    /**
     * Every message, whatever its code, advances one page and wraps after the last: with count 3
     * the pages run 0, 1, 2, 0. Created without a looper argument, it runs on the thread that
     * builds the view.
     */
    Handler handler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            if (cur == count - 1) {
                viewPager.setCurrentItem(0);
            } else {
                viewPager.setCurrentItem(cur + 1);
            }

        }
    };
    HashMap<Integer, View> mapView = new HashMap<Integer, View>();

    public ViewPagerAd(Context context) {
        super(context);
        init(context);
    }

    public ViewPagerAd(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ViewGroup vg = (ViewGroup) inflater.inflate(R.layout.view_pager, null);
        addView(vg);
        ivCover = (ImageView) vg.findViewById(R.id.iv_cover);
        viewPager = (ViewPagerEx) vg.findViewById(R.id.vp);
        tvTitle = (TextView) vg.findViewById(R.id.tv_title);
        layoutDots = (LinearLayout) vg.findViewById(R.id.v_dot);
        RelativeLayout bottomRl=(RelativeLayout) vg.findViewById(R.id.bottomRl);
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);

        int screenHeight=dm.heightPixels;

        RelativeLayout.LayoutParams includeParams=(RelativeLayout.LayoutParams)bottomRl.getLayoutParams();
        // Sizes scale from a 1280-pixel-tall reference: on a 1920-pixel screen, height =
        // 1920*40/1280 = 60 and topMargin = 1920*375/1280 - 60 = 562 - 60 = 502, so the strip's
        // bottom edge sits near 375/1280 of the screen.
        includeParams.height=screenHeight*40/1280;
        includeParams.topMargin=screenHeight*375/1280-includeParams.height;
        bottomRl.setLayoutParams(includeParams);
    }

    @SuppressLint("ClickableViewAccessibility")
    public void init(List<ViewPagerItem> items) {
        this.items = items;

        if (items != null) {
            if(items.size()>0)
            ivCover.setVisibility(View.GONE);

            // The dots layout is treated as holding ten dots. Those past the item count are
            // hidden, so three items hide dots 3 to 9, while ten or more items hide none.
            for (int i = items.size(); i < 10; i++) {
                View c = layoutDots.getChildAt(i);
                if (c != null) {
                    c.setVisibility(View.GONE);
                }
            }

            count = items.size();
            // Pages are capped at ten to match the dots; items beyond the tenth are never shown.
            if (count > 10) {
                count = 10;
            }

            MyAdapter adapter = new MyAdapter();
            viewPager.setAdapter(adapter);
            viewPager.setOnPageChangeListener(new MyPageChangeListener());

            // Selecting page 1 and then page 0 makes the selection change, so the page listener
            // runs for page 0 and fills the title and dots before the first tick.
            viewPager.setCurrentItem(1);
            viewPager.setCurrentItem(0);
            startTimer();

            viewPager.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            // Touching the pager stops auto-advance; lifting restarts it with a
                            // full 5s delay. ACTION_CANCEL restarts it the same way.
                            timer.cancel();
                            break;

                        case MotionEvent.ACTION_UP:
                        case MotionEvent.ACTION_CANCEL:
                            startTimer();
                            break;
                    }
                    // Returning false leaves the event to the pager, so swiping still works while
                    // the timer is paused.
                    return false;
                }
            });
        }
    }



    public void setScrollable(boolean newScrollable)
    {
        viewPager.setScrollable(newScrollable);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Only a carousel that has already run init(List) restarts its timer on reattach.
        if (timer != null)
            startTimer();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (timer != null)
            timer.cancel();
        // Dropping queued messages keeps a tick posted just before detach from moving the pager.
        handler.removeCallbacksAndMessages(null);
        super.onDetachedFromWindow();
    }
    private void startTimer() {
        if (timer != null)
            timer.cancel();

        timer = new Timer();
        // The first tick comes 5000 ms after start and then every 5000 ms. The TimerTask runs on
        // the Timer's thread, so it only posts to the handler and leaves the views alone.
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                handler.sendEmptyMessage(0);
            }
        }, 5000, 5000);
    }

    private class MyAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return count;
        }

        @Override
        public Object instantiateItem(View container, int position) {
            ImageView iv = (ImageView) (mapView.get(position));
            if (iv == null) {

                iv = new ImageView(container.getContext());
            }
            iv.setScaleType(ImageView.ScaleType.FIT_XY);
            ((ViewPager) container).addView(iv);

            // Server items carry an image address (imgUri) instead of a local resource.
            if (items.get(position).localImg != 0) {
                iv.setImageResource(items.get(position).localImg);
            } else {
                ImageUtil.setImage(items.get(position).imgUri, iv, 0);
            }

            iv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The tap reports cur, the selected page, and that item's obj to the listener
                    // set through setOnClickListener(VPClickListener); with no listener set, taps
                    // do nothing.
                    if (clickListener != null)
                        clickListener.OnClick(cur, items.get(cur).obj);

                }
            });
            // The view itself is the key returned to the pager, which isViewFromObject matches by
            // identity.
            return iv;
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView((View) object);
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Parcelable saveState() {
            return null;
        }

        @Override
        public void startUpdate(View container) {
        }

        @Override
        public void finishUpdate(View container) {
        }
    }

    private class MyPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset,
                                   int positionOffsetPixels) {


        }

        @Override
        public void onPageSelected(int position) {
            cur = position;
            String title = items.get(position).title;
            // Titles over 12 characters are cut to their first 12 plus an ellipsis, so a
            // 15-character title shows 12 characters and "..."; a null or empty title hides the
            // strip.
            if (title != null && title.length() > 12) {
                tvTitle.setText(title.substring(0, 12) + "...");
            } else {
                tvTitle.setText(title);
            }

            if (title == null || "".equals(title)) {
                tvTitle.setVisibility(GONE);
            } else {
                tvTitle.setVisibility(VISIBLE);
            }

            // Only the first count dots are repainted: the selected index gets dot_select and the
            // rest get dot_normal.
            for (int i = 0; i < count; i++) {
                View v = layoutDots.getChildAt(i);
                if (v != null) {
                    if (position == i) {
                        v.setBackgroundResource(R.drawable.dot_select);
                    } else {
                        v.setBackgroundResource(R.drawable.dot_normal);

                    }
                }
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    /**
     * This overload takes a VPClickListener, so it leaves View.setOnClickListener in place; page
     * taps go to this listener.
     */
    public void setOnClickListener(VPClickListener listener) {
        clickListener = listener;
    }

    private VPClickListener clickListener;

    public interface VPClickListener {
        void OnClick(int position, Object obj);
    }

    // 广告页数据项
    public static class ViewPagerItem {
        /**
         * Zero means no local drawable, which makes the adapter load imgUri instead; the
         * String-address constructor leaves it at zero.
         */
        int localImg;
        String imgUri;
        String title;
        Object obj;
        String id;

        public ViewPagerItem(String imgUri, String title, Object obj, String id) {
            this.imgUri = imgUri;
            this.title = title;
            this.obj = obj;
            this.id = id;
        }

        public ViewPagerItem(int localImg, String title, Object obj, String id) {
            this.localImg = localImg;
            this.title = title;
            this.obj = obj;
            this.id = id;
        }

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public Object getObj() {
            return obj;
        }
    }
}
