/*
 * Settings screen. Every click arrives at onViewClicked, which the generated binding class wires
 * to each clickable row. Agreement and privacy rows open NetworkActivity with flags 0 and 1. The
 * cache row reads and clears the cache through CacheUtil, and setSize refreshes the size label
 * after each action. Logout clears stored credentials and the user fields cached on MyApplication,
 * then closes the screen. The logout row is shown only when isLogin() is true.
 */
package com.brataren.fanyiruanjian.ui.activity;

import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.brataren.fanyiruanjian.MyApplication;
import com.brataren.fanyiruanjian.R;
import com.brataren.fanyiruanjian.core.base.BaseActivity;
import com.brataren.fanyiruanjian.utils.CacheUtil;
import com.brataren.fanyiruanjian.utils.MyUtils;
import com.brataren.fanyiruanjian.utils.SPUtil;

public class SettingActivity extends BaseActivity{

    @BindView(R.id.ll_proxy)
    LinearLayout mProxy;

    @BindView(R.id.ll_private)
    LinearLayout mPrivate;

    @BindView(R.id.ll_welcome)
    LinearLayout mWelcome;

    @BindView(R.id.tv_cache)
    TextView mCache;

    @BindView(R.id.ll_clear_cache)
    LinearLayout mClearCache;

    @BindView(R.id.tv_logout)
    TextView mLogout;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.toolbar_title)
    TextView mTitle;

    @Override
    protected int bindLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initToolbar() {
        statusBar(true);
        mTitle.setText("设置");
        paddingTop(this,mToolbar);
        mToolbar.setNavigationIcon(R.mipmap.ic_page_back);
        mToolbar.setNavigationOnClickListener(view -> {
            finish();
        });
        // Fills tv_cache with the current cache size as soon as the toolbar is set up.
        setSize();
    }

    @Override
    protected void initData() {
        // INVISIBLE rather than GONE, so the logout row keeps its space in the layout when the
        // user is logged out.
        mLogout.setVisibility(isLogin() ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * ll_permission is listed here but has no case in the switch, so a click on it only reaches
     * the default log line.
     */
    @OnClick({R.id.ll_proxy, R.id.ll_private, R.id.ll_welcome, R.id.ll_clear_cache, R.id.tv_logout,R.id.ll_permission})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_proxy:
                NetworkActivity.launch(this,0);
                break;
            case R.id.ll_private:
                NetworkActivity.launch(this,1);
                break;
            case R.id.ll_clear_cache:
                try {
                    // "0K" is treated as an empty cache. Nothing is cleared, and the label is
                    // simply refreshed. Any other size string, such as "1.2M", takes the clearing
                    // branch.
                    if (CacheUtil.getTotalCacheSize(this).equals("0K")){
                        setSize();
                        Toast.makeText(this, "已经是最棒的状态了", Toast.LENGTH_SHORT).show();
                    }else {
                        CacheUtil.clearAllCache(this);
                        Toast.makeText(this, "已清理应用垃圾缓存", Toast.LENGTH_LONG).show();
                        // Refreshes the label after clearing so it shows the new, smaller size.
                        setSize();
                    }
                } catch (Exception e) {
                    // Any failure while reading or clearing the cache is only logged. The label
                    // and toasts stay as they were before the failure.
                    e.printStackTrace();
                }
                break;
            case R.id.tv_logout:
                loginOut();
                break;
            case R.id.ll_welcome:
                MyUtils.praiseWelcome(this);
                break;
            default:
                Log.e(TAG, "setting_click_default");
        }
    }

    /**
     * Puts CacheUtil's size string in tv_cache. If reading fails, it shows "0K", the same string
     * the clear branch treats as empty.
     */
    private void setSize() {
        try {
            String totalCacheSize = CacheUtil.getTotalCacheSize(this);
            mCache.setText(totalCacheSize);
        } catch (Exception e) {
            e.printStackTrace();
            mCache.setText("0K");
        }
    }

    /**
     * Removes the saved account id and token, blanks the user fields on MyApplication, stores
     * is_vip=false and times=0, shows a toast and closes. The steps do not depend on one another's
     * order.
     */
    private void loginOut() {
        SPUtil.removeAssId(this);
        SPUtil.removeToken(this);
        MyApplication.mApp.mobile = "";
        MyApplication.mApp.nickName = "";
        MyApplication.mApp.userHead = "";
        MyApplication.mApp.vipTime = "";
        SPUtil.putBoolean(this, "is_vip", false);
        SPUtil.putInt(this, "times", 0);
        Toast.makeText(this, "退出登录成功", Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    protected void finishModule() {

    }

}
