/*
 * Lists five feedback categories and opens FeedbackActivity with the label that was tapped.
 * initData installs an adapter over a local label array and an item click listener. A tap at
 * position 5 goes instead to startCancel, which shows a dialog with a styled notice. From that
 * dialog the user can open CancelActivity or close the dialog.
 */
package com.brataren.fanyiruanjian.ui.activity;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toolbar;

import butterknife.BindView;

import com.brataren.fanyiruanjian.R;
import com.brataren.fanyiruanjian.core.base.BaseActivity;
import com.kongzue.dialog.v3.CustomDialog;

public class HelpActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView title;
    @BindView(R.id.help_list)
    ListView helpList;



    @Override
    protected void initData() {
        statusBar(true);
        // The labels must match FeedbackActivity's switch cases exactly; any other text reaches it
        // unmapped and only gets logged.
        String[] texts={"界面问题","功能问题","内容问题","其他问题","产品建议"};
        helpList.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return texts.length;
            }

            @Override
            public Object getItem(int i) {
                return texts[i];
            }

            @Override
            public long getItemId(int i) {
                return i;
            }

            @Override
            public View getView(int i, View view, ViewGroup viewGroup) {
                // Each row shows one label from the array at the same index.
                view= View.inflate(HelpActivity.this,R.layout.layout_item_help,null);
                TextView helpText = view.findViewById(R.id.help_text);
                helpText.setText(texts[i]);

                return view;
            }
        });


        helpList.setOnItemClickListener((adapterView, view, i, l) -> {
            // Position 5 opens the cancel dialog. Other positions pass their label, which
            // FeedbackActivity turns into a type code.
            if (i == 5) {
                startCancel();
            } else {
               FeedbackActivity.launch(this,texts[i]);
            }
        });
    }

    @Override
    protected void initView() {
        paddingTop(this, toolbar);
        toolbar.setNavigationIcon(R.mipmap.ic_page_back);
        toolbar.setNavigationOnClickListener(view -> {
            finish();
        });
        title.setText("帮助与反馈");
    }

    @Override
    protected int bindLayoutId() {
        return R.layout.activity_help;
    }

    @Override
    protected void initToolbar() {
    }

    @Override
    protected void finishModule() {

    }

    private void startCancel() {
        showCancelDialog();
    }

    private void showCancelDialog() {
        // The layout callback binds the dialog's buttons and text after CustomDialog inflates
        // layout_dialog_cancel.
        CustomDialog.show(HelpActivity.this, R.layout.layout_dialog_cancel, (dialog, v) -> {
            Button cancel_next, cancel;
            TextView tv;
            cancel_next = v.findViewById(R.id.cancel_next);
            cancel = v.findViewById(R.id.cancel);
            tv = v.findViewById(R.id.t_v_2);
            SpannableString spannableString = new SpannableString(getString(R.string.app_warm));
            //定义一个特殊的span, 对一部分文字进行点击响应
            ClickableSpan clickableSpan= new ClickableSpan() {
                // Tapping the span does nothing; the span is there for its drawing style.
                @Override
                public void onClick(View view) {

                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    // Draws the spanned text in red without the usual link underline.
                    ds.setUnderlineText(false);
                    ds.setColor(Color.RED);
                }
            };
            // Covers characters 12 through 48, because the end index 49 is exclusive. The app_warm
            // string must be at least 49 characters long, or setSpan throws
            // IndexOutOfBoundsException.
            spannableString.setSpan(clickableSpan, 12, 49, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            //设置文本
            tv.setText(spannableString);
            //文本识别
            tv.setMovementMethod(LinkMovementMethod.getInstance());
            // Opens CancelActivity and then dismisses the dialog, so the dialog does not stay over
            // the help screen.
            cancel_next.setOnClickListener(v1 -> {
                CancelActivity.launch(HelpActivity.this);
                dialog.doDismiss();
            });
            cancel.setOnClickListener(v1 -> {
                dialog.doDismiss();

            });
        }).setCancelable(true);
    }
}
