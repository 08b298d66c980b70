package com.ec.asynchttp.http;

import com.ec.asynchttp.log.Log;

import java.io.UnsupportedEncodingException;

import org.apache.http.Header;

/**
 * Decodes response bytes into a String with the set charset, UTF-8 by default, before calling the
 * String callbacks.
 */
public abstract class TextHttpResponseHandler extends AsyncHttpResponseHandler {

    private static final String LOG_TAG = "TextHttpResponseHandler";

    /**
     * Creates new instance with default UTF-8 encoding
     */
    public TextHttpResponseHandler() {
        this("UTF-8");
    }

    /**
     * Creates new instance with given string encoding
     *
     * @param encoding
     *            String encoding, see {@link #getCharset()}
     */
    public TextHttpResponseHandler(String encoding) {
        super();
        setCharset(encoding);
    }

    /**
     * Called when request succeeds
     *
     * @param statusCode
     *            http response status line
     * @param headers
     *            response headers if any
     * @param responseString
     *            string response of given charset
     */
    public abstract void onSuccess(int statusCode, Header[] headers, String responseString);

    /**
     * Called when request fails
     *
     * @param statusCode
     *            http response status line
     * @param headers
     *            response headers if any
     * @param responseString
     *            string response of given charset
     * @param throwable
     *            throwable returned when processing request
     */
    public abstract void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable);

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBytes) {
        // The logged string and the one passed on are decoded from the same bytes and charset, so
        // they are equal.
        String responseString = getResponseString(responseBytes, getCharset());
        printLog(statusCode, responseString);
        onSuccess(statusCode, headers, getResponseString(responseBytes, getCharset()));
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBytes, Throwable throwable) {
        // A null body reaches the String onFailure as null.
        String responseString = getResponseString(responseBytes, getCharset());
        printLog(statusCode, responseString);
        onFailure(statusCode, headers, responseString, throwable);
    }

    public void printLog(int statusCode, String reponseString) {
        Log.d("LGHttp", "onResult -> statusCode:" + statusCode + "   result:" + reponseString);
    }

    /**
     * Attempts to encode response bytes as string of set encoding
     *
     * @param charset
     *            charset to create string with
     * @param stringBytes
     *            response bytes
     * @return String of set encoding or null
     */
    public static String getResponseString(byte[] stringBytes, String charset) {
        // Returns null for null bytes or an unsupported charset, so callers must allow null.
        try {
            String toReturn = (stringBytes == null) ? null : new String(stringBytes, charset);
            if (toReturn != null && toReturn.startsWith("\ufeff")) {
                return toReturn.substring(1);
            }
            return toReturn;
        } catch (UnsupportedEncodingException e) {
            Log.e(LOG_TAG, "Encoding response into string failed");
            return null;
        }
    }

}
