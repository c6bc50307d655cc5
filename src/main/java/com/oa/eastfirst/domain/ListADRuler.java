package com.oa.eastfirst.domain;

/**
 * Rule for ads inside the news lists; the app keeps one in BaseApplication.ruler.
 */
public class ListADRuler {
}
