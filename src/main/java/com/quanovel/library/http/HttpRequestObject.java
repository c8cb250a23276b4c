/*
 * Describes one HTTP request and is used both as the task parameter and as the cache key source.
 * The default traceData is replaced by whatever buildTask receives, including null.
 */
package com.quanovel.library.http;

import com.quanovel.library.json.JsonInterface;

import java.util.Map;

public class HttpRequestObject implements JsonInterface {

    /**
     * 请求参数
     */
    public Map<String, String> params;

    /**
     * 请求地址
     */
    public String url;

    /**
     * 用来定义操作跟踪的自定义对象
     */
    public HttpTraceObject traceData = new HttpTraceObject();

    /**
     * 请求时间，本地发起时间
     */
    public long requestTime;

    /**
     * 是否将该失败请求加入的历史请求重试列表
     */
    public boolean appendToResumeTaskListIfFailed;

}
