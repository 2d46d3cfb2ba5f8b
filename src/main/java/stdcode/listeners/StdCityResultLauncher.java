/*
 * Ad-close callback for the city STD search: once the ad is dismissed, it starts ResultSTDActivity
 * with the first city result's region as "val1" and the search text as "val2". The city result
 * list must hold at least one entry by then.
 */
package stdcode.listeners;

import android.content.Intent;

import com.velledor.locator.ame.appdata.stdisdcode.ResultSTDActivity;
import com.velledor.locator.ame.appdata.stdisdcode.STDCodeActivity;

import app.ads.AdManager;
import util.LogStringBuilder;

public class StdCityResultLauncher implements AdManager.AdCloseListener {
    public final STDCodeActivity.CitySearchTask owner;

    @Override
    public void onAdClosed() {
        Intent intent = new Intent(this.owner.activity, ResultSTDActivity.class);
        StringBuilder builder = LogStringBuilder.create("");
        builder.append(this.owner.activity.cityResults.get(0).region);
        intent.putExtra("val1", builder.toString());
        // Concatenating with "" makes a null search text arrive as "null".
        intent.putExtra("val2", "" + this.owner.activity.searchText);
        this.owner.activity.startActivity(intent);
    }

    public StdCityResultLauncher(STDCodeActivity.CitySearchTask citySearchTask) {
        this.owner = citySearchTask;
    }
}
