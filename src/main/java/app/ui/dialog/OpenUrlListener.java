/*
 * Opens a URL given at construction when a view in SplashActivity is clicked, using an ACTION_VIEW
 * intent; its behaviour matches OpenLinkListener.
 */
package app.ui.dialog;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.velledor.locator.ame.splashdata.activity.SplashActivity;

public class OpenUrlListener implements View.OnClickListener {

    public final SplashActivity activity;
    public final String url;

    public OpenUrlListener(SplashActivity activity, String url) {
        super();
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void onClick(View view) {
        // Parsing and launching sit inside the try, but only a missing handler app is caught; in
        // that case nothing is shown to the user.
        try {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            activity.startActivity(intent);
        } catch (ActivityNotFoundException ignored) {
        }
    }
}
