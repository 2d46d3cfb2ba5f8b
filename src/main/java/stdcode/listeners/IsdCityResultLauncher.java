/*
 * Ad-close callback for the country search: once the ad is dismissed, it starts ResultISDActivity
 * with the first city result's id as "val1" and the search text as "val2". The city result list
 * must hold at least one entry by then.
 */
package stdcode.listeners;

import android.content.Intent;

import com.velledor.locator.ame.appdata.stdisdcode.ISDCodeActivity;
import com.velledor.locator.ame.appdata.stdisdcode.ResultISDActivity;

import app.ads.AdManager;
import util.LogStringBuilder;

public class IsdCityResultLauncher implements AdManager.AdCloseListener {
    public final ISDCodeActivity.CountrySearchTask owner;


    @Override
    public void onAdClosed() {
        Intent intent = new Intent(this.owner.activity, ResultISDActivity.class);
        StringBuilder builder = LogStringBuilder.create("");
        builder.append(this.owner.activity.cityResults.get(0).id);
        intent.putExtra("val1", builder.toString());
        // Concatenating with "" turns a null search text into the string "null".
        intent.putExtra("val2", "" + this.owner.activity.searchText);
        this.owner.activity.startActivity(intent);
    }

    public IsdCityResultLauncher(ISDCodeActivity.CountrySearchTask searchTask) {
        this.owner = searchTask;
    }
}
