/*
 * Defines the login screen's model, view, callback and presenter types. The view asks the
 * presenter for a code or a login, and the presenter hands the request map to the model. The model
 * answers through a callback, which the presenter turns into view calls: a CodeBean or LoginBean
 * on success, loadFailureOrEmpty on any failure.
 */
package com.brataren.fanyiruanjian.ui.mvp.login;

import com.brataren.fanyiruanjian.core.mvp.BaseModel;
import com.brataren.fanyiruanjian.core.mvp.BasePresenter;
import com.brataren.fanyiruanjian.core.mvp.BaseView;
import com.brataren.fanyiruanjian.entity.bean.common.CodeBean;
import com.brataren.fanyiruanjian.entity.bean.common.LoginBean;

import java.util.HashMap;

public interface LoginContract {
    interface LoginModel extends BaseModel {
        void initGetCode(HashMap<String, Object> bodyMap, LoginContract.LoginCallBack callBack);

        void initStartLogin(HashMap<String, Object> bodyMap, LoginContract.LoginCallBack callBack);
    }

    interface LoginView extends BaseView {
        void resultCode(CodeBean codeBean);

        void resultLogin(LoginBean loginBean);

        void loadFailureOrEmpty();
    }

    interface LoginCallBack {
        void onLoginSuccess(LoginBean loginBean);

        void onCodeSuccess(CodeBean codeBean);

        void onFailed();
    }

    abstract class LoginPresenter extends BasePresenter<LoginContract.LoginModel, LoginView> {
        @Override
        public LoginModel getModel() {
            // Builds a new LoginModelImpl on every call, so each request made through getModel
            // gets its own model.
            return new LoginModelImpl();
        }

        public abstract void requestCode(HashMap<String, Object> bodyMap);

        public abstract void requestLogin(HashMap<String, Object> bodyMap);
    }
}
