/*
 * Binds the five views that FileReaderActivity's layout must contain (reader frame, toolbar,
 * title, right title and switch label) to the activity's fields. No click listeners are set here;
 * the activity wires its own. unbind nulls those fields and can run only once.
 */
package com.brataren.fanyiruanjian.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brataren.fanyiruanjian.R;

public class FileReaderActivity_ViewBinding implements Unbinder {
  private FileReaderActivity target;

  /**
   * Searches from the window's decor view, so the content view must be set first.
   */
  public FileReaderActivity_ViewBinding(FileReaderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FileReaderActivity_ViewBinding(FileReaderActivity target, View source) {
    this.target = target;

    target.mFrame = Utils.findRequiredViewAsType(source, R.id.fl_reader, "field 'mFrame'", FrameLayout.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mTitle'", TextView.class);
    target.mTitleRight = Utils.findRequiredViewAsType(source, R.id.title_right, "field 'mTitleRight'", TextView.class);
    target.mChange = Utils.findRequiredViewAsType(source, R.id.change_file, "field 'mChange'", TextView.class);
  }

  @Override
  public void unbind() {
    FileReaderActivity target = this.target;
    // A second unbind throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFrame = null;
    target.mToolbar = null;
    target.mTitle = null;
    target.mTitleRight = null;
    target.mChange = null;
  }
}
