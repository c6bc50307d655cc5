/*
 * Forwards a voice icon tap to MainActivity.VoiceInput, so the context must be that activity;
 * HomeTopPartView attaches it only when isSurportMSC is set.
 */
package com.oa.eastfirst.view;

import android.content.Context;
import android.view.View;

import com.oa.eastfirst.MainActivity;

class VoiceInputListener implements View.OnClickListener {
    final HomeTopPartView homeView;
    private final Context context;

    VoiceInputListener(HomeTopPartView homeTopPartView, Context context) {
        homeView = homeTopPartView;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        ((MainActivity) context).VoiceInput();
    }
}
