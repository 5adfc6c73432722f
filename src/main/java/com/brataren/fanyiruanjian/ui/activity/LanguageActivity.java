/*
 * Lets the user pick a language and returns it to the caller with setResult: the display name and
 * a code, with result code 201 for OCR selection and 200 otherwise. The list comes from a bundled
 * JSON file chosen by the isOcr extra, and a search box narrows it by substring. An auto-detect
 * choice is offered only when Api.LANGUAGE_CURRENT is 0. Non-VIP users can only pick the names in
 * nLanguage; any other pick opens the VIP dialog. Because loadLanguageAdapter reads isOcr,
 * initToolbar must run before initData.
 */
package com.brataren.fanyiruanjian.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toolbar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.brataren.fanyiruanjian.R;
import com.brataren.fanyiruanjian.api.Api;
import com.brataren.fanyiruanjian.core.base.BaseActivity;
import com.brataren.fanyiruanjian.entity.bean.common.LanguageBean;
import com.brataren.fanyiruanjian.entity.bean.common.LanguageBean.LanguageItem;
import com.brataren.fanyiruanjian.ui.adapter.LanguageAdapter;
import com.brataren.fanyiruanjian.utils.GsonUtils;
import com.brataren.fanyiruanjian.utils.listener.SimpleTextWatcher;

import java.util.ArrayList;
import java.util.List;

public class LanguageActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.toolbar_title)
    TextView mTitle;
    @BindView(R.id.rv_language)
    RecyclerView mLanguageList;
    @BindView(R.id.tv_language_auto)
    TextView mAuto;
    @BindView(R.id.et_language_search)
    EditText languageSearch;

    private LanguageAdapter mAdapter;
    /**
     * The full list, loaded once. searchArray holds the filtered subset, and the same list object
     * is reused on every keystroke.
     */
    private List<LanguageItem> lArray;
    //是否为OCR的语言选择
    private boolean isOcr = false;
    private List<LanguageItem> searchArray;
    /**
     * These must match item names exactly, since the click handler compares them with equals.
     */
    private String[] nLanguage = {"中文(简体)", "英语", "日语", "法语", "俄语", "德语"};

    @Override
    protected int bindLayoutId() {
        return R.layout.activity_language;
    }

    @Override
    protected void initView() {
        mAuto.setVisibility(Api.LANGUAGE_CURRENT == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void initToolbar() {
        statusBar(true);
        paddingTop(this, mToolbar);
        mToolbar.setNavigationIcon(R.mipmap.ic_page_back);
        mToolbar.setNavigationOnClickListener(view -> finish());

        mTitle.setText("选择语言");
        isOcr = getIntent().getBooleanExtra("isOcr", false);
    }

    @Override
    protected void initData() {
        mLanguageList.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new LanguageAdapter(null);
        mLanguageList.setAdapter(mAdapter);
        loadLanguageAdapter();
        mAuto.setOnClickListener(view -> {
            Intent intent = new Intent();
            intent.putExtra("language", "自动检测");
            // The auto code differs by mode: "auto_detect" for OCR and "auto" otherwise.
            intent.putExtra("language_code", isOcr?"auto_detect":"auto");
            setResult(isOcr ? 201 : 200, intent);
            finish();
        });
        languageSearch.addTextChangedListener(new SimpleTextWatcher(){
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                searchLanguage(s);
            }
        });
    }

    private void searchLanguage(CharSequence s) {
        // The search is a case-sensitive substring match, and an empty query matches every item.
        // For example, "语" keeps "英语" and "日语".
        if (searchArray == null) {
            searchArray = new ArrayList<>();
        } else {
            searchArray.clear();
        }
        for (LanguageItem item : lArray) {
            if (item.getName().contains(s)) {
                searchArray.add(item);
            }
        }
        mAdapter.setList(searchArray);
    }

    private void loadLanguageAdapter() {
        if (lArray == null) {
            // Loaded only on the first call. The file depends on isOcr, so that flag must already
            // be read.
            lArray = GsonUtils.formJson(GsonUtils.getJsonFile(this, isOcr?"languageOcr.json":"language.json"), LanguageBean.class).getLanguage();
        }

        // The position indexes the adapter's current (possibly filtered) data. The name is looked
        // up again in the full list to find its code.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            Intent intent = new Intent();
            intent.putExtra("language", mAdapter.getData().get(position).getName());
            String name = mAdapter.getData().get(position).getName();

            for (int i = 0; i < lArray.size(); i++) {
                if (name.equals(lArray.get(i).getName())) {
                    if (!isVip()) {
                        //非VIP只能选择nLanguage中的语言
                        boolean isAwesome = true;
                        for (String n : nLanguage) {
                            if (lArray.get(i).getName().equals(n)) {
                                intent.putExtra("language_code", lArray.get(i).getCode());
                                setResult(isOcr ? 201 : 200, intent);
                                finish();
                                isAwesome = false;
                                break;
                            }
                        }
                        if (isAwesome) {
                            showVipDialog();
                        }
                    } else {
                        intent.putExtra("language_code", lArray.get(i).getCode());
                        setResult(isOcr ? 201 : 200, intent);
                        finish();
                    }
                }
            }
        });
        // Shows the full list until the first search replaces it.
        mAdapter.setList(lArray);
    }

    /**
     * Nothing to release here.
     */
    @Override
    protected void finishModule() {

    }
}
