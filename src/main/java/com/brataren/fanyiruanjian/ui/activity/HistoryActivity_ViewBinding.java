/*
 * Binds HistoryActivity's toolbar, title texts, tab layout, view pager, edit layout and two delete
 * labels to views found by id in a source view, and clears them again on unbind. The one-argument
 * constructor searches the activity's whole window, while the two-argument one searches any given
 * view. ButterKnife's findRequiredViewAsType fails as soon as an id is missing or its view has
 * another type, so the layout must contain all eight ids. unbind works once per binding.
 */
package com.brataren.fanyiruanjian.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toolbar;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.brataren.fanyiruanjian.R;

public class HistoryActivity_ViewBinding implements Unbinder {
  private HistoryActivity target;

  public HistoryActivity_ViewBinding(HistoryActivity target) {
    // The decor view holds the whole window, so the window must already exist when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public HistoryActivity_ViewBinding(HistoryActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils
        .findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTitle = Utils
        .findRequiredViewAsType(source, R.id.toolbar_title, "field 'mTitle'", TextView.class);
    target.mRightTitle = Utils
        .findRequiredViewAsType(source, R.id.title_right, "field 'mRightTitle'", TextView.class);
    target.mTablayout = Utils
        .findRequiredViewAsType(source, R.id.tl_history, "field 'mTablayout'", TabLayout.class);
    target.mViewPager = Utils
        .findRequiredViewAsType(source, R.id.vp_history, "field 'mViewPager'", ViewPager.class);
    target.editLayout = Utils.findRequiredViewAsType(source, R.id.rl_edit_layout, "field 'editLayout'", RelativeLayout.class);
    target.deleteAll = Utils.findRequiredViewAsType(source, R.id.tv_delete_all, "field 'deleteAll'", TextView.class);
    target.deleteSet = Utils.findRequiredViewAsType(source, R.id.tv_delete_set, "field 'deleteSet'", TextView.class);
  }

  @Override
  public void unbind() {
    HistoryActivity target = this.target;
    // A second unbind throws here instead of silently clearing fields that may have been bound
    // again.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing the reference first makes any later unbind hit the check above.
    this.target = null;

    target.mToolbar = null;
    target.mTitle = null;
    target.mRightTitle = null;
    target.mTablayout = null;
    target.mViewPager = null;
    target.editLayout = null;
    target.deleteAll = null;
    target.deleteSet = null;
  }
}
