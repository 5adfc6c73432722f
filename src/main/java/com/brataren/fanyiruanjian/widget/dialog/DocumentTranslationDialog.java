/*
 * Bottom sheet that confirms a document translation. It shows the source and target language names
 * set through setLanguage and, when confirmed, closes itself and calls onTranslation. Constructing
 * it already shows the dialog, because initDialog ends with show(), so setLanguage updates the
 * texts on a dialog that is already visible.
 */
package com.brataren.fanyiruanjian.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.brataren.fanyiruanjian.R;

public class DocumentTranslationDialog {

    private TextView form;
    private TextView to;

    private final Dialog mDialog;
    private View mLayout;
    private Context mContext;

    private DocumentListener documentListener;

    public interface DocumentListener{
        void onTranslation();
    }

    public DocumentTranslationDialog(Context context) {
        mDialog = new Dialog(context, R.style.style_bottom);

        this.mContext = context;
        initDialog(context);
        initView();
    }

    private void initView() {
        Button sure = mLayout.findViewById(R.id.btn_sure);
        Button cancel = mLayout.findViewById(R.id.btn_cancel);
        form = mLayout.findViewById(R.id.tv_show_form);
        to = mLayout.findViewById(R.id.tv_show_to);

        //点击取消
        cancel.setOnClickListener(v -> dismiss());
        //点击确定
        sure.setOnClickListener(v -> {
            // Dismissed before the callback, so whatever onTranslation starts runs with this sheet
            // already closed; setDocumentListener must have been called before the confirm button
            // is tapped.
            dismiss();
            documentListener.onTranslation();
        });

    }

    private void initDialog(Context context) {
        mLayout = View.inflate(context, R.layout.layout_dialog_document, null);

        mDialog.setContentView(mLayout);
        // The back key and outside taps close it, just like the cancel button.
        mDialog.setCancelable(true);
        mDialog.setCanceledOnTouchOutside(true);
        Window dialogWindow = mDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setAttributes(lp);

        show();
    }

    public void setLanguage(String formL,String toL){
        form.setText(formL);
        to.setText(toL);
    }

    public void show() {
        mDialog.show();
    }

    public void dismiss() {
        mDialog.dismiss();
    }

    public void setDocumentListener(DocumentListener l){
        documentListener = l;
    }
}
