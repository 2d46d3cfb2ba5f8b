/*
 * Exit handler for a dialog over BackActivity. It sets the activity result to cancelled, clears
 * both rate flags in AppLinks and closes the dialog. It then asks AdManager to show an ad, and
 * only after that ad closes does it open ThankYouActivity and finish BackActivity.
 */
package app.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.velledor.locator.ame.splashdata.activity.BackActivity;
import com.velledor.locator.ame.splashdata.activity.ThankYouActivity;

import app.ads.AdManager;
import app.ui.util.AppLinks;

public class ExitToThankYouListener implements View.OnClickListener {

    public final BackActivity activity;
    public final Dialog dialog;

    public ExitToThankYouListener(BackActivity activity, Dialog dialog) {
        super();
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        activity.setResult(Activity.RESULT_CANCELED);
        AppLinks.showRate = false;
        AppLinks.rateLater = false;
        dialog.dismiss();
        // Navigation happens inside the close callback, so if AdManager never calls onAdClosed the
        // user stays on BackActivity.
        AdManager.getInstance(activity).showAd(activity, new AdManager.AdCloseListener() {
            @Override
            public void onAdClosed() {
                activity.startActivity(new Intent(activity, ThankYouActivity.class));
                activity.finish();
            }
        });
    }
}
