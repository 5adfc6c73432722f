/*
 * Binds a list of DialogBean entries to a RecyclerView. Each entry picks one of two row layouts
 * from its item type. The entry's source and translated text go into that layout's own text views.
 */
package com.brataren.fanyiruanjian.ui.adapter;

import android.util.Log;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.brataren.fanyiruanjian.R;
import com.brataren.fanyiruanjian.db.bean.DialogBean;

import java.util.List;

public class DialogAdapter extends BaseMultiItemQuickAdapter<DialogBean, BaseViewHolder> {


    /**
     * Type 0 maps to the zh layout and type 1 to the en layout, so convert must use the view ids
     * that belong to each layout.
     */
    public DialogAdapter(List<DialogBean> data) {
        super(data);
        addItemType(0, R.layout.layout_item_zh);
        addItemType(1, R.layout.layout_item_en);
    }

    @Override
    protected void convert(BaseViewHolder helper, DialogBean item) {

        switch (item.getItemType()){
            case 0:
                helper.setText(R.id.tv_form_text_zh,item.getFormText())
                .setText(R.id.tv_to_text_zh,item.getToText());
                break;
            case 1:
                helper.setText(R.id.tv_form_text_en,item.getFormText())
                        .setText(R.id.tv_to_text_en,item.getToText());
                break;
            default:
                Log.e("DialogAdapter", "convert: BaseMultiItemQuickAdapter--switch");
                break;
        }
    }
}
