/*
 * Builds its view in code: a horizontal row holding an indeterminate spinner and a text label,
 * with 16dp padding, inside an untitled dialog that a touch outside does not cancel.
 */
package com.drarenix.wys.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Small loading dialog: a spinner with one line of text.
 */
public class LoadProgressDialog extends Dialog {
    private TextView mTvContent;

    public LoadProgressDialog(Context context) {
        super(context);
        // Must run before setContentView, because window features cannot be requested once content
        // is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 16dp in pixels, truncated; for example 48 at density 3.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        layout.setPadding(padding, padding, padding, padding);
        layout.addView(new ProgressBar(context));
        mTvContent = new TextView(context);
        mTvContent.setPadding(padding, 0, 0, 0);
        layout.addView(mTvContent);

        setContentView(layout);
        setCanceledOnTouchOutside(false);
    }

    /**
     * 显示加载框
     *
     * @param content 提示文字
     */
    public void showDg(String content) {
        mTvContent.setText(content);
        show();
    }
}
