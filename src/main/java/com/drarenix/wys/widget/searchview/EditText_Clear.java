/*
 * Shows a clear icon, sized to the text, in the end compound-drawable slot while the field is
 * focused and non-empty. Releasing a touch over that icon empties the field. Text and focus
 * changes both call updateClearIcon, which swaps only the end drawable. The hit test measures in
 * from the right edge, or from the left edge in right-to-left layouts.
 */
package com.drarenix.wys.widget.searchview;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * EditText with a clear icon at its end. The icon shows while the field has focus and text; a tap
 * on it empties the field.
 */
public class EditText_Clear extends EditText {
    private Drawable mClearIcon;

    public EditText_Clear(Context context) {
        this(context, null);
    }

    public EditText_Clear(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public EditText_Clear(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mClearIcon = ContextCompat.getDrawable(context, android.R.drawable.ic_menu_close_clear_cancel);
        int size = (int) getTextSize();
        // The drawable needs bounds before it can be drawn as a compound drawable; the square
        // matches the text size in pixels.
        mClearIcon.setBounds(0, 0, size, size);
        updateClearIcon();
    }

    /**
     * Keeps any start/top/bottom drawables from the layout and sets or removes only the end one.
     */
    private void updateClearIcon() {
        if (mClearIcon == null) {
            // Called from TextView's constructor before the icon exists.
            return;
        }
        boolean visible = hasFocus() && length() > 0;
        Drawable[] drawables = getCompoundDrawablesRelative();
        Drawable end = visible ? mClearIcon : null;
        // Skips the set when nothing changed, avoiding a relayout on each keystroke.
        if (drawables[2] != end) {
            setCompoundDrawablesRelative(drawables[0], drawables[1], end, drawables[3]);
        }
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        updateClearIcon();
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        updateClearIcon();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Acts only on release, and only while the icon is actually showing.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawablesRelative()[2] == mClearIcon) {
            // The tappable strip is the icon width plus the drawable padding, measured in from the
            // padded edge. For example, width 600, right padding 20, a 40px icon and padding 8
            // give x >= 532.
            int iconWidth = mClearIcon.getBounds().width() + getCompoundDrawablePadding();
            boolean onIcon = getLayoutDirection() == LAYOUT_DIRECTION_RTL
                    ? event.getX() <= getPaddingLeft() + iconWidth
                    : event.getX() >= getWidth() - getPaddingRight() - iconWidth;
            if (onIcon) {
                setText("");
            }
        }
        // The event is still passed to EditText's own handling, so the release works as usual for
        // cursor and focus.
        return super.onTouchEvent(event);
    }
}
