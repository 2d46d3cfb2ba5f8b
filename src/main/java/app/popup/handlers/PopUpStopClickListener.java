/*
 * Hides the popup and then stops PopUpService itself, using the application context that the
 * service stores.
 */
package app.popup.handlers;

import android.content.Intent;
import android.view.View;

import com.velledor.locator.ame.appdata.popupdata.PopUpService;

public final class PopUpStopClickListener implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        PopUpService.hidePopup();
        PopUpService.appContext.stopService(new Intent(PopUpService.appContext, PopUpService.class));
    }

}
