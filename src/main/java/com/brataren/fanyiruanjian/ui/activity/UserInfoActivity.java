/*
 * Shows the user's avatar, masked phone number and nickname from MyApplication.mApp and sends
 * changes to the server. A photo picked after tapping the avatar goes through callback to upHead,
 * which uploads it and hands the returned path to editInfo. A String posted on the default
 * EventBus reaches resultName, which also ends in editInfo. Both paths write the new values into
 * MyApplication.mApp first, so editInfo can reload the avatar from there on success. initView
 * registers on EventBus and finishModule unregisters.
 */
package com.brataren.fanyiruanjian.ui.activity;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.callback.SelectCallback;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.brataren.fanyiruanjian.MyApplication;
import com.brataren.fanyiruanjian.R;
import com.brataren.fanyiruanjian.api.ApiService;
import com.brataren.fanyiruanjian.core.base.BaseActivity;
import com.brataren.fanyiruanjian.entity.params.UpfileParams;
import com.brataren.fanyiruanjian.utils.GlideEngine;
import com.brataren.fanyiruanjian.utils.GlideUtils;
import com.brataren.fanyiruanjian.utils.RetrofitUtils;
import com.brataren.fanyiruanjian.utils.RxSchedulers;

import java.io.File;
import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 编辑个人资料页
 */
public class UserInfoActivity extends BaseActivity {

    @BindView(R.id.iv_edit_head)
    ImageView ivEditHead;
    @BindView(R.id.tv_nname)
    TextView nickName;
    @BindView(R.id.tv_phone)
    TextView tvUPhone;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;

    private String mMobile;
    /**
     * Display form of the last name received by resultName, cut to 15 characters plus "..."; it is
     * null until one arrives, and upHead sends it as the nickname.
     */
    private String nName;
    private String mHead;
    private SelectCallback callback = new SelectCallback() {
        @Override
        public void onResult(ArrayList<Photo> photos, ArrayList<String> paths, boolean isOriginal) {
            File file = new File(paths.get(0));
            RequestBody requestBody = RequestBody.create(MediaType.parse("image/*"), file);
            MultipartBody.Part body = MultipartBody.Part.createFormData("multipartFile", file.getName(), requestBody);
            upHead(body);
        }
    };

    @Override
    protected int bindLayoutId() {
        return R.layout.activity_user_info;
    }

    @Override
    protected void initView() {
        EventBus.getDefault().register(this);
        initInfo();
    }

    @Override
    protected void initToolbar() {
        statusBar(true);
        paddingTop(this, toolbar);
        toolbar.setNavigationIcon(R.mipmap.ic_page_back);
        toolbar.setNavigationOnClickListener(view -> finish());
        toolbarTitle.setText("用户信息");
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void finishModule() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * 初始化资料信息
     */
    private void initInfo() {
        // Without a network the method stops here, so the views keep their layout defaults and
        // mMobile and mHead stay unset.
        if (!isNetWork()) {
            showToast("无网络连接！");
            return;
        }
        // Shows the bundled ic_tx image with corner radius 150; the stored head path is kept in
        // mHead but not loaded here.
        GlideUtils.loadCornersImage(this, R.mipmap.ic_tx, ivEditHead, 150);
        mMobile = MyApplication.mApp.mobile;
        mHead = MyApplication.mApp.userHead;
        // Keeps the first four characters and everything from index 8 on, so an 11-digit number
        // 12345678901 becomes 1234****901. The number must have at least 8 characters, or
        // substring throws.
        tvUPhone.setText(mMobile.substring(0, 4) + "****" + mMobile.substring(8));
        nickName.setText(MyApplication.mApp.nickName);
    }

    /**
     * 接收新昵称并提交修改
     */
    @Subscribe()
    public void resultName(String name) {
        UpfileParams params = new UpfileParams(this);
        // A 20-character name shows as its first 15 characters plus "...", while the full name is
        // stored in MyApplication.mApp and sent to the server.
        if (name.length() > 15) {
            nName = name.substring(0, 15) + "...";
        } else {
            nName = name;
        }
        MyApplication.mApp.nickName = name;
        nickName.setText(nName);
        params.setNickname(name);
        editInfo(params);
    }

    /**
     * 上传头像
     */
    private void upHead(final MultipartBody.Part head) {
        final UpfileParams params = new UpfileParams(this);
        RetrofitUtils.getInstance(false).netCreate(ApiService.user.class)
                .REQUEST_HEAD(head, "head", "otherKey")
                .compose(RxSchedulers.io_main())
                .subscribe(bean -> {
                    // The result string is the uploaded image's path. It is saved before editInfo
                    // runs so that editInfo's success branch loads the new avatar from
                    // MyApplication.mApp.userHead.
                    mHead = bean.getResult();
                    MyApplication.mApp.userHead = mHead;
                    params.setHeadImg(bean.getResult());
                    params.setNickname(nName);
                    editInfo(params);
                }, e -> Log.e(TAG, e.toString()));
    }

    /**
     * 个人信息修改
     */
    private void editInfo(UpfileParams params) {
        RetrofitUtils.getInstance(false).netCreate(ApiService.user.class)
                .EDIT_USER_INFO(params.toBody())
                .compose(RxSchedulers.io_main())
                .subscribe(bean -> {
                    if (bean.isSuccess()) {
                        showToast("修改成功");
                        GlideUtils.loadCornersImage(this, MyApplication.mApp.userHead, ivEditHead, 150);
                    }
                }, e -> Log.e(TAG, e.toString()));
    }

    @OnClick({R.id.iv_edit_head, R.id.rl_edit_name})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_edit_head:
                // Opens the album with cropping and compression, limited to one photo; with
                // single-check back enabled, choosing that photo returns at once to callback.
                EasyPhotos.createAlbum(this, true, GlideEngine.getInstance())
                        .isCrop(true)
                        .isCompress(true)
                        .setCount(1)
                        .enableSingleCheckedBack(true)
                        .start(callback);
                break;
            case R.id.rl_edit_name:
                launch(NameEditActivity.class);
                break;
            default:
                Log.e(TAG, "userinfo_click_default");
                break;
        }
    }
}
