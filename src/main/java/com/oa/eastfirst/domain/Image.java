package com.oa.eastfirst.domain;

import java.io.Serializable;

/**
 * A picture of a news item: its size and address.
 */
public class Image implements Serializable {
    private static final long serialVersionUID = 1L;
    private int imgwidth;
    private int imgheight;
    private String src;

    public Image(int imgwidth, int imgheight, String src) {
        this.imgwidth = imgwidth;
        this.imgheight = imgheight;
        this.src = src;
    }

    public String getSrc() {
        return src;
    }
}
