/*
 * Runs an ad rule's script in the page by loading it as a javascript: URL on the controller's web
 * view.
 */
package com.oa.eastfirst.view;

import com.oa.eastfirst.entity.RuleItem;

class RuleScriptRunnable implements Runnable {
    private final RuleItem rule;

	RuleScriptRunnable(PageWebViewClient client, RuleItem rule) {
		this.client = client;
		this.rule = rule;
	}

    @Override
    public void run() {
        client.controller.webView.loadUrl("javascript:"
            + rule.getJsStr());
    }
	final PageWebViewClient client;
}
