/*
 * Forwards every touch event that RuleViewPager reports to the owning NewsFragment's onTouchEvent.
 */
package com.oa.eastfirst.fragemnt;

import android.view.MotionEvent;

import com.oa.eastfirst.ui.widget.RuleViewPager;

/**
 * 新闻页规则触摸监听器
 * 转发触摸事件到fragment处理
 */
class NewsRuleTouchListener implements RuleViewPager.RuleTouchListener {
    final NewsFragment fragment;

    NewsRuleTouchListener(NewsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRuleTouch(MotionEvent event) {
        fragment.onTouchEvent(event);
    }
}
