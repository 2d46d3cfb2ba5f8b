/*
 * Provides a read-only SQLite database named "call" that ships in the app's assets. createDatabase
 * copies the asset into the app's databases folder. When no file exists yet, SQLiteOpenHelper is
 * first let create the folder and an empty file. openDatabase then opens that copy read-only and
 * stores it, and getOperatorInfo queries it. Callers must call createDatabase and then
 * openDatabase before querying, because database starts out null.
 */
package app.popup.handlers;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class AssetDatabaseHelper extends SQLiteOpenHelper {

    /**
     * Static and set by each constructor call, so it holds the databases folder path, with a
     * trailing slash, taken from the most recent instance's context.
     */
    public static String dbPath = "";
    public final Context context;
    public SQLiteDatabase database;

    public void createDatabase() {
        File dbFile = new File(dbPath + "call");
        if (!dbFile.exists()) {
            getReadableDatabase();
            close();
        }
        try {
            // The copy runs on every call, not only the first time, so the asset overwrites any
            // existing file.
            copyDatabase();
            Log.e("DataBaseHelper", "createDatabase database created");
        } catch (IOException e) {
            // A failed copy is rethrown as an Error, which catch (Exception) blocks do not catch.
            throw new Error("ErrorCopyingDataBase");
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public AssetDatabaseHelper(Context ctx) {
        super(ctx, "call", null, 1);
        dbPath = ctx.getDatabasePath("call").getParent() + "/";
        context = ctx;
    }

    // Copies the bundled "call" database from the assets into the app's databases folder
    public final void copyDatabase() throws IOException {
        InputStream inputStream = context.getAssets().open("call");
        FileOutputStream fileOutputStream = new FileOutputStream(dbPath + "call");
        byte[] buffer = new byte[63];
        while (true) {
            int read = inputStream.read(buffer);
            // read returns -1 at end of stream, which ends the copy after both streams are flushed
            // and closed.
            if (read <= 0) {
                fileOutputStream.flush();
                fileOutputStream.close();
                inputStream.close();
                return;
            }
            fileOutputStream.write(buffer, 0, read);
        }
    }

    /**
     * Opens the copied database for reading; call createDatabase first.
     */
    public SQLiteDatabase openDatabase() {
        database = SQLiteDatabase.openDatabase(dbPath + "call", null, SQLiteDatabase.OPEN_READONLY);
        return database;
    }

    /**
     * The number series with this prefix and country code: column 3 is the operator and column 4
     * the circle.
     */
    public Cursor getOperatorInfo(String prefix, String countryCode) {
        return database.rawQuery("SELECT * FROM numberseries WHERE prefix = ? AND countrycode = ?", new String[]{prefix, countryCode});
    }

    @Override
    public void close() {
        SQLiteDatabase db = database;
        if (db != null) {
            db.close();
        }
        super.close();
    }
}
