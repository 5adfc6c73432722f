/*
 * Shows personal service entries from the index response as item_more rows. Each row gets its
 * title and a logo image loaded from the entry's logo value through GlideUtils.
 */
package com.brataren.fanyiruanjian.ui.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.brataren.fanyiruanjian.R;
import com.brataren.fanyiruanjian.entity.bean.common.IndexBean;
import com.brataren.fanyiruanjian.utils.GlideUtils;

import java.util.List;

public class ServiceAdapter extends BaseQuickAdapter<IndexBean.ResultBean.PersonalServiceVosBean, BaseViewHolder> {
    public ServiceAdapter(List<IndexBean.ResultBean.PersonalServiceVosBean> data) {
        super(R.layout.item_more, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, IndexBean.ResultBean.PersonalServiceVosBean item) {
        ImageView iv = helper.findView(R.id.img);
        // The image is loaded through GlideUtils with the adapter's context rather than set
        // directly on the holder, which is why the view is looked up first.
        GlideUtils.loadImage(getContext(), item.getLogo(), iv);
        helper.setText(R.id.tv, item.getTitle());
    }
}
