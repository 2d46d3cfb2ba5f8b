/*
 * Ad-close callback that starts ResultISDActivity after the ad is dismissed. It sends the search
 * text as "val1" and the first city result's location as "val2", the reverse order of the city
 * launcher. The city result list must not be empty at that point.
 */
package stdcode.listeners;

import android.content.Intent;

import com.velledor.locator.ame.appdata.stdisdcode.ISDCodeActivity;
import com.velledor.locator.ame.appdata.stdisdcode.ResultISDActivity;

import app.ads.AdManager;
import util.LogStringBuilder;

public class IsdListResultLauncher implements AdManager.AdCloseListener {
    public final ISDCodeActivity.IsdSearchTask owner;

    @Override
    public void onAdClosed() {
        Intent intent = new Intent(this.owner.activity, ResultISDActivity.class);
        StringBuilder builder = LogStringBuilder.create("");
        builder.append(this.owner.activity.searchText);
        intent.putExtra("val1", builder.toString());
        // A null location arrives as the string "null" because of the concatenation.
        intent.putExtra("val2", "" + this.owner.activity.cityResults.get(0).location);
        this.owner.activity.startActivity(intent);
    }

    public IsdListResultLauncher(ISDCodeActivity.IsdSearchTask searchTask) {
        this.owner = searchTask;
    }
}
