/*
 * Hosts three pages (home, voice, user) in one container and switches among them from a bottom
 * radio group by showing one page and hiding the others. Lifecycle caps keep only the visible page
 * RESUMED, while the hidden ones stay STARTED. The activity also owns a speech recognizer, exposed
 * by getmRecognizer. The recognizer's final-result, volume and audio callbacks are forwarded to
 * the one VoiceListener given to setListener, and start() sets the parameters and begins
 * recognition. A storage-permission prompt with a two-day back-off and a press-back-twice exit
 * complete the screen.
 */
package com.brataren.fanyiruanjian.ui.activity;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;

import butterknife.BindView;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.brataren.fanyiruanjian.R;
import com.brataren.fanyiruanjian.core.base.BaseActivity;
import com.brataren.fanyiruanjian.ui.fragment.HomeFragment;
import com.brataren.fanyiruanjian.ui.fragment.UserFragment;
import com.brataren.fanyiruanjian.ui.fragment.VoiceFragment;
import com.brataren.fanyiruanjian.utils.GsonUtils;
import com.brataren.fanyiruanjian.utils.SPUtil;
import com.brataren.fanyiruanjian.utils.audio.AutoCheck;
import com.brataren.fanyiruanjian.utils.audio.MyRecognizer;
import com.brataren.fanyiruanjian.utils.audio.listener.IRecogListener;
import com.brataren.fanyiruanjian.utils.audio.listener.RecogResult;
import com.kongzue.dialog.v3.CustomDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeActivity extends BaseActivity {
    @BindView(R.id.fl_home)
    FrameLayout flHome;
    @BindView(R.id.rb_home)
    RadioButton rbHome;
    /**
     * Declared as a TextView rather than a RadioButton, so it acts as a plain button that opens
     * the camera instead of as a tab.
     */
    @BindView(R.id.rb_photo)
    TextView rbPhoto;
    @BindView(R.id.rb_voice)
    RadioButton rbVoice;
    @BindView(R.id.rb_user)
    RadioButton rbUser;
    @BindView(R.id.rg_bottom_tab)
    RadioGroup rgBottomTab;

    private FragmentManager mManager;
    private HomeFragment mHomeFragment;
    private VoiceFragment mVoiceFragment;
    private UserFragment mUserFragment;
    /**
     * Fetched lazily in voiceListener; it stays null until that has run once.
     */
    private MyRecognizer mRecognizer;
    /**
     * The only receiver of forwarded recognizer callbacks; it must be set through setListener
     * before recognition produces results, volume or audio.
     */
    private VoiceListener listener;

    public MyRecognizer getmRecognizer() {
        return mRecognizer;
    }

    @Override
    protected int bindLayoutId() {
        return R.layout.activity_home;
    }

    @Override
    protected void initView() {
        mManager = getSupportFragmentManager();
        // 重建（如旋转）时系统已恢复这三个页面，沿用它们，不再添加
        if (mManager.findFragmentByTag("home") != null) {
            mHomeFragment = (HomeFragment) mManager.findFragmentByTag("home");
            mVoiceFragment = (VoiceFragment) mManager.findFragmentByTag("voice");
            mUserFragment = (UserFragment) mManager.findFragmentByTag("user");
            return;
        }
        // First creation: all three pages are added to the same container in one transaction, so
        // later switches only change visibility and lifecycle caps.
        mHomeFragment = new HomeFragment();
        mVoiceFragment = new VoiceFragment();
        mUserFragment = new UserFragment();

        // Capping the hidden pages at STARTED and the shown one at RESUMED means only the visible
        // page gets onResume.
        mManager.beginTransaction()
                .add(R.id.fl_home, mHomeFragment, "home")
                .add(R.id.fl_home, mVoiceFragment, "voice")
                .add(R.id.fl_home,mUserFragment, "user")
                .setMaxLifecycle(mHomeFragment, Lifecycle.State.RESUMED)
                .setMaxLifecycle(mVoiceFragment,Lifecycle.State.STARTED)
                .setMaxLifecycle(mUserFragment,Lifecycle.State.STARTED)
                .show(mHomeFragment)
                .hide(mVoiceFragment)
                .hide(mUserFragment)
                .commit();
    }

    @Override
    protected void initToolbar() {
        statusBar(true);
        getBaiduToken();
        rbPhoto.setOnClickListener(view -> CameraActivity.startCamera(this, 1));
        // Installs the recognizer callbacks here, and onResume installs them again on every return
        // to the foreground.
        voiceListener();
    }

    @Override
    protected void initData() {
        // Each change builds a fresh transaction, and the page capped at RESUMED is always the one
        // shown.
        rgBottomTab.setOnCheckedChangeListener((group, checkedId) -> {
            FragmentTransaction transaction = mManager.beginTransaction();
            switch (checkedId) {
                case R.id.rb_voice:
                    // Re-applies check states and text colors so the bottom bar matches the page
                    // being shown.
                    changeBottom(2);
                    transaction.setMaxLifecycle(mHomeFragment, Lifecycle.State.STARTED)
                            .setMaxLifecycle(mVoiceFragment, Lifecycle.State.RESUMED)
                            .setMaxLifecycle(mUserFragment,Lifecycle.State.STARTED)
                            .show(mVoiceFragment)
                            .hide(mHomeFragment)
                            .hide(mUserFragment);
                    break;
                case R.id.rb_user:
                    changeBottom(3);

                    transaction.setMaxLifecycle(mHomeFragment,Lifecycle.State.STARTED)
                            .setMaxLifecycle(mVoiceFragment,Lifecycle.State.STARTED)
                            .setMaxLifecycle(mUserFragment,Lifecycle.State.RESUMED)
                            .show(mUserFragment)
                            .hide(mVoiceFragment)
                            .hide(mHomeFragment);
                    break;
                case R.id.rb_home:
                    changeBottom(0);

                    transaction.setMaxLifecycle(mHomeFragment, Lifecycle.State.RESUMED)
                            .setMaxLifecycle(mVoiceFragment,Lifecycle.State.STARTED)
                            .setMaxLifecycle(mUserFragment,Lifecycle.State.STARTED)
                            .show(mHomeFragment)
                            .hide(mVoiceFragment)
                            .hide(mUserFragment);
                    break;
                // An unknown id is only logged, so the transaction committed below is empty.
                default:
                    Log.e(TAG, "radiogroup_default");
                    break;
            }
            transaction.commit();
        });
    }


    /**
     * 切换底部按钮
     */
    private void changeBottom(int tab) {
        // Tab indexes map to buttons: 0 home, 2 voice, 3 user. For example, 2 checks rbVoice in
        // colorPrimary and sets rbHome and rbUser to textColor. Index 1 unchecks all three and is
        // not used by the tab listener.
        switch (tab) {
            case 0:
                viewStatusChange(rbHome, true);
                viewStatusChange(rbVoice, false);
                viewStatusChange(rbUser,false);
                break;
            case 1:
                viewStatusChange(rbHome, false);
                viewStatusChange(rbVoice, false);
                viewStatusChange(rbUser,false);
                break;
            case 2:
                viewStatusChange(rbHome, false);
                viewStatusChange(rbVoice, true);
                viewStatusChange(rbUser,false);
                break;
            case 3:
                viewStatusChange(rbHome, false);
                viewStatusChange(rbVoice, false);
                viewStatusChange(rbUser, true);
                break;
            default:
                break;
        }
    }

    /**
     * RadioButton的切换根据Check状态改变字体颜色
     */
    private void viewStatusChange(RadioButton rb, boolean flag) {
        // The color and the checked state are changed together, so a button's color always follows
        // whether it is checked.
        rb.setTextColor(getResources().getColor(flag ? R.color.colorPrimary : R.color.textColor));
        rb.setChecked(flag);
    }

    /**
     * 运行时权限
     */
    protected void requestPermission() {

        // Nothing to ask when the storage group is already granted.
        if (XXPermissions.isGranted(this, Permission.Group.STORAGE)) {
            return;
        }
        // The explanatory dialog is shown until the user taps either button. Both taps set the
        // flag, so afterwards the code takes the timed branch.
        if (!SPUtil.getBoolean(this, "hide_permission_remind", false)) {
            CustomDialog.show(HomeActivity.this, R.layout.dialog_permission_remind, new CustomDialog.OnBindView() {
                @Override
                public void onBind(CustomDialog dialog, View v) {
                    TextView tvCancel = v.findViewById(R.id.tvCancel);
                    TextView tvOK = v.findViewById(R.id.tvOK);

                    tvCancel.setOnClickListener(v12 -> {
                        SPUtil.putBoolean(HomeActivity.this, "hide_permission_remind", true);
                        dialog.doDismiss();
                    });

                    tvOK.setOnClickListener(v1 -> {
                        SPUtil.putBoolean(HomeActivity.this, "hide_permission_remind", true);
                        checkPermission();
                        dialog.doDismiss();
                    });
                }
            }).setCancelable(false);
        } else {
            // 172800000 ms is 48 hours. For example, a request 30 hours ago gives 108000000, which
            // is less than 172800000, so the method returns. A missing key defaults to 0, so the
            // difference is huge and the request goes ahead.
            long sinceLastRequest = System.currentTimeMillis() - SPUtil.getLong(this, "permissionTime", 0);
            if (sinceLastRequest < 172800000) {
                return;
            }
            checkPermission();
        }
    }

    private void checkPermission() {
        XXPermissions.with(this)
                .permission("android.permission.MANAGE_EXTERNAL_STORAGE")
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        // Only a partial grant records the time; a full grant leaves the stored
                        // time unchanged.
                        if (!all) {
                            SPUtil.putLong(HomeActivity.this, "permissionTime", System.currentTimeMillis());
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        // A denial records the time, which starts the two-day wait in
                        // requestPermission.
                        SPUtil.putLong(HomeActivity.this, "permissionTime", System.currentTimeMillis());
                    }
                });
    }

    @Override
    protected void finishModule() {
        //释放语音识别资源文件
        mRecognizer.release();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // mRecognizer is fetched only once, but its event listener is installed again on every
        // resume.
        voiceListener();
    }

    private void voiceListener() {
        Log.e(TAG, "bbbbbbbbbbbb: zhixing");
        if (mRecognizer == null) {
            mRecognizer = MyRecognizer.getInstance(this);
        }
        // Most callbacks only log. Only final result, volume and audio reach the VoiceListener.
        mRecognizer.setEventListener(new IRecogListener() {
            @Override
            public void onAsrReady() {
                Log.e(TAG, "onAsrReady: ");
            }

            @Override
            public void onAsrBegin() {
                Log.e(TAG, "onAsrBegin: ");
            }

            @Override
            public void onAsrEnd() {
                Log.e(TAG, "onAsrEnd: ");
            }

            @Override
            public void onAsrPartialResult(String[] results, RecogResult recogResult) {
                Log.e(TAG, "onAsrPartialResult: " + GsonUtils.toJson(recogResult));
            }

            @Override
            public void onAsrOnlineNluResult(String nluResult) {
                Log.e(TAG, "onAsrOnlineNluResult: " + nluResult);
            }

            @Override
            public void onAsrFinalResult(String[] results, RecogResult recogResult) {
                Log.e(TAG, "onAsrFinalResult: " + GsonUtils.toJson(recogResult));
                listener.onAsrFinalResult(results, recogResult);
            }

            @Override
            public void onAsrFinish(RecogResult recogResult) {
                Log.e(TAG, "onAsrFinish: " + GsonUtils.toJson(recogResult));
            }

            @Override
            public void onAsrFinishError(int errorCode, int subErrorCode, String descMessage, RecogResult recogResult) {
                Log.e(TAG, "onAsrFinishError: " + recogResult.toString());
            }

            @Override
            public void onAsrLongFinish() {
                Log.e(TAG, "onAsrLongFinish: ");
            }

            @Override
            public void onAsrVolume(int volumePercent, int volume) {
                Log.e(TAG, "onAsrVolume: " + volume);
                listener.onAsrVolume(volumePercent, volume);
            }

            @Override
            public void onAsrAudio(byte[] data, int offset, int length) {
                Log.e(TAG, "onAsrAudio: " + length);
                listener.onAsrAudio(data, offset, length);
            }

            @Override
            public void onAsrExit() {
                Log.e(TAG, "onAsrExit: ");
            }

            @Override
            public void onOfflineLoaded() {
                Log.e(TAG, "onOfflineLoaded: ");
            }

            @Override
            public void onOfflineUnLoaded() {
                Log.e(TAG, "onOfflineUnLoaded: ");
            }
        });
    }


    /**
     * 设置识别参数并开始语音识别
     */
    public void start(boolean isTalking) {
        // Parameters are passed as a plain map to both AutoCheck and the recognizer.
        Map<String, Object> params = new HashMap<String, Object>();

        // 设置识别参数
        params.put("accept-audio-volume", true);
        params.put("accept-audio-data", true);

        params.put("vad", "touch");//设置VAD模式，在此设置为长按说话
        // isTalking selects one of two pid values.
        params.put("pid", isTalking ? 1537 : 17372);//设置识别语言
        //关闭标点符号
        params.put("disable-punctuation", true);

        Log.i(TAG, "设置的start输入参数：" + params);
        // 自动检测常规错误
        (new AutoCheck(this, new Handler() {
            public void handleMessage(Message msg) {
                if (msg.what == 100) {
                    AutoCheck autoCheck = (AutoCheck) msg.obj;
                    synchronized (autoCheck) {
                        String message = autoCheck.obtainErrorMessage();
                        Log.e("AutoCheckMessage", message);
                    }
                }
            }
        }, false)).checkAsr(params);

        // Recognition starts whatever the check finds, because the check only logs.
        mRecognizer.start(params);
    }
    /**
     * Receives the subset of recognizer callbacks that HomeActivity forwards.
     */
    public interface VoiceListener {
        void onAsrVolume(int volumePercent, int volume);

        void onAsrFinalResult(String[] results, RecogResult recogResult);

        void onAsrAudio(byte[] data, int offset, int length);
    }
    /**
     * Only one listener is kept, so a later call replaces the earlier one.
     */
    public void setListener(VoiceListener listener) {
        this.listener = listener;
    }

    // 按两次退出程序
    private long exitTime = 0;

    @Override
    public void onBackPressed() {
        // For example, a second press 1500 ms after the first finishes the activity. One 2500 ms
        // later shows the toast again and restarts the window.
        if (System.currentTimeMillis() - exitTime > 2000) {
            showToast("再按一次退出程序");
            exitTime = System.currentTimeMillis();
        } else {
            finish();
        }
    }
}
