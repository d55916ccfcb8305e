/*
 * Two ways to turn one parameter map into a request body or query: encodeForm percent-encodes key
 * and value separately in the map's iteration order, while encodeJson leaves escaping to
 * JSONObject.
 */
package app.http.request;

import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Encodes request parameters as a URL-encoded form or as a JSON object.
 */
public class ParamEncoder {

    /**
     * name=value pairs, each side URL-encoded as UTF-8, joined by &.
     */
    public static String encodeForm(Map<String, Object> params) {
        StringBuilder builder = new StringBuilder();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            // The separator goes only between pairs, so an empty map gives an empty string and a
            // single pair has no &.
            if (builder.length() > 0) {
                builder.append('&');
            }
            // Values pass through String.valueOf, so 7 becomes 7 and a null value becomes the text
            // null; the tests trace the value a "b"&c=d to a+%22b%22%26c%3Dd.
            builder.append(encode(entry.getKey())).append('=').append(encode(String.valueOf(entry.getValue())));
        }
        return builder.toString();
    }

    /**
     * The map as a JSON object; numbers and booleans stay JSON numbers and booleans.
     */
    public static String encodeJson(Map<String, Object> params) {
        return new JSONObject(params).toString();
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Java requires UTF-8 support, so this wrap in an unchecked exception is not expected
            // to run.
            throw new IllegalStateException(e);
        }
    }
}
