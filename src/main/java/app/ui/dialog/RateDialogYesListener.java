/*
 * Yes button of the rating dialog, doing the same as RateDialogConfirmListener: it saves isRated
 * as true, calls rateApp on the FirstActivity and dismisses the dialog last.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.view.View;

import com.velledor.locator.ame.splashdata.activity.FirstActivity;

import app.ui.util.AppLinks;

public class RateDialogYesListener implements View.OnClickListener {

    public final FirstActivity activity;
    public final Dialog dialog;

    public RateDialogYesListener(FirstActivity activity, Dialog dialog) {
        super();
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        AppLinks.saveBoolean(activity, "isRated", true);
        activity.rateApp();
        dialog.dismiss();
    }
}
