/*
 * Two fixed ten-second limits, one for connecting and one for reading.
 */
package app.http.request;

/**
 * Timeouts of HttpRequest, in milliseconds.
 */
public class HttpConfig {
    public static final int CONNECT_TIMEOUT = 10000;
    public static final int READ_TIMEOUT = 10000;
}
