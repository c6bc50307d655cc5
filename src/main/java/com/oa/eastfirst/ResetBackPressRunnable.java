/*
 * Runnable that sets MainActivity's static sClickBackPressed flag back to false each time it runs.
 */
package com.oa.eastfirst;

/**
 * MainActivity中重置返回键点击状态的Runnable
 */
class ResetBackPressRunnable implements Runnable {

    final MainActivity owner;

    ResetBackPressRunnable(MainActivity mainactivity) {
        owner = mainactivity;
    }

    @Override
    public void run() {
        MainActivity.sClickBackPressed = false;
    }
}
