/*
 * Displays a translated document with the TBS TbsReaderView and lets the user switch to the
 * original file. launch passes the result path as "path1" and the original as "path2", and
 * initView opens the result first. addTbsReaderView builds a new reader each time, puts it in
 * place of the frame's content, and opens the file only when preOpen accepts its type.
 * showingOriginal records which file is shown. The change button flips it, and onRestart reopens
 * the matching file because onStop has stopped the reader.
 */
package com.brataren.fanyiruanjian.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toolbar;

import butterknife.BindView;

import com.brataren.fanyiruanjian.R;
import com.brataren.fanyiruanjian.core.base.BaseActivity;
import com.brataren.fanyiruanjian.utils.FileUtils;
import com.brataren.fanyiruanjian.utils.ShareUtil;
import com.tencent.smtt.sdk.TbsReaderView;

import java.io.File;

public class FileReaderActivity extends BaseActivity {
    @BindView(R.id.fl_reader)
    FrameLayout mFrame;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.toolbar_title)
    TextView mTitle;
    @BindView(R.id.title_right)
    TextView mTitleRight;
    @BindView(R.id.change_file)
    TextView mChange;
    private String resultPath;
    private String originalPath;

    private File mFile;
    /**
     * Starts false because initView opens resultPath; only the change button flips it.
     */
    private boolean showingOriginal = false;

    private TbsReaderView mTbsReaderView;
    /**
     * The callback has an empty body, so the reader's actions trigger nothing here.
     */
    private TbsReaderView.ReaderCallback readerCallback = new TbsReaderView.ReaderCallback() {
        @Override
        public void onCallBackAction(Integer integer, Object o, Object o1) {

        }
    };

    @Override
    protected void initView() {
        resultPath = getIntent().getStringExtra("path1");
        originalPath = getIntent().getStringExtra("path2");

        addTbsReaderView(resultPath);
    }

    private void addTbsReaderView(String path) {
        Log.e(TAG, "addTbsReaderView: ---->"+path);
        mFile = new File(path);
        // A new reader is created on each call; removeAllViews below drops the previous one from
        // the frame.
        mTbsReaderView = new TbsReaderView(this, readerCallback);
        mFrame.removeAllViews();
        mFrame.addView(mTbsReaderView, new
                FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // On Android Q and later, forced dark is turned off for the reader so documents keep
            // their own colors.
            mTbsReaderView.setForceDarkAllowed(false);
        }
        String filePath = mFile.getPath();
        // The type from FileUtils decides whether preOpen accepts the file, and tempPath gives the
        // reader a cache directory.
        String fileType = FileUtils.getFileType(filePath);
        String tempPath = FileUtils.createCachePath(this);
        Bundle bundle = new Bundle();
        bundle.putString("filePath", filePath);
        bundle.putString("tempPath", tempPath);
        // When preOpen returns false, the frame holds an empty reader and no file is opened.
        if (mTbsReaderView.preOpen(fileType, false)) {
            mTbsReaderView.openFile(bundle);
        }
    }

    @Override
    protected void initToolbar() {
        statusBar(true);
        mToolbar.setNavigationIcon(R.mipmap.ic_page_back);
        paddingTop(this, mToolbar);
        mToolbar.setNavigationOnClickListener(view -> finish());
        mTitle.setText("翻译结果");
        mTitleRight.setText("分享");
        mTitleRight.setOnClickListener((view -> {
            // Shares resultPath even while the original is on screen.
            ShareUtil.shareDoc(FileReaderActivity.this, resultPath);
        }));
    }



    @Override
    protected void initData() {
        init();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // onStop stopped the reader, so the file that was showing is reopened in a new reader.
        if (showingOriginal){
            addTbsReaderView(originalPath);
        }else {
            addTbsReaderView(resultPath);
        }
    }


    public void init() {
        mChange.setOnClickListener(view -> {
            if (mTbsReaderView != null) {
                // Stops the current reader before addTbsReaderView replaces it.
                mTbsReaderView.onStop();
            }
            if (showingOriginal) {
                addTbsReaderView(resultPath);
                // The button names the file you would switch to: after going back to the result it
                // offers "原文" (original), after showing the original it offers "译文" (translation).
                mChange.setText("原文");
            } else {
                addTbsReaderView(originalPath);
                mChange.setText("译文");
            }
            // Flipped after the branch, so the check above reads the state from before this click.
            showingOriginal = !showingOriginal;
        });
    }

    @Override
    protected void onStop() {
        // The null check covers onStop running before any reader has been created.
        if (null != mTbsReaderView) {
            mTbsReaderView.onStop();
            Log.e(TAG, "onDestroy: stop");
        }
        super.onStop();
    }

    @Override
    protected int bindLayoutId() {
        return R.layout.activity_file_reader;
    }

    @Override
    protected void finishModule() {

    }

    public static void launch(Context context, String resultPath,String originalPath) {
        Intent intent = new Intent(context, FileReaderActivity.class);
        intent.putExtra("path1", resultPath);
        intent.putExtra("path2",originalPath);
        context.startActivity(intent);
    }
}
