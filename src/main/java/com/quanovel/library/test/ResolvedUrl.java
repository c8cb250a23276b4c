/*
 * Holds a URL rewritten by resolveUrl, its input and matched host.
 */
package com.quanovel.library.test;

/**
 * 替换后的结果
 *
 */
public class ResolvedUrl
{
    public String resolvedUrl;
    public String originalUrl;
    public String host;
}
