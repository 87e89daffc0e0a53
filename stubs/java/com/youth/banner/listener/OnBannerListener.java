// Stand-in for banner 1.4.x's OnBannerListener (no registry serves youth banner 1.4): a tapped page's 0-based position.
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
