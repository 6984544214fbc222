/*
 * An IOException that also carries an HTTP status code, set to UNKNOWN (-1) when only a message is
 * given. Every constructor ends in the three-argument one, which passes message and cause to
 * IOException and stores the code.
 */
package app.imaging;

import java.io.IOException;

public final class HttpException extends IOException {

    public static final int UNKNOWN = -1;

    private static final long serialVersionUID = 1L;

    private final int statusCode;

    public int getStatusCode() {
        return statusCode;
    }

    public HttpException(String message) {
        this(message, UNKNOWN);
    }

    public HttpException(String message, int statusCode) {
        this(message, statusCode, /*cause=*/ null);
    }

    /**
     * The message is built from the code: for example, 404 yields "Http request failed with status
     * code: 404".
     */
    public HttpException(int statusCode) {
        this("Http request failed with status code: " + statusCode, statusCode);
    }

    public HttpException(String message, int statusCode, Throwable cause) {
        super(message, cause);
        this.statusCode = statusCode;
    }
}
