/*
 * Button handler for a dialog shown over BackActivity: it closes the dialog, then starts
 * FirstActivity without finishing BackActivity, so BackActivity stays behind it on the back stack.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.velledor.locator.ame.splashdata.activity.BackActivity;
import com.velledor.locator.ame.splashdata.activity.FirstActivity;

public class DismissToFirstListener implements View.OnClickListener {

    public final BackActivity activity;
    public final Dialog dialog;

    public DismissToFirstListener(BackActivity activity, Dialog dialog) {
        super();
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        activity.startActivity(new Intent(activity, FirstActivity.class));
    }
}
