/*
 * Lists locally saved document records, each with a shortened name and a type icon taken from the
 * record's type string. A row shows a check box in edit mode and a success label otherwise.
 * setEdit switches the mode for all rows at once by rebinding the list.
 */
package com.brataren.fanyiruanjian.ui.adapter;

import android.util.Log;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.brataren.fanyiruanjian.R;
import com.brataren.fanyiruanjian.db.bean.LocalFileBean;

import java.util.List;

public class HIstoryDocuAdapter extends BaseQuickAdapter<LocalFileBean, BaseViewHolder> {
    private boolean isEdit;

    public HIstoryDocuAdapter(List<LocalFileBean> data) {
        super(R.layout.layout_item_document, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LocalFileBean item) {
        // Names longer than 12 characters are cut to their first 7 plus "...", so a 20-character
        // name shows 10 characters in total.
        if (item.getMFileName().length() > 12) {
            helper.setText(R.id.tv_file_title, item.getMFileName().substring(0,7)+"...");
        } else {
            helper.setText(R.id.tv_file_title, item.getMFileName());
        }
        // The two views are exclusive: edit mode shows only the check icon, and normal mode shows
        // only the success label.
        helper.setVisible(R.id.iv_file_check, isEdit)
                .setVisible(R.id.tv_file_success, !isEdit);
        ImageView iv = helper.findView(R.id.iv_file_check);
        // The checked state is read from each record, so selections survive the full rebind that
        // setEdit triggers.
        iv.setSelected(item.ismCheckout());
        switch (item.getMType()) {
            case "pdf":
                helper.setImageResource(R.id.iv_file_type, R.mipmap.ic_pdf);
                break;
            case "doc":
            case "docx":
                helper.setImageResource(R.id.iv_file_type, R.mipmap.ic_word);
                break;
            case "xls":
            case "xlsx":
                helper.setImageResource(R.id.iv_file_type, R.mipmap.ic_xls);
                break;
            case "pptx":
                helper.setImageResource(R.id.iv_file_type, R.mipmap.ic_ppt);
                break;
            default:
                Log.e("DocumentAdapter", "DocumentAdapter_default");
                break;
        }
    }

    public void setEdit(boolean edit) {
        isEdit = edit;
        notifyDataSetChanged();
    }
}
