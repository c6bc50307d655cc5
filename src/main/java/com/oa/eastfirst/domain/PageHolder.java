package com.oa.eastfirst.domain;

/**
 * Where the user is: the channel page shown, and whether the home page, a top ad or the menu is
 * open.
 */
public class PageHolder {
    public static int page;
    public static int sCurPositionInner;
    public static boolean sIsHomeInner;
    public static boolean sIsOpenTopAd;
    public static boolean sIsShowMenu;
}
