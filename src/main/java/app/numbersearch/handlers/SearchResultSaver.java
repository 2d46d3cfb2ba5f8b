/*
 * Looks up the entered number in the activity's database by ever-longer prefixes, fills the result
 * views from the match and records the search in the searchhistory table. The first prefix that
 * matches wins: for "98765..." it tries "98", then "987", then "9876". Each matching row
 * overwrites the text views and the activity's latitude, longitude and area, so the last row's
 * values remain. The history row is written only when the screen was not opened from the history
 * list, as AppLinks.openedFromHistory shows.
 */
package app.numbersearch.handlers;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import app.ui.util.AppLinks;
import app.history.model.PhoneNumberInfo;
import com.velledor.locator.ame.appdata.numberlocator.ResultNumberActivity;

import java.text.DateFormat;
import java.util.Date;

public class SearchResultSaver implements Runnable {

    public final ResultNumberActivity.LoadResultTask lookupRunner;

    public SearchResultSaver(ResultNumberActivity.LoadResultTask task) {
        lookupRunner = task;
    }

    @Override
    public void run() {
        // Look the number up by its 2-, then 3-, then 4-digit prefix
        ResultNumberActivity activity = lookupRunner.activity;
        // The number needs at least two characters, and at least four if the shorter prefixes
        // match nothing; otherwise substring throws StringIndexOutOfBoundsException.
        String twoDigitPrefix = activity.number.substring(0, 2);
        activity.numberInfoList = activity.searchDatabase.findByPrefix(twoDigitPrefix);
        if (activity.numberInfoList.size() == 0) {
            String threeDigitPrefix = activity.number.substring(0, 3);
            activity.numberInfoList = activity.searchDatabase.findByPrefix(threeDigitPrefix);
        }
        if (activity.numberInfoList.size() == 0) {
            String fourDigitPrefix = activity.number.substring(0, 4);
            activity.numberInfoList = activity.searchDatabase.findByPrefix(fourDigitPrefix);
        }
        if (activity.numberInfoList.size() != 0) {
            for (PhoneNumberInfo phoneNumberInfo : activity.numberInfoList) {
                activity.numberView.setText(activity.number);
                activity.carrierView.setText(phoneNumberInfo.operator);
                activity.locationView.setText(phoneNumberInfo.location);
                activity.validView.setText("True");
                activity.latitude = phoneNumberInfo.latitude;
                activity.longitude = phoneNumberInfo.longitude;
                activity.area = phoneNumberInfo.location;
            }
            String timestamp = DateFormat.getDateTimeInstance().format(new Date());
            // The history values are read back from the views, so they hold the trimmed operator
            // and location of the last matching row.
            String numberText = activity.numberView.getText().toString().trim();
            String operatorText = activity.carrierView.getText().toString().trim();
            String locationText = activity.locationView.getText().toString().trim();
            if (!AppLinks.openedFromHistory) {
                SQLiteDatabase writableDatabase = activity.searchDatabase.getWritableDatabase();
                ContentValues contentValues = new ContentValues();
                contentValues.put("number", numberText);
                contentValues.put("operator", operatorText);
                contentValues.put("location", locationText);
                contentValues.put("time", timestamp);
                writableDatabase.insert("searchhistory", null, contentValues);
                writableDatabase.close();
            }
        }
    }
}
