package com.brataren.fanyiruanjian.core.mvp;

import java.lang.ref.WeakReference;

public abstract class BasePresenter<M, V> {

    //M对象：M层代表的是业务模型Model(M)，
    // 它是提供数据的，它会把获取的数据传递到Presenter层
    // getModel()方法直接获取Model层的直接之类，方便p层直接操作M层
    public M mModel;

    //V对象
    // 如果Presenter与View之间的联系过于紧密，当Activity因为某些原因需要释放时，
    // 但是异步线程依然持有Activity的引用。
    // 我们可以使用弱引用来持有Activity。
    private WeakReference<V> mViews;

    public void attach(M mModel, V mView) {
        this.mModel = mModel;
        mViews = new WeakReference<>(mView);
    }

    //getView()返回值是一个V类型对象，即Activity引用，
    // 一般会有很多操作需要判断Activity状态是否异常，
    // 单独提供一个方法isViewAttached()出来,
    // 如果Activity异常，则返回null：
    protected V getView(){
        return isViewAttached() ? mViews.get() : null;
    }

    //做一个校验
    private boolean isViewAttached() {
        return mViews != null && mViews.get() != null;
    }

    //为了防止内存泄漏，对弱引用需要置空：
    public void detach() {
        if (mViews != null) {
            //clear()：将 弱引用对象 内部的引用置空
            mViews.clear();
            //将弱引用对象置空
            mViews = null;
        }
    }

    public abstract M getModel();
}
