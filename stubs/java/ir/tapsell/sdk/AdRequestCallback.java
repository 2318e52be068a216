/*
 * Receives either ad ids or a failure message.
 */
package ir.tapsell.sdk;

/**
 * Stand-in for the Tapsell SDK's callback of a native ad request.
 */
public interface AdRequestCallback {
    void onResponse(String[] adIds);

    void onFailed(String message);
}
