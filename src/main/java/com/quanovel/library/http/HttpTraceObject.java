/*
 * Records the URL, verb, params, status and error of one HTTP request, together with a wall-clock
 * mark for each phase. The loader sets the marks in phase order, so a phase's end minus its start
 * gives its duration in milliseconds. Marks that are never reached stay 0.
 */
package com.quanovel.library.http;

import com.quanovel.library.json.JsonInterface;

import java.util.HashMap;

/**
 * Timing and outcome of one request: each set*Start/End mark records the current time in
 * milliseconds.
 */
public class HttpTraceObject implements JsonInterface {

    public String url;
    public String type;
    public HashMap<String, String> params;
    /**
     * Stays 0 when the request failed before any status was read.
     */
    public int code;
    /**
     * Holds the throwable's toString text, or nothing when no error occurred.
     */
    public String error;

    /**
     * start and end bracket the whole load, failures included. For example, start 1000 and end
     * 1250 mean 250 ms in total.
     */
    public long start;
    public long end;
    public long dnsStart;
    public long dnsEnd;
    public long tcpStart;
    public long tcpEnd;
    public long requestStart;
    public long requestEnd;
    public long responseStart;
    public long responseEnd;
    public long inputStart;
    public long inputEnd;

    public void setUrl(String url) {
        this.url = url;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setParams(HashMap<String, String> params) {
        this.params = params;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setError(Throwable error) {
        // String.valueOf gives the class name and message, and the text "null" for a null
        // argument.
        this.error = String.valueOf(error);
    }

    public void setStart() {
        // System.currentTimeMillis is wall-clock time, so subtracting two marks only gives a
        // duration when both come from the same request.
        start = System.currentTimeMillis();
    }

    public void setEnd() {
        end = System.currentTimeMillis();
    }

    public void setDnsStart() {
        dnsStart = System.currentTimeMillis();
    }

    public void setDnsEnd() {
        dnsEnd = System.currentTimeMillis();
    }

    public void setTcpStart() {
        tcpStart = System.currentTimeMillis();
    }

    public void setTcpEnd() {
        tcpEnd = System.currentTimeMillis();
    }

    public void setRequestStart() {
        requestStart = System.currentTimeMillis();
    }

    public void setRequestEnd() {
        requestEnd = System.currentTimeMillis();
    }

    public void setResponseStart() {
        responseStart = System.currentTimeMillis();
    }

    public void setResponseEnd() {
        responseEnd = System.currentTimeMillis();
    }

    public void setInputStart() {
        inputStart = System.currentTimeMillis();
    }

    public void setInputEnd() {
        inputEnd = System.currentTimeMillis();
    }
}
