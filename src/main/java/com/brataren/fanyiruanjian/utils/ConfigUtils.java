/*
 * Builds the UI configuration for the Shanyan one-key login page. It sets up a hidden full-page
 * loading overlay and a custom view placed below the main controls. The builder settings cover the
 * logo, number field, login button, privacy text and navigation bar. Clicking the custom view
 * closes the SDK page and opens LoginActivity, which gives users a way to leave one-key login for
 * the app's own login screen.
 */
package com.brataren.fanyiruanjian.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chuanglan.shanyan_sdk.OneKeyLoginManager;
import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig;
import com.brataren.fanyiruanjian.R;
import com.brataren.fanyiruanjian.ui.activity.LoginActivity;

public class ConfigUtils {
    public static ShanYanUIConfig getCJSConfig(final Context context) {

        // Drawables are read through the given context, so that context must resolve this app's
        // resources.
        Drawable bg = context.getResources().getDrawable(R.drawable.shanyan_demo_auth_no_bg);
        Drawable navReturnImageView = context.getResources().getDrawable(R.mipmap.ic_page_back2);

        // Inflated with no parent, so its layout params are set by hand. It fills the page, starts
        // as GONE, and is handed to the builder as the loading view.
        RelativeLayout relativeLayout = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.shanyan_demo_dialog_layout, null);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

        relativeLayout.setLayoutParams(layoutParams);
        relativeLayout.setVisibility(View.GONE);

        // Also inflated with no parent; its wrap-content params and position are set just below.
        RelativeLayout otherLogin = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.custom_other_login, null);
        RelativeLayout.LayoutParams layoutParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

        // The top margin of 360 goes through MyUtils.Custom.dip2px. The sizes and offsets in the
        // builder below are passed to the SDK as plain numbers.
        layoutParam.setMargins(0, MyUtils.Custom.dip2px(context, 360), 0, 0);
        layoutParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
        otherLogin.setLayoutParams(layoutParam);

        // Attaches the click handler before the view is handed to the builder by addCustomView.
        otherLogin(context, otherLogin);

        // The button text reads "log in with this phone's number in one tap", and the two privacy
        // links open HTML files bundled in the app's assets. Each setter returns the builder, and
        // build() at the end produces the config.
        return new ShanYanUIConfig.Builder()
                .setLogoImgPath(ContextCompat.getDrawable(context, R.drawable.logo))
                .setLogoHeight(88)
                .setLogoWidth(88)
                .setLogoOffsetY(72)
                .setActivityTranslateAnim("shanyan_demo_fade_in_anim", "shanyan_dmeo_fade_out_anim")
                .setNavColor(Color.parseColor("#ffffff"))
                .setNavText("")
                .setNavReturnBtnWidth(13)
                .setNavReturnBtnHeight(20)
                .setNavReturnBtnOffsetX(16)
                .setAuthBGImgPath(bg)
                .setDialogDimAmount(0f)
                .setNavReturnImgPath(navReturnImageView)
                .setFullScreen(false)
                .setStatusBarHidden(false)
                .setNumberColor(Color.parseColor("#000000"))
                .setNumFieldOffsetY(170)
                .setNumberSize(20)
                .setNumFieldHeight(50)
                .setLogBtnText("本机号码一键登录")
                .setLogBtnTextColor(Color.WHITE)
                .setLogBtnImgPath(ContextCompat.getDrawable(context, R.drawable.shape_china))
                .setLogBtnTextSize(15)
                .setLogBtnHeight(42)
                .setLogBtnOffsetY(298)
                .setLogBtnWidth(256)
                .setAppPrivacyOne("用户协议", "file:///android_asset/network.html")
                .setAppPrivacyTwo("隐私政策", "file:///android_asset/privacy.html")
                .setAppPrivacyColor(Color.parseColor("#ffffff"), Color.parseColor("#60C4FC"))
                .setPrivacyText("同意", "授权\n勾选代表您已同意", "&", "", "")
                .setAppPrivacyColor(Color.parseColor("#999999"), Color.parseColor("#157EFB"))
                .setPrivacyOffsetBottomY(22)
                .setPrivacyState(true)
                .setPrivacyTextSize(10)
                .setSloganHidden(true)
                .setCheckBoxHidden(false)
                .setPrivacyState(false)
                .setShanYanSloganTextColor(Color.parseColor("#ffffff"))
                .setLoadingView(relativeLayout)
                .addCustomView(otherLogin, false, false, null)
                .build();

    }

    /**
     * 其他登录
     */
    private static void otherLogin(final Context context,RelativeLayout otherLogin) {
        // Expects the custom_other_login layout to contain tv_other_login; otherwise findViewById
        // returns null and the next line throws.
        TextView otherLoginTextView = otherLogin.findViewById(R.id.tv_other_login);
        otherLoginTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes the SDK's authorization page before LoginActivity is started.
                OneKeyLoginManager.getInstance().finishAuthActivity();
                Intent intent = new Intent(context, LoginActivity.class);
                // Needed because the context may not be an Activity, and starting an activity from
                // a non-Activity context without FLAG_ACTIVITY_NEW_TASK throws.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });
    }

}
