/*
 * Receives the JPush result for the alias set together with tags, and ignores it.
 */
package com.oa.eastfirst.application;

import cn.jpush.android.api.TagAliasCallback;

import java.util.Set;

class AliasCallback implements TagAliasCallback {
	@Override
	public void gotResult(int code, String alias, Set<String> tags) {
	}
}
