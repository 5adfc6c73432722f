/*
 * Connects UserFragment's annotated fields and click handler to its layout using ButterKnife. The
 * constructor finds each view by id, checks its type, and assigns it to the fragment's field. It
 * gives three views a debouncing listener that forwards to onViewClicked. unbind then nulls every
 * field, removes those listeners, and throws if it is called a second time.
 */
package com.brataren.fanyiruanjian.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brataren.fanyiruanjian.R;

public class UserFragment_ViewBinding implements Unbinder {
    /**
     * Non-null until unbind; unbind uses it as the guard against running twice.
     */
    private UserFragment target;

    /**
     * Kept only so unbind can detach the click listeners registered in the constructor.
     */
    private View mainVipView;
    private View ivSettingView;
    private View llUserInfoView;

    public UserFragment_ViewBinding(final UserFragment target, View source) {
        this.target = target;

        // Each findRequiredViewAsType call throws, citing the quoted field description, when the
        // view is absent or has a different type.
        target.normalFunc = Utils.findRequiredViewAsType(source, R.id.rv_normal_func, "field 'normalFunc'", RecyclerView.class);
        target.haedView = Utils.findRequiredViewAsType(source, R.id.img_user, "field 'haedView'", ImageView.class);
        target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
        target.moreLayout = Utils.findRequiredViewAsType(source, R.id.ll_more_func, "field 'moreLayout'", LinearLayout.class);
        target.moreList = Utils.findRequiredViewAsType(source, R.id.rv_more_func, "field 'moreList'", RecyclerView.class);
        target.vipTime = Utils.findRequiredViewAsType(source, R.id.tv_vip, "field 'vipTime'", TextView.class);
        View view;
        // This view is both a field and a click source: it is looked up once, cast for the field,
        // then given a listener.
        view = Utils.findRequiredView(source, R.id.main_vip, "field 'mainVip' and method 'onViewClicked'");
        target.mainVip = Utils.castView(view, R.id.main_vip, "field 'mainVip'", ImageView.class);
        mainVipView = view;
        // The debouncing listener drops a click that arrives right after one it has just handled,
        // then passes the view to onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_setting, "field 'ivSetting' and method 'onViewClicked'");
        target.ivSetting = Utils.castView(view, R.id.iv_setting, "field 'ivSetting'", ImageView.class);
        ivSettingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.ivVip = Utils.findRequiredViewAsType(source, R.id.iv_vip, "field 'ivVip'", ImageView.class);
        target.lltVip = Utils.findRequiredViewAsType(source, R.id.llt_vip, "field 'lltVip'", LinearLayout.class);
        // The profile row has no field in the fragment; it is looked up only to attach the click
        // listener.
        view = Utils.findRequiredView(source, R.id.ll_user_info, "method 'onViewClicked'");
        llUserInfoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        UserFragment target = this.target;
        // A second unbind finds target already null and fails here instead of clearing the fields
        // again.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.normalFunc = null;
        target.haedView = null;
        target.tvPhone = null;
        target.moreLayout = null;
        target.moreList = null;
        target.vipTime = null;
        target.mainVip = null;
        target.ivSetting = null;
        target.ivVip = null;
        target.lltVip = null;

        // Removing the listeners drops the views' references to the fragment through the anonymous
        // listeners.
        mainVipView.setOnClickListener(null);
        mainVipView = null;
        ivSettingView.setOnClickListener(null);
        ivSettingView = null;
        llUserInfoView.setOnClickListener(null);
        llUserInfoView = null;
    }
}
