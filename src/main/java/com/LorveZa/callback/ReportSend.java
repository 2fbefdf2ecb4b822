/*
 * Callback taking a report URL and a request name, both as strings.
 */
package com.LorveZa.callback;

public interface ReportSend {
    void callReport(String reportURL, String reqName);
}
