package com.oa.eastfirst;

/**
 * 关闭FeedbackActivity的Runnable
 *
 */
class FeedbackFinishTask implements Runnable {
    final com.oa.eastfirst.FeedbackActivity activity;

    FeedbackFinishTask(com.oa.eastfirst.FeedbackActivity feedbackactivity) {
        activity = feedbackactivity;
    }

    @Override
    public void run() {
        activity.finish();
    }
}
