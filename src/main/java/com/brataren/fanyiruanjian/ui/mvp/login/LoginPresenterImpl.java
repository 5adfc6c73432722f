/*
 * Forwards code and login requests to a model from getModel and maps the model's callbacks onto
 * the view: results go to resultCode or resultLogin, and failures go to loadFailureOrEmpty.
 */
package com.brataren.fanyiruanjian.ui.mvp.login;

import com.brataren.fanyiruanjian.entity.bean.common.CodeBean;
import com.brataren.fanyiruanjian.entity.bean.common.LoginBean;

import java.util.HashMap;

public class LoginPresenterImpl extends LoginContract.LoginPresenter {


    @Override
    public void requestCode(HashMap<String, Object> bodyMap) {
        getModel().initGetCode(bodyMap, new LoginContract.LoginCallBack() {
            // Left empty because initGetCode only reports through onCodeSuccess or onFailed.
            @Override
            public void onLoginSuccess(LoginBean loginBean) {
            }

            @Override
            public void onCodeSuccess(CodeBean codeBean) {
                getView().resultCode(codeBean);
            }

            @Override
            public void onFailed() {
                getView().loadFailureOrEmpty();
            }
        });
    }

    @Override
    public void requestLogin(HashMap<String, Object> bodyMap) {
        getModel().initStartLogin(bodyMap, new LoginContract.LoginCallBack() {
            @Override
            public void onLoginSuccess(LoginBean loginBean) {
                getView().resultLogin(loginBean);
            }

            // Left empty because initStartLogin never calls onCodeSuccess.
            @Override
            public void onCodeSuccess(CodeBean codeBean) {
            }

            @Override
            public void onFailed() {
                getView().loadFailureOrEmpty();
            }
        });
    }
}
