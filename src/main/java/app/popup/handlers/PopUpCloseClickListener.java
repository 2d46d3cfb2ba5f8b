/*
 * Click handler that hides the floating call popup through PopUpService's static hidePopup.
 */
package app.popup.handlers;

import android.view.View;

import com.velledor.locator.ame.appdata.popupdata.PopUpService;

public class PopUpCloseClickListener implements View.OnClickListener {

    public PopUpCloseClickListener(PopUpService service) {
    }

    @Override
    public void onClick(View view) {
        PopUpService.hidePopup();
    }
}
