/*
 * Binds HomeActivity's container, the tab radio buttons, the photo text view and the radio group
 * from a source view, and nulls them all on unbind. The window constructor searches the whole
 * decor view. Every id is required and must have the declared type, and a second unbind throws.
 */
package com.brataren.fanyiruanjian.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brataren.fanyiruanjian.R;

public class HomeActivity_ViewBinding implements Unbinder {
  private HomeActivity target;

  public HomeActivity_ViewBinding(HomeActivity target) {
    // The search covers the whole window, so setContentView must have run first.
    this(target, target.getWindow().getDecorView());
  }

  public HomeActivity_ViewBinding(HomeActivity target, View source) {
    this.target = target;

    target.flHome = Utils.findRequiredViewAsType(source, R.id.fl_home, "field 'flHome'", FrameLayout.class);
    target.rbHome = Utils.findRequiredViewAsType(source, R.id.rb_home, "field 'rbHome'", RadioButton.class);
    // rb_photo is bound as a TextView, so the layout may use any TextView subclass for it.
    target.rbPhoto = Utils.findRequiredViewAsType(source, R.id.rb_photo, "field 'rbPhoto'", TextView.class);
    target.rbVoice = Utils.findRequiredViewAsType(source, R.id.rb_voice, "field 'rbVoice'", RadioButton.class);
    target.rbUser = Utils.findRequiredViewAsType(source, R.id.rb_user, "field 'rbUser'", RadioButton.class);
    target.rgBottomTab = Utils.findRequiredViewAsType(source, R.id.rg_bottom_tab, "field 'rgBottomTab'", RadioGroup.class);
  }

  @Override
  public void unbind() {
    HomeActivity target = this.target;
    // Guards against unbinding twice.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.flHome = null;
    target.rbHome = null;
    target.rbPhoto = null;
    target.rbVoice = null;
    target.rbUser = null;
    target.rgBottomTab = null;
  }
}
