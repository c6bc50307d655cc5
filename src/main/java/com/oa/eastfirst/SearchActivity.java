package com.oa.eastfirst;

/**
 * The web search as a desktop shortcut starts it: while the flag is set, the search box of the
 * browser selects its whole text only at its first focus. Nothing in the app starts such a search
 * yet, so the flag stays false.
 */
public class SearchActivity {
    public static boolean isSearchFromShortCut;
}
