/*
 * Abstract base screen that inflates a ButterKnife-bound layout in a fixed lifecycle and supplies
 * shared helpers for toasts, loading dialogs, navigation, status bar styling and VIP prompts.
 * onCreate runs bindLayoutId, initView, initToolbar and initData in that order, and onDestroy
 * unbinds views before calling finishModule. Account state is kept in SPUtil preferences and in
 * fields of MyApplication.mApp. getInfo refreshes the times counter, the VIP flag and the profile
 * fields, and on one error code it falls back to getNewAcc. goToLogin runs the one-key login flow
 * through OneKeyLoginManager and ends in phoneNumberLogin, which stores the token and account id
 * and then calls getInfo.
 */
package com.brataren.fanyiruanjian.core.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chuanglan.shanyan_sdk.OneKeyLoginManager;
import com.chuanglan.shanyan_sdk.listener.GetPhoneInfoListener;
import com.chuanglan.shanyan_sdk.listener.OneKeyLoginListener;
import com.chuanglan.shanyan_sdk.listener.OpenLoginAuthListener;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.brataren.fanyiruanjian.MyApplication;
import com.brataren.fanyiruanjian.R;
import com.brataren.fanyiruanjian.api.Api;
import com.brataren.fanyiruanjian.api.ApiService;
import com.brataren.fanyiruanjian.entity.bean.common.OneClickInviteLoginParams;
import com.brataren.fanyiruanjian.entity.bean.common.OneClickLoginResult;
import com.brataren.fanyiruanjian.entity.bean.common.QuickLoginBean;
import com.brataren.fanyiruanjian.entity.bean.fun.BaiduToken;
import com.brataren.fanyiruanjian.entity.bean.user.NewAccountIdBean;
import com.brataren.fanyiruanjian.entity.bean.user.UserInfoBean;
import com.brataren.fanyiruanjian.entity.params.InfoParams;
import com.brataren.fanyiruanjian.entity.params.NewTokenParams;
import com.brataren.fanyiruanjian.ui.activity.LanguageActivity;
import com.brataren.fanyiruanjian.ui.activity.LanguageActivity2;
import com.brataren.fanyiruanjian.ui.activity.LoginActivity;
import com.brataren.fanyiruanjian.ui.activity.VipActivity;
import com.brataren.fanyiruanjian.utils.ConfigUtils;
import com.brataren.fanyiruanjian.utils.NetUtils;
import com.brataren.fanyiruanjian.utils.RetrofitUtils;
import com.brataren.fanyiruanjian.utils.RxSchedulers;
import com.brataren.fanyiruanjian.utils.SPUtil;
import com.kongzue.dialog.v3.CustomDialog;
import com.kongzue.dialog.v3.WaitDialog;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import okhttp3.RequestBody;

public abstract class BaseActivity extends AppCompatActivity implements BaseApp {
    /**
     * Holds the ButterKnife binding created in onCreate; onDestroy releases it, so bound view
     * fields in subclasses are usable only between those two calls.
     */
    private Unbinder bind;
    protected MyApplication application ;
    /**
     * Log tag taken from the runtime subclass name, so each concrete screen logs under its own
     * name rather than BaseActivity.
     */
    protected String TAG = getClass().getSimpleName();
    /**
     * Layout resource inflated by onCreate; the hooks below run as initView, initToolbar, initData
     * on create and finishModule on destroy.
     */
    protected abstract int bindLayoutId();
    protected abstract void initView();
    protected abstract void initToolbar();
    protected abstract void initData();
    protected abstract void finishModule();
    public boolean isVip(){
        // Reads the VIP flag cached by getInfo; it stays false until a successful profile reply
        // has been stored.
        return SPUtil.getBoolean(this,"is_vip",false);
    }
    public int getTimes(){
        // Counter cached by the last successful getInfo that carried a value; 0 before any value
        // is stored.
        return SPUtil.getInt(this,"times",0);
    }
    public boolean isLogin(){
        // A stored token equal to the text token_null marks the logged-out state; any other stored
        // value counts as logged in, even one the server no longer accepts.
        if(SPUtil.getToken(this).equals("token_null")){
            return false;
        }else{
            return true;
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cast assumes the application class is MyApplication; any other class makes this throw
        // ClassCastException.
        application=(MyApplication)getApplication();
        // The content view must be set before ButterKnife.bind, which looks up views inside it,
        // and binding must finish before initView touches the bound fields.
        setContentView(bindLayoutId());
        bind = ButterKnife.bind(this);
        initView();
        initToolbar();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding comes before finishModule, and ButterKnife clears bound fields on unbind, so
        // cleanup in finishModule cannot rely on bound views.
        bind.unbind();
        finishModule();
    }

    @Override
    public void showToast(String message) {
        // Builds a fresh custom toast from R.layout.toast on each call; with a null parent, layout
        // attributes on that layout's root are not applied.
        View view = getLayoutInflater().inflate(R.layout.toast,null);
        Toast toast = new Toast(this);
        toast.setView(view);
        TextView mCurrentTv = view.findViewById(R.id.toast_info);
        mCurrentTv.setText(message);
        toast.show();
    }

    @Override
    public void showLoading(String title) {
        // WaitDialog is shown and dismissed through the library's static calls, so hideLoading
        // needs no reference to the dialog shown here.
        WaitDialog.show(this, title);
    }

    @Override
    public void hideLoading() {
        WaitDialog.dismiss();
    }
    /**
     * Requests an access token with the client-credentials grant by appending the query parameters
     * to the endpoint, then caches the returned access token in preferences. On error nothing is
     * written, so any earlier cached token remains.
     */
    public void getBaiduToken(){
        String Url=Api.OCR_URL+"oauth/2.0/token";
        StringBuilder UrlParams=new StringBuilder();
        UrlParams.append("?grant_type=client_credentials");
        UrlParams.append("&client_id=YOUR_CLIENT_ID");
        UrlParams.append("&client_secret=YOUR_CLIENT_SECRET");
        RetrofitUtils.getOcrInstance(true).netCreate(ApiService.user.class).GET_TOKEN(Url+UrlParams.toString()).compose(RxSchedulers.io_main()).subscribe(new Consumer<BaiduToken>() {
            @Override
            public void accept(BaiduToken token) throws Exception {
                SPUtil.putString(BaseActivity.this,"baidu_ai_token",token.getAccess_token());
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {

            }
        });
    }
    /**
     * Callback for getInfo: onUpdate fires only after the cached profile values have been written,
     * and onFiled receives the message of a thrown network or parsing error. Neither fires when
     * the server replies with success false.
     */
    public interface InfoUpdateListener{
        public void onUpdate(UserInfoBean bean);
        public void onFiled(String errorMessage);
    }
    /**
     * Refreshes the signed-in user's profile. It returns early with a toast when offline and
     * silently when no token is stored, so the listener may never be called. On success it caches
     * times and the VIP flag in preferences and copies mobile, nickname, head image and VIP expiry
     * into MyApplication.mApp before notifying the listener.
     */
    public void getInfo(InfoUpdateListener listener){
        if(!isNetWork()){
            showToast("无网络连接");
            return;
        }
        if(!SPUtil.getToken(this).equals("token_null")) {
            RetrofitUtils.getInstance(false).netCreate(ApiService.user.class).USER_INFO(new InfoParams(this).toBody(),SPUtil.getToken(this)).compose(RxSchedulers.io_main()).subscribe(new Consumer<UserInfoBean>() {
                @Override
                public void accept(UserInfoBean bean) throws Exception {
                    if(bean.getSuccess()){
                        // times and vipExpireTime are written only when present, so a reply that
                        // omits them keeps the previous values, while mobile, nickname and head
                        // image are always replaced, even with null.
                        if(bean.getResult().getTimes()!=null)SPUtil.putInt(BaseActivity.this,"times",bean.getResult().getTimes());
                        if(bean.getResult().isVipAccount()){
                            SPUtil.putBoolean(BaseActivity.this,"is_vip",true);
                        }else{
                            SPUtil.putBoolean(BaseActivity.this,"is_vip",false);
                        }
                        MyApplication.mApp.mobile = bean.getResult().getMobile();
                        MyApplication.mApp.nickName = bean.getResult().getNickname();
                        MyApplication.mApp.userHead = bean.getResult().getHeadImg();
                        if(bean.getResult().getVipExpireTime()!=null)MyApplication.mApp.vipTime=bean.getResult().getVipExpireTime();
                        if(listener!=null)listener.onUpdate(bean);
                    }else{
                        // An error code containing 9990 calls getNewAcc to obtain a fresh account
                        // id; other failure replies are only logged, and the listener hears about
                        // neither.
                        if(bean.getErrorCode().contains("9990")){
                            getNewAcc();
                        }else{
                            Log.e(TAG, "getInfo: " );
                        }
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    // listener can be null, as when phoneNumberLogin calls getInfo(null), so both
                    // callbacks check it before use.
                    if(listener!=null)listener.onFiled(throwable.getMessage());
                    Log.e("throeable",String.valueOf(throwable.getMessage()));
                }
            });
        }
    }
    /**
     * Requests a new account id and stores it with SPUtil.putAssId. If the reply fails with an
     * error code containing 9991, it opens LoginActivity, removes the stored token so isLogin
     * turns false, and shows a re-login toast; thrown errors are only logged.
     */
    private void getNewAcc(){
        RetrofitUtils.getInstance(false).netCreate(ApiService.user.class).GET_NEW_ACCOUNT(new NewTokenParams(this).toBody()).compose(RxSchedulers.io_main()).subscribe(new Consumer<NewAccountIdBean>() {
            @Override
            public void accept(NewAccountIdBean bean) throws Exception {
                if(bean.isSuccess()){
                    SPUtil.putAssId(BaseActivity.this,bean.getResult());
                }else{
                    if (bean.getErrorCode().contains("9991")) {
                        launch(LoginActivity.class);
                        SPUtil.removeToken(BaseActivity.this);
                        showToast("用户信息失效，请重新登录～");
                    }
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                Log.e("throeable",String.valueOf(throwable.getMessage()));
            }
        });
    }
    /**
     * Starts one-key login by first asking OneKeyLoginManager for phone info. Code 1022 from this
     * call, or 1022 saved earlier under pre_code, opens the authorization page; any other result
     * closes that page and falls back to LoginActivity. With nothing saved, the default 6666 never
     * equals 1022, so the fallback is taken.
     */
    public void goToLogin(){
        OneKeyLoginManager.getInstance().getPhoneInfo(new GetPhoneInfoListener() {
            @Override
            public void getPhoneInfoStatus(int code, final String result) {
                Log.e("VVV", "预取号： code==" + code + "   result==" + result);
                if (code == 1022) {//预取号成功
                    // The theme from ConfigUtils.getCJSConfig is applied before openLoginActivity
                    // on both accepting branches, so the authorization page opens with the same
                    // look either way.
                    OneKeyLoginManager.getInstance().setAuthThemeConfig(ConfigUtils.getCJSConfig(getApplicationContext()));
                    openLoginActivity();
                } else if(SPUtil.getInt(BaseActivity.this,"pre_code",6666)==1022) {
                    OneKeyLoginManager.getInstance().setAuthThemeConfig(ConfigUtils.getCJSConfig(getApplicationContext()));
                    openLoginActivity();
                }else{
                    OneKeyLoginManager.getInstance().finishAuthActivity();
                    launch(LoginActivity.class);
                }
            }
        });
    }
    /**
     * Opens the authorization page with false as the first argument. The first listener only logs
     * whether the page opened, with 1000 meaning it did, and the second listener receives the
     * login outcome.
     */
    private void openLoginActivity() {
        OneKeyLoginManager.getInstance().openLoginAuth(false, new OpenLoginAuthListener() {
            @Override
            public void getOpenLoginAuthStatus(int code, String result) {
                if (1000 == code) {
                    Log.e("VVV", "拉起授权页成功： _code==" + code + "   _result==" + result);
                } else {
                    Log.e("VVV", "拉起授权页失败： _code==" + code + "   _result==" + result);
                }
            }
        }, new OneKeyLoginListener() {
            @Override
            public void getOneKeyLoginStatus(int code, String result) {
                if (1011 == code) {//用户中途取消，可不处理
                    return;
                }

                if (1000 == code) {
                    Log.e("VVV", "用户点击登录获取token成功： _code==" + code);
                } else {
                    Log.e("VVV", "用户点击登录获取token失败： _code==" + code + "   _result==" + result);
                    // 没有取得 token：与一键登录失败一样，改用手动登录
                    showToast("快速登录失败，请手动登录");
                    launch(LoginActivity.class);
                    OneKeyLoginManager.getInstance().finishAuthActivity();
                    OneKeyLoginManager.getInstance().removeAllListener();
                    return;
                }
                // 用取得的 token 向服务器进行一键登录
                OneClickLoginResult loginResult = new Gson().fromJson(result, OneClickLoginResult.class);
                // Only code 1000 reaches this point, where result is parsed as OneClickLoginResult
                // JSON and its token is handed to phoneNumberLogin for the server exchange.
                String token=loginResult.getToken();
                phoneNumberLogin(token);
            }
        });
    }

    /**
     * Exchanges the one-key login token for an app session through QUICK_LOGIN. On a successful
     * reply it shows a success toast, stores the returned token and account id, refreshes the
     * profile with getInfo(null), then closes the authorization page and clears the manager's
     * listeners. On a failed reply or a thrown error it opens LoginActivity with the same cleanup.
     */
    protected void phoneNumberLogin(String token) {

        //手机号码一键登录逻辑
        RequestBody param = new OneClickInviteLoginParams(token,this).convert2RequestBody();


        // The request subscribes on the IO scheduler and delivers on the Android main thread,
        // where the toasts and activity launches in both consumers must run.
        RetrofitUtils.getInstance(false).netCreate(ApiService.login.class).QUICK_LOGIN(param).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<QuickLoginBean>() {
                    @Override
                    public void accept(QuickLoginBean bean) throws Exception {
                        // 失败的答复交给下面的错误回调，与请求异常一样处理
                        if (!bean.isSuccess()) throw new IllegalStateException(bean.getErrorMsg());
                        showToast("登录成功");
                        SPUtil.putToken(BaseActivity.this,bean.getResult().getToken());
                        SPUtil.putAssId(BaseActivity.this,bean.getResult().getAccountId());
                        // getInfo must come after putToken, because it reads the stored token and
                        // skips the request while that token still equals token_null.
                        getInfo(null);
                        OneKeyLoginManager.getInstance().finishAuthActivity();
                        OneKeyLoginManager.getInstance().removeAllListener();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        showToast("快速登录失败，请手动登录");
                        launch(LoginActivity.class);
                        OneKeyLoginManager.getInstance().finishAuthActivity();
                        OneKeyLoginManager.getInstance().removeAllListener();
                    }
                });
    }
    @Override
    public boolean moveTaskToBack(boolean nonRoot) {
        // The argument is ignored and true is always passed, so the task moves to the back even
        // when this activity is not the root of its task.
        return super.moveTaskToBack(true);
    }

    @Override
    public void statusBar(boolean darkFont) {
        // Lets content draw under the status bar and switches between dark and light status icons;
        // use paddingTop to keep views clear of the bar.
        ImmersionBar.with(this)
                .fitsSystemWindows(false)
                .statusBarDarkFont(darkFont)
                .init();
    }

    @Override
    public void loadFailureOrEmpty() {
        showToast("请检查您的网络是否可用");
    }

    @Override
    public boolean isNetWork() {
        return NetUtils.isAvailable(this);
    }

    @Override
    public void launch(Class clazz) {
        startActivity(new Intent(this, clazz));
    }
    /**
     * The type is stored in the static Api.LANGUAGE_CURRENT and also used as the request code, so
     * onActivityResult can tell which slot was picked. The static is shared, so each call
     * overwrites it.
     */
    public void launchForResult(int type){
        Api.LANGUAGE_CURRENT=type;
        startActivityForResult(new Intent(this, LanguageActivity.class),type);
    }
    public void launchForResult2(int type){
        Api.LANGUAGE_CURRENT=type;
        // Same as launchForResult(int), but opens LanguageActivity2.
        startActivityForResult(new Intent(this, LanguageActivity2.class),type);
    }
    public void launchForResult(int type,boolean isOcr){
        Api.LANGUAGE_CURRENT=type;
        Intent intent=new Intent(this, LanguageActivity.class);
        // Only this overload adds the isOcr extra; the single-argument version leaves it out of
        // the intent.
        intent.putExtra("isOcr",isOcr);
        startActivityForResult(intent,type);
    }
    @Override
    public void launch(Class clazz, Bundle bundle) {
        Intent intent = new Intent(this, clazz);
        intent.putExtras(bundle);
        startActivity(intent);
    }
    public void showVipDialog(){
        // Shows the VIP prompt from layout_dialog_vip; tapping start_vip opens VipActivity and
        // dismisses the dialog, and the dialog is also cancelable.
        CustomDialog.show(this, R.layout.layout_dialog_vip, new CustomDialog.OnBindView() {

            @Override
            public void onBind(CustomDialog dialog, View v) {
                TextView mStart = v.findViewById(R.id.start_vip);
                mStart.setOnClickListener(view -> {
                    launch(VipActivity.class);
                    dialog.doDismiss();
                });
            }
        }).setCancelable(true);
    }
    /**
     * Same prompt as showVipDialog(), but start_vip opens VipActivity through its static launch
     * helper with false.
     */
    public void showVipDialog(boolean boo){
        CustomDialog.show(this, R.layout.layout_dialog_vip, new CustomDialog.OnBindView() {

            @Override
            public void onBind(CustomDialog dialog, View v) {
                TextView mStart = v.findViewById(R.id.start_vip);
                mStart.setOnClickListener(view -> {
                    VipActivity.launch(BaseActivity.this,false);
                    dialog.doDismiss();
                });
            }
        }).setCancelable(true);
    }
    public void paddingTop(Activity activity, View view){
        // Pads the view's top by the status bar height, so content laid out under the bar by
        // statusBar is not covered.
        view.setPadding(0, ImmersionBar.getStatusBarHeight(activity), 0, 0);
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Analytics session reporting happens on every resume and is paired with the onPause call
        // below.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
