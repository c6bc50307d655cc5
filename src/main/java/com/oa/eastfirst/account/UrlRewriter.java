package com.oa.eastfirst.account;

import com.oa.eastfirst.misc.AppContextHolder;

/**
 * Puts the signed-in account into a points address: after an address that ends in "=" (such as
 * IntegralUrls.pointUrl, "...point?k="), else as its uid parameter.
 */
public class UrlRewriter {
    public static String rewrite(String url) {
        String accid = AccountManager.getInstance(AppContextHolder.getContext()).getAccid();
        return url.endsWith("=") ? url + accid : url + (url.contains("?") ? "&" : "?") + "uid=" + accid;
    }
}
