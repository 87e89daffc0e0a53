// Stand-in for banner 1.4.x's Banner (no registry serves youth banner 1.4): looping, autoplaying image pages on a support ViewPager with dots.
package com.youth.banner;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class Banner extends FrameLayout {
    private final ViewPager mViewPager;
    private final LinearLayout mIndicator;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private List<?> mImageSource = new ArrayList<>();
    private List<Object> mImages = new ArrayList<>();
    private ImageLoader mImageLoader;
    private OnBannerListener mListener;
    private int mBannerStyle;
    private boolean mAutoPlay = true;
    private int mDelayTime = 2000;
    private boolean mStarted;

    private final Runnable mPlayTask = new Runnable() {
        @Override
        public void run() {
            int count = mImages.size();
            if (count > 1) {
                int current = mViewPager.getCurrentItem();
                if (current == 0 || current == count + 1) {
                    current = current == 0 ? count : 1;
                    mViewPager.setCurrentItem(current, false);
                }
                mViewPager.setCurrentItem(current + 1);
            }
            mHandler.postDelayed(this, mDelayTime);
        }
    };

    /**
     * Reads none of the banner's own XML attributes, unlike the library's Banner, whose
     * constructor applies its declared banner attributes.
     */
    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewPager = new ViewPager(context);
        addView(mViewPager, new LayoutParams(-1, -1));
        mIndicator = new LinearLayout(context);
        int padding = dp(8);
        mIndicator.setPadding(padding, padding, padding, padding);
        addView(mIndicator, new LayoutParams(-2, -2, Gravity.BOTTOM | BannerConfig.CENTER));
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (!mImages.isEmpty()) selectIndicator(toRealPosition(position));
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                int count = mImages.size();
                if (count < 2 || state == ViewPager.SCROLL_STATE_SETTLING) return;
                int current = mViewPager.getCurrentItem();
                if (current == 0) {
                    mViewPager.setCurrentItem(count, false);
                } else if (current == count + 1) {
                    mViewPager.setCurrentItem(1, false);
                }
            }
        });
    }

    public Banner setBannerStyle(int bannerStyle) {
        mBannerStyle = bannerStyle;
        return this;
    }

    public Banner setImageLoader(ImageLoader imageLoader) {
        mImageLoader = imageLoader;
        return this;
    }

    public Banner setBannerAnimation(Class<? extends ViewPager.PageTransformer> transformer) {
        try {
            mViewPager.setPageTransformer(true, transformer.newInstance());
        } catch (InstantiationException | IllegalAccessException e) {
            throw new IllegalArgumentException(e);
        }
        return this;
    }

    public Banner isAutoPlay(boolean autoPlay) {
        mAutoPlay = autoPlay;
        return this;
    }

    public Banner setDelayTime(int delayTime) {
        mDelayTime = delayTime;
        return this;
    }

    public Banner setIndicatorGravity(int gravity) {
        ((LayoutParams) mIndicator.getLayoutParams()).gravity = Gravity.BOTTOM | gravity;
        mIndicator.requestLayout();
        return this;
    }

    public Banner setOnBannerListener(OnBannerListener listener) {
        mListener = listener;
        return this;
    }

    public Banner setImages(List<?> images) {
        mImageSource = images;
        return this;
    }

    public Banner start() {
        mImages = new ArrayList<>(mImageSource);
        mViewPager.setAdapter(new BannerAdapter(mImages));
        if (mImages.size() > 1) mViewPager.setCurrentItem(1, false);
        mIndicator.removeAllViews();
        // Only CIRCLE_INDICATOR shows an indicator, drawn as plain white dots, and every other
        // style shows none, unlike the library, which also has number and title styles.
        mIndicator.setVisibility(mBannerStyle == BannerConfig.CIRCLE_INDICATOR && mImages.size() > 1 ? VISIBLE : GONE);
        int size = dp(8);
        for (int i = 0; i < mImages.size(); i++) {
            View dot = new View(getContext());
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            circle.setColor(0xffffffff);
            dot.setBackground(circle);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
            lp.leftMargin = lp.rightMargin = size / 2;
            mIndicator.addView(dot, lp);
        }
        if (!mImages.isEmpty()) selectIndicator(0);
        mStarted = true;
        startAutoPlay();
        return this;
    }

    private int toRealPosition(int position) {
        int count = mImages.size();
        return count > 1 ? (position - 1 + count) % count : position;
    }

    private void selectIndicator(int position) {
        for (int i = 0; i < mIndicator.getChildCount(); i++) {
            mIndicator.getChildAt(i).setAlpha(i == position ? 1f : 0.4f);
        }
    }

    private void startAutoPlay() {
        mHandler.removeCallbacks(mPlayTask);
        if (mStarted && mAutoPlay) mHandler.postDelayed(mPlayTask, mDelayTime);
    }

    private int dp(int dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            mHandler.removeCallbacks(mPlayTask);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            startAutoPlay();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startAutoPlay();
    }

    @Override
    protected void onDetachedFromWindow() {
        mHandler.removeCallbacks(mPlayTask);
        super.onDetachedFromWindow();
    }

    private class BannerAdapter extends PagerAdapter {
        private final List<Object> mItems;

        BannerAdapter(List<Object> items) {
            mItems = items;
        }

        @Override
        public int getCount() {
            return mItems.size() > 1 ? mItems.size() + 2 : mItems.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            int count = mItems.size();
            final int real = count > 1 ? (position - 1 + count) % count : position;
            ImageView imageView = new ImageView(getContext());
            if (mImageLoader != null) mImageLoader.displayImage(getContext(), mItems.get(real), imageView);
            imageView.setOnClickListener(v -> {
                if (mListener != null) mListener.OnBannerClick(real);
            });
            container.addView(imageView, new ViewGroup.LayoutParams(-1, -1));
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
