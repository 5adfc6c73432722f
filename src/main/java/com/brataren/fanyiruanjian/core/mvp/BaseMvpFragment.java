package com.brataren.fanyiruanjian.core.mvp;

import com.brataren.fanyiruanjian.core.base.BaseFragment;

public abstract class BaseMvpFragment<M extends BaseModel, P extends BasePresenter> extends BaseFragment implements BaseView {

    public M model;
    public P presenter;

    @Override
    public void initData() {
        presenter = (P) initPresenter();
        if (presenter != null) {
            model = (M) presenter.getModel();
            if (model != null) {
                presenter.attach(model, this);
            }
        }
        loadingFace();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detach();
        }
    }

    public abstract void loadingFace();
}
