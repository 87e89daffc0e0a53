// Stand-in for QMUI's QMUIDialogAction (no registry serves QMUI 1.x): one button of a QMUIDialog.
package com.qmuiteam.qmui.widget.dialog;

import android.widget.Button;

public class QMUIDialogAction {
    private final CharSequence mText;
    private final ActionListener mListener;

    /**
     * This constructor is package-private here, whereas QMUI's is public and also takes a Context.
     */
    QMUIDialogAction(CharSequence text, ActionListener listener) {
        mText = text;
        mListener = listener;
    }

    Button buildActionView(final QMUIDialog dialog, final int index) {
        Button button = new Button(dialog.getContext(), null, android.R.attr.borderlessButtonStyle);
        button.setText(mText);
        button.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onClick(dialog, index);
            }
        });
        return button;
    }

    public interface ActionListener {
        void onClick(QMUIDialog dialog, int index);
    }
}
