// Stand-in for the banner library: told the 0-based position of the slide that was tapped.
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
