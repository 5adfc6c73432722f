package com.brataren.fanyiruanjian.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.widget.TextView;
import android.widget.Toolbar;

import com.brataren.fanyiruanjian.R;
import com.brataren.fanyiruanjian.core.base.BaseActivity;
import com.brataren.fanyiruanjian.core.request.RequestMap;
import com.brataren.fanyiruanjian.entity.bean.fun.TextRecognitionBean;
import com.brataren.fanyiruanjian.widget.CropImageView;
import com.brataren.fanyiruanjian.widget.dialog.OcrDialog;

/**
 * 文字识别：裁剪拍到的图片，识别框内文字
 */
public class CutActivity extends BaseActivity {

    private Toolbar toolbar;
    private CropImageView mCropView;
    private TextView mConfirm;

    /**
     * @param ocrType ocr语言类型
     */
    public static void launch(Context context, String imagePath, String ocrType) {
        Intent intent = new Intent(context, CutActivity.class);
        intent.putExtra("path", imagePath);
        intent.putExtra("ocrType", ocrType);
        context.startActivity(intent);
    }

    @Override
    protected int bindLayoutId() {
        return R.layout.activity_cut;
    }

    @Override
    protected void initView() {
        toolbar = findViewById(R.id.toolbar);
        mCropView = findViewById(R.id.cut_crop_view);
        mConfirm = findViewById(R.id.tv_cut_confirm);
    }

    @Override
    protected void initToolbar() {
        statusBar(true);
        paddingTop(this, toolbar);
        toolbar.setNavigationIcon(R.mipmap.ic_page_back);
        toolbar.setNavigationOnClickListener(view -> finish());
        ((TextView) findViewById(R.id.toolbar_title)).setText("文字识别");
    }

    @Override
    protected void initData() {
        mCropView.setImageBitmap(BitmapFactory.decodeFile(getIntent().getStringExtra("path")));
        mCropView.setCropEnabled(true);
        mConfirm.setOnClickListener(view -> textOcr());
    }

    private void textOcr() {
        showLoading("正在识别……");
        new RequestMap(this).textOcr(mCropView.getCroppedBitmap(), getIntent().getStringExtra("ocrType"), new RequestMap.OCRListener() {
            @Override
            public void onOcr(TextRecognitionBean bean) {
                hideLoading();
                StringBuilder builder = new StringBuilder();
                for (TextRecognitionBean.WordsResultBean words : bean.getWords_result()) {
                    if (builder.length() > 0) builder.append("\n");
                    builder.append(words.getWords());
                }
                OcrDialog dialog = new OcrDialog(CutActivity.this);
                dialog.setText(builder.toString());
                //重新拍摄：回到相机
                dialog.setListener(() -> {
                    dialog.dismiss();
                    finish();
                });
            }

            @Override
            public void onFail(String msg) {
                hideLoading();
                showToast("识别失败，请重试");
            }
        });
    }

    @Override
    protected void finishModule() {

    }
}
