/*
 * Reads every row of the searchhistory table into a new list and gives it to the activity as
 * historyList, replacing the old reference. It runs as a Runnable owned by a load task and reaches
 * the activity and its database helper through that task.
 */
package app.numbersearch.handlers;

import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;

import app.history.model.SearchHistoryItem;
import com.velledor.locator.ame.appdata.numberlocator.RecentHistoryActivity;

import java.util.ArrayList;

public class HistoryLoader implements Runnable {

    public final RecentHistoryActivity.LoadHistoryTask historyLoadTask;

    public HistoryLoader(RecentHistoryActivity.LoadHistoryTask loadTask) {
        historyLoadTask = loadTask;
    }

    @Override
    public void run() {
        RecentHistoryActivity activity = historyLoadTask.activity;
        SQLiteOpenHelper searchDatabase = activity.searchDatabase;
        ArrayList<SearchHistoryItem> itemList = new ArrayList<>();
        Cursor cursor = searchDatabase.getWritableDatabase().rawQuery("SELECT * FROM searchhistory", null);
        if (cursor.moveToFirst()) {
            do {
                SearchHistoryItem searchItem = new SearchHistoryItem();
                // Columns are read by position, so the table's column order must be id, number,
                // operator, location, time.
                searchItem.id = cursor.getString(0);
                searchItem.number = cursor.getString(1);
                searchItem.operator = cursor.getString(2);
                searchItem.location = cursor.getString(3);
                searchItem.time = cursor.getString(4);
                itemList.add(searchItem);
            } while (cursor.moveToNext());
        }
        cursor.close();
        // Assigned once, after the cursor is read and closed; an empty table gives an empty list
        // rather than null.
        activity.historyList = itemList;
    }
}
