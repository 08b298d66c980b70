package com.ec.asynchttp.http;

import java.io.IOException;

/**
 * Signals bad Base64 input; as an IOException it reaches ordinary I/O error handling.
 */
public class Base64DataException extends IOException {

    /**
     * Calls {@code IOException(String)} constructor with specified detail
     * message
     * 
     * @param detailMessage
     *            the detail message for this exception.
     */
    public Base64DataException(String detailMessage) {
        super(detailMessage);
    }
}
