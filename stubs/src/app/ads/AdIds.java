package app.ads;

import com.velledor.locator.ame.R;

/**
 * Stand-in for the ad SDK's resource ids (the SDK is an ad service, not served here): the retry
 * button of stubs/res/layout/retry_layout.xml.
 */
public class AdIds {

    public static final int retry_buttton = R.id.retry_buttton;
}
