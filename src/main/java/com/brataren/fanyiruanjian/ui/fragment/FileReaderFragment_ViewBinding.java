/*
 * Binds the view with id fl_container from the source view to the fragment's mLayout field and
 * fails at bind time if it is absent or not a RelativeLayout; unbind clears that field.
 */
package com.brataren.fanyiruanjian.ui.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brataren.fanyiruanjian.R;

public class FileReaderFragment_ViewBinding implements Unbinder {
  private FileReaderFragment target;

  public FileReaderFragment_ViewBinding(FileReaderFragment target, View source) {
    this.target = target;

    target.mLayout = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'mLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    FileReaderFragment target = this.target;
    // A second unbind throws, since the target reference is dropped on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLayout = null;
  }
}
