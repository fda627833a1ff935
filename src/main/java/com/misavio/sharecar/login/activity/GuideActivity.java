/*
 * Runs the swipeable guide, where a ViewPager shows either the start-page image URLs saved by
 * UserHelper or, when that list is empty, three bundled images. A MagicIndicator with a white
 * Bezier dot is bound to the pager and takes its dot count from the pager's adapter. The activity
 * listens to page changes only to show the skip button on the last page. Skip hands off to
 * goMainOrLogin and then closes the guide.
 */
package com.misavio.sharecar.login.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.dlc.commonlibrary.utils.glide.GlideUtil;

import com.misavio.sharecar.R;
import com.misavio.sharecar.base.utils.helper.UserHelper;

import java.util.ArrayList;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.BezierPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.DummyPagerTitleView;

public class GuideActivity extends BaseWelcomeActivity implements ViewPager.OnPageChangeListener {

    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    @BindView(R.id.magic_indicator)
    MagicIndicator mMagicIndicator;
    @BindView(R.id.btn_skip)
    Button mBtnSkip;

    private ArrayList<String> mStartPages;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_guide;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mStartPages = UserHelper.get().getStartPages();
        initViewPager();
    }

    private void initViewPager() {
        mViewPager.setAdapter(new InnerAdapter(mStartPages));

        mViewPager.addOnPageChangeListener(this);
        // The listener fires only on later changes, so calling it with the current item sets the
        // skip button's first visibility; with three pages at item 0 the button stays hidden.
        onPageSelected(mViewPager.getCurrentItem());

        // This must run after setAdapter, because the navigator's getCount reads the pager's
        // adapter.
        initMagicIndicator();
    }

    private void initMagicIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // One indicator per page of the adapter.
                return mViewPager.getAdapter().getCount();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                // The title views are empty placeholders, so only the indicator can be seen.
                return new DummyPagerTitleView(context);
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                BezierPagerIndicator indicator = new BezierPagerIndicator(context);
                indicator.setColors(Color.WHITE);
                return indicator;
            }
        });
        mMagicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(mMagicIndicator, mViewPager);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * For example, with five URLs the button shows only at position 4.
     */
    @Override
    public void onPageSelected(int position) {
        // Skip is shown only on the last page.
        mBtnSkip.setVisibility(position == mViewPager.getAdapter().getCount() - 1 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @OnClick(R.id.btn_skip)
    public void onViewClicked() {
        goMainOrLogin();
        // Finishing keeps the guide off the back stack behind the next screen.
        finish();
    }

    private static class InnerAdapter extends PagerAdapter {

        /**
         * These bundled fallback pages are used only when no start-page URLs were saved.
         */
        private final int[] mImageRes = new int[]{
                R.mipmap.img_guide_1,
                R.mipmap.img_guide_2,
                R.mipmap.img_guide_3,
        };
        private final ArrayList<String> mStartPages;
        private final boolean mUseNet;


        public InnerAdapter(ArrayList<String> startPages) {
            this.mStartPages = startPages;
            // This flag is decided once, here. An empty list selects the three bundled images and
            // any non-empty list selects the URLs, and both getCount and loadImage follow the
            // flag.
            mUseNet = startPages.size() > 0;
        }

        @Override
        public int getCount() {
            return mUseNet ? mStartPages.size() : mImageRes.length;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
            return view == o;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // Each page is a new full-size ImageView that is both added to the container and
            // returned as the page key. That is why isViewFromObject compares by identity and
            // destroyItem removes the key itself as a view.
            ImageView iv = new ImageView(container.getContext());
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            iv.setLayoutParams(params);
            iv.setScaleType(ImageView.ScaleType.FIT_XY);
            loadImage(iv, position);

            container.addView(iv);

            return iv;
        }

        private void loadImage(ImageView iv, int position) {
            if (mUseNet) {
                // Glide loads the network pages with fitCenter and no animation, while the bundled
                // images rely on the view's FIT_XY scaling.
                GlideUtil.getRequestManager(iv.getContext()).load(mStartPages.get(position)).dontAnimate().fitCenter().into(iv);

            } else {
                iv.setImageResource(mImageRes[position]);
            }
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}
