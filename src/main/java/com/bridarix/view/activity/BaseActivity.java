/*
 * Base for the app's screens. onCreate registers the activity with the application object, fixes
 * orientation from the stored landscape preference, and can make the status bar translucent;
 * onDestroy unregisters it. initActionBar sets up a title bar with left and right areas, reusing
 * one in the layout or inserting the common bar above the content. It routes both areas' clicks to
 * onClick, whose default closes the screen from the left area. Subclasses override onClick and
 * call super to keep that default. Other helpers cover toasts, starting activities with optional
 * extras, colors, and showing or hiding the soft keyboard.
 */
package com.bridarix.view.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bridarix.PWYApp;
import com.bridarix.R;
import com.bridarix.cache.PWYSp;
import com.bridarix.common.PubConstant;

/**
 * 基础页面: 标题栏(action_bar_layout_left/tv_title/layout_right)、跳转、提示、软键盘等公用方法。
 * 左右两侧的点击都交给 onClick,左侧默认返回。
 */
public class BaseActivity extends FragmentActivity implements View.OnClickListener {

    /**
     * The field initializer runs at construction, so ct is this activity even before onCreate.
     */
    protected Context ct = this;
    protected boolean loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with removeActivity in onDestroy, and called after super.onCreate.
        PWYApp.getInstance().addActivity(this);
        // The preference is read each time a screen is created, so a changed value applies to
        // screens opened afterwards.
        setRequestedOrientation(PWYSp.getBoolean(PubConstant.IS_LANDSCAPE, false)
                ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        if (translucentStatusBar()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    @Override
    protected void onDestroy() {
        PWYApp.getInstance().removeActivity(this);
        super.onDestroy();
    }

    /** 子类返回 true 时状态栏透明,内容从屏幕顶端开始 */
    protected boolean translucentStatusBar() {
        return false;
    }

    public int getStatusBarHeight(Context context) {
        // Looks up the platform's status_bar_height dimension by name; returns 0 when the resource
        // is absent.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public int getColorPrimary() {
        TypedValue value = new TypedValue();
        // Resolves through the current theme, and value.data holds the resolved color int.
        getTheme().resolveAttribute(R.attr.colorPrimary, value, true);
        return value.data;
    }

    /**
     * 标题栏;布局里没有标题栏时在内容顶部加入 common_action_bar。
     *
     * @param rightRes 右侧图标,-1 为不显示
     */
    protected void initActionBar(String title, int rightRes) {
        // Must run after setContentView: the existing layout is the first child of
        // android.R.id.content, and without one only the bar is added.
        if (findViewById(R.id.action_bar_tv_title) == null) {
            ViewGroup content = findViewById(android.R.id.content);
            View page = content.getChildAt(0);
            LinearLayout box = new LinearLayout(this);
            box.setOrientation(LinearLayout.VERTICAL);
            LayoutInflater.from(this).inflate(R.layout.common_action_bar, box, true);
            if (page != null) {
                content.removeView(page);
                // A height of 0 with weight 1 lets the page fill whatever space the bar leaves
                // below it.
                box.addView(page, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
            }
            content.addView(box, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // Goes through the overridden setTitle, which also updates the bar's text.
        setTitle(title);
        findViewById(R.id.action_bar_layout_left).setOnClickListener(this);
        View right = findViewById(R.id.action_bar_layout_right);
        right.setOnClickListener(this);
        ImageView ivRight = findViewById(R.id.action_bar_iv_right);
        // −1 hides the whole right area; otherwise the area is shown and the icon is set when the
        // layout has one.
        if (rightRes == -1) {
            right.setVisibility(View.GONE);
        } else {
            right.setVisibility(View.VISIBLE);
            if (ivRight != null) {
                ivRight.setImageResource(rightRes);
                ivRight.setVisibility(View.VISIBLE);
            }
        }
    }

    /** 右侧显示文字(代替图标) */
    protected void setRight(String text) {
        View right = findViewById(R.id.action_bar_layout_right);
        right.setVisibility(View.VISIBLE);
        right.setOnClickListener(this);
        View ivRight = findViewById(R.id.action_bar_iv_right);
        // The icon is hidden so that only the text shows.
        if (ivRight != null) ivRight.setVisibility(View.GONE);
        TextView tvRight = findViewById(R.id.action_bar_tv_right);
        if (tvRight != null) {
            tvRight.setVisibility(View.VISIBLE);
            tvRight.setText(text);
        }
    }

    /** 左侧图标,-1 为隐藏返回键 */
    protected void setLeftImg(int res) {
        View left = findViewById(R.id.action_bar_layout_left);
        if (res == -1) {
            // INVISIBLE keeps the area's space in the layout, unlike GONE, and the area no longer
            // receives taps.
            left.setVisibility(View.INVISIBLE);
        } else {
            left.setVisibility(View.VISIBLE);
            ((ImageView) findViewById(R.id.action_bar_iv_left)).setImageResource(res);
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        // Updates the activity title as well as the bar's text view, which may be absent.
        super.setTitle(title);
        TextView tv = findViewById(R.id.action_bar_tv_title);
        if (tv != null) tv.setText(title);
    }

    @Override
    public void onClick(View v) {
        // Right-area clicks do nothing here; subclasses handle them in their own onClick.
        if (v.getId() == R.id.action_bar_layout_left) {
            finish();
        }
    }

    protected int getColorFromRes(int res) {
        return ContextCompat.getColor(this, res);
    }

    protected void toastShort(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    protected void toastShort(int res) {
        Toast.makeText(this, res, Toast.LENGTH_SHORT).show();
    }

    protected void readyGo(Class<?> clazz) {
        readyGo(clazz, null);
    }

    protected void readyGo(Class<?> clazz, Bundle bundle) {
        Intent intent = new Intent(this, clazz);
        if (bundle != null) intent.putExtras(bundle);
        startActivity(intent);
    }

    protected void readyGoForResult(Class<?> clazz, int requestCode, Bundle bundle) {
        Intent intent = new Intent(this, clazz);
        if (bundle != null) intent.putExtras(bundle);
        startActivityForResult(intent, requestCode);
    }

    /** 跳转并清掉目标页面之上的页面 */
    protected void readyGoClean(Class<?> clazz) {
        readyGoClean(clazz, null);
    }

    protected void readyGoClean(Class<?> clazz, Bundle bundle) {
        Intent intent = new Intent(this, clazz);
        if (bundle != null) intent.putExtras(bundle);
        // CLEAR_TOP finishes the screens above the target when the target is already in the task,
        // instead of stacking a new copy on top of them.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    protected void showInput(EditText et) {
        // Focus is requested first so the keyboard attaches to this field.
        et.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_IMPLICIT marks the request as not explicitly asked for by the user.
        imm.showSoftInput(et, InputMethodManager.SHOW_IMPLICIT);
    }

    protected void hideInput() {
        View focus = getCurrentFocus();
        // Without a focused view there is no window token, so the call is skipped.
        if (focus != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }
}
