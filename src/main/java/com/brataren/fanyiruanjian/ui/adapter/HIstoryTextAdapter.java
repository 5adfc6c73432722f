/*
 * Lists saved text translations with shortened source and target text and the display names of
 * both languages. Language codes are turned into names through a list read once from the
 * language.json asset and cached in a field. setEdit toggles edit mode and rebinds every row,
 * which slides each row right to reveal its check box, or back when edit mode ends.
 */
package com.brataren.fanyiruanjian.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.brataren.fanyiruanjian.R;
import com.brataren.fanyiruanjian.db.bean.LocalTextBean;
import com.brataren.fanyiruanjian.entity.bean.common.LanguageBean;
import com.brataren.fanyiruanjian.utils.GsonUtils;
import com.brataren.fanyiruanjian.utils.MyUtils;

import java.util.List;

public class HIstoryTextAdapter extends BaseQuickAdapter<LocalTextBean, BaseViewHolder> {
    private boolean isEdit;
    private boolean isRunAnim;//是否执行动画

    public HIstoryTextAdapter(List<LocalTextBean> data) {
        super(R.layout.layout_item_text, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LocalTextBean item) {
        // Texts over 15 characters keep their first 16 and gain "...", so a 30-character text
        // shows 16 characters plus the ellipsis.
        if (item.getMFormText().length() > 15) {
            helper.setText(R.id.tv_form_text, item.getMFormText().substring(0, 16) + "...");
        } else {
            helper.setText(R.id.tv_form_text, item.getMFormText());
        }
        if (item.getMToText().length() > 15) {
            helper.setText(R.id.tv_to_text, item.getMToText().substring(0, 16) + "...");
        } else {
            helper.setText(R.id.tv_to_text, item.getMToText());
        }

        helper.setText(R.id.tv_form_type, getTypeName(item.getMFormType()))
                .setText(R.id.tv_to_type, getTypeName(item.getMToType()));

        helper.setVisible(R.id.iv_text_check, isEdit);
        anim(helper.findView(R.id.ll_item), isEdit);
        ImageView iv = helper.findView(R.id.iv_text_check);
        iv.setSelected(item.ismCheckout());

    }

    /**
     * Animates translationX to 35dp when shifted and back to 0 otherwise, over 200ms. This runs on
     * every bind, so rows already at the target position do not visibly move.
     */
    private void anim(View v, boolean shifted) {
        int margin = MyUtils.Custom.dip2px(getContext(), 35.0F);
        v.animate()
                .setDuration(200)
                .setStartDelay(0)
                .translationX(shifted ? margin : 0)
                .start();
    }

    /**
     * Scans the whole list, so if two entries share a code the later name wins, and an unknown
     * code yields an empty string.
     */
    private String getTypeName(String code) {
        if (language == null) {
            String json = GsonUtils.getJsonFile(getContext(), "language.json");
            language = GsonUtils.formJson(json, LanguageBean.class).getLanguage();
        }
        String name = "";
        for (LanguageBean.LanguageItem item : language) {
            if (code.equals(item.getCode())) {
                name = item.getName();
            }
        }
        return name;
    }

    private List<LanguageBean.LanguageItem> language;

    public void setEdit(boolean edit) {
        isEdit = edit;
        isRunAnim = true;
        notifyDataSetChanged();
    }
}
