/*
 * Gesture lock screen that either sets up a new pattern or checks an existing one, opening
 * MainActivity on success. initView picks the mode from whether a hash is stored under "sp.pwd",
 * and onNewIntent reruns it so a reused instance shows the current mode. Setup needs the same
 * pattern drawn twice, holding the first drawing in pwdTmp; checking compares the MD5 of the
 * drawing with the stored hash.
 */
package com.selbetor.jl.jlyf.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.bridarix.cache.PWYSp;
import com.bridarix.util.DialogToastUtil;
import com.bridarix.util.MD5Util;
import com.bridarix.view.widget.AlertDialogEx;
import com.bridarix.view.widget.gesturelock.GestureLockViewGroup;
import com.selbetor.jl.jlyf.R;

public class LockScreenActivity extends WYBaseActivity implements GestureLockViewGroup.OnGestureLockViewListener {
    private GestureLockViewGroup lpw;
    /**
     * True while no pattern hash is stored, i.e. the screen is in setup mode.
     */
    private boolean firstSet;
    /**
     * First drawing during setup; null means the next drawing is treated as the first.
     */
    private String pwdTmp;

    @Override
    public void onCreate(Bundle b) {
        super.onCreate(b);
        setContentView(R.layout.activity_lock_screen);
        initView();
    }

    @Override
    protected void onNewIntent(Intent it) {
        super.onNewIntent(it);
        initView();
    }

    private void initView() {
        String pwdTmp = PWYSp.getString("sp.pwd", null);
        firstSet = pwdTmp == null;
        if (firstSet) {
            initActionBar("设置手势密码", -1);
            findViewById(R.id.tv_forget_pwd).setVisibility(View.GONE);

        } else {
            initActionBar("登        陆", -1);
            findViewById(R.id.tv_forget_pwd).setVisibility(View.VISIBLE);
            // The forgot-password link is shown only when a pattern already exists.
            findViewById(R.id.tv_forget_pwd).setOnClickListener(this);
        }

        lpw = (GestureLockViewGroup) findViewById(R.id.gesture_lock_view);
        lpw.setOnGestureLockViewListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            default:
                super.onClick(view);
                break;
        }
    }


    @Override
    public void onResult(String pwd) {
        // Drawings whose string is under four characters are rejected in both modes, and the view
        // is reset for another try.
        if (pwd.length() < 4) {
            DialogToastUtil.showMessage(ct, "您当前所输密码长度太短；请您点击确认按钮重新设置密码；谢谢！");
        } else {
            if (firstSet) {
                if (pwdTmp == null) {
                    // The first drawing is kept only in memory; nothing is stored until the second
                    // drawing matches.
                    pwdTmp = pwd;
                    DialogToastUtil.showMessage(ct, "请再次绘制");
                } else {
                    if (pwdTmp.equals(pwd)) {
                        // Only the MD5 hash is stored, which is why the check branch hashes the
                        // attempt before comparing.
                        PWYSp.putString("sp.pwd", MD5Util.encode(pwd));
                        DialogToastUtil.showMessage(ct, "设置密码成功：请牢记您的密码；请您点击确认按钮进入app应用；谢谢！", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                goNextActivity();
                            }
                        });
                    } else {
                        // On a mismatch the first drawing is dropped, so setup starts over from
                        // the first drawing.
                        pwdTmp = null;
                        DialogToastUtil.showMessage(ct, "您当前所输密码与之前所输密码不符；请您点击确认按钮重新设置密码；谢谢！");
                    }
                }
            } else {
                String pwdPwd = PWYSp.getString("sp.pwd", null);
                String pTmp=MD5Util.encode(pwd);
                // equals is called on the freshly computed hash, so a missing stored value simply
                // counts as a wrong pattern.
                if (pTmp.equals(pwdPwd)) {
                    goNextActivity();
                } else {
                    new AlertDialogEx.Builder(ct)
                            .setTitle("温馨提示")
                            .setMessage("您输入的密码不正确")
                            .setPositiveButton("再次输入", null, true)
                            .setNegativeButton("找回密码", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                }
                            }, true)
                            .show();
                }
            }
        }
        // Reset runs after every outcome so the next drawing starts on a clear view.
        lpw.reset();
    }

    private void goNextActivity() {
        startActivity(new Intent(ct, MainActivity.class));
        // Finishing removes the lock screen from the back stack, so pressing back in MainActivity
        // does not return here.
        finish();
    }


    @Override
    public void doNext() {

    }
}
