/*
 * Binds SettingActivity's views from a root view. Each required view is looked up and cast into
 * the activity's matching field. Clickable views get a debouncing listener that forwards to
 * onViewClicked. Those views are also kept in private fields so unbind can detach the listeners
 * later. unbind may run once. It clears the activity's fields and the listeners, and a second call
 * throws.
 */
package com.brataren.fanyiruanjian.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brataren.fanyiruanjian.R;

public class SettingActivity_ViewBinding implements Unbinder {

	/**
	 * Set to null by unbind. The null check there turns a repeated unbind into an exception.
	 */
	private SettingActivity target;

	/**
	 * Clickable views are kept here so unbind can remove their listeners after the target's own
	 * fields have been nulled.
	 */
	private View proxyView;
	private View privateView;
	private View welcomeView;
	private View clearCacheView;
	private View logoutView;
	/**
	 * ll_permission has no field on the activity, so this is the only reference to it.
	 */
	private View permissionView;

	/**
	 * Uses the window's decor view as the search root, so the activity's content view must already
	 * be set.
	 */
	public SettingActivity_ViewBinding(SettingActivity target) {
		this(target, target.getWindow().getDecorView());
	}

	public SettingActivity_ViewBinding(final SettingActivity target, View source) {
		this.target = target;

		View view;
		// findRequiredView throws if the id is absent from the layout. The description string
		// names the field and method in that error.
		view = Utils.findRequiredView(source, R.id.ll_proxy, "field 'mProxy' and method 'onViewClicked'");
		target.mProxy = Utils.castView(view, R.id.ll_proxy, "field 'mProxy'", LinearLayout.class);
		proxyView = view;
		// The debouncing listener filters rapid repeat clicks before it forwards to onViewClicked,
		// so a double tap does not launch a screen twice.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.ll_private, "field 'mPrivate' and method 'onViewClicked'");
		target.mPrivate = Utils.castView(view, R.id.ll_private, "field 'mPrivate'", LinearLayout.class);
		privateView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.ll_welcome, "field 'mWelcome' and method 'onViewClicked'");
		target.mWelcome = Utils.castView(view, R.id.ll_welcome, "field 'mWelcome'", LinearLayout.class);
		welcomeView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		// tv_cache has no click binding, so it is only found and cast, and no listener reference
		// is kept.
		target.mCache = Utils.findRequiredViewAsType(source, R.id.tv_cache, "field 'mCache'", TextView.class);
		view = Utils.findRequiredView(source, R.id.ll_clear_cache, "field 'mClearCache' and method 'onViewClicked'");
		target.mClearCache = Utils.castView(view, R.id.ll_clear_cache, "field 'mClearCache'", LinearLayout.class);
		clearCacheView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.tv_logout, "field 'mLogout' and method 'onViewClicked'");
		target.mLogout = Utils.castView(view, R.id.tv_logout, "field 'mLogout'", TextView.class);
		logoutView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		// Toolbar and title are display-only fields bound by type, with no listener.
		target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
		target.mTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mTitle'", TextView.class);
		// Only a click handler is bound here and no field is assigned, which is why unbind never
		// nulls a field for this view.
		view = Utils.findRequiredView(source, R.id.ll_permission, "method 'onViewClicked'");
		permissionView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
	}

	@Override
	public void unbind() {
		SettingActivity target = this.target;
		// Guards against a second unbind, since this.target is cleared on the next line.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mProxy = null;
		target.mPrivate = null;
		target.mWelcome = null;
		target.mCache = null;
		target.mClearCache = null;
		target.mLogout = null;
		target.mToolbar = null;
		target.mTitle = null;

		// Removing each listener breaks the path from the view back to the activity through the
		// anonymous class.
		proxyView.setOnClickListener(null);
		proxyView = null;
		privateView.setOnClickListener(null);
		privateView = null;
		welcomeView.setOnClickListener(null);
		welcomeView = null;
		clearCacheView.setOnClickListener(null);
		clearCacheView = null;
		logoutView.setOnClickListener(null);
		logoutView = null;
		permissionView.setOnClickListener(null);
		permissionView = null;
	}
}
