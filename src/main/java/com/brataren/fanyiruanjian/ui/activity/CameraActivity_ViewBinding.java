package com.brataren.fanyiruanjian.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brataren.fanyiruanjian.R;
import com.brataren.fanyiruanjian.widget.CropImageView;
import com.brataren.fanyiruanjian.widget.PointTextView;
import com.brataren.fanyiruanjian.widget.TransparentView;
import com.otaliastudios.cameraview.CameraView;

public class CameraActivity_ViewBinding implements Unbinder {
  private CameraActivity target;

  private View textOcrView;

  private View textTranView;

  private View textWordView;

  private View flashView;

  private View languageFromView;

  private View languageToView;

  private View changeView;

  private View takeView;

  private View closeView;

  public CameraActivity_ViewBinding(CameraActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CameraActivity_ViewBinding(final CameraActivity target, View source) {
    this.target = target;

    View view;
    target.mTop = Utils.findRequiredViewAsType(source, R.id.ll_language_layout, "field 'mTop'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_text_ocr, "field 'mTextOcr' and method 'onViewClicked'");
    target.mTextOcr = Utils.castView(view, R.id.tv_text_ocr, "field 'mTextOcr'", PointTextView.class);
    textOcrView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_text_tran, "field 'mTextTran' and method 'onViewClicked'");
    target.mTextTran = Utils.castView(view, R.id.tv_text_tran, "field 'mTextTran'", PointTextView.class);
    textTranView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_text_word, "field 'mTextWord' and method 'onViewClicked'");
    target.mTextWord = Utils.castView(view, R.id.tv_text_word, "field 'mTextWord'", PointTextView.class);
    textWordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mCameraView = Utils.findRequiredViewAsType(source, R.id.camera_view, "field 'mCameraView'", CameraView.class);
    view = Utils.findRequiredView(source, R.id.iv_flash, "field 'mFlash' and method 'onViewClicked'");
    target.mFlash = Utils.castView(view, R.id.iv_flash, "field 'mFlash'", ImageView.class);
    flashView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_language_from, "field 'mLanguageForm' and method 'onViewClicked'");
    target.mLanguageForm = Utils.castView(view, R.id.tv_language_from, "field 'mLanguageForm'", TextView.class);
    languageFromView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_language_to, "field 'mLanguageTo' and method 'onViewClicked'");
    target.mLanguageTo = Utils.castView(view, R.id.tv_language_to, "field 'mLanguageTo'", TextView.class);
    languageToView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_language_change, "field 'mChange' and method 'onViewClicked'");
    target.mChange = Utils.castView(view, R.id.iv_language_change, "field 'mChange'", ImageView.class);
    changeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mPhoto = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'mPhoto'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_take, "field 'mTakePhoto' and method 'onViewClicked'");
    target.mTakePhoto = Utils.castView(view, R.id.iv_take, "field 'mTakePhoto'", ImageView.class);
    takeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mCropView = Utils.findRequiredViewAsType(source, R.id.iv_crop, "field 'mCropView'", CropImageView.class);
    target.tranView = Utils.findRequiredViewAsType(source, R.id.tran_view, "field 'tranView'", TransparentView.class);
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'rootLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onViewClicked'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CameraActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTop = null;
    target.mTextOcr = null;
    target.mTextTran = null;
    target.mTextWord = null;
    target.mCameraView = null;
    target.mFlash = null;
    target.mLanguageForm = null;
    target.mLanguageTo = null;
    target.mChange = null;
    target.mPhoto = null;
    target.mTakePhoto = null;
    target.mCropView = null;
    target.tranView = null;
    target.rootLayout = null;

    textOcrView.setOnClickListener(null);
    textOcrView = null;
    textTranView.setOnClickListener(null);
    textTranView = null;
    textWordView.setOnClickListener(null);
    textWordView = null;
    flashView.setOnClickListener(null);
    flashView = null;
    languageFromView.setOnClickListener(null);
    languageFromView = null;
    languageToView.setOnClickListener(null);
    languageToView = null;
    changeView.setOnClickListener(null);
    changeView = null;
    takeView.setOnClickListener(null);
    takeView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
