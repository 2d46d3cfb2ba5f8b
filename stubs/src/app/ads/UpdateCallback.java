package app.ads;

/**
 * Stand-in for the ad SDK's splash callback (the SDK is an ad service, not served here): the
 * splash check's answer picks one of these steps.
 */
public interface UpdateCallback {

    void onUpdate(String url);

    void onRedirect(String url);

    void onNoUpdate();

    void onRetry();
}
