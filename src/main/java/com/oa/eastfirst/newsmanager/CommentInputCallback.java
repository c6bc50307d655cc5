/*
 * Receives the results of the comment input dialog for NewsCommentManager. A send posts the text
 * through the manager and then closes the dialog, and a cancel only closes it.
 */
package com.oa.eastfirst.newsmanager;

import com.oa.eastfirst.dialog.CommentInputDialog;

class CommentInputCallback implements CommentInputDialog.CommentInputListener {
    final NewsCommentManager manager;

    CommentInputCallback(NewsCommentManager manager) {
        this.manager = manager;
    }

    @Override
    public void onSend(String comment) {
        manager.sendComment(comment);
        manager.inputDialog.dismiss();
    }

    @Override
    public void onCancel() {
        manager.inputDialog.dismiss();
    }
}
