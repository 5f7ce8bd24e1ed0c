// Stand-in for the banner library (com.youth.banner): a ViewPager of images that turns by itself, with
// the current slide's title and number in a strip along its bottom; a tap reports the slide's position.
package com.youth.banner;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class Banner extends FrameLayout {
    private final ViewPager mPager;
    private final LinearLayout mStrip;
    private final TextView mTitle;
    private final TextView mNumber;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private ImageLoader mImageLoader;
    private List<?> mImages = new ArrayList<>();
    private List<String> mTitles = new ArrayList<>();
    private OnBannerListener mListener;
    private int mStyle = 1;
    private boolean mAutoPlay = true;
    private int mDelayTime = 2000;

    /**
     * Unlike the library, touching the banner does not pause the turning in this stub; the slides
     * keep turning under a finger.
     */
    private final Runnable mTurn = new Runnable() {
        @Override
        public void run() {
            int count = mPager.getAdapter() == null ? 0 : mPager.getAdapter().getCount();
            if (mAutoPlay && count > 1) {
                // From the last slide this jumps back to the first, sliding back across every
                // slide between, whereas the library's pager loops on to the first slide without
                // that backward run.
                mPager.setCurrentItem((mPager.getCurrentItem() + 1) % count);
                mHandler.postDelayed(this, mDelayTime);
            }
        }
    };

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPager = new ViewPager(context);
        addView(mPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        mStrip = new LinearLayout(context);
        mStrip.setBackgroundColor(0x66000000);
        mStrip.setPadding(padding, padding / 2, padding, padding / 2);
        mTitle = new TextView(context);
        mTitle.setTextColor(Color.WHITE);
        mTitle.setSingleLine();
        mTitle.setEllipsize(TextUtils.TruncateAt.END);
        mStrip.addView(mTitle, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        mNumber = new TextView(context);
        mNumber.setTextColor(Color.WHITE);
        mStrip.addView(mNumber);
        addView(mStrip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showPosition(position);
            }
        });
    }

    // 0 shows neither title nor number; any other style shows the strip.
    public void setBannerStyle(int style) {
        mStyle = style;
    }

    /**
     * These setters return void in this stub, while the library's return the Banner itself for
     * chaining, so chained calls such as setImages(list).setImageLoader(loader).start() do not
     * compile here.
     */
    public void setImageLoader(ImageLoader imageLoader) {
        mImageLoader = imageLoader;
    }

    public void setImages(List<?> images) {
        mImages = images;
    }

    public void setBannerTitles(List<String> titles) {
        mTitles = titles;
    }

    public void setBannerAnimation(Class<? extends ViewPager.PageTransformer> transformer) {
        try {
            mPager.setPageTransformer(true, transformer.newInstance());
        } catch (Exception e) {
            // A transformer class that cannot be instantiated throws here; the library only logs
            // an error and leaves the pager as it was.
            throw new IllegalArgumentException(e);
        }
    }

    public void isAutoPlay(boolean autoPlay) {
        mAutoPlay = autoPlay;
    }

    public void setDelayTime(int delayTime) {
        mDelayTime = delayTime;
    }

    // The number always sits at the strip's end.
    public void setIndicatorGravity(int gravity) {
    }

    public void setOnBannerListener(OnBannerListener listener) {
        mListener = listener;
    }

    // Shows the images set so far, from the first one.
    public void start() {
        final List<?> images = new ArrayList<>(mImages);
        mPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                ImageView imageView = new ImageView(getContext());
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                mImageLoader.displayImage(getContext(), images.get(position), imageView);
                imageView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mListener != null) {
                            mListener.OnBannerClick(position);
                        }
                    }
                });
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        showPosition(0);
        play();
    }

    private void showPosition(int position) {
        int count = mPager.getAdapter().getCount();
        mTitle.setText(position < mTitles.size() ? mTitles.get(position) : "");
        mNumber.setText((position + 1) + "/" + count);
        mStrip.setVisibility(mStyle == 0 || count == 0 ? GONE : VISIBLE);
    }

    private void play() {
        mHandler.removeCallbacks(mTurn);
        mHandler.postDelayed(mTurn, mDelayTime);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        play();
    }

    @Override
    protected void onDetachedFromWindow() {
        mHandler.removeCallbacks(mTurn);
        super.onDetachedFromWindow();
    }
}
