/*
 * Binds TranslationActivity's views from a root view, using the same scheme as the settings
 * binding. Eighteen fields are looked up and cast into the activity. Seven clickable views receive
 * debouncing listeners that all forward to the single onViewClicked, which tells them apart by
 * view id. Those seven views are kept here so unbind can detach their listeners. unbind clears
 * every bound field, removes the listeners, and may be called only once.
 */
package com.brataren.fanyiruanjian.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brataren.fanyiruanjian.R;

public class TranslationActivity_ViewBinding implements Unbinder {

	/**
	 * Non-null from construction until unbind. After unbind it is null, and a second unbind
	 * throws.
	 */
	private TranslationActivity target;

	/**
	 * One field per clickable view. These are the only references used to remove listeners in
	 * unbind.
	 */
	private View backView;
	private View historyView;
	private View languageFromView;
	private View languageToView;
	private View changeView;
	private View soundLayoutView;
	private View copyView;

	/**
	 * Searches from the decor view, so the activity's layout must already be inflated when this
	 * runs.
	 */
	public TranslationActivity_ViewBinding(TranslationActivity target) {
		this(target, target.getWindow().getDecorView());
	}

	public TranslationActivity_ViewBinding(final TranslationActivity target, View source) {
		this.target = target;

		View view;
		// Throws at bind time if iv_back is missing or is not an ImageView, so layout and field
		// types must agree.
		view = Utils.findRequiredView(source, R.id.iv_back, "field 'mBack' and method 'onViewClicked'");
		target.mBack = Utils.castView(view, R.id.iv_back, "field 'mBack'", ImageView.class);
		backView = view;
		// Every click listener here forwards to the same onViewClicked. The activity must tell the
		// views apart by getId().
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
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
		// The edit box, voice icon and layout containers have no click binding and are only found
		// and cast.
		target.mEdit = Utils.findRequiredViewAsType(source, R.id.et_tran, "field 'mEdit'", EditText.class);
		target.mYuyin = Utils.findRequiredViewAsType(source, R.id.iv_yuyin, "field 'mYuyin'", ImageView.class);
		target.mContentLayout = Utils.findRequiredViewAsType(source, R.id.ll_content_layout, "field 'mContentLayout'", LinearLayout.class);
		target.mTop = Utils.findRequiredViewAsType(source, R.id.top_layout, "field 'mTop'", RelativeLayout.class);
		target.mRootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'mRootLayout'", LinearLayout.class);
		// The field is spelled mLanguageForm, and unbind clears it under that name.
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
		// iv_language_change is clickable and bound to mChange, and its handling is also in
		// onViewClicked.
		view = Utils.findRequiredView(source, R.id.iv_language_change, "field 'mChange' and method 'onViewClicked'");
		target.mChange = Utils.castView(view, R.id.iv_language_change, "field 'mChange'", ImageView.class);
		changeView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		// Display-only views for the translation result area. They are assigned here and nulled in
		// unbind, with no listener.
		target.mEditLayout = Utils.findRequiredViewAsType(source, R.id.ll_edit_layout, "field 'mEditLayout'", LinearLayout.class);
		target.mTextForm = Utils.findRequiredViewAsType(source, R.id.tv_tran_form, "field 'mTextForm'", TextView.class);
		target.mTextTo = Utils.findRequiredViewAsType(source, R.id.tv_tran_to, "field 'mTextTo'", TextView.class);
		// The three dictionary containers are bound separately, one per id.
		target.dict1 = Utils.findRequiredViewAsType(source, R.id.ll_dict1, "field 'dict1'", LinearLayout.class);
		target.dict2 = Utils.findRequiredViewAsType(source, R.id.ll_dict2, "field 'dict2'", LinearLayout.class);
		target.dict3 = Utils.findRequiredViewAsType(source, R.id.ll_dict3, "field 'dict3'", LinearLayout.class);
		// rl_sound is both a field and a click source. iv_sound inside it is bound below as a
		// plain field without a listener.
		view = Utils.findRequiredView(source, R.id.rl_sound, "field 'rl_sound' and method 'onViewClicked'");
		target.rl_sound = Utils.castView(view, R.id.rl_sound, "field 'rl_sound'", RelativeLayout.class);
		soundLayoutView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		target.iv_sound = Utils.findRequiredViewAsType(source, R.id.iv_sound, "field 'iv_sound'", ImageView.class);
		// iv_copy gets only a click handler and no field, so unbind sets no field for it and only
		// removes its listener.
		view = Utils.findRequiredView(source, R.id.iv_copy, "method 'onViewClicked'");
		copyView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
	}

	@Override
	public void unbind() {
		TranslationActivity target = this.target;
		// Reads and clears target before touching fields, so a second call fails here instead of
		// on a null target.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		// Nulls every bound field so the activity holds no view references after unbinding.
		target.mBack = null;
		target.mHistory = null;
		target.mEdit = null;
		target.mYuyin = null;
		target.mContentLayout = null;
		target.mTop = null;
		target.mRootLayout = null;
		target.mLanguageForm = null;
		target.mLanguageTo = null;
		target.mChange = null;
		target.mEditLayout = null;
		target.mTextForm = null;
		target.mTextTo = null;
		target.dict1 = null;
		target.dict2 = null;
		target.dict3 = null;
		target.rl_sound = null;
		target.iv_sound = null;

		// Removes each listener so the views no longer point back to the activity through the
		// anonymous listener classes.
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
		soundLayoutView.setOnClickListener(null);
		soundLayoutView = null;
		// Copy view last, matching its binding order in the constructor.
		copyView.setOnClickListener(null);
		copyView = null;
	}
}
