/*
 * Starts the QR scan activity for a result under request code 12, which comes back to the host
 * activity's onActivityResult; the home view's context must be an Activity for the cast.
 */
package com.oa.eastfirst.view;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.example.qr_codescan.MipcaActivityCapture;

class QrScanClickListener implements View.OnClickListener {
    final HomeTopPartView homeView;

    QrScanClickListener(HomeTopPartView homeTopPartView) {
        homeView = homeTopPartView;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(homeView.context, MipcaActivityCapture.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        ((Activity) homeView.context).startActivityForResult(intent, 12);
    }
}
