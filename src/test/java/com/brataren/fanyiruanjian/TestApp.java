package com.brataren.fanyiruanjian;

import com.brataren.fanyiruanjian.db.manager.DbManager;
import com.brataren.fanyiruanjian.pay.manager.PayManager;
import com.brataren.fanyiruanjian.utils.MyUtils;
import com.brataren.fanyiruanjian.utils.audio.VoiceManager;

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

    private static void set(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }
}
