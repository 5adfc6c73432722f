/*
 * Lists purchasable products with their name, a struck-through list price and a discounted price.
 * The row at position po gets a highlighted background, and setPo moves the highlight by rebinding
 * all rows.
 */
package com.brataren.fanyiruanjian.ui.adapter;

import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.brataren.fanyiruanjian.R;
import com.brataren.fanyiruanjian.pay.entity.ProductBean;

import java.util.List;

public class VipAdapter extends BaseQuickAdapter<ProductBean.ResultDTO, BaseViewHolder> {

    /**
     * Starts at 0, so the first product is highlighted before the user picks one.
     */
    private int po = 0;

    public void setPo(int po) {
        this.po = po;
        notifyDataSetChanged();
    }

    public VipAdapter(List<ProductBean.ResultDTO> data) {
        super(R.layout.item_vip, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ProductBean.ResultDTO item) {
        RelativeLayout vipLayout = helper.getView(R.id.vip_layout);
        TextView tv_price_2 = helper.getView(R.id.tv_price_2);
        // tv_price_2 shows the original price, so its paint gets strike-through; the flag is set
        // on every bind, which also covers recycled views.
        tv_price_2.getPaint().setStrikeThruText(true);
        helper.setText(R.id.tv_p_name, item.getName())
                .setText(R.id.tv_price_2, "¥" + item.getPrice())
                .setText(R.id.tv_price_1, "¥" + item.getDiscountPrice());

        if (po == helper.getLayoutPosition()) {
            vipLayout.setBackground(getContext().getDrawable(R.drawable.shape_vip_t));
        } else {
            vipLayout.setBackground(getContext().getDrawable(R.drawable.shape_vip_f));
        }

    }
}
