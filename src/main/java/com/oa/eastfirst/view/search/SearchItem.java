/*
 * A single list row: a keyword, with type set to HOT_STRING for hot keywords.
 */
package com.oa.eastfirst.view.search;

public class SearchItem {
    public String keyword;


    public static final String HOT_STRING = "hot";


    public String type;



}
