/*
 * Wraps one HttpURLConnection per call of send. send sets the method and timeouts, reads the
 * status and keeps the body only on 200. It always disconnects, and callers read the body through
 * getResponse.
 */
package app.weather.ui;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

/**
 * One HTTP request. The body of a 200 answer is kept as the response; any other answer leaves it
 * null.
 */
public class HttpRequest {
    public enum Method { GET, POST }

    public final String url;
    public String response;

    public HttpRequest(String url) {
        this.url = url;
    }

    public int send(Method method) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setRequestMethod(method.name());
            // 15 s to connect and 30 s between reads; going over throws SocketTimeoutException, an
            // IOException.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            // The request is sent here; a network failure throws IOException and leaves response
            // as it was.
            int code = connection.getResponseCode();
            if (code == HttpURLConnection.HTTP_OK) {
                response = readAll(connection.getInputStream());
            }
            // Other codes are still returned, for example 404 with response left null.
            return code;
        } finally {
            connection.disconnect();
        }
    }

    /**
     * Reads the whole stream as UTF-8 text and closes it.
     */
    public static String readAll(InputStream in) {
        try (Scanner scanner = new Scanner(in, "UTF-8")) {
            // \A matches only the start of input, so the one token is the whole stream.
            scanner.useDelimiter("\\A");
            // An empty body has no token and gives "", which is not null.
            return scanner.hasNext() ? scanner.next() : "";
        }
    }

    public String getResponse() {
        return response;
    }
}
