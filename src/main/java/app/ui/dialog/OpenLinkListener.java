/*
 * Click handler that opens one fixed URL from SplashActivity by parsing it into an ACTION_VIEW
 * intent.
 */
package app.ui.dialog;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.velledor.locator.ame.splashdata.activity.SplashActivity;

public class OpenLinkListener implements View.OnClickListener {

    public final SplashActivity activity;
    public final String url;

    public OpenLinkListener(SplashActivity activity, String url) {
        super();
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void onClick(View view) {
        // If no installed app handles the intent, the ActivityNotFoundException is swallowed and
        // the tap silently does nothing, with no toast, unlike the list row listeners.
        try {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            activity.startActivity(intent);
        } catch (ActivityNotFoundException ignored) {
        }
    }
}
