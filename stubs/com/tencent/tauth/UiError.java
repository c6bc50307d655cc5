package com.tencent.tauth;

/**
 * Stand-in for the Tencent open SDK's error report (a sharing service, not rebuilt); the stand-in
 * never fails, so none is made.
 */
public class UiError {
}
