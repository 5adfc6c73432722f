package com.brataren.fanyiruanjian;

import com.brataren.fanyiruanjian.db.manager.DbManager;
import com.brataren.fanyiruanjian.pay.manager.PayManager;
import com.brataren.fanyiruanjian.utils.MyUtils;
import com.brataren.fanyiruanjian.utils.audio.VoiceManager;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Test helper: a device runs one application per process, Robolectric a new one per test, so the
 * statics that the app and ButterKnife keep are reset before each test.
 */
final class TestApp {

    private TestApp() {
    }

    static void reset() throws Exception {
        StubServer.ensureRunning();
        // DbManager keeps the previous test's (closed) database
        for (String name : new String[]{"mDaoMaster", "mDevOpenHelper", "mDbManager", "mDaoSession"}) {
            set(DbManager.class, name, null);
        }
        // turned back on by a main-looper post that a test ending right after a click drops
        set(DebouncingOnClickListener.class, "enabled", true);
        set(PayManager.class, "mPayManager", null);
        set(MyUtils.class, "lastClickTime", -1000L);
        VoiceManager.getInstance().to_null();
    }

    /** The text of the app's latest toast (BaseActivity.showToast's toast_info), or null. */
    static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : ((TextView) toast.getView().findViewById(R.id.toast_info)).getText().toString();
    }

    /** Every non-empty text that a visible view under this one shows, in order, each in brackets. */
    static String shown(View view) {
        StringBuilder out = new StringBuilder();
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append('[').append(((TextView) view).getText()).append("] ");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(shown(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }

    private static void set(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }
}
