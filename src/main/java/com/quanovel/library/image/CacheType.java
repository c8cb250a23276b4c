/*
 * Integer constants for the two image cache kinds; the private constructor stops instantiation.
 */
package com.quanovel.library.image;

/**
 * 图片缓存的类型
 */
@SuppressWarnings("unused")
public class CacheType {
    private CacheType(){

    }

    public static final int LRU = 0;
    public static final int SOFT = 1;
}
