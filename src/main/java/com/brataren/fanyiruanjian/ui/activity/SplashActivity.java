/*
 * Launch screen that decides between a first-run privacy dialog and a timed hop to the home
 * screen. The "isShowPrivacy" flag defaults to true. While it is true, initView resets the daily
 * counters and shows a non-cancelable dialog with links. Agreeing stores false, runs
 * application.init(), and moves on through jumpMain. Quitting reports the kill to analytics and
 * closes the task. On later launches the screen waits one second before calling jumpMain. jumpMain
 * requests device ids, starts HomeActivity and initialises UMConfigure.
 */
package com.brataren.fanyiruanjian.ui.activity;

import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.brataren.fanyiruanjian.MyApplication;
import com.brataren.fanyiruanjian.R;
import com.brataren.fanyiruanjian.core.base.BaseActivity;
import com.brataren.fanyiruanjian.utils.MyUtils;
import com.brataren.fanyiruanjian.utils.SPUtil;
import com.brataren.fanyiruanjian.utils.times.ThreeTimesEveryDay;
import com.brataren.fanyiruanjian.utils.uuid.DemoHelper;
import com.kongzue.dialog.v3.CustomDialog;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

public class SplashActivity extends BaseActivity {
    private CustomDialog customDialog;
    /**
     * The agreement text with clickable spans. It is built before the dialog, and the dialog's
     * bind callback reads it.
     */
    private SpannableString agreementText;
    private final Handler handler = new Handler();

    @Override
    protected int bindLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        // True on a fresh install because of the default. Only the agree button writes false.
        if (SPUtil.getBoolean(this, "isShowPrivacy", true)) {
            ThreeTimesEveryDay.resetTimes(this);
            showSplash();
        } else {
            // A 1000 ms delay, after which the home screen opens and the splash screen closes.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    jumpMain();
                    finish();
                }
            }, 1000);
        }
    }

    private void showSplash() {
        agreementText = new SpannableString(getString(R.string.user_deal3));
        // Offsets 29–35 and 36–42 are end-exclusive character positions in user_deal3. Editing
        // that string resource means these ranges must move with the linked words.
        agreementText.setSpan(MyUtils.getClickSpan(this, 0), 29, 35, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        agreementText.setSpan(MyUtils.getClickSpan(this, 1), 36, 42, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // setCancelable(false) keeps back presses and outside taps from dismissing the dialog, so
        // only the two buttons can leave it.
        customDialog = CustomDialog.show(this, R.layout.layout_dialog_splash, new CustomDialog.OnBindView() {
            @Override
            public void onBind(CustomDialog dialog, View rootView) {
                TextView quitView = rootView.findViewById(R.id.splash_dialog_f);
                TextView agreeView = rootView.findViewById(R.id.splash_dialog_t);
                TextView contentView = rootView.findViewById(R.id.splash_dialog_content);
                contentView.setText(agreementText);
                contentView.setMovementMethod(LinkMovementMethod.getInstance());
                quitView.setOnClickListener(v -> {
                    // Reports the kill to analytics before finishAffinity closes every activity in
                    // this task.
                    MobclickAgent.onKillProcess(SplashActivity.this);
                    finishAffinity();
                });
                agreeView.setOnClickListener(v -> {
                    // Stored first, so the next launch takes the delayed path even if a later step
                    // in this handler fails.
                    SPUtil.putBoolean(SplashActivity.this, "isShowPrivacy", false);
                    application.init();
                    jumpMain();
                    customDialog.doDismiss();
                    finish();
                });
            }
        }).setCancelable(false);
    }

    private void jumpMain() {
        // The id arrives through the callback and goes to MyApplication.setOaid. Nothing in this
        // method waits for it before launching HomeActivity.
        DemoHelper.getDeviceIds(this, new DemoHelper.OaidInterfaces() {
            @Override
            public void OnIdsAvalid(String oaid) {
                MyApplication.setOaid(oaid);
            }
        });
        launch(HomeActivity.class);
        UMConfigure.init(getApplicationContext(), null, null, UMConfigure.DEVICE_TYPE_PHONE, "");
    }

    @Override
    protected void initToolbar() {
        ImmersionBar.with(this)
                .hideBar(BarHide.FLAG_HIDE_STATUS_BAR)
                .init();
        // Loads the saved "UUID_STR" value, or an empty string when none is stored, into
        // MyApplication.oaid.
        MyApplication.oaid = SPUtil.getString(this, "UUID_STR", "");
    }

    @Override
    protected void finishModule() {
        // 启动页已关闭（如按了返回）时不再打开首页
        handler.removeCallbacksAndMessages(null);
    }
}
