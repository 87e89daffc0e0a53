/*
 * Common base for the app's activities. onCreate registers each instance with App and prepares a
 * DialogHelper, and onDestroy hands the instance back to App. The title-bar helpers look up fixed
 * ids such as title_left_rl, title_text and title_right_rl and mostly skip missing ones, so they
 * take effect only after setContentView. The empty/retry helpers wrap a given view in a
 * LoadingAndRetryManager once, and showEmpty and showContent then switch between the empty state
 * and that content.
 */
package com.drarenix.wys.base;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.coorchice.library.SuperTextView;
import com.qmuiteam.qmui.util.QMUIDeviceHelper;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.util.QMUIKeyboardHelper;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.drarenix.wys.App;
import com.drarenix.wys.R;
import com.drarenix.wys.interfaces.IEmptyListener;
import com.drarenix.wys.interfaces.OnMyClickListener;
import com.drarenix.wys.widget.Dialog.DialogHelper;
import com.drarenix.wys.widget.emptylayout.LoadingAndRetryManager;
import com.drarenix.wys.widget.emptylayout.OnLoadingAndRetryListener;

public class BaseActivity extends FragmentActivity {
    public Activity mActivity;
    public Context mContext;
    /**
     * Created in onCreate, so subclasses can use it in their own onCreate once super.onCreate has
     * returned.
     */
    protected DialogHelper dialogHelper;
    public boolean isLoadMore = false;//加载更多
    /**
     * Null until the first setEmptyAndRetry call; nothing in this class clears it, so it keeps the
     * view, layout, hint and listener of that first call.
     */
    public LoadingAndRetryManager mLoadingAndRetryManager;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // 不恢复系统保存的Fragment状态
        if (savedInstanceState != null) {
            // The support FragmentActivity restores saved fragments from this key inside
            // super.onCreate, so the key has to be removed before that call for the activity to
            // start with no recreated fragments.
            String FRAGMENTS_TAG = "android:support:fragments";
            savedInstanceState.remove(FRAGMENTS_TAG);
        }
        super.onCreate(savedInstanceState);
        mContext = this;
        mActivity = this;
        // Registration here is paired with App.getInstance().finishActivity(this) in onDestroy,
        // and setNowActivity is called on every creation, so the activity created last is the one
        // passed to it most recently.
        App.getInstance().addActivity(this);
        App.setNowActivity(this);


        dialogHelper = new DialogHelper(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        App.getInstance().finishActivity(this);
    }


    /**
     * 设置title带左侧箭头返回
     *
     * @param title 标题
     */
    public void setTitleWithLeftBack(String title) {
        // Shows the back arrow and makes the left area finish the activity; unlike
        // setTitleBarLeftBack, the arrow is shown even without title_left_rl, and the keyboard is
        // not hidden on tap.
        ImageView leftImageView = findViewById(R.id.title_left_img);
        if (leftImageView != null) {
            leftImageView.setVisibility(View.VISIBLE);
            leftImageView.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_arrow_left));
        }
        if (findViewById(R.id.title_left_rl) != null) {
            findViewById(R.id.title_left_rl).setVisibility(View.VISIBLE);
            findViewById(R.id.title_left_rl).setOnClickListener(view -> {
                finish();
            });
        }
        TextView textView = findViewById(R.id.title_text);
        if (textView != null && title != null) {
            textView.setText(title);
        }
    }

    /**
     * Makes the status bar translucent in dark mode and sets the StatusBarView spacer to the
     * status-bar height, so the layout content starts below the system bar; it does nothing if the
     * layout lacks that view.
     */
    public void setStatus() {
        if (findViewById(R.id.StatusBarView) != null) {
            // 仅在魅族、小米或Android 5.0及以上使用沉浸式状态栏
            if (Build.VERSION.SDK_INT >= 19
                    && (QMUIDeviceHelper.isFlyme() || QMUIDeviceHelper.isMIUI() || Build.VERSION.SDK_INT >= 21)) {
                // The condition admits API 19–20 only on Flyme or MIUI, and any device from API 21
                // on; below API 19 nothing changes.
                QMUIStatusBarHelper.translucent(this);
                QMUIStatusBarHelper.setStatusBarDarkMode(this);

                ViewGroup.LayoutParams lp = findViewById(R.id.StatusBarView)
                        .getLayoutParams();
                lp.height = QMUIStatusBarHelper.getStatusbarHeight(this);
                findViewById(R.id.StatusBarView).setLayoutParams(lp);
            }

        }
    }

    /**
     * Uses the same device rules as setStatus, but instead of a spacer it grows ll_title_bar by
     * the status-bar height so the bar extends under the translucent system bar, then wires the
     * left back button and sets the title even when the bar is missing.
     */
    public void setStatusWithTittleBar(String title) {
        final View titleBar = findViewById(R.id.ll_title_bar);
        if (titleBar != null) {
            if (Build.VERSION.SDK_INT >= 19) {
                if (QMUIDeviceHelper.isFlyme() || QMUIDeviceHelper.isMIUI()) {
                    // Posted to the view's message queue so it runs after the current setup; it
                    // adds to the existing height, e.g. a 144 px bar with a 72 px status bar
                    // becomes 216 px, and every further call adds another 72 px.
                    titleBar.post(() -> {
                        ViewGroup.LayoutParams lp = titleBar.getLayoutParams();
                        lp.height += QMUIStatusBarHelper.getStatusbarHeight(mContext);
                        titleBar.setLayoutParams(lp);
                    });

                    QMUIStatusBarHelper.translucent(this);
                    QMUIStatusBarHelper.setStatusBarDarkMode(this);
                } else {
                    if (Build.VERSION.SDK_INT >= 21) {
                        titleBar.post(() -> {
                            ViewGroup.LayoutParams lp = titleBar.getLayoutParams();
                            lp.height += QMUIStatusBarHelper.getStatusbarHeight(mContext);
                            titleBar.setLayoutParams(lp);
                        });

                        QMUIStatusBarHelper.translucent(this);
                        QMUIStatusBarHelper.setStatusBarDarkMode(this);
                    }
                }
            }

        }
        setTitleBarLeftBack();

        TextView textView = findViewById(R.id.title_text);
        if (textView != null && title != null) {
            textView.setText(title);
        }
    }

    /**
     * Identical to setStatusWithTittleBar except that setTitleBarLeftBack is not called, so the
     * left area keeps whatever visibility and click handling the layout gives it.
     */
    public void setStatusWithoutBack(String title) {
        final View titleBar = findViewById(R.id.ll_title_bar);
        if (titleBar != null) {
            if (Build.VERSION.SDK_INT >= 19) {
                if (QMUIDeviceHelper.isFlyme() || QMUIDeviceHelper.isMIUI()) {
                    titleBar.post(() -> {
                        ViewGroup.LayoutParams lp = titleBar.getLayoutParams();
                        lp.height += QMUIStatusBarHelper.getStatusbarHeight(mContext);
                        titleBar.setLayoutParams(lp);
                    });

                    QMUIStatusBarHelper.translucent(this);
                    QMUIStatusBarHelper.setStatusBarDarkMode(this);
                } else {
                    if (Build.VERSION.SDK_INT >= 21) {
                        titleBar.post(() -> {
                            ViewGroup.LayoutParams lp = titleBar.getLayoutParams();
                            lp.height += QMUIStatusBarHelper.getStatusbarHeight(mContext);
                            titleBar.setLayoutParams(lp);
                        });

                        QMUIStatusBarHelper.translucent(this);
                        QMUIStatusBarHelper.setStatusBarDarkMode(this);
                    }
                }
            }

        }

        TextView textView = findViewById(R.id.title_text);
        if (textView != null && title != null) {
            textView.setText(title);
        }
    }

    /**
     * 设置titleBar带左侧箭头返回
     */
    public void setTitleBarLeftBack() {
        if (findViewById(R.id.title_left_rl) != null) {
            findViewById(R.id.title_left_rl).setVisibility(View.VISIBLE);
            ImageView leftImageView = findViewById(R.id.title_left_img);
            if (leftImageView != null) {
                leftImageView.setVisibility(View.VISIBLE);
                leftImageView.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_arrow_left));
            }
            findViewById(R.id.title_left_rl).setOnClickListener(view -> {
                // finish() only schedules the activity's end, so the keyboard can still be checked
                // and hidden right after it; the first child of the content view is the view
                // handed to the keyboard helper.
                this.finish();
                if (QMUIKeyboardHelper.isKeyboardVisible(mActivity)) {
                    QMUIKeyboardHelper.hideKeyboard(((ViewGroup) mActivity.findViewById(android.R.id.content)).getChildAt(0));
                }
            });
        }
    }


    /**
     * 请求数据为空且网络错误时布局显示 和点击事件
     *
     * @param view 要隐藏的布局
     */
    public void setEmptyAndRetry(View view, final String hitText, final IEmptyListener listener) {
        // Passes -1 as the layout, so the default R.layout.layout_empty is used with ic_empty_box
        // as the image.
        setEmptyAndRetry(view, hitText, -1, R.mipmap.ic_empty_box, listener);
    }

    /**
     * 请求数据为空且网络错误时布局显示 和点击事件
     *
     * @param view           要隐藏的布局
     * @param hitText        提示文字
     * @param emptyLayoutRes 空布局
     * @param imgSrc         图片
     * @param listener       监听器
     */
    public void setEmptyAndRetry(Object view, final String hitText, final int emptyLayoutRes, final int imgSrc, final IEmptyListener listener) {
        // The callback captures the hint, layout, image and listener only on this first call;
        // later calls just show the empty state again with those original values, whatever
        // arguments they pass.
        if (mLoadingAndRetryManager == null) {
            mLoadingAndRetryManager = LoadingAndRetryManager.generate(view, new OnLoadingAndRetryListener() {
                @Override
                public void setEmptyEvent(View emptyView) {
                    setLayoutAndListener(emptyView, hitText, imgSrc, listener);
                }

                @Override
                public int generateEmptyLayoutId() {
                    if (emptyLayoutRes == -1) {
                        return R.layout.layout_empty;
                    } else {
                        return emptyLayoutRes;
                    }

                }

            });
            mLoadingAndRetryManager.showEmpty();
        } else {
            mLoadingAndRetryManager.showEmpty();
        }
    }

    /**
     * 设置为空时错误布局
     *
     * @param emptyView 空布局类型
     * @param hitText   显示文字
     * @param imgSrc    图片
     * @param listener  监听器
     */
    private void setLayoutAndListener(final View emptyView, String hitText, int imgSrc, final IEmptyListener listener) {
        // A custom layout needs views with the ids button, tv_hint and image; a missing one throws
        // when a step below touches it.
        Button button = emptyView.findViewById(R.id.button);
        if (listener == null) {
            button.setVisibility(View.GONE);
        }
        TextView tvHint = emptyView.findViewById(R.id.tv_hint);
        if (!TextUtils.isEmpty(hitText)) {
            tvHint.setText(hitText);
        }
        // The listener receives the button and hint views and attaches its own handlers; with no
        // listener the button is hidden, and this code gives the hint no behaviour.
        if (listener != null) {
            listener.buttonListener(button);
            listener.TextListener(tvHint);
        }
        // Example: setEmptyAndRetry(v, "", -1, -1, null) shows layout_empty with its own hint
        // text, no button and no image.
        if (imgSrc != -1) {
            ((ImageView) emptyView.findViewById(R.id.image)).setImageResource(imgSrc);
        } else {
            emptyView.findViewById(R.id.image).setVisibility(View.GONE);
        }
    }

    /**
     * 设置title右侧
     *
     * @param rightText 右侧文字
     * @param drawable  右侧图片，-1表示不显示
     * @param listener  点击监听
     */
    public void setTitleRight(String rightText, int drawable, OnMyClickListener listener) {
        // The right area is made visible whenever it exists, but a click handler is set only for a
        // non-null listener, so passing null keeps any handler set earlier; the listener runs
        // first, then an open keyboard is hidden.
        ImageView rightImageView = findViewById(R.id.title_right_img);
        if (rightImageView != null) {
            // -1 makes the image INVISIBLE, so it keeps its space. An empty text below becomes
            // GONE instead, and a later non-empty one VISIBLE again.
            if (drawable != -1) {
                rightImageView.setVisibility(View.VISIBLE);
                rightImageView.setImageDrawable(ContextCompat.getDrawable(this, drawable));
            } else {
                rightImageView.setVisibility(View.INVISIBLE);
            }

        }

        SuperTextView superTextView = findViewById(R.id.title_right_text);
        if (TextUtils.isEmpty(rightText) && superTextView != null) {
            superTextView.setVisibility(View.GONE);
        } else if (superTextView != null) {
            superTextView.setVisibility(View.VISIBLE);
        }
        if (superTextView != null) {
            superTextView.setText(rightText);
        }


        if (findViewById(R.id.title_right_rl) != null) {
            findViewById(R.id.title_right_rl).setVisibility(View.VISIBLE);
            if (listener != null) {
                findViewById(R.id.title_right_rl).setOnClickListener(view -> {
                    listener.onClick();
                    if (QMUIKeyboardHelper.isKeyboardVisible(mActivity)) {
                        QMUIKeyboardHelper.hideKeyboard(((ViewGroup) mActivity.findViewById(android.R.id.content)).getChildAt(0));
                    }
                });
            }
        }
    }

    /**
     * Here the first resource goes to the ImageView, and the second goes into the SuperTextView as
     * a 27 dp square drawable (27 dp is 81 px at density 3.0); its text is untouched, and
     * title_right_text must exist since it is not null-checked.
     */
    public void setTitleRight(int rightResId, int drawable, OnMyClickListener listener) {
        ImageView rightImageView = findViewById(R.id.title_right_img);
        if (rightImageView != null) {
            if (rightResId != -1) {
                rightImageView.setVisibility(View.VISIBLE);
                rightImageView.setImageDrawable(ContextCompat.getDrawable(this, rightResId));
            } else {
                rightImageView.setVisibility(View.INVISIBLE);
            }

        }

        SuperTextView superTextView = findViewById(R.id.title_right_text);
        superTextView.setDrawable(drawable);
        superTextView.setDrawableWidth(QMUIDisplayHelper.dpToPx(27));
        superTextView.setDrawableHeight(QMUIDisplayHelper.dpToPx(27));
        // 图片居中显示
        superTextView.setStateDrawableMode(4);

        if (findViewById(R.id.title_right_rl) != null) {
            findViewById(R.id.title_right_rl).setVisibility(View.VISIBLE);
            if (listener != null) {
                findViewById(R.id.title_right_rl).setOnClickListener(view -> {
                    listener.onClick();
                    if (QMUIKeyboardHelper.isKeyboardVisible(mActivity)) {
                        QMUIKeyboardHelper.hideKeyboard(((ViewGroup) mActivity.findViewById(android.R.id.content)).getChildAt(0));
                    }
                });
            }
        }
    }

    /**
     * Switches from the empty state back to the wrapped content; a no-op before any
     * setEmptyAndRetry call.
     */
    public void showContent() {
        if (mLoadingAndRetryManager != null) {
            mLoadingAndRetryManager.showContent();
        }
    }

}
