package com.baidu.mobad.feeds;

/**
 * Stand-in for a Baidu feed ad request's parameters (an ad service, not rebuilt): the stand-in
 * answers every request alike, so the size and download choice are not kept.
 */
public class RequestParameters {
    public static class Builder {
        public Builder setWidth(int width) {
            return this;
        }

        public Builder setHeight(int height) {
            return this;
        }

        public Builder confirmDownloading(boolean confirm) {
            return this;
        }

        public RequestParameters build() {
            return new RequestParameters();
        }
    }
}
