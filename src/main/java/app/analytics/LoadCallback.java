package app.analytics;

/**
 * Google Tag Manager's internal load callback, as the app's merged code names it: told the bytes
 * of a loaded container, or the failure (status and source) when it could not be loaded.
 */
public interface LoadCallback {
    void onSuccess(byte[] data);

    void onFailure(int status, int source);
}
