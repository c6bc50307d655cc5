/*
 * Runnable that finishes the feedback activity passed to its constructor each time it runs.
 */
package com.oa.eastfirst;

/**
 * 关闭FeedbackActivity的Runnable
 *
 */
class FeedbackFinishTask implements Runnable {
    final FeedbackActivity activity;

    FeedbackFinishTask(FeedbackActivity feedbackactivity) {
        activity = feedbackactivity;
    }

    @Override
    public void run() {
        activity.finish();
    }
}
