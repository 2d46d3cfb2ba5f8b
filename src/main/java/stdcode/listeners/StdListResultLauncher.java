/*
 * Ad-close callback for the STD code search: once the ad is dismissed, it starts ResultSTDActivity
 * with the search text as "val1" and the first stdResults entry's location as "val2". stdResults,
 * not cityResults, must hold at least one entry by then.
 */
package stdcode.listeners;

import android.content.Intent;

import com.velledor.locator.ame.appdata.stdisdcode.ResultSTDActivity;
import com.velledor.locator.ame.appdata.stdisdcode.STDCodeActivity;

import app.ads.AdManager;
import util.LogStringBuilder;

public class StdListResultLauncher implements AdManager.AdCloseListener {
    public final STDCodeActivity.StdSearchTask owner;

    @Override
    public void onAdClosed() {
        Intent intent = new Intent(this.owner.activity, ResultSTDActivity.class);
        StringBuilder builder = LogStringBuilder.create("");
        builder.append(this.owner.activity.searchText);
        intent.putExtra("val1", builder.toString());
        // Concatenating with "" makes a null location arrive as "null".
        intent.putExtra("val2", "" + this.owner.activity.stdResults.get(0).location);
        this.owner.activity.startActivity(intent);
    }

    public StdListResultLauncher(STDCodeActivity.StdSearchTask stdSearchTask) {
        this.owner = stdSearchTask;
    }
}
