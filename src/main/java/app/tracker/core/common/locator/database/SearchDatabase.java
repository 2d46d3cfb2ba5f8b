/*
 * Keeps the search history in its own SQLite file through SQLiteOpenHelper. After open it also
 * holds an AssetDatabaseHelper for the bundled number series. open must be called before
 * findByPrefix or close, because both use assetDatabase, which stays null until open runs.
 */
package app.tracker.core.common.locator.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.history.model.PhoneNumberInfo;
import app.popup.handlers.AssetDatabaseHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The search history (table searchhistory: id, number, operator, location, time) in a database
 * file of its own, so copying the bundled database never wipes it, plus prefix lookups in the
 * bundled number series.
 */
public class SearchDatabase extends SQLiteOpenHelper {

    public final Context context;
    public AssetDatabaseHelper assetDatabase;

    public SearchDatabase(Context context) {
        // Version 1 with an empty onUpgrade, so raising the version would leave the existing table
        // exactly as it is.
        super(context, "searchhistory.db", null, 1);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE searchhistory (id INTEGER PRIMARY KEY AUTOINCREMENT, number TEXT, operator TEXT, location TEXT, time TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Opens the history and the bundled number series.
     */
    public void open() {
        // On first use this runs onCreate, which creates the history table. The helper keeps the
        // handle it returns.
        getWritableDatabase();
        assetDatabase = new AssetDatabaseHelper(context);
        assetDatabase.createDatabase();
        assetDatabase.openDatabase();
    }

    /**
     * Closes what open opened.
     */
    @Override
    public void close() {
        assetDatabase.close();
        super.close();
    }

    /**
     * The number series whose prefix is exactly this one, with its coordinates.
     */
    public List<PhoneNumberInfo> findByPrefix(String prefix) {
        List<PhoneNumberInfo> list = new ArrayList<>();
        // The prefix is bound as a parameter and must match exactly, so a longer or shorter prefix
        // finds nothing. For example, "9876" returns every numberseries row whose prefix is
        // "9876". The circle column lands in location, and the coordinates stay strings.
        Cursor cursor = assetDatabase.database.rawQuery("SELECT id, operator, circle, latitude, longitude FROM numberseries WHERE prefix = ?", new String[]{prefix});
        while (cursor.moveToNext()) {
            PhoneNumberInfo info = new PhoneNumberInfo();
            info.id = cursor.getInt(0);
            info.operator = cursor.getString(1);
            info.location = cursor.getString(2);
            info.latitude = cursor.getString(3);
            info.longitude = cursor.getString(4);
            list.add(info);
        }
        cursor.close();
        return list;
    }
}
