/*
 * Moves the header by scrolling this layout itself. scrollY runs from 0 (top view fully shown) to
 * mTopViewHeight (top view gone, bars at the top). The offset changes in three ways: nested
 * pre-scrolls and pre-flings from the inner view, an OverScroller fling advanced in computeScroll,
 * and direct drags that begin on the top view or the bars. Each way goes through the clamping
 * scrollTo. mTopViewHeight is only known after onMeasure. onScrollChanged reports progress and
 * stick changes to an optional listener.
 */
package com.drarenix.wys.widget;

import android.content.Context;
import android.support.v4.view.NestedScrollingParent;
import android.support.v4.view.NestedScrollingParentHelper;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.OverScroller;

/**
 * Vertical layout of: a top view (first child), any sticky bars (middle children) and the content
 * (last child, e.g. the ViewPager). The top view scrolls away first, then the bars stick and the
 * inner scroll view scrolls; scrolling back the top view returns once the inner view is at its top.
 * The content is sized to fill the layout below the sticky bars.
 */
public class StickyNavLayout extends LinearLayout implements NestedScrollingParent {

    /**
     * Both callbacks come from onScrollChanged: scrollPercent on every scroll change, and isStick
     * only when the stuck state flips.
     */
    public interface onStickStateChangeListener {
        /**
         * 是否已吸顶
         */
        void isStick(boolean isStick);

        /**
         * 顶部布局滚出的比例，0 为完全展开，1 为完全滚出
         */
        void scrollPercent(float percent);
    }

    private onStickStateChangeListener mListener;
    private NestedScrollingParentHelper mParentHelper = new NestedScrollingParentHelper(this);
    private OverScroller mScroller;
    private int mTouchSlop;
    /**
     * How far the top view can scroll: its height with margins.
     */
    private int mTopViewHeight;
    private boolean isStick = false;
    /**
     * Down position of the current gesture and the y of the last applied drag step. Both are
     * shared by intercept and touch handling.
     */
    private float mDownX, mDownY, mLastY;
    private boolean isDragging = false;

    public StickyNavLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mScroller = new OverScroller(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnStickStateChangeListener(onStickStateChangeListener listener) {
        mListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int count = getChildCount();
        // With fewer than two children there is no top view and content pair. The plain
        // LinearLayout measurement then stands, and mTopViewHeight keeps its earlier value (0 at
        // first).
        if (count < 2) {
            return;
        }
        // The top view keeps its full height even when it is taller than the layout.
        View top = getChildAt(0);
        // An UNSPECIFIED height spec removes the parent's height limit from the top view's
        // measurement; its width still follows the layout's spec.
        measureChildWithMargins(top, widthMeasureSpec, 0, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), 0);
        LayoutParams topLp = (LayoutParams) top.getLayoutParams();
        mTopViewHeight = top.getMeasuredHeight() + topLp.topMargin + topLp.bottomMargin;

        int stickHeight = 0;
        // Only the children between the first and the last count as bars. GONE bars take no space,
        // and the others keep the heights super.onMeasure gave them.
        for (int i = 1; i < count - 1; i++) {
            View bar = getChildAt(i);
            if (bar.getVisibility() != GONE) {
                LayoutParams lp = (LayoutParams) bar.getLayoutParams();
                stickHeight += bar.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            }
        }
        View content = getChildAt(count - 1);
        LayoutParams lp = (LayoutParams) content.getLayoutParams();
        // Example: a layout 1000px tall with no padding and one 100px bar gives 900px of content,
        // so once the top view is out, the bar plus the content fill the layout exactly. A
        // negative result is clamped to 0.
        int contentHeight = getMeasuredHeight() - getPaddingTop() - getPaddingBottom()
                - stickHeight - lp.topMargin - lp.bottomMargin;
        measureChildWithMargins(content, widthMeasureSpec, 0,
                MeasureSpec.makeMeasureSpec(Math.max(contentHeight, 0), MeasureSpec.EXACTLY), 0);
    }

    @Override
    public void scrollTo(int x, int y) {
        // scrollBy routes through here as well, so scrollY stays within 0..mTopViewHeight. With a
        // 400px top view, a request for 450 lands at 400 and a request for -20 lands at 0.
        super.scrollTo(x, Math.max(0, Math.min(y, mTopViewHeight)));
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mListener == null) {
            return;
        }
        // Fraction of the top view scrolled out: 200 of 400px gives 0.5. A zero height reports 0
        // rather than dividing by zero.
        mListener.scrollPercent(mTopViewHeight == 0 ? 0 : t / (float) mTopViewHeight);
        // Stuck only when the top view is fully out; a zero-height top view is never stuck.
        boolean stick = mTopViewHeight > 0 && t >= mTopViewHeight;
        if (stick != isStick) {
            isStick = stick;
            mListener.isStick(stick);
        }
    }

    @Override
    public void computeScroll() {
        // Each frame applies the scroller's current y through the clamping scrollTo and asks for
        // another frame until the fling ends.
        if (mScroller.computeScrollOffset()) {
            scrollTo(0, mScroller.getCurrY());
            invalidate();
        }
    }

    private void fling(float velocityY) {
        // A vertical-only fling from the current offset, bounded to 0..mTopViewHeight so it stops
        // at either end of the header's travel.
        mScroller.fling(0, getScrollY(), 0, (int) velocityY, 0, 0, 0, mTopViewHeight);
        invalidate();
    }

    // ---- nested scrolling from the inner scroll view ----

    @Override
    public boolean onStartNestedScroll(View child, View target, int nestedScrollAxes) {
        // Accepts any nested scroll with a vertical component; purely horizontal scrolls stay with
        // the child.
        return (nestedScrollAxes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0;
    }

    @Override
    public void onNestedScrollAccepted(View child, View target, int axes) {
        mParentHelper.onNestedScrollAccepted(child, target, axes);
        // A new nested gesture stops any header fling still running, so the two do not fight.
        mScroller.abortAnimation();
    }

    @Override
    public void onStopNestedScroll(View target) {
        mParentHelper.onStopNestedScroll(target);
    }

    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
        // Upward scrolling (dy > 0) goes to the header until it is gone. Downward scrolling goes
        // to the header only once the inner view is at its own top, so the inner content is
        // scrolled back first.
        boolean hideTop = dy > 0 && getScrollY() < mTopViewHeight;
        boolean showTop = dy < 0 && getScrollY() > 0 && !target.canScrollVertically(-1);
        if (hideTop || showTop) {
            int oldY = getScrollY();
            scrollBy(0, dy);
            // Reports only what the clamped scroll moved. With 30px of header left and dy = 50,
            // consumed is 30 and the inner view scrolls the other 20.
            consumed[1] = getScrollY() - oldY;
        }
    }

    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
    }

    @Override
    public boolean onNestedPreFling(View target, float velocityX, float velocityY) {
        // Same conditions as onNestedPreScroll. Returning true stops the inner view from flinging
        // itself; false lets it fling normally.
        boolean hideTop = velocityY > 0 && getScrollY() < mTopViewHeight;
        boolean showTop = velocityY < 0 && getScrollY() > 0 && !target.canScrollVertically(-1);
        if (hideTop || showTop) {
            fling(velocityY);
            return true;
        }
        return false;
    }

    @Override
    public boolean onNestedFling(View target, float velocityX, float velocityY, boolean consumed) {
        return false;
    }

    @Override
    public int getNestedScrollAxes() {
        return mParentHelper.getNestedScrollAxes();
    }

    // ---- dragging on the top view and the sticky bars ----

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                // Recorded here too: when a child takes the DOWN event, this layout's onTouchEvent
                // does not receive it.
                mDownY = mLastY = ev.getY();
                isDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Intercepting takes the gesture from the child, and later MOVE events arrive in
                // onTouchEvent with isDragging already set.
                if (startDrag(ev)) {
                    return true;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = mLastY = ev.getY();
                isDragging = false;
                // Returning true for DOWN keeps the rest of the gesture coming here when no child
                // took it.
                return true;
            case MotionEvent.ACTION_MOVE:
                if (isDragging || startDrag(ev)) {
                    // A finger moving up gives a positive delta, which scrolls the header out.
                    // Releasing only ends the drag; no fling follows.
                    scrollBy(0, (int) (mLastY - ev.getY()));
                    mLastY = ev.getY();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                isDragging = false;
                break;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * A mostly vertical move past the touch slop that began above the content starts a drag.
     */
    private boolean startDrag(MotionEvent ev) {
        float dy = ev.getY() - mDownY;
        // Adding scrollY turns the view-space down y into content space. For example, a touch at
        // 300 with scrollY 200 sits at 500, which is above content whose top is 600.
        boolean aboveContent = getChildCount() > 0
                && mDownY + getScrollY() < getChildAt(getChildCount() - 1).getTop();
        // Requires more vertical than horizontal travel, so sideways swipes stay with horizontal
        // children such as a pager.
        if (aboveContent && Math.abs(dy) > mTouchSlop && Math.abs(dy) > Math.abs(ev.getX() - mDownX)) {
            isDragging = true;
            mLastY = ev.getY();
            return true;
        }
        return false;
    }
}
