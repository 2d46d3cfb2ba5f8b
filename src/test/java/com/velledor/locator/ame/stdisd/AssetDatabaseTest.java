/*
 * Checks the phone-series database on a fresh install: no file named call exists before the test,
 * and createDatabase then openDatabase make it ready. A lookup by series and country code then
 * returns the matching row or an empty cursor.
 */
package com.velledor.locator.ame.stdisd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.database.Cursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.popup.handlers.AssetDatabaseHelper;

@RunWith(RobolectricTestRunner.class)
public class AssetDatabaseTest {

    @Test
    public void freshInstallCopiesAssetAndFindsSeries() {
        Application app = RuntimeEnvironment.getApplication();
        assertFalse(app.getDatabasePath("call").exists());
        AssetDatabaseHelper db = new AssetDatabaseHelper(app);
        db.createDatabase();
        db.openDatabase();
        // Columns 3 and 4 hold the names checked here: series 9810 with code 91 gives Airtel and
        // Delhi.
        Cursor c = db.getOperatorInfo("9810", "91");
        assertEquals(1, c.getCount());
        c.moveToFirst();
        assertEquals("Airtel", c.getString(3));
        assertEquals("Delhi", c.getString(4));
        c.close();
        c = db.getOperatorInfo("1234", "91");
        // A series with no row gives an empty cursor, not null.
        assertEquals(0, c.getCount());
        c.close();
        db.close();
    }
}
