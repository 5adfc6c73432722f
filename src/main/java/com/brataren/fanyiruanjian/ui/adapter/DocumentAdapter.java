/*
 * Shows selectable document rows. Each row gets the file name, an icon chosen from the file
 * extension, and a check mark on the single row whose layout position equals pos. Callers move the
 * check mark through setPos.
 */
package com.brataren.fanyiruanjian.ui.adapter;

import android.util.Log;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.brataren.fanyiruanjian.R;
import com.brataren.fanyiruanjian.entity.bean.common.DocumentBean;

import java.util.List;

public class DocumentAdapter extends BaseQuickAdapter<DocumentBean, BaseViewHolder> {
    public DocumentAdapter(List<DocumentBean> data) {
        super(R.layout.item_document, data);
    }

    /**
     * Layout positions start at 0, so -1 leaves every row unchecked.
     */
    private int pos = -1;

    public void setPos(int pos) {
        this.pos = pos;
        // Rebinding every row is what clears the check on the previously chosen row, so setPos(3)
        // after setPos(1) redraws both rows.
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, DocumentBean item) {
        helper.setText(R.id.tv_file_title, item.getFileName());
        ImageView iv = helper.findView(R.id.iv_file_check);
        iv.setSelected(pos == helper.getLayoutPosition());
        // Matching is exact and case-sensitive, so "PDF" or "ppt" fall to the default branch and
        // get no icon set here.
        switch (item.getFileType()) {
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
}
