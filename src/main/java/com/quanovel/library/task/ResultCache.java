/*
 * Result store keyed by parameter; LoadTask writes successful results into it, and CachedLoader
 * reads them back as partial results.
 */
package com.quanovel.library.task;

/**
 * 缓存 调用 put的类型为 LoadTask
 */
@SuppressWarnings("unused")
public interface ResultCache<Param, ResultType> {
    boolean contains(Param param);

    ResultType get(Param param);

    void put(Param param, ResultType result);
}
