package com.brataren.fanyiruanjian.core.mvp;

public interface BaseView {
    //持有presenter的引用
    BasePresenter initPresenter();

}
