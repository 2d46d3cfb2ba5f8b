/*
 * Later button of the rating dialog: it sets the static AppLinks.rateLater flag, saves isRated as
 * false and closes the dialog.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.view.View;

import com.velledor.locator.ame.splashdata.activity.FirstActivity;

import app.ui.util.AppLinks;

public class RateDialogLaterListener implements View.OnClickListener {

    public final FirstActivity activity;
    public final Dialog dialog;

    public RateDialogLaterListener(FirstActivity activity, Dialog dialog) {
        super();
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        AppLinks.rateLater = true;
        AppLinks.saveBoolean(activity, "isRated", false);
        // cancel rather than dismiss, so any cancel listener set on the dialog runs before it is
        // dismissed.
        dialog.cancel();
    }
}
