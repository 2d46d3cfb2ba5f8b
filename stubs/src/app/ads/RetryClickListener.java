package app.ads;

import android.app.Activity;
import android.view.View;

/**
 * Stand-in for the ad SDK's click handler of the retry dialog's button (the SDK is an ad
 * service, not served here): Retry hands over to the splash's onRetry.
 */
public class RetryClickListener implements View.OnClickListener {

    public final Activity activity;
    public final UpdateCallback updateCallback;

    public RetryClickListener(Activity activity, UpdateCallback updateCallback) {
        super();
        this.activity = activity;
        this.updateCallback = updateCallback;
    }

    @Override
    public void onClick(View view) {
        updateCallback.onRetry();
    }
}
