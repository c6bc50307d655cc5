/*
 * Shows the popup dialog once the delay posted by PopupImageCallback ends, reaching the dialog
 * through the callback's owner.
 */
package com.oa.eastfirst.newsmanager;

class PopupShowTask implements Runnable {
    final PopupImageCallback parent;

    PopupShowTask(PopupImageCallback parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.owner.dialog.show();
    }
}
