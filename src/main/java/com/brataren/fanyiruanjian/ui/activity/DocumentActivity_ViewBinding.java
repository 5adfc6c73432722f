/*
 * Binds the views of a DocumentActivity layout to the activity's fields and sends clicks on six of
 * them to the activity's single onViewClicked handler. The constructor looks up each required view
 * by id and casts it to the field's type. For each clickable view it also keeps the raw view in a
 * private field, so unbind can later detach its listener. unbind nulls the activity's fields and
 * listeners. It can run only once: a second call throws IllegalStateException.
 */
package com.brataren.fanyiruanjian.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brataren.fanyiruanjian.R;

public class DocumentActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null here means the bindings were already cleared, which unbind checks
   * before doing anything.
   */
  private DocumentActivity target;

  /**
   * The raw clicked views are kept apart from the activity's fields because unbind nulls those
   * fields first and still needs these references to remove the listeners.
   */
  private View backView;

  private View historyView;

  private View languageFromView;

  private View languageToView;

  private View changeView;

  private View startTranView;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set or the required lookups fail.
   */
  public DocumentActivity_ViewBinding(DocumentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DocumentActivity_ViewBinding(final DocumentActivity target, View source) {
    this.target = target;

    View view;
    // The description string is only used to build the error message when the view is missing or
    // has the wrong type.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mBack' and method 'onViewClicked'");
    target.mBack = Utils.castView(view, R.id.iv_back, "field 'mBack'", ImageView.class);
    backView = view;
    // ButterKnife's debouncing listener filters rapid repeated clicks before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All six click handlers pass the tapped view to the same method, so onViewClicked has to
        // tell them apart by view id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_history, "field 'mHistory' and method 'onViewClicked'");
    target.mHistory = Utils.castView(view, R.id.iv_history, "field 'mHistory'", ImageView.class);
    historyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound without a click listener, so no raw view is kept for it and unbind only nulls the
    // field.
    target.mTop = Utils.findRequiredViewAsType(source, R.id.top_layout, "field 'mTop'", RelativeLayout.class);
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
    target.documentList = Utils.findRequiredViewAsType(source, R.id.rv_document, "field 'documentList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_start_tran, "field 'startTran' and method 'onViewClicked'");
    target.startTran = Utils.castView(view, R.id.btn_start_tran, "field 'startTran'", Button.class);
    startTranView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.documentSearch = Utils.findRequiredViewAsType(source, R.id.et_document_search, "field 'documentSearch'", EditText.class);
  }

  @Override
  public void unbind() {
    DocumentActivity target = this.target;
    // Guards against a second unbind, after which the saved views below would already be null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBack = null;
    target.mHistory = null;
    target.mTop = null;
    target.mLanguageForm = null;
    target.mLanguageTo = null;
    target.mChange = null;
    target.documentList = null;
    target.startTran = null;
    target.documentSearch = null;

    // Listeners are detached through the saved views, not the activity fields, which were nulled
    // just above.
    backView.setOnClickListener(null);
    backView = null;
    historyView.setOnClickListener(null);
    historyView = null;
    languageFromView.setOnClickListener(null);
    languageFromView = null;
    languageToView.setOnClickListener(null);
    languageToView = null;
    changeView.setOnClickListener(null);
    changeView = null;
    startTranView.setOnClickListener(null);
    startTranView = null;
  }
}
