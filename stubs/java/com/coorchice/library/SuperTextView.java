// Stand-in for CoorChice's SuperTextView (no registry serves com.coorchice): a TextView with a rounded solid background and a drawable.
package com.coorchice.library;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.widget.TextView;

public class SuperTextView extends TextView {
    private static final int MODE_LEFT = 0;
    private static final int MODE_TOP = 1;
    private static final int MODE_RIGHT = 2;
    private static final int MODE_BOTTOM = 3;
    private static final int MODE_CENTER = 4;
    private static final int MODE_FILL = 5;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private float mCorner;
    private int mSolid = Color.TRANSPARENT;
    private Drawable mDrawable;
    private float mDrawableWidth;
    private float mDrawableHeight;
    private int mStateDrawableMode = MODE_CENTER;

    public SuperTextView(Context context) {
        this(context, null);
    }

    public SuperTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.FILL);
    }

    public SuperTextView setCorner(float corner) {
        mCorner = corner;
        invalidate();
        return this;
    }

    public SuperTextView setSolid(int color) {
        mSolid = color;
        invalidate();
        return this;
    }

    /**
     * The drawable is shown once given, placed by the state drawable mode.
     */
    public SuperTextView setDrawable(int drawableRes) {
        mDrawable = ContextCompat.getDrawable(getContext(), drawableRes);
        invalidate();
        return this;
    }

    public SuperTextView setDrawableWidth(float width) {
        mDrawableWidth = width;
        invalidate();
        return this;
    }

    public SuperTextView setDrawableHeight(float height) {
        mDrawableHeight = height;
        invalidate();
        return this;
    }

    /**
     * 0 left, 1 top, 2 right, 3 bottom, 4 center, 5 fill.
     */
    public SuperTextView setStateDrawableMode(int mode) {
        mStateDrawableMode = mode;
        invalidate();
        return this;
    }

    /**
     * Only the solid rounded background and the drawable are painted here; SuperTextView also
     * draws strokes, shaders and adjusters, none of which this stub has.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        int x = getScrollX();
        int y = getScrollY();
        if (mSolid != Color.TRANSPARENT) {
            float radius = Math.min(mCorner, Math.min(width, height) / 2f);
            mRect.set(x, y, x + width, y + height);
            mPaint.setColor(mSolid);
            canvas.drawRoundRect(mRect, radius, radius, mPaint);
        }
        if (mDrawable != null) {
            int w = mDrawableWidth > 0 ? (int) mDrawableWidth : mDrawable.getIntrinsicWidth();
            int h = mDrawableHeight > 0 ? (int) mDrawableHeight : mDrawable.getIntrinsicHeight();
            int left = (width - w) / 2;
            int top = (height - h) / 2;
            switch (mStateDrawableMode) {
                case MODE_LEFT:
                    left = 0;
                    break;
                case MODE_TOP:
                    top = 0;
                    break;
                case MODE_RIGHT:
                    left = width - w;
                    break;
                case MODE_BOTTOM:
                    top = height - h;
                    break;
                case MODE_FILL:
                    left = 0;
                    top = 0;
                    w = width;
                    h = height;
                    break;
                default:
                    break;
            }
            mDrawable.setBounds(x + left, y + top, x + left + w, y + top + h);
            mDrawable.draw(canvas);
        }
        super.onDraw(canvas);
    }
}
