/*
 * Holds one host override mapped from JSON; getIpHost gives ip alone when port is null, otherwise
 * ip:port.
 */
package com.quanovel.library.test;

import android.support.annotation.NonNull;

import com.quanovel.library.json.JsonInterface;

/**
 * app 测试host配置
 *
 */
public class HostConfig implements JsonInterface
{
    public String ip;
    public String host;
    public String port;
    public boolean enable = true;

    @NonNull
    public String getIpHost()
    {
        return ip + (port == null? "" : ":" + port);
    }
}
