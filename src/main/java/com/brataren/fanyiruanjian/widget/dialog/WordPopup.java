/*
 * Shows a translated word in a fixed 250 dp square popup. The constructor inflates
 * layout_popup_word, binds its views and wires the sound icon and launch text to a
 * WordPopupClickListener. Callers set the main text with setTo, rebuild the lines below with
 * clearText and addText, and then place the popup with showUp. setClickListener must run before
 * the user taps either control, because both click handlers call the listener directly. Launching
 * dismisses the popup before notifying the listener.
 */
package com.brataren.fanyiruanjian.widget.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brataren.fanyiruanjian.R;
import com.brataren.fanyiruanjian.utils.MyUtils;

public class WordPopup extends PopupWindow {

    private Context context;
    private View contentView;
    private final TextView wordTo;
    private final ImageView sound;
    private final LinearLayout wordContent;
    private final TextView launch;

    //创建一个监听器对象
    private WordPopupClickListener listener;

    public WordPopup(Context context) {
        super(context);
        this.context = context;
        setHeight(MyUtils.Custom.dip2px(context, 250));
        setWidth(MyUtils.Custom.dip2px(context, 250));
        // Touches outside the popup are not taken and the popup does not take focus, so the screen
        // beneath keeps receiving input while the popup is shown.
        setOutsideTouchable(false);
        setFocusable(false);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        contentView = LayoutInflater.from(context).inflate(R.layout.layout_popup_word, null, false);
        setContentView(contentView);
        wordTo = contentView.findViewById(R.id.tv_word_to);
        sound = contentView.findViewById(R.id.iv_sound);
        wordContent = contentView.findViewById(R.id.ll_word_content);
        launch = contentView.findViewById(R.id.tv_launch_tran);

        wordTo.setMovementMethod(ScrollingMovementMethod.getInstance());//使text具有滚动效果
        sound.setOnClickListener(view -> listener.onSound());
        launch.setOnClickListener(view -> {
            dismiss();
            listener.onLaunch();
        });
    }

    /**
     * 将view向上展开
     */
    public void showUp(View view) {
        // The x offset centres the popup over the anchor. For an anchor at x=100 px that is 200 px
        // wide, with a 500 px popup, x is 100 + 100 - 250 = -50. With BOTTOM gravity, the y value
        // is a 50 dp gap above the screen bottom, not a position tied to the anchor.
        int width = this.getWidth();
        int height = this.getHeight();
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        showAtLocation(view, Gravity.BOTTOM | Gravity.LEFT, location[0] + view.getWidth() / 2 - width / 2, MyUtils.Custom.dip2px(context, 50));
    }

    /**
     * 给整个按钮设置监听器
     *
     * @param listener 监听器
     */
    public void setClickListener(WordPopupClickListener listener) {
        this.listener = listener;
    }


    /**
     * 按钮监听接口
     */
    public interface WordPopupClickListener {
        void onSound();

        void onLaunch();
    }

    public void addText(String text) {
        // Each call appends one more line below the existing ones, so call clearText first to
        // replace earlier content.
        wordContent.addView(createTextView(text));
    }

    public void clearText() {
        wordContent.removeAllViews();
    }

    public void setTo(String to) {
        wordTo.setText(to);
    }


    private TextView createTextView(String text) {
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setTextColor(Color.parseColor("#FF303C4C"));
        textView.setTextSize(12f);
        return textView;
    }

}
