package com.k0358.forum.util;

public class StaticUtil {

    public static class BaiduMap {

        /**
         * Weights of the drift check, oldest stored fix first; Algorithm reads up to five.
         */
        public static final double[] EARTH_WEIGHT = {0.1, 0.2, 0.4, 0.6, 0.8};
    }
}
