package com.oa.eastfirst.callback;

/**
 * An action to run once something (an animation, a page switch, a theme change) is done.
 */
public interface ActionCallback {
    void onAction();
}
