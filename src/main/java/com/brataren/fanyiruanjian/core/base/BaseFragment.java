/*
 * Abstract base fragment that parallels the activity base. onCreateView inflates bindLayoutId and
 * binds it with ButterKnife, onViewCreated runs initView and initToolbar once, and initData runs
 * on every onResume, so data reloads each time the fragment returns to the foreground.
 * onDestroyView unbinds the views and then calls finishModule. Toasts go through a main-looper
 * Handler, and the VIP, times and login checks read the same preferences the activity base writes.
 */
package com.brataren.fanyiruanjian.core.base;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.gyf.immersionbar.ImmersionBar;
import com.brataren.fanyiruanjian.R;
import com.brataren.fanyiruanjian.ui.activity.VipActivity;
import com.brataren.fanyiruanjian.utils.NetUtils;
import com.brataren.fanyiruanjian.utils.SPUtil;
import com.kongzue.dialog.v3.CustomDialog;
import com.kongzue.dialog.v3.WaitDialog;
import com.umeng.analytics.MobclickAgent;

public abstract class BaseFragment extends Fragment implements BaseApp {
    /**
     * Binding made in onCreateView and released in onDestroyView; a new one is made for each view
     * the same fragment instance creates.
     */
    private Unbinder bind;
    protected String TAG = getClass().getSimpleName();
    protected abstract int bindLayoutId();
    protected abstract void initView();
    protected abstract void initToolbar();
    protected abstract void initData();
    protected abstract void finishModule();

    /**
     * Handler on the main looper, so the toast view is built on the UI thread whichever thread
     * called showToast. The message object becomes text by string concatenation, so a null message
     * shows the word null. A message that arrives after the fragment has left its host is dropped.
     */
    Handler handler = new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(@NonNull Message msg) {
            if (!isAdded()) {
                return;
            }
            View view = getLayoutInflater().inflate(R.layout.toast,null);
            Toast toast = new Toast(getContext());
            toast.setView(view);
            TextView mCurrentTv = view.findViewById(R.id.toast_info);
            mCurrentTv.setText(""+msg.obj);
            toast.show();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        View v = inflater.inflate(bindLayoutId(),container,false);
        bind = ButterKnife.bind(this,v);
        return v;
    }
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initData is left out here and runs from onResume instead.
        initView();
        initToolbar();
    }
    @Override
    public void statusBar(boolean darkFont) {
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
    public void launch(Class clazz) {
        startActivity(new Intent(getContext(), clazz));
    }

    @Override
    public void launch(Class clazz, Bundle bundle) {
        Intent intent = new Intent(getContext(), clazz);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void showLoading(String title) {
        // The host is cast to AppCompatActivity, so the fragment must be attached to one;
        // getActivity returns null once the fragment is detached.
        WaitDialog.show((AppCompatActivity) getActivity(), title);
    }
    @Override
    public void hideLoading() {
        WaitDialog.dismiss();

    }
    @Override
    public boolean isNetWork() {
        return NetUtils.isAvailable(getContext());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding comes before finishModule, so cleanup there must not use bound views.
        bind.unbind();
        finishModule();
    }
    public void showVipDialog(){
        // The dialog host is getContext cast to AppCompatActivity, and the button behaves as in
        // the activity version.
        CustomDialog.show((AppCompatActivity) getContext(), R.layout.layout_dialog_vip, new CustomDialog.OnBindView() {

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
    public boolean isVip(){
        return SPUtil.getBoolean(getContext(),"is_vip",false);
    }
    public int getTimes(){
        return SPUtil.getInt(getContext(),"times",0);
    }
    public boolean isLogin(){
        // Same token_null check as the activity base, made against the same stored token.
        if(SPUtil.getToken(getContext()).equals("token_null")){
            return false;
        }else{
            return true;
        }
    }
    @Override
    public void showToast(String message) {
        // posted to the main-thread handler so it can be called from any thread
        Message msg = Message.obtain();
        msg.obj = message;
        handler.sendMessage(msg);
    }
    public void paddingTop(Fragment fragment, View view){
        // Pads the view's top by the status bar height, to match statusBar, which lets content
        // draw under the bar.
        view.setPadding(0, ImmersionBar.getStatusBarHeight(fragment), 0, 0);
    }
    @Override
    public void onResume() {
        super.onResume();
        // initData runs on every resume, after the view setup in onViewCreated, so it must cope
        // with being called repeatedly.
        initData();
        MobclickAgent.onResume(getContext());
    }
    @Override
    public void onPause() {
        super.onPause();
        // Closes the analytics session opened by the onResume call.
        MobclickAgent.onPause(getContext());
    }


}
