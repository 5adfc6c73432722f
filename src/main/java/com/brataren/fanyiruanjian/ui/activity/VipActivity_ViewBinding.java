/*
 * Connects VipActivity's four view fields to the views with matching ids under a root view, and
 * clears them again on unbind.
 */
package com.brataren.fanyiruanjian.ui.activity;

import android.view.View;
import android.widget.TextView;
import android.widget.Toolbar;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.brataren.fanyiruanjian.R;

public class VipActivity_ViewBinding implements Unbinder {
  private VipActivity target;

  /**
   * Uses the activity window's decor view as the root to search.
   */
  public VipActivity_ViewBinding(VipActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public VipActivity_ViewBinding(VipActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when a view is absent or of another type; the description
    // string names the field in that message.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mTitle'", TextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTlVip = Utils.findRequiredViewAsType(source, R.id.tl_vip, "field 'mTlVip'", TabLayout.class);
    target.mVpVip = Utils.findRequiredViewAsType(source, R.id.vp_vip, "field 'mVpVip'", ViewPager.class);
  }

  @Override
  public void unbind() {
    VipActivity target = this.target;
    // Binding can be cleared once; a second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mToolbar = null;
    target.mTlVip = null;
    target.mVpVip = null;
  }
}
