/*
 * Wraps a server reply as a status code plus a typed payload, with helpers that judge success by
 * the code and emptiness by the payload. The make factories fill only code and data, so message,
 * token and timestamp keep their defaults.
 */
package com.galvanix.webrtc.api.response;

import java.net.HttpURLConnection;
import java.util.Collection;

public class ApiResponse<T> {
    public int code;
    public String message;
    public T data;
    public String token;
    public long timestamp;

    public static <T> ApiResponse<T> make(int code, T body) {
        ApiResponse<T> response = new ApiResponse<>();
        response.code = code;
        response.data = body;
        return response;
    }


    public static <T> ApiResponse<T> make(T body) {
        return make(HttpURLConnection.HTTP_OK, body);
    }

    public boolean isSuccess() {
        return HttpURLConnection.HTTP_OK == code;
    }

    /**
     * Null data, or a Collection with no elements, counts as empty. Any other non-null payload
     * counts as not empty, even an empty String.
     */
    public boolean isEmpty() {
        if (data == null) {
            return true;
        }

        if (data instanceof Collection<?>) {
            return ((Collection<?>) data).isEmpty();
        }
        return false;
    }

    public boolean isNotEmpty() {
        return !isEmpty();
    }
}
