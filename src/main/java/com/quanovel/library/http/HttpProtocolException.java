package com.quanovel.library.http;

/**
 * The server answered outside the protocol (an unexpected HTTP status). Not an IOException, so
 * HttpCallback tells it apart from network errors.
 */
public class HttpProtocolException extends Exception {

    /**
     * HttpTaskLoader passes "HTTP ", the status code and the reason phrase as the message.
     */
    public HttpProtocolException(String message) {
        super(message);
    }
}
