/*
 * Connects VipFragment2 to its layout by looking up the list, the count label and the start button
 * by id and assigning them to the fragment's fields. No click handlers are set here; the fragment
 * attaches its own in initToolbar. unbind clears the three fields and throws if called twice.
 */
package com.brataren.fanyiruanjian.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brataren.fanyiruanjian.R;

public class VipFragment2_ViewBinding implements Unbinder {
  private VipFragment2 target;

  public VipFragment2_ViewBinding(VipFragment2 target, View source) {
    this.target = target;

    target.shoufeiList = Utils.findRequiredViewAsType(source, R.id.rv_fanyika, "field 'shoufeiList'", RecyclerView.class);
    target.cardCount = Utils.findRequiredViewAsType(source, R.id.tv_card_count, "field 'cardCount'", TextView.class);
    target.startBtn = Utils.findRequiredViewAsType(source, R.id.btn_start_pay, "field 'startBtn'", Button.class);
  }

  @Override
  public void unbind() {
    VipFragment2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.shoufeiList = null;
    target.cardCount = null;
    target.startBtn = null;
  }
}
