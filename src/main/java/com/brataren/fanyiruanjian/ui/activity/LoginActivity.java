package com.brataren.fanyiruanjian.ui.activity;

import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toolbar;

import com.brataren.fanyiruanjian.R;
import com.brataren.fanyiruanjian.core.mvp.BaseMvpActivity;
import com.brataren.fanyiruanjian.core.mvp.BasePresenter;
import com.brataren.fanyiruanjian.entity.bean.common.CodeBean;
import com.brataren.fanyiruanjian.entity.bean.common.LoginBean;
import com.brataren.fanyiruanjian.entity.bean.user.UserInfoBean;
import com.brataren.fanyiruanjian.ui.mvp.login.LoginContract;
import com.brataren.fanyiruanjian.ui.mvp.login.LoginPresenterImpl;
import com.brataren.fanyiruanjian.utils.SPUtil;

import java.util.HashMap;

/**
 * 手机号验证码登录
 */
public class LoginActivity extends BaseMvpActivity<LoginContract.LoginModel, LoginContract.LoginPresenter> implements LoginContract.LoginView {

    private Toolbar toolbar;
    private EditText mPhone;
    private EditText mCode;
    private TextView mGetCode;
    private TextView mLogin;

    @Override
    protected int bindLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initView() {
        toolbar = findViewById(R.id.toolbar);
        mPhone = findViewById(R.id.et_login_phone);
        mCode = findViewById(R.id.et_login_code);
        mGetCode = findViewById(R.id.tv_get_code);
        mLogin = findViewById(R.id.tv_login);
    }

    @Override
    protected void initToolbar() {
        statusBar(true);
        paddingTop(this, toolbar);
        toolbar.setNavigationIcon(R.mipmap.ic_page_back);
        toolbar.setNavigationOnClickListener(view -> finish());
        ((TextView) findViewById(R.id.toolbar_title)).setText("登录");
    }

    @Override
    public BasePresenter initPresenter() {
        return new LoginPresenterImpl();
    }

    @Override
    protected void LoadData() {
        mGetCode.setOnClickListener(view -> getCode());
        mLogin.setOnClickListener(view -> login());
    }

    private void getCode() {
        String phone = mPhone.getText().toString().trim();
        if (phone.isEmpty()) {
            showToast("请输入手机号");
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("mobile", phone);
        presenter.requestCode(map);
    }

    private void login() {
        String phone = mPhone.getText().toString().trim();
        String code = mCode.getText().toString().trim();
        if (phone.isEmpty()) {
            showToast("请输入手机号");
            return;
        }
        if (code.isEmpty()) {
            showToast("请输入验证码");
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("mobile", phone);
        map.put("code", code);
        presenter.requestLogin(map);
    }

    @Override
    public void resultCode(CodeBean codeBean) {
        showToast(codeBean.isSuccess() ? "验证码已发送" : codeBean.getErrorMsg());
    }

    @Override
    public void resultLogin(LoginBean loginBean) {
        if (!loginBean.isSuccess()) {
            showToast(loginBean.getErrorMsg());
            return;
        }
        SPUtil.putToken(this, loginBean.getResult().getToken());
        SPUtil.putAssId(this, loginBean.getResult().getAccountId());
        showToast("登录成功");
        //取到用户信息后关闭
        getInfo(new InfoUpdateListener() {
            @Override
            public void onUpdate(UserInfoBean bean) {
                finish();
            }

            @Override
            public void onFiled(String errorMessage) {
                finish();
            }
        });
    }

    @Override
    protected void finishModule() {

    }
}
