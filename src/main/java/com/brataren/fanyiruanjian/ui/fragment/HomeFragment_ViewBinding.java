/*
 * Connects HomeFragment's annotated fields and click handler to its layout. The constructor looks
 * up each required view under the source root, writes the three view fields into the fragment, and
 * gives the clickable views a debounced listener that sends every click to onViewClicked. Each
 * clickable view is also kept in a field of its own, so unbind can remove its listener later.
 * unbind clears the fragment's fields and these references, and it may run only once per binding.
 */
package com.brataren.fanyiruanjian.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brataren.fanyiruanjian.R;

public class HomeFragment_ViewBinding implements Unbinder {
    private HomeFragment target;

    /**
     * Each field keeps one clickable view so unbind can detach its listener. Only views that
     * received a listener are stored.
     */
    private View view7f080330;

    private View view7f0802ff;

    private View view7f0802fe;

    private View view7f08015a;

    private View view7f080171;

    private View view7f0801a1;

    private View view7f0801a3;

    private View view7f0801a2;

    @UiThread
    public HomeFragment_ViewBinding(final HomeFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with the given description when the id is missing from the
        // layout, so a layout without any of these views cannot bind.
        view = Utils.findRequiredView(source, R.id.tv_language_from, "field 'mLanguageForm' and method 'onViewClicked'");
        target.mLanguageForm = Utils.castView(view, R.id.tv_language_from, "field 'mLanguageForm'", TextView.class);
        view7f0802fe = view;
        // The debouncing listener drops rapid repeat clicks, so one quick double tap does not
        // start two actions. Every listener routes to the same handler, which branches on the view
        // id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_language_to, "field 'mLanguageTo' and method 'onViewClicked'");
        target.mLanguageTo = Utils.castView(view, R.id.tv_language_to, "field 'mLanguageTo'", TextView.class);
        view7f0802ff = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The history list is bound as a field only, so no view reference is kept for unbind.
        target.rcv_history = Utils.findRequiredViewAsType(source, R.id.rcv_history, "field 'rcv_history'", RecyclerView.class);
        // The swap icon is bound for clicks only and sets no fragment field.
        view = Utils.findRequiredView(source, R.id.iv_language_change, "method 'onViewClicked'");
        view7f08015a = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_wenzi, "method 'onViewClicked'");
        view7f080330 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_yuyin, "method 'onViewClicked'");
        view7f080171 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.llt_qcfy, "method 'onViewClicked'");
        view7f0801a1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.llt_wzsb, "method 'onViewClicked'");
        view7f0801a3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.llt_vip, "method 'onViewClicked'");
        view7f0801a2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeFragment target = this.target;
        // A second unbind throws instead of failing later on the listener references it already
        // cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fragment's view fields stops it from holding views after its layout is torn
        // down.
        target.mLanguageForm = null;
        target.mLanguageTo = null;
        target.rcv_history = null;

        // Removing each listener breaks the link from the view back to the fragment through the
        // handler.
        view7f0802fe.setOnClickListener(null);
        view7f0802fe = null;
        view7f0802ff.setOnClickListener(null);
        view7f0802ff = null;
        view7f08015a.setOnClickListener(null);
        view7f08015a = null;
        view7f080330.setOnClickListener(null);
        view7f080330 = null;
        view7f080171.setOnClickListener(null);
        view7f080171 = null;
        view7f0801a1.setOnClickListener(null);
        view7f0801a1 = null;
        view7f0801a3.setOnClickListener(null);
        view7f0801a3 = null;
        view7f0801a2.setOnClickListener(null);
        view7f0801a2 = null;
    }
}
