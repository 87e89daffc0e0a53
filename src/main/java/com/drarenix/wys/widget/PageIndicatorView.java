/*
 * Draws a centred row of equal dots, one per page. The selected page's dot uses the app colour and
 * the others use a fixed colour. initIndicator sets the count, resets the selection and triggers a
 * new measure, while setSelectedPage only redraws. Dots are 6dp wide with 6dp gaps.
 */
package com.drarenix.wys.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.drarenix.wys.R;

/**
 * A row of dots, one per page, with the selected page's dot in the app colour.
 */
public class PageIndicatorView extends View {
    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mCount;
    private int mSelected;
    private int mDotSize;
    private int mDotGap;
    private int mNormalColor = Color.parseColor("#D8D8D8");
    private int mSelectedColor;

    public PageIndicatorView(Context context) {
        this(context, null);
    }

    public PageIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        // 6dp converted to pixels and truncated; the gap below uses the same value.
        mDotSize = (int) (6 * density);
        mDotGap = (int) (6 * density);
        mSelectedColor = ContextCompat.getColor(context, R.color.base_color2);
    }

    /**
     * 按页数重建指示点，选中第一页
     */
    public void initIndicator(int count) {
        mCount = count;
        mSelected = 0;
        requestLayout();
        invalidate();
    }

    /**
     * The position is not range-checked. A value outside 0..count-1 leaves every dot in the normal
     * colour.
     */
    public void setSelectedPage(int position) {
        mSelected = position;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Dots plus the gaps between them. For example, 3 dots of 18px with 18px gaps give 3*18 +
        // 2*18 = 90px before padding. Zero pages gives padding only.
        int width = getPaddingLeft() + getPaddingRight() + (mCount > 0 ? mCount * mDotSize + (mCount - 1) * mDotGap : 0);
        int height = getPaddingTop() + getPaddingBottom() + mDotSize;
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mCount <= 0) {
            return;
        }
        // The row is centred in the view.
        float radius = mDotSize / 2f;
        float rowWidth = mCount * mDotSize + (mCount - 1) * mDotGap;
        // Starts at the first dot's centre: half of the leftover width, plus one radius.
        float x = (getWidth() - rowWidth) / 2f + radius;
        float y = getHeight() / 2f;
        for (int i = 0; i < mCount; i++) {
            mPaint.setColor(i == mSelected ? mSelectedColor : mNormalColor);
            canvas.drawCircle(x, y, radius, mPaint);
            x += mDotSize + mDotGap;
        }
    }
}
