// Stand-in for Shanyan one-key login's ShanYanUIConfig (com.chuanglan.shanyan_sdk.tool, not served
// by any registry): the authorization page's look, kept as named values by its Builder.
package com.chuanglan.shanyan_sdk.tool;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.chuanglan.shanyan_sdk.listener.ShanYanCustomInterface;

import java.util.HashMap;
import java.util.Map;

public class ShanYanUIConfig {
    private final Map<String, Object> values;

    private ShanYanUIConfig(Map<String, Object> values) {
        this.values = values;
    }

    public static class Builder {
        private final Map<String, Object> values = new HashMap<>();

        private Builder put(String key, Object... value) {
            values.put(key, value.length == 1 ? value[0] : value);
            return this;
        }

        public Builder setLogoImgPath(Drawable d) { return put("logoImg", d); }
        public Builder setLogoHeight(int h) { return put("logoHeight", h); }
        public Builder setLogoWidth(int w) { return put("logoWidth", w); }
        public Builder setLogoOffsetY(int y) { return put("logoOffsetY", y); }
        public Builder setActivityTranslateAnim(String enter, String exit) { return put("translateAnim", enter, exit); }
        public Builder setNavColor(int color) { return put("navColor", color); }
        public Builder setNavText(String text) { return put("navText", text); }
        public Builder setNavReturnBtnWidth(int w) { return put("navReturnBtnWidth", w); }
        public Builder setNavReturnBtnHeight(int h) { return put("navReturnBtnHeight", h); }
        public Builder setNavReturnBtnOffsetX(int x) { return put("navReturnBtnOffsetX", x); }
        public Builder setAuthBGImgPath(Drawable d) { return put("authBgImg", d); }
        public Builder setDialogDimAmount(float amount) { return put("dialogDimAmount", amount); }
        public Builder setNavReturnImgPath(Drawable d) { return put("navReturnImg", d); }
        public Builder setFullScreen(boolean full) { return put("fullScreen", full); }
        public Builder setStatusBarHidden(boolean hidden) { return put("statusBarHidden", hidden); }
        public Builder setNumberColor(int color) { return put("numberColor", color); }
        public Builder setNumFieldOffsetY(int y) { return put("numFieldOffsetY", y); }
        public Builder setNumberSize(int size) { return put("numberSize", size); }
        public Builder setNumFieldHeight(int h) { return put("numFieldHeight", h); }
        public Builder setLogBtnText(String text) { return put("logBtnText", text); }
        public Builder setLogBtnTextColor(int color) { return put("logBtnTextColor", color); }
        public Builder setLogBtnImgPath(Drawable d) { return put("logBtnImg", d); }
        public Builder setLogBtnTextSize(int size) { return put("logBtnTextSize", size); }
        public Builder setLogBtnHeight(int h) { return put("logBtnHeight", h); }
        public Builder setLogBtnOffsetY(int y) { return put("logBtnOffsetY", y); }
        public Builder setLogBtnWidth(int w) { return put("logBtnWidth", w); }
        public Builder setAppPrivacyOne(String name, String url) { return put("privacyOne", name, url); }
        public Builder setAppPrivacyTwo(String name, String url) { return put("privacyTwo", name, url); }
        public Builder setAppPrivacyColor(int baseColor, int linkColor) { return put("privacyColor", baseColor, linkColor); }
        public Builder setPrivacyText(String t1, String t2, String t3, String t4, String t5) { return put("privacyText", t1, t2, t3, t4, t5); }
        public Builder setPrivacyOffsetBottomY(int y) { return put("privacyOffsetBottomY", y); }
        public Builder setPrivacyState(boolean checked) { return put("privacyState", checked); }
        public Builder setPrivacyTextSize(int size) { return put("privacyTextSize", size); }
        public Builder setSloganHidden(boolean hidden) { return put("sloganHidden", hidden); }
        public Builder setCheckBoxHidden(boolean hidden) { return put("checkBoxHidden", hidden); }
        public Builder setShanYanSloganTextColor(int color) { return put("sloganTextColor", color); }
        public Builder setLoadingView(View view) { return put("loadingView", view); }
        public Builder addCustomView(View view, boolean finish, boolean type, ShanYanCustomInterface listener) {
            return put("customView", view, finish, type, listener);
        }

        public ShanYanUIConfig build() {
            return new ShanYanUIConfig(new HashMap<>(values));
        }
    }
}
