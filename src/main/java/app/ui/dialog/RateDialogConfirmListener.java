/*
 * Confirm button of the rating dialog: it saves isRated as true through AppLinks, calls
 * FirstActivity.rateApp and then dismisses the dialog.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.view.View;

import com.velledor.locator.ame.splashdata.activity.FirstActivity;

import app.ui.util.AppLinks;

public class RateDialogConfirmListener implements View.OnClickListener {

    public final FirstActivity activity;
    public final Dialog dialog;

    public RateDialogConfirmListener(FirstActivity activity, Dialog dialog) {
        super();
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // The flag is written before rateApp runs, so it is stored whatever rateApp does
        // afterwards.
        AppLinks.saveBoolean(activity, "isRated", true);
        activity.rateApp();
        dialog.dismiss();
    }
}
