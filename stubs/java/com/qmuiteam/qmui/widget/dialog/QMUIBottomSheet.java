// Stand-in for QMUI's QMUIBottomSheet (no registry serves QMUI 1.x): a dialog at the screen bottom with a grid of items.
package com.qmuiteam.qmui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class QMUIBottomSheet extends Dialog {
    private View mContentView;

    /**
     * This stub shows and dismisses the sheet without animation, whereas QMUI's bottom sheet
     * slides its content up on show and down on dismiss.
     */
    public QMUIBottomSheet(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    public void setContentView(View view) {
        mContentView = view;
        super.setContentView(view);
        // Set after the content, because installing the window decor resets the floating window's size.
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public View getContentView() {
        return mContentView;
    }

    public static class BottomGridSheetBuilder {
        private static final int SECOND_LINE = 1;

        private final Context mContext;
        private final List<Item> mItems = new ArrayList<>();
        private OnSheetItemClickListener mListener;

        public BottomGridSheetBuilder(Context context) {
            mContext = context;
        }

        /**
         * The item's view carries tag as its View tag; style 0 puts it on the first line, 1 on the second.
         */
        public BottomGridSheetBuilder addItem(int imageRes, CharSequence text, Object tag, int style) {
            mItems.add(new Item(imageRes, text, tag, style));
            return this;
        }

        public BottomGridSheetBuilder setOnSheetItemClickListener(OnSheetItemClickListener listener) {
            mListener = listener;
            return this;
        }

        public QMUIBottomSheet build() {
            final QMUIBottomSheet sheet = new QMUIBottomSheet(mContext);
            Context context = sheet.getContext();
            float density = context.getResources().getDisplayMetrics().density;
            int padding = (int) (16 * density + 0.5f);
            int iconSize = (int) (48 * density + 0.5f);

            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            root.setBackgroundColor(Color.WHITE);
            root.setPadding(0, padding, 0, padding);
            LinearLayout firstLine = new LinearLayout(context);
            LinearLayout secondLine = new LinearLayout(context);
            for (final Item item : mItems) {
                LinearLayout itemView = new LinearLayout(context);
                itemView.setOrientation(LinearLayout.VERTICAL);
                itemView.setGravity(Gravity.CENTER_HORIZONTAL);
                itemView.setPadding(0, padding / 2, 0, padding / 2);
                itemView.setTag(item.mTag);
                ImageView icon = new ImageView(context);
                icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
                icon.setImageResource(item.mImageRes);
                itemView.addView(icon, new LinearLayout.LayoutParams(iconSize, iconSize));
                TextView text = new TextView(context);
                text.setText(item.mText);
                text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                text.setGravity(Gravity.CENTER);
                text.setPadding(0, padding / 2, 0, 0);
                itemView.addView(text);
                itemView.setOnClickListener(v -> {
                    if (mListener != null) {
                        mListener.onClick(sheet, v);
                    }
                });
                LinearLayout line = item.mStyle == SECOND_LINE ? secondLine : firstLine;
                line.addView(itemView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            }
            for (LinearLayout line : new LinearLayout[]{firstLine, secondLine}) {
                if (line.getChildCount() > 0) {
                    root.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT));
                }
            }
            sheet.setContentView(root);
            return sheet;
        }

        private static class Item {
            final int mImageRes;
            final CharSequence mText;
            final Object mTag;
            final int mStyle;

            Item(int imageRes, CharSequence text, Object tag, int style) {
                mImageRes = imageRes;
                mText = text;
                mTag = tag;
                mStyle = style;
            }
        }

        public interface OnSheetItemClickListener {
            void onClick(QMUIBottomSheet dialog, View itemView);
        }
    }
}
