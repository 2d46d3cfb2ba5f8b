/*
 * Collapses the visible popup into the call icon: it hides the popup layout, removes it from the
 * window manager and adds the call icon with the icon's own params.
 */
package app.popup.handlers;

import android.view.View;

import com.velledor.locator.ame.appdata.popupdata.PopUpService;

public class PopUpHideClickListener implements View.OnClickListener {

    public PopUpHideClickListener(PopUpService service){
    }

    @Override
    public void onClick(View view) {
        if (PopUpService.popupLayout.getVisibility() == View.VISIBLE) {
            PopUpService.popupLayout.setVisibility(View.INVISIBLE);
            if (PopUpService.windowManager != null) {
                PopUpService.windowManager.removeView(PopUpService.popupLayout);
            }
            PopUpService.windowManager.addView(PopUpService.callIcon, PopUpService.callIconParams);
        }
    }
}
