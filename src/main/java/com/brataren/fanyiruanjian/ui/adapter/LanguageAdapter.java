/*
 * Lists languages by name and colours the one row whose layout position equals pos in the primary
 * colour, with all others in black. Callers set and read the selection through setPos and getPos.
 */
package com.brataren.fanyiruanjian.ui.adapter;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.brataren.fanyiruanjian.R;
import com.brataren.fanyiruanjian.entity.bean.common.LanguageBean;

import java.util.List;

public class LanguageAdapter extends BaseQuickAdapter<LanguageBean.LanguageItem, BaseViewHolder> {
    /**
     * -1 means no language is highlighted; setPos rebinds every row so the old highlight is reset
     * to black.
     */
    private int pos = -1;

    public int getPos() {
        return pos;
    }

    public void setPos(int pos) {
        this.pos = pos;
        notifyDataSetChanged();
    }

    public LanguageAdapter(List<LanguageBean.LanguageItem> data) {
        super(R.layout.layout_item_language, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LanguageBean.LanguageItem item) {
        helper.setTextColor(R.id.tv_item_language, helper.getLayoutPosition() == pos
                ? getContext().getResources().getColor(R.color.colorPrimary) : Color.BLACK);
        helper.setText(R.id.tv_item_language,item.getName());
    }
}
