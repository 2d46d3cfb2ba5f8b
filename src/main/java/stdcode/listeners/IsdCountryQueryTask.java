/*
 * The reverse of the country lookup: for the owning activity's search text, it collects every
 * country whose ISD code equals that text and assigns the list to the activity's cityResults.
 */
package stdcode.listeners;

import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;

import com.velledor.locator.ame.appdata.stdisdcode.ISDCodeActivity;

import java.util.ArrayList;

import app.history.model.PhoneNumberInfo;

public class IsdCountryQueryTask implements Runnable {

    public final ISDCodeActivity.IsdSearchTask owner;

    /**
     * Looks up the countries of the searched ISD code and stores them as the activity's results.
     */
    @Override
    public void run() {
        // Emptied first; the new list is assigned only after the cursor has been read and closed.
        owner.activity.cityResults = new ArrayList();
        owner.activity.cityResults.clear();
        ISDCodeActivity isdCodeActivity = owner.activity;
        SQLiteOpenHelper dbHelper = isdCodeActivity.dbHelper;
        String searchText = isdCodeActivity.searchText;
        ArrayList<PhoneNumberInfo> results = new ArrayList<>();
        // String.valueOf turns a null search text into the four letters null, so a null text is
        // queried as that word instead of throwing.
        Cursor cursor = dbHelper.getWritableDatabase()
                .rawQuery("SELECT country FROM isdcodes WHERE isdcode = ?",
                        new String[]{String.valueOf(searchText)});
        if (cursor.moveToFirst()) {
            do {
                PhoneNumberInfo info = new PhoneNumberInfo();
                // Country names go into location; id stays unset.
                info.location = cursor.getString(0);
                results.add(info);
            } while (cursor.moveToNext());
        }
        cursor.close();
        isdCodeActivity.cityResults = results;
    }

    public IsdCountryQueryTask(ISDCodeActivity.IsdSearchTask isdSearchTask) {
        this.owner = isdSearchTask;
    }
}
