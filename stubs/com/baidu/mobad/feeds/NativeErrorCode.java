package com.baidu.mobad.feeds;

/**
 * Stand-in for the Baidu feed ad error codes (an ad service, not rebuilt): the stand-in only ever
 * reports that no ad loaded.
 */
public enum NativeErrorCode {
    LOAD_AD_FAILED
}
