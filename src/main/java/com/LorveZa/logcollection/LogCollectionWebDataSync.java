package com.LorveZa.logcollection;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Sends a batch of log events to the collector.
 */
public class LogCollectionWebDataSync {

    private static final int TIMEOUT_MS = 30000;

    /**
     * POSTs the JSON array text to url with the data type name and version as the request
     * headers "dataTypeName" and "version".
     *
     * @return the HTTP status code
     */
    public int makeFasterRequest(String url, String data, String dataTypeName, String version) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setRequestMethod("POST");
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            connection.setRequestProperty("dataTypeName", dataTypeName);
            connection.setRequestProperty("version", version);
            byte[] body = data.getBytes(StandardCharsets.UTF_8);
            connection.setFixedLengthStreamingMode(body.length);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body);
            }
            return connection.getResponseCode();
        } finally {
            connection.disconnect();
        }
    }
}
