/*
 * Looks up, for the owning STD search, every city row whose stdcode equals the activity's search
 * text. It assigns the collected list to stdResults, using the same reset, read and assign order
 * as the ISD lookups.
 */
package stdcode.listeners;

import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;

import com.velledor.locator.ame.appdata.stdisdcode.STDCodeActivity;

import java.util.ArrayList;

import app.history.model.PhoneNumberInfo;

public class StdCityQueryTask implements Runnable {

    public final STDCodeActivity.StdSearchTask owner;

    /**
     * Looks up the cities of the searched STD code and stores them as the activity's results.
     */
    @Override
    public void run() {
        // Reset before the query, so a failed or empty lookup never leaves the previous search's
        // cities in place.
        owner.activity.stdResults = new ArrayList();
        owner.activity.stdResults.clear();
        STDCodeActivity stdCodeActivity = owner.activity;
        SQLiteOpenHelper dbHelper = stdCodeActivity.dbHelper;
        String searchText = stdCodeActivity.searchText;
        ArrayList<PhoneNumberInfo> results = new ArrayList<>();
        Cursor cursor = dbHelper.getWritableDatabase()
                .rawQuery("SELECT city FROM stdcodes WHERE stdcode = ?",
                        new String[]{String.valueOf(searchText)});
        // moveToFirst is false when there are zero rows, so no match ends with an empty list, not
        // null.
        if (cursor.moveToFirst()) {
            do {
                PhoneNumberInfo info = new PhoneNumberInfo();
                info.location = cursor.getString(0);
                results.add(info);
            } while (cursor.moveToNext());
        }
        cursor.close();
        stdCodeActivity.stdResults = results;
    }

    public StdCityQueryTask(STDCodeActivity.StdSearchTask stdSearchTask) {
        this.owner = stdSearchTask;
    }
}
