/*
 * Runs one SQLite lookup for the owning activity. It reads the helper and the search text from
 * that activity, collects every matching isdcode row, and assigns the list back to cityResults,
 * replacing it whole rather than adding to it.
 */
package stdcode.listeners;

import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;

import com.velledor.locator.ame.appdata.stdisdcode.ISDCodeActivity;

import java.util.ArrayList;

import app.history.model.PhoneNumberInfo;

public class IsdCodeQueryTask implements Runnable {

    public final ISDCodeActivity.CountrySearchTask owner;

    /**
     * Looks up the ISD code of the searched country and stores it (in id) as the activity's results.
     */
    @Override
    public void run() {
        // Results are emptied before the query, so until it ends a reader sees an empty list,
        // never stale matches.
        owner.activity.cityResults = new ArrayList();
        owner.activity.cityResults.clear();
        ISDCodeActivity isdCodeActivity = owner.activity;
        SQLiteOpenHelper dbHelper = isdCodeActivity.dbHelper;
        String searchText = isdCodeActivity.searchText;
        ArrayList<PhoneNumberInfo> results = new ArrayList<>();
        // LIKE gets the text with no added wildcards, so it matches whole country names with ASCII
        // case ignored, unless the text itself holds % or _.
        Cursor cursor = dbHelper.getWritableDatabase()
                .rawQuery("SELECT isdcode FROM isdcodes WHERE country LIKE ?",
                        new String[]{String.valueOf(searchText)});
        if (cursor.moveToFirst()) {
            do {
                PhoneNumberInfo info = new PhoneNumberInfo();
                info.id = cursor.getInt(0);
                results.add(info);
            } while (cursor.moveToNext());
        }
        cursor.close();
        isdCodeActivity.cityResults = results;
    }

    public IsdCodeQueryTask(ISDCodeActivity.CountrySearchTask countrySearchTask) {
        this.owner = countrySearchTask;
    }
}
