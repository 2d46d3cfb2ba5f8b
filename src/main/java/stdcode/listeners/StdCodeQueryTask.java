/*
 * Runnable that fills the STD activity's cityResults with the STD codes of every row whose city
 * matches the search text in a SQLite LIKE query. Each row becomes a PhoneNumberInfo that carries
 * the code in its region field. The list is emptied first and is replaced only after the cursor
 * has been read and closed.
 */
package stdcode.listeners;

import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;

import com.velledor.locator.ame.appdata.stdisdcode.STDCodeActivity;

import java.util.ArrayList;

import app.history.model.PhoneNumberInfo;

public class StdCodeQueryTask implements Runnable {


    public final STDCodeActivity.CitySearchTask owner;

    /**
     * Looks up the STD codes of the searched city and stores them as the activity's results.
     */
    @Override
    public void run() {
        // Until the final assignment below, anything reading cityResults sees an empty list rather
        // than the previous search's results.
        owner.activity.cityResults = new ArrayList();
        owner.activity.cityResults.clear();
        STDCodeActivity stdCodeActivity = owner.activity;
        SQLiteOpenHelper dbHelper = stdCodeActivity.dbHelper;
        String searchText = stdCodeActivity.searchText;
        ArrayList<PhoneNumberInfo> results = new ArrayList<>();
        // The search text is bound as a parameter, so it is never spliced into the SQL. A null
        // value becomes the literal "null".
        Cursor cursor = dbHelper.getWritableDatabase()
                .rawQuery("SELECT stdcode FROM stdcodes WHERE city LIKE ?",
                        new String[]{String.valueOf(searchText)});
        // moveToFirst returns false when there are no rows, which leaves an empty results list.
        if (cursor.moveToFirst()) {
            do {
                PhoneNumberInfo info = new PhoneNumberInfo();
                info.region = cursor.getString(0);
                results.add(info);
            } while (cursor.moveToNext());
        }
        cursor.close();
        // A search that matches nothing still replaces the list with an empty one.
        stdCodeActivity.cityResults = results;
    }

    public StdCodeQueryTask(STDCodeActivity.CitySearchTask citySearchTask) {
        this.owner = citySearchTask;
    }
}
