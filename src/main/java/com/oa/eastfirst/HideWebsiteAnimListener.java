package com.oa.eastfirst;

/**
 * MainActivity使用的隐藏遮罩和底部工具栏的动画监听器
 */
class HideWebsiteAnimListener implements com.b.a.a_2.a_3 {

    final MainActivity owner;

    HideWebsiteAnimListener(MainActivity mainactivity) {
        owner = mainactivity;
    }

    @Override
    public void c(com.b.a.a_2 animator) {

    }

    @Override
    public void b(com.b.a.a_2 animator) {
        // The shade stops taking clicks before it goes GONE (8), together with the bottom bar
        // menu.
        owner.menuMask.setClickable(false);
        owner.menuMask.setVisibility(8);
        owner.getBrowerBottomBar().getMenuView().setVisibility(8);
    }

    @Override
    public void d(com.b.a.a_2 animator) {

    }

    @Override
    public void a(com.b.a.a_2 animator) {

    }
}
