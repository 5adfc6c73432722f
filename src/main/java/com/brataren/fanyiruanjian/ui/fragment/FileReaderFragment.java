/*
 * Shows one local document inside a TbsReaderView that fills the fl_container layout. The path
 * travels in the arguments bundle set by the one-argument constructor. initView reads it back and
 * calls addTbsReaderView, which builds the reader, asks preOpen whether the file's type can be
 * shown and only then opens it with a cache directory as the temp path. onPause stops the reader.
 */
package com.brataren.fanyiruanjian.ui.fragment;

import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.brataren.fanyiruanjian.R;
import com.brataren.fanyiruanjian.core.base.BaseFragment;
import com.brataren.fanyiruanjian.utils.FileUtils;
import com.tencent.smtt.sdk.TbsReaderView;

import java.io.File;

public class FileReaderFragment extends BaseFragment {

    @BindView(R.id.fl_container)
    RelativeLayout mLayout;
    private TbsReaderView mTbsReaderView;
    /**
     * Every action the reader reports is ignored; the callback exists only because the
     * TbsReaderView constructor takes one.
     */
    private TbsReaderView.ReaderCallback readerCallback = new TbsReaderView.ReaderCallback() {

        @Override
        public void onCallBackAction(Integer integer, Object o, Object o1) {
        }
    };
    private File mFile;
    private String path;

    /**
     * Android re-creates fragments through the no-argument constructor and restores their
     * arguments bundle, so the path is kept in the bundle rather than in a field.
     */
    public FileReaderFragment() {
    }

    public FileReaderFragment(String localPath) {
        Bundle args = new Bundle();
        args.putString("path", localPath);
        setArguments(args);
    }

    @Override
    protected void initToolbar() {

    }

    @Override
    protected void initView() {
        // Needs a fragment built with a path argument; with the no-argument constructor alone,
        // getArguments() returns null.
        path = getArguments().getString("path");
        mFile = new File(path);
        Log.e(TAG, "initView: ==" + path);
        addTbsReaderView();
    }

    private void addTbsReaderView() {
        // mLayout must already be bound when initView runs.
        mTbsReaderView = new TbsReaderView(getContext(), readerCallback);
        mLayout.addView(mTbsReaderView,
                new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // 禁止系统强制深色模式
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
            mTbsReaderView.setForceDarkAllowed(false);
        // The cache path is handed to the reader under the "tempPath" key, next to the document's
        // own path under "filePath".
        String bsReaderTemp = FileUtils.createCachePath(getContext());
        String fileType = FileUtils.getFileType(mFile.getPath());
        Bundle bundle = new Bundle();
        bundle.putString("filePath", mFile.getPath());
        bundle.putString("tempPath", bsReaderTemp);
        // openFile runs only when preOpen accepts the type; otherwise the container stays empty
        // and no message is shown.
        if (mTbsReaderView.preOpen(fileType, false)) {
            mTbsReaderView.openFile(bundle);
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onPause() {
        super.onPause();
        // The null check covers a pause before initView ever created the reader.
        if (mTbsReaderView != null) {
            mTbsReaderView.onStop();
            Log.e(TAG, "onDestroy: stop");
        }
    }

    @Override
    protected int bindLayoutId() {
        return R.layout.fragment_file_reader;
    }

    @Override
    protected void finishModule() {

    }

}
