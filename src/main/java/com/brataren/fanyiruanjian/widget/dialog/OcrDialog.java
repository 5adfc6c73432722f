/*
 * Bottom sheet that shows recognised text from setText in a scrollable view, with a copy action
 * and a retake action. It is shown as soon as it is built, because initDialog ends with show().
 * The retake action only calls CloseListener.onClose and leaves closing the sheet to that
 * listener.
 */
package com.brataren.fanyiruanjian.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.brataren.fanyiruanjian.R;
import com.brataren.fanyiruanjian.utils.MyUtils;

public class OcrDialog {
    private TextView mContent;
    private final Dialog mDialog;
    private View mLayout;
    private Context mContext;
    private CloseListener listener;

    public OcrDialog(Context context) {
        this.mContext = context;
        mDialog = new Dialog(context, R.style.style_bottom);
        initDialog();
        initView();
    }

    private void initDialog() {
        mLayout = View.inflate(mContext, R.layout.layout_dialog_ocr, null);
        mDialog.setContentView(mLayout);
        // The back key and outside taps close it.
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

    private void initView() {
        mContent = mLayout.findViewById(R.id.tv_ocr_content);
        // Lets the text view scroll on its own when the text is taller than the visible area.
        mContent.setMovementMethod(ScrollingMovementMethod.getInstance());
        TextView copy = mLayout.findViewById(R.id.tv_copy);
        TextView again = mLayout.findViewById(R.id.tv_take_again);

        copy.setOnClickListener(v -> {
            // An empty text shows an error toast instead of copying anything.
            if(!mContent.getText().toString().isEmpty()){
                //复制文字
                MyUtils.copyText(mContext, mContent.getText().toString());
                Toast.makeText(mContext,"复制成功！",Toast.LENGTH_SHORT).show();
            }else{
                Toast.makeText(mContext,"识别内容为空或失败！",Toast.LENGTH_SHORT).show();
            }

        });
        // This does not dismiss the sheet; setListener must be called before this is tapped.
        again.setOnClickListener(v -> {
            //重新拍摄
            listener.onClose();
        });
    }

    public void show() {
        mDialog.show();
    }

    public void dismiss() {
        mDialog.dismiss();
    }

    /**
     * Replaces the shown text; an empty string makes the copy action report failure.
     */
    public void setText(String text) {
        if (mContent != null)
            mContent.setText(text);
    }

    public void setListener(CloseListener l){
        listener = l;
    }

    public interface CloseListener{
        void onClose();
    }

}
