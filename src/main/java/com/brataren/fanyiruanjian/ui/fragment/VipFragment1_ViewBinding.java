/*
 * Connects VipFragment1 to its layout. The constructor looks up each view by id, assigns it to the
 * fragment field of the same role, and forwards clicks on f1, f2 and btn_start_pay to
 * onViewClicked. unbind reverses all of this.
 */
package com.brataren.fanyiruanjian.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brataren.fanyiruanjian.R;

public class VipFragment1_ViewBinding implements Unbinder {
  private VipFragment1 target;

  /**
   * The three clickable views are kept so unbind can detach their listeners.
   */
  private View layout1View;

  private View layout2View;

  private View startPayView;

  public VipFragment1_ViewBinding(final VipFragment1 target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from source, with the quoted description in
    // its message. castView does the same when the view is not a RelativeLayout.
    view = Utils.findRequiredView(source, R.id.f1, "field 'mLayout1' and method 'onViewClicked'");
    target.mLayout1 = Utils.castView(view, R.id.f1, "field 'mLayout1'", RelativeLayout.class);
    layout1View = view;
    // DebouncingOnClickListener ignores a click that follows another too closely, so a quick
    // double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.f2, "field 'mLayout2' and method 'onViewClicked'");
    target.mLayout2 = Utils.castView(view, R.id.f2, "field 'mLayout2'", RelativeLayout.class);
    layout2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.monthT1 = Utils.findRequiredViewAsType(source, R.id.month_t1, "field 'monthT1'", TextView.class);
    target.monthT2 = Utils.findRequiredViewAsType(source, R.id.month_t2, "field 'monthT2'", TextView.class);
    target.monthLayout = Utils.findRequiredViewAsType(source, R.id.month_layout, "field 'monthLayout'", RelativeLayout.class);
    target.weekT1 = Utils.findRequiredViewAsType(source, R.id.week_t1, "field 'weekT1'", TextView.class);
    target.weekT2 = Utils.findRequiredViewAsType(source, R.id.week_t2, "field 'weekT2'", TextView.class);
    target.weekLayout = Utils.findRequiredViewAsType(source, R.id.week_layout, "field 'weekLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_start_pay, "field 'btnStartPay' and method 'onViewClicked'");
    target.btnStartPay = Utils.castView(view, R.id.btn_start_pay, "field 'btnStartPay'", Button.class);
    startPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvDayCost = Utils.findRequiredViewAsType(source, R.id.tv_day_cost, "field 'tvDayCost'", TextView.class);
  }

  @Override
  public void unbind() {
    VipFragment1 target = this.target;
    // A second call throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the view fields and the listeners removes the references between the fragment and
    // the old view tree in both directions.
    target.mLayout1 = null;
    target.mLayout2 = null;
    target.monthT1 = null;
    target.monthT2 = null;
    target.monthLayout = null;
    target.weekT1 = null;
    target.weekT2 = null;
    target.weekLayout = null;
    target.btnStartPay = null;
    target.tvDayCost = null;

    layout1View.setOnClickListener(null);
    layout1View = null;
    layout2View.setOnClickListener(null);
    layout2View = null;
    startPayView.setOnClickListener(null);
    startPayView = null;
  }
}
