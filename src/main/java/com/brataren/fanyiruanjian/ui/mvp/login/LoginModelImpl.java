/*
 * Sends the code request and the login request through a Retrofit service that is created when
 * first needed. Each request body is built from the given map by GsonUtils, and each result or
 * error is reported to the given callback.
 */
package com.brataren.fanyiruanjian.ui.mvp.login;

import android.util.Log;

import com.brataren.fanyiruanjian.api.ApiService;
import com.brataren.fanyiruanjian.utils.GsonUtils;
import com.brataren.fanyiruanjian.utils.RetrofitUtils;
import com.brataren.fanyiruanjian.utils.RxSchedulers;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public class LoginModelImpl implements LoginContract.LoginModel {

    /**
     * Created on first use by either method and reused by later calls on the same instance.
     */
    private ApiService.login login;

    @Override
    public void initGetCode(HashMap<String, Object> bodyMap, LoginContract.LoginCallBack callBack) {
        if (login == null) {
            login = RetrofitUtils.getInstance(false).netCreate(ApiService.login.class);
        }
        // Only onCodeSuccess or onFailed can be reached from here; threading comes from the
        // RxSchedulers.io_main transformer.
        login.SEND_CODE(GsonUtils.toRequestBody(bodyMap))
                .compose(RxSchedulers.io_main())
                .subscribe(callBack::onCodeSuccess, throwable -> {
                    // String.valueOf turns a null message into the text "null" instead of passing
                    // null to the log.
                    Log.e("loginModel", String.valueOf(throwable.getMessage()));
                    callBack.onFailed();
                });
    }

    @Override
    public void initStartLogin(HashMap<String, Object> bodyMap, LoginContract.LoginCallBack callBack) {
        if (login == null) {
            login = RetrofitUtils.getInstance(false).netCreate(ApiService.login.class);
        }
        // Runs the request on the IO scheduler and delivers the LoginBean or the error on the
        // Android main thread.
        login.LOGIN(GsonUtils.toRequestBody(bodyMap))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callBack::onLoginSuccess, throwable -> {
                    Log.e("loginModel", String.valueOf(throwable.getMessage()));
                    callBack.onFailed();
                });
    }
}
