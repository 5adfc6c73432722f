package com.brataren.fanyiruanjian.core.mvp;

import com.brataren.fanyiruanjian.core.base.BaseActivity;

public abstract class BaseMvpActivity<M extends BaseModel, P extends BasePresenter> extends BaseActivity implements BaseView {

    public M model;
    public P presenter;

    @Override
    protected void initData() {
        presenter = (P) initPresenter();
        if (presenter != null) {
            model = (M) presenter.getModel();
            if (model != null) {
                presenter.attach(model, this);
            }
        }
        LoadData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detach();
        }
    }

    protected abstract void LoadData();
}
