/*
 * Binds the six view fields of VoiceFragment from the inflated layout and clears them again. The
 * constructor looks up each id with findRequiredViewAsType, which fails if the view is absent or
 * has another type. unbind then nulls the same six fields on the fragment.
 */
package com.brataren.fanyiruanjian.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toolbar;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brataren.fanyiruanjian.R;

/** @noinspection ALL*/
public class VoiceFragment_ViewBinding implements Unbinder {
  private VoiceFragment target;

  public VoiceFragment_ViewBinding(VoiceFragment target, View source) {
    this.target = target;

    target.rightImg = Utils.findRequiredViewAsType(source, R.id.toolbar_right_img, "field 'rightImg'", ImageView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mTitle'", TextView.class);
    target.dialogList = Utils.findRequiredViewAsType(source, R.id.rv_dialogue, "field 'dialogList'", RecyclerView.class);
    target.china = Utils.findRequiredViewAsType(source, R.id.tv_speak_china, "field 'china'", TextView.class);
    target.english = Utils.findRequiredViewAsType(source, R.id.tv_speak_english, "field 'english'", TextView.class);
  }

  /**
   * Can succeed only once: the first call drops target, so a second call throws
   * IllegalStateException.
   */
  @Override
  public void unbind() {
    VoiceFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rightImg = null;
    target.mToolbar = null;
    target.mTitle = null;
    target.dialogList = null;
    target.china = null;
    target.english = null;
  }
}
