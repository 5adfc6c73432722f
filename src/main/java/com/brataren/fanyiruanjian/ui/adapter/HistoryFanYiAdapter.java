/*
 * Binds saved text translations to the item_lsfy row layout. Each record's source text goes in
 * tv_yuanwen and its translation in tv_yiwen, both in full without shortening.
 */
package com.brataren.fanyiruanjian.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.brataren.fanyiruanjian.R;
import com.brataren.fanyiruanjian.db.bean.LocalTextBean;

public class HistoryFanYiAdapter extends BaseQuickAdapter<LocalTextBean, BaseViewHolder> {

    public HistoryFanYiAdapter(int layoutResId) {
        super(R.layout.item_lsfy);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, LocalTextBean myTansBean) {
        baseViewHolder.setText(R.id.tv_yuanwen, myTansBean.getMFormText());
        baseViewHolder.setText(R.id.tv_yiwen, myTansBean.getMToText());
    }

}
