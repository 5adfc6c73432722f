/*
 * Binds the view with id rv_document from the source view to the fragment's docuList field,
 * failing at bind time if it is absent or not a RecyclerView; unbind clears it.
 */
package com.brataren.fanyiruanjian.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brataren.fanyiruanjian.R;

public class HistoryDocuFragment_ViewBinding implements Unbinder {
  private HistoryDocuFragment target;

  public HistoryDocuFragment_ViewBinding(HistoryDocuFragment target, View source) {
    this.target = target;

    target.docuList = Utils.findRequiredViewAsType(source, R.id.rv_document, "field 'docuList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    HistoryDocuFragment target = this.target;
    // Calling unbind a second time throws, because the first call nulls the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.docuList = null;
  }
}
