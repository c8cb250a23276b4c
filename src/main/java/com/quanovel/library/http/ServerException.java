/*
 * IOException subtype for server-side failures; HttpCallback checks it before plain IOException so
 * it gets the server error message.
 */
package com.quanovel.library.http;

import java.io.IOException;

public class ServerException extends IOException {

    public ServerException() {
        super();
    }

    public ServerException(String message) {
        super(message);
    }

    public ServerException(String message, Throwable cause) {
        super(message, cause);
    }

    public ServerException(Throwable cause) {
        super(cause);
    }
}
