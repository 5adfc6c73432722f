/*
 * Fills a caller-supplied row layout with a LocBean's message text and icon resource.
 */
package com.brataren.fanyiruanjian.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.brataren.fanyiruanjian.R;
import com.brataren.fanyiruanjian.entity.bean.common.LocBean;

import java.util.List;

public class NormalFuncAdapter extends BaseQuickAdapter<LocBean, BaseViewHolder> {

    /**
     * Whatever layout is passed must contain views with ids tv and img, since convert writes to
     * both.
     */
    public NormalFuncAdapter(int layoutResId, List<LocBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LocBean item) {
        helper.setText(R.id.tv, item.getMessage())
                .setImageResource(R.id.img, item.getIcon());
    }

}
