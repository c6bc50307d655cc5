package com.oa.eastfirst;

/**
 * MainActivity使用的空动画监听器
 */
class EmptyAnimListener implements com.b.a.a_2.a_3 {

    final MainActivity owner;

    EmptyAnimListener(MainActivity mainactivity) {
        owner = mainactivity;
    }

    @Override
    public void c(com.b.a.a_2 animator) {

    }

    @Override
    public void b(com.b.a.a_2 animator) {

    }

    @Override
    public void d(com.b.a.a_2 animator) {

    }

    @Override
    public void a(com.b.a.a_2 animator) {

    }
}
