/*
 * Binds the view with id rv_text from the source view to the fragment's textList field, failing at
 * bind time if it is absent or not a RecyclerView; unbind clears it.
 */
package com.brataren.fanyiruanjian.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brataren.fanyiruanjian.R;

public class HistoryTextFragment_ViewBinding implements Unbinder {
  private HistoryTextFragment target;

  public HistoryTextFragment_ViewBinding(HistoryTextFragment target, View source) {
    this.target = target;

    target.textList = Utils.findRequiredViewAsType(source, R.id.rv_text, "field 'textList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    HistoryTextFragment target = this.target;
    // A repeated unbind throws, since the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textList = null;
  }
}
