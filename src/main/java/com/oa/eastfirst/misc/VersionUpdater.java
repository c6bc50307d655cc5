/*
 * Checks for a newer version of the app and offers it in a dialog. checkUpdate asks HttpClient for
 * an XmlDom, and onSuccess compares the reply's VersionCode with the installed versionCode. When
 * the reply is higher, the confirm button broadcasts the Url under the action com.dftt.addwebview.
 * The "latest version" and network error toasts only appear when showMsg is true.
 */
package com.oa.eastfirst.misc;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;

import com.androidquery.util.XmlDom;
import com.liantong.browser.R;

/**
 * Asks AppConstants.versionUrl for the newest version, XML with VersionCode, Url and
 * Description; when it is newer than this one, offers to open its Url, which the browser
 * downloads. showMsg: also tell when there is nothing new or the check failed.
 */
public class VersionUpdater {
    public void checkUpdate(final Context context, final boolean showMsg) {
        HttpClient.request(context, AppConstants.versionUrl, null, XmlDom.class, true, new HttpClient.LoadCallback<XmlDom>() {
            public void onStart(String url) {
            }

            public void onSuccess(XmlDom dom, String url) {
                final String apkUrl = dom.text("Url");
                // Stays 0 when the package lookup throws, so any reply version above 0 then counts
                // as newer.
                int current = 0;
                try {
                    current = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
                } catch (Exception e) {
                }
                // The reply text is trimmed so that whitespace around the number in the XML does
                // not break parsing. For example, a reply of 42 against an installed 41 opens the
                // dialog, while 41 against 41 only shows the toast when showMsg is set.
                if (Integer.parseInt(dom.text("VersionCode").trim()) > current) {
                    new AlertDialog.Builder(context).setTitle(R.string.version_new).setMessage(dom.text("Description"))
                            .setPositiveButton(R.string.Confirm, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    // The address is not opened here; it is handed to whatever
                                    // receives this broadcast action.
                                    context.sendBroadcast(new Intent("com.dftt.addwebview").putExtra("url", apkUrl));
                                }
                            }).setNegativeButton(R.string.Cancel, null).show();
                } else if (showMsg) {
                    Toast.makeText(context, R.string.version_latest, Toast.LENGTH_SHORT).show();
                }
            }

            public void onLoadFailed(HttpClient.LoadError error, String url, String message) {
                if (showMsg) {
                    Toast.makeText(context, R.string.net_error, Toast.LENGTH_SHORT).show();
                }
            }

            public void onError(String url) {
            }
        });
    }
}
