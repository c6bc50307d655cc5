/*
 * Drives the news screen's collapsing top layout from the outer ViewPager's scroll callbacks.
 * While page 0 scrolls toward page 1, the top layout shrinks, slides up and fades its header;
 * between pages 1 and 2 it slides out and fades entirely. onPageSelected records the current page,
 * resets the browser view, and pauses or resumes the ad pager. When scrolling settles,
 * onPageScrollStateChanged snaps the height to its collapsed value. All three callbacks return
 * early when fullScreenEnabled is set, after their bookkeeping.
 */
package com.oa.eastfirst.fragemnt;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.nineoldandroids.view.ViewHelper;
import com.oa.eastfirst.domain.PageHolder;

/**
     * ViewPager页面切换监听器
     * 处理页面滑动、选中和滚动状态变化
     */
    class NewsPageChangeListener extends ViewPager.SimpleOnPageChangeListener {

        final NewsFragment fragment;

        private boolean isFirstPage = true;

        NewsPageChangeListener(NewsFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Stored in a static field before the full-screen check, so it is updated even in
            // full-screen mode.
            NewsFragment.touchState = positionOffsetPixels;
            if (fragment.fullScreenEnabled) {
                return;
            }
            // Covers the swipe between page 0 and page 1.
            if (position < 1) {
                if (positionOffset > 0) {
                    fragment.ruleViewPager.setCanScroll(true);
                    ViewGroup.LayoutParams layoutParams = fragment.topLayout.getLayoutParams();
                    // The height interpolates linearly from topLayoutHeight down to
                    // topLayoutMaxHeight; for example, with 300 and 100 at offset 0.5 it is 300 -
                    // 200 × 0.5 = 200.
                    layoutParams.height = (int) (fragment.topLayoutHeight - (fragment.topLayoutHeight - fragment.topLayoutMaxHeight) * positionOffset);
                    fragment.topLayout.setLayoutParams(layoutParams);
                    fragment.topLayout.bringToFront();

                    // Slides up by up to one headerHeight; for example, headerHeight 80 at offset
                    // 0.25 gives -20.
                    int translateY = -(int) (fragment.headerHeight * positionOffset);
                    ViewHelper.setTranslationY(fragment.topLayout, translateY);
                    ViewHelper.setAlpha(fragment.topView.getFadeView(), 1f - positionOffset);
                    // The title grows from 1.0 to 1.08 over the swipe, the same scale
                    // onPageSelected sets for page 1.
                    ViewHelper.setScaleX(fragment.topView.getTitleView(), 1f + 0.08f * positionOffset);
                    ViewHelper.setScaleY(fragment.topView.getTitleView(), 1f + 0.08f * positionOffset);
                } else if (positionOffset == 0 && position == 0 && PageHolder.page == 0) {
                    // Only while the home channel shows: the header's restore turns the channel
                    // pager back to home, which another channel's first layout must not do.
                    fragment.showTopPageAnimated(false);
                }
            } else if (position == 1) {
                // Continues from the -headerHeight offset that page 0 ends with, reaching minus
                // the full layout height at offset 1, so the layout slides entirely off screen as
                // it fades.
                int translateY = -(int) (fragment.headerHeight + (fragment.topLayout.getHeight() - fragment.headerHeight) * positionOffset);
                ViewHelper.setTranslationY(fragment.topLayout, translateY);
                ViewHelper.setAlpha(fragment.topLayout, 1f - positionOffset);
            }

        }

        @Override
        public void onPageSelected(int position) {
            super.onPageSelected(position);
            // currentPage is set before the full-screen return, so it stays correct while full
            // screen is on.
            fragment.currentPage = position;
            // The home button goes home from the web page (the last page) and refreshes elsewhere.
            fragment.mainActivity.getBrowerBottomBar().setHomeState(position != fragment.getPageCount() - 1);
            // Any browser view is stopped and reset on every page change, whichever page is
            // selected.
            if (fragment.browserView != null) {
                fragment.browserView.stop();
                fragment.browserView.reset();
            }
            if (fragment.fullScreenEnabled) {
                return;
            }
            PageHolder.sCurPositionInner = position;
            // Pages 0 and 1 need the top layout fully opaque and visible; from page 2 on it is
            // handed to restoreTopLayout instead.
            if (position < 2) {
                if (ViewHelper.getAlpha(fragment.topLayout) != 1f) {
                    ViewHelper.setAlpha(fragment.topLayout, 1f);
                }
                if (fragment.topLayout.getVisibility() != View.VISIBLE) {
                    fragment.topLayout.setVisibility(View.VISIBLE);
                }
            } else {
                fragment.restoreTopLayout();
            }

            if (fragment.currentPage == 0) {
                fragment.setAdPagerPaused(false);
                if (ViewHelper.getAlpha(fragment.topView.getFadeView()) != 1.0f) {
                    ViewHelper.setAlpha(fragment.topView.getFadeView(), 1.0f);
                }
                ViewHelper.setScaleX(fragment.topView.getTitleView(), 1.0f);
                ViewHelper.setScaleY(fragment.topView.getTitleView(), 1.0f);
            } else if (fragment.currentPage == 1) {
                // Checking the alpha first skips resetting the fade and scale when page 1 is
                // already in its collapsed look.
                if (ViewHelper.getAlpha(fragment.topView.getFadeView()) != 0) {
                    ViewHelper.setAlpha(fragment.topView.getFadeView(), 0);
                    ViewHelper.setScaleX(fragment.topView.getTitleView(), 1 + 0.08f);
                    ViewHelper.setScaleY(fragment.topView.getTitleView(), 1 + 0.08f);
                }
                // The ad pager plays only on page 0; it is paused on every other page.
                fragment.setAdPagerPaused(true);
            } else {
                fragment.setAdPagerPaused(true);
            }

        }

        @Override
        public void onPageScrollStateChanged(int state) {
            super.onPageScrollStateChanged(state);
            if (fragment.fullScreenEnabled) {
                return;
            }
            // Adjustments wait for SCROLL_STATE_IDLE, so they run once after a swipe settles
            // rather than on each frame.
            if (state == ViewPager.SCROLL_STATE_IDLE) {

                if (fragment.currentPage > 0) {
                    ViewGroup.LayoutParams layoutParams = fragment.topLayout.getLayoutParams();
                    // With the factor of 1 this equals topLayoutMaxHeight, the height that
                    // onPageScrolled reaches at offset 1.
                    final int topLayoutMinHeight = fragment.topLayoutHeight - (int) (1 * (fragment.topLayoutHeight - fragment.topLayoutMaxHeight));
                    // The layout params are set only when the height differs, which avoids a
                    // needless relayout.
                    if (topLayoutMinHeight != layoutParams.height) {
                        layoutParams.height = topLayoutMinHeight;
                        fragment.topLayout.setLayoutParams(layoutParams);
                    }
                }
                if (fragment.currentPage == 1 && ViewHelper.getAlpha(fragment.topView.getPullHintView()) != 0f) {
                    ViewHelper.setAlpha(fragment.topView.getPullHintView(), 0f);
                }
                fragment.checkAllAdAfterScroll(fragment.currentPage);
            }
        }
    }
