package com.brataren.fanyiruanjian.core.request;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.brataren.fanyiruanjian.MyApplication;
import com.brataren.fanyiruanjian.R;
import com.brataren.fanyiruanjian.api.Api;
import com.brataren.fanyiruanjian.api.ApiService;
import com.brataren.fanyiruanjian.entity.bean.common.UpdateBean;
import com.brataren.fanyiruanjian.utils.GsonUtils;
import com.brataren.fanyiruanjian.utils.MyUtils;
import com.brataren.fanyiruanjian.utils.RetrofitUtils;
import com.brataren.fanyiruanjian.utils.SPUtil;
import com.kongzue.dialog.v3.CustomDialog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class UpdateModel {

    private CustomDialog customDialog;

    //检查版本
    public void checkVersion(Context context,boolean isShowNoUpdateTip){
        HashMap<String,Object> map = new HashMap<>();
        map.put("appName", "otherKey");
        map.put("brand", Api.BRAND);
        map.put("channel", MyUtils.getChannelName(context));
        map.put("deviceModel", Api.DEVICE_MODEL);
        map.put("deviceType", "ANDROID");
        map.put("uuid", Api.UUID);
        map.put("version", MyUtils.getAppVersionName(context));
        map.put("language","cn");
        RetrofitUtils.getInstance(false).netCreate(ApiService.user.class)
                .VERSION_INFO(GsonUtils.toRequestBody(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<UpdateBean>() {
                    @Override
                    public void accept(UpdateBean updateBean) throws Exception {
                        if (updateBean.isSuccess()){
                            upDate(updateBean,context,isShowNoUpdateTip);
                        }
                    }
                }, throwable -> {

                });
    }

    //更新操作
    private void upDate(UpdateBean updateBean,Context mContext,boolean isShowNoUpdateTip){
        UpdateBean.ResultBean.VersionInfoVoBean versionInfoVoBean = updateBean.getResult().getVersionInfoVo();
        if (versionInfoVoBean.getTitle() != null) {
            int newVersion = Integer.parseInt(removeDots(versionInfoVoBean.getVersion()));
            int oldVersion = Integer.parseInt(removeDots(MyUtils.getAppVersionName(mContext)));
            if (isShowNoUpdateTip) {
                SPUtil.putInt(mContext, "update", 0);
            }
            //如果是强制更新
            if (versionInfoVoBean.isForceUp()) {
                //判断版本
                if (oldVersion < newVersion) {
                    MyApplication.mApp.isShowActivity = false;
                    showUpdateDialog(updateBean, mContext,versionInfoVoBean,newVersion);
                }else {
                    MyApplication.mApp.isShowActivity = true;
                }
                SPUtil.putInt(mContext, "update", 0);
            } else {
                //判断版本
                if (newVersion == SPUtil.getInt(mContext,"update", 0)) {
                    return;
                } else if (oldVersion < newVersion) {
                    MyApplication.mApp.isShowActivity = false;
                    showUpdateDialog(updateBean,   mContext,versionInfoVoBean,newVersion);
                }else {
                    MyApplication.mApp.isShowActivity = true;
                    if (isShowNoUpdateTip){
                        Toast.makeText(mContext, "已经是最新版本", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }

    }

    //弹出更新框
    private void showUpdateDialog(UpdateBean updateBean,Context mContext,UpdateBean.ResultBean.VersionInfoVoBean versionInfoVoBean,int version){
        customDialog = CustomDialog.show(((AppCompatActivity) mContext), R.layout.layout_dialog_update, new CustomDialog.OnBindView() {
            @Override
            public void onBind(CustomDialog dialog, View v) {
                TextView title = v.findViewById(R.id.update_title);
                TextView tv2 = v.findViewById(R.id.update_tv_2);
                Button yes = v.findViewById(R.id.yes);
                ImageView cancel = v.findViewById(R.id.cancel_update);
                if (versionInfoVoBean.isForceUp()) {
                    cancel.setVisibility(View.INVISIBLE);

                } else {
                    cancel.setVisibility(View.VISIBLE);
                }
                cancel.setOnClickListener(v1 -> {
                    if (!versionInfoVoBean.isForceUp()) {
                        SPUtil.putInt(mContext,"update", version);
                    }
                    dialog.doDismiss();
                });
                title.setText("[" + versionInfoVoBean.getVersion() + "]" + versionInfoVoBean.getTitle());
                tv2.setText(versionInfoVoBean.getContent());
                yes.setOnClickListener(v12 -> {
                    List<String> list = marketPackageNames();
                    String pkMarketName = "";
                    for (int i = 0; i < list.size(); i++) {
                        if (MyUtils.isAvilible(mContext, list.get(i))) {
                            pkMarketName = list.get(i);
                            break;
                        }
                    }

                    if (!pkMarketName.isEmpty()) {
                        MyUtils.launchAppDetail(mContext, mContext.getPackageName(), pkMarketName);
                    } else if (!updateBean.getResult().getVersionInfoVo().getLinkUrl().isEmpty()) {
                        Uri uri = Uri.parse(updateBean.getResult().getVersionInfoVo().getLinkUrl());
                        mContext.startActivity(new Intent(Intent.ACTION_VIEW, uri));
                    } else {
                        Toast.makeText(mContext, "服务器开小差了，请稍后再试～", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }).setCancelable(false);
    }

    //应用市场包名列表
    private List<String> marketPackageNames() {
        List<String> list = new ArrayList<>();
        list.add("com.qihoo.appstore");
        list.add("com.pp.assistant");
        list.add("com.tencent.android.qqdownloader");
        list.add("com.coolapk.market");
        list.add("com.oppo.market");
        list.add("com.huawei.appmarket");
        list.add("com.bbk.appstore");
        list.add("com.xiaomi.market");
        return list;
    }

    private String removeDots(String version) {
        return version.replace(".", "");
    }

}
