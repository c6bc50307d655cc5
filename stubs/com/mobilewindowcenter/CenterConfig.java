package com.mobilewindowcenter;

/**
 * Stand-in for the maker's theme-centre configuration (not served by any registry): the salt the
 * app's account fingerprints are hashed with.
 */
public class CenterConfig {
    public static String md5Salt = "mobilewindowcenter";
}
