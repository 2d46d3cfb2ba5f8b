package app.ads;

import com.velledor.locator.ame.R;

/**
 * Stand-in for the ad SDK's layout ids (the SDK is an ad service, not served here): its retry
 * dialog, stubs/res/layout/retry_layout.xml.
 */
public class LayoutIds {

    public static final int retry_layout = R.layout.retry_layout;
}
