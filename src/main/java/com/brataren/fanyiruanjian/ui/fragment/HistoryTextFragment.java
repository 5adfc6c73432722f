/*
 * Lists stored translation records and either reopens a tapped record or, in edit mode driven by
 * HistoryActivity, toggles its tick. initView creates the adapter and loads every row from
 * TextImpl. initToolbar attaches the tap handler, so it must run after initView or the adapter is
 * null. initData marks the page current and registers handlers for edit toggling, deleting ticked
 * rows and deleting the whole table, each deletion confirmed in a dialog. onPause clears
 * isCurrPage and editFlag, so activity commands are ignored until initData runs again.
 */
package com.brataren.fanyiruanjian.ui.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.brataren.fanyiruanjian.R;
import com.brataren.fanyiruanjian.core.base.BaseFragment;
import com.brataren.fanyiruanjian.db.bean.LocalTextBean;
import com.brataren.fanyiruanjian.db.helper.TextImpl;
import com.brataren.fanyiruanjian.ui.activity.HistoryActivity;
import com.brataren.fanyiruanjian.ui.activity.TranslationActivity;
import com.brataren.fanyiruanjian.ui.adapter.HIstoryTextAdapter;
import com.kongzue.dialog.v3.CustomDialog;

import java.util.ArrayList;
import java.util.List;

public class HistoryTextFragment extends BaseFragment {

    @BindView(R.id.rv_text)
    RecyclerView textList;
    private HIstoryTextAdapter adapter;
    /**
     * Gates the activity's commands: edit toggling and both deletions act only while this is true.
     */
    private boolean isCurrPage;
    private boolean editFlag;

    @Override
    protected void initToolbar() {
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int position) {
                // In edit mode a tap flips the in-memory tick and redraws; the database is touched
                // only by a deletion.
                if (editFlag) {
                    List<LocalTextBean> data = adapter.getData();
                    data.get(position).setmCheckout(!data.get(position).ismCheckout());
                    adapter.setList(data);
                } else {
                    //启动活动并赋值
                    String mJson = adapter.getData().get(position).getMJson();
                    //加载结果
                    TranslationActivity.launch(getContext(),
                            adapter.getData().get(position).getMFormText(),
                            mJson);
                }

            }
        });
    }

    @Override
    protected void initView() {
        textList.setLayoutManager(new LinearLayoutManager(getContext()));
        View emptyView = LayoutInflater.from(getContext()).inflate(R.layout.layout_list_empty, null, false);
        // The adapter starts empty, so the empty view shows until rows are set.
        adapter = new HIstoryTextAdapter(null);
        adapter.setEmptyView(emptyView);
        textList.setAdapter(adapter);
        List<LocalTextBean> allRecords = TextImpl.queryAll(getContext());
        // setList replaces the adapter's data with all stored rows.
        adapter.setList(allRecords);
    }

    @Override
    public void onPause() {
        // Leaving the page turns off edit mode and the flags, so this hidden page ignores the
        // activity's commands.
        adapter.setEdit(false);
        super.onPause();
        isCurrPage = false;
        editFlag = false;
    }

    @Override
    protected void initData() {
        isCurrPage = true;
        ((HistoryActivity) getActivity()).setListener(new HistoryActivity.HistoryListener() {
            @Override
            public void onEditChange(boolean isEdit) {
                if (isCurrPage) {
                    editFlag = isEdit;
                    adapter.setEdit(editFlag);
                }
            }

            @Override
            public void onDeleteAll() {
                // The empty check comes before isCurrPage, so the toast shows even when this page
                // is not current.
                if (adapter.getData().size()==0){
                    showToast("没有可删除文件");
                }else {
                    if (isCurrPage) {
                        deleteAll();
                    }
                }
            }

            @Override
            public void onDeleteSet() {
                // deleteSet performs its own isCurrPage check.
                deleteSet();
            }
        });
    }


    /**
     * 删除选中文件
     */
    private void deleteSet() {
        if (isCurrPage) {
            List<LocalTextBean> records = adapter.getData();
            List<Long> checkedIds = new ArrayList<>();
            // Example: rows 2, 4 and 7 with only 4 ticked give checkedIds [4].
            for (LocalTextBean bean : records) {
                if (bean.ismCheckout()) {
                    checkedIds.add(bean.getId());
                }
            }
            if (checkedIds.size() == 0) {
                showToast("未选择文件");
            } else {
                // The context must be an AppCompatActivity; with setCancelable(false) only the two
                // buttons close the dialog, which keeps the layout's default text.
                CustomDialog.show((AppCompatActivity) getContext(), R.layout.layout_dialog_message, (dialog, v) -> {
                    View sureView = v.findViewById(R.id.tv_sure);
                    View cancelView = v.findViewById(R.id.tv_cancel);
                    sureView.setOnClickListener(view -> {
                        // deleteFile returns the rows still stored, which become the new list.
                        List<LocalTextBean> data = TextImpl.deleteFile(getContext(), checkedIds);
                        adapter.setList(data);
                        dialog.doDismiss();

                    });
                    cancelView.setOnClickListener(view -> dialog.doDismiss());
                }).setCancelable(false);
            }
        }
    }

    /**
     * 删除全部文件
     */

    private void deleteAll() {
        // Reuses the message dialog layout, overwriting its title and text for deleting every
        // record.
        CustomDialog.show((AppCompatActivity) getContext(), R.layout.layout_dialog_message, (dialog, v) -> {
            View sureView = v.findViewById(R.id.tv_sure);
            View cancelView = v.findViewById(R.id.tv_cancel);
            TextView title = v.findViewById(R.id.tv_title);
            TextView content = v.findViewById(R.id.tv_content);
            title.setText("提示");
            content.setText("确定要删除全部记录吗?");
            sureView.setOnClickListener(view -> {
                //操作删除
                TextImpl.deleteTable(getContext());//删除表
                // A null list clears the adapter and shows the empty view.
                adapter.setList(null);
                dialog.doDismiss();
            });
            cancelView.setOnClickListener(view -> dialog.doDismiss());
        }).setCancelable(false);
    }

    @Override
    protected int bindLayoutId() {
        return R.layout.fragment_history_text;
    }

    @Override
    protected void finishModule() {

    }
}
