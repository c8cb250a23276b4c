/*
 * Wraps a string as an HttpCore session input buffer. The string is encoded to UTF-8 bytes and
 * read from an in-memory stream, so HTTP parsing code can consume it as it would a connection.
 */
package com.quanovel.library.util;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

import org.apache.http.impl.io.AbstractSessionInputBuffer;
import org.apache.http.params.BasicHttpParams;

final class StringSessionInputBuffer extends AbstractSessionInputBuffer {
    final String text;

    StringSessionInputBuffer(String text) throws UnsupportedEncodingException {
        this.text = text;
        // The text is fixed at construction; 10 is the internal buffer size in bytes that init
        // reads the stream through.
        init(new ByteArrayInputStream(this.text.getBytes("UTF-8")), 10, new BasicHttpParams());
    }

    @Override
    public boolean isDataAvailable(int timeout) throws IOException {
        throw new RuntimeException("have to override but probably not even called");
    }
}
