/*
 * Lets the user drag the floating popup by moving PopUpService's shared layout params with the
 * finger. A down event records the popup's start position and the raw touch point. Each move then
 * sets the position to the start plus the finger's offset and reapplies the layout. For example,
 * start x 100 with a down at raw x 300 and a move to 350 gives x 150.
 */
package app.popup.handlers;

import android.view.MotionEvent;
import android.view.View;

import com.velledor.locator.ame.appdata.popupdata.PopUpService;

public class PopUpDragListener implements View.OnTouchListener {

    public int viewStartX;
    public int viewStartY;
    public float downRawX;
    public float downRawY;

    public PopUpDragListener(PopUpService service) {
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {

            case MotionEvent.ACTION_DOWN:
                viewStartX = PopUpService.popupParams.x;
                viewStartY = PopUpService.popupParams.y;
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                return true;

            case MotionEvent.ACTION_MOVE:

                // Update popup position
                PopUpService.popupParams.x = viewStartX + (int) (event.getRawX() - downRawX);
                PopUpService.popupParams.y = viewStartY + (int) (event.getRawY() - downRawY);
                PopUpService.windowManager.updateViewLayout(PopUpService.popupLayout, PopUpService.popupParams);
            // MOVE falls through to UP, so both return true and the view keeps receiving the
            // gesture.
            case MotionEvent.ACTION_UP:
                return true;
            default:
                return false;
        }
    }
}
