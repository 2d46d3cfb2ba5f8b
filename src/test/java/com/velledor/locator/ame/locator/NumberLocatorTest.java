/*
 * Checks the number search, result and history screens and the contact and call buttons, including
 * what gets written to the searchhistory table. Results arrive asynchronously, so each step polls
 * with waitFor while draining the main looper. next looks for a started intent on both the
 * activity and the application. AppLinks.openedFromHistory is reset before each test because the
 * search screen clears it and a history row sets it; a result opened from history must not add
 * another row. Permission-gated buttons go through Dexter's screen, which grant completes.
 */
package com.velledor.locator.ame.locator;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.ContactsContract;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.karumi.dexter.DexterActivity;
import com.velledor.locator.ame.R;
import com.velledor.locator.ame.appdata.numberlocator.NumberSearchActivity;
import com.velledor.locator.ame.appdata.numberlocator.RecentHistoryActivity;
import com.velledor.locator.ame.appdata.numberlocator.ResultNumberActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import app.tracker.core.common.locator.database.SearchDatabase;
import app.ui.util.AppLinks;

@RunWith(RobolectricTestRunner.class)
public class NumberLocatorTest {

    Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AppLinks.openedFromHistory = false;
    }

    /**
     * Polls every 10 ms with the looper drained, and fails once 10 seconds pass without done
     * returning true.
     */
    static void waitFor(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!done.call()) {
            assertTrue(System.currentTimeMillis() < end);
            shadowOf(getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    Intent next(Activity a) throws Exception {
        Intent[] i = new Intent[1];
        // The array lets the lambda keep the intent it found; the activity's own queue is checked
        // first, then the application's.
        waitFor(() -> (i[0] = shadowOf(a).getNextStartedActivity()) != null || (i[0] = shadowOf(app).getNextStartedActivity()) != null);
        return i[0];
    }

    void grant(Activity a, String... permissions) throws Exception {
        Intent dexter = next(a);
        assertEquals(DexterActivity.class.getName(), dexter.getComponent().getClassName());
        shadowOf(app).grantPermissions(permissions);
        Robolectric.buildActivity(DexterActivity.class, dexter).setup();
    }

    int rows() {
        // Row count of searchhistory, read through a new SearchDatabase helper.
        return (int) android.database.DatabaseUtils.queryNumEntries(new SearchDatabase(app).getReadableDatabase(), "searchhistory");
    }

    ResultNumberActivity result(String number) throws Exception {
        ResultNumberActivity a = Robolectric.buildActivity(ResultNumberActivity.class,
                new Intent(app, ResultNumberActivity.class).putExtra("number", number)).setup().get();
        // Ends when the carrier text is filled, as for a found number, or when any toast appears,
        // as for a number not found.
        waitFor(() -> a.carrierView.length() > 0 || ShadowToast.getTextOfLatestToast() != null);
        return a;
    }

    void click(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(getMainLooper()).idle();
    }

    NumberSearchActivity search(String number) {
        NumberSearchActivity a = Robolectric.buildActivity(NumberSearchActivity.class).setup().get();
        a.numberInput.setText(number);
        // Marks the input as the current focus before any button is clicked.
        shadowOf(a).setCurrentFocus(a.numberInput);
        return a;
    }

    @Test
    public void searchTakesExactlyTenCharactersAsFreshSearch() throws Exception {
        // Nine digits, eleven digits, and five digits padded with spaces to eight characters must
        // each be refused with a toast, and no screen may start.
        for (String bad : new String[]{"981001234", "98100123456", "  98100 "}) {
            // Cleared each round so the toast that is read belongs to this attempt.
            ShadowToast.reset();
            NumberSearchActivity a = search(bad);
            click(a, R.id.tvStart);
            assertEquals("Please enter valid mobile number", ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(a).getNextStartedActivity());
        }
        AppLinks.openedFromHistory = true;
        // Leading and trailing spaces are trimmed, leaving exactly ten digits to pass on.
        NumberSearchActivity a = search(" 9810012345 ");
        click(a, R.id.tvStart);
        Intent i = next(a);
        assertEquals(ResultNumberActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("9810012345", i.getStringExtra("number"));
        // A search started from this screen clears the history flag set above.
        assertFalse(AppLinks.openedFromHistory);
        click(a, R.id.ivback);
        assertTrue(a.isFinishing());
    }

    @Test
    public void knownNumberShownAndSavedOnceNotAgainFromHistory() throws Exception {
        ResultNumberActivity a = result("9810012345");
        assertEquals("9810012345", a.numberView.getText().toString());
        assertEquals("Airtel", a.carrierView.getText().toString());
        assertEquals("Delhi", a.locationView.getText().toString());
        assertEquals("True", a.validView.getText().toString());
        // A found number is saved as one row.
        assertEquals(1, rows());
        click(a, R.id.btnmap);
        Intent map = next(a);
        assertEquals("28.6139", map.getStringExtra("lat"));
        assertEquals("77.2090", map.getStringExtra("lng"));
        assertEquals("Delhi", map.getStringExtra("area"));

        // The history list shows the saved row; searching from it sets the history flag and
        // reopens the result screen.
        RecentHistoryActivity h = history();
        View row = h.recyclerView.getChildAt(0);
        assertEquals("9810012345", ((TextView) row.findViewById(R.id.tvnumber)).getText().toString());
        assertEquals("Airtel", ((TextView) row.findViewById(R.id.tvoperator)).getText().toString());
        row.findViewById(R.id.tvSearch).performClick();
        assertTrue(AppLinks.openedFromHistory);
        Intent again = next(h);
        assertEquals("9810012345", again.getStringExtra("number"));
        ResultNumberActivity b = Robolectric.buildActivity(ResultNumberActivity.class, again).setup().get();
        waitFor(() -> b.carrierView.length() > 0);
        assertEquals("Airtel", b.carrierView.getText().toString());
        // Still one row, because the search opened from history does not save again.
        assertEquals(1, rows());
    }

    @Test
    public void unknownNumberNotFoundAndNotSaved() throws Exception {
        result("1234567890");
        assertEquals("Number Not Found", ShadowToast.getTextOfLatestToast());
        // Nothing is saved when the lookup fails.
        assertEquals(0, rows());
    }

    RecentHistoryActivity history() throws Exception {
        RecentHistoryActivity h = Robolectric.buildActivity(RecentHistoryActivity.class).setup().get();
        // Loading is done once the progress bar is gone and either the empty view shows or a row
        // has been laid out.
        waitFor(() -> h.progressBar.getVisibility() == View.GONE && (h.emptyView.getVisibility() == View.VISIBLE || h.recyclerView.getChildCount() > 0));
        return h;
    }

    void delete(RecentHistoryActivity h, int button) {
        // Always acts on the first visible row, then answers the confirmation dialog with the
        // given button.
        h.recyclerView.getChildAt(0).findViewById(R.id.tvDelete).performClick();
        shadowOf(getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void deleteAsksAndRemovesTheRowOnDelete() throws Exception {
        for (String n : new String[]{"9810012345", "9818012345"}) {
            // Two rows are inserted straight into the table, so the history screen lists them
            // without any search.
            ContentValues v = new ContentValues();
            v.put("number", n);
            new SearchDatabase(app).getWritableDatabase().insert("searchhistory", null, v);
        }
        RecentHistoryActivity h = history();
        // The negative button keeps both rows, in the table and in the adapter.
        delete(h, DialogInterface.BUTTON_NEGATIVE);
        assertEquals(2, rows());
        assertEquals(2, h.historyAdapter.getItemCount());
        delete(h, DialogInterface.BUTTON_POSITIVE);
        assertEquals(1, rows());
        // Deleting the first row leaves the second number at the head of the list, and the empty
        // view stays hidden.
        assertEquals("9818012345", h.historyAdapter.items.get(0).number);
        assertEquals(View.GONE, h.emptyView.getVisibility());
        delete(h, DialogInterface.BUTTON_POSITIVE);
        assertEquals(0, rows());
        // With the last row gone, the empty view appears.
        assertEquals(View.VISIBLE, h.emptyView.getVisibility());
    }

    @Test
    public void addAndCallButtonsAfterPermission() throws Exception {
        NumberSearchActivity s = search("");
        click(s, R.id.btnadd);
        // Add with an empty field first asks for the contacts permissions, then shows a toast
        // asking for a number.
        grant(s, "android.permission.READ_CONTACTS", "android.permission.WRITE_CONTACTS");
        waitFor(() -> "Please Enter Mobile Number".equals(ShadowToast.getTextOfLatestToast()));
        s.numberInput.setText("9810012345");
        click(s, R.id.btnadd);
        // The permissions are already granted, so the second add goes straight to the contact
        // insert screen with the typed number.
        Intent add = next(s);
        assertEquals(ContactsContract.Intents.Insert.ACTION, add.getAction());
        assertEquals("9810012345", add.getStringExtra(ContactsContract.Intents.Insert.PHONE));

        ResultNumberActivity r = result("9818012345");
        click(r, R.id.btnadd);
        // The result screen's add button passes its own number, and no Dexter screen is expected
        // because contacts access is still granted.
        assertEquals("9818012345", next(r).getStringExtra(ContactsContract.Intents.Insert.PHONE));
        click(r, R.id.btncall);
        // Call first asks for CALL_PHONE through Dexter, and only then is a direct call intent
        // with a tel URI started.
        grant(r, "android.permission.CALL_PHONE");
        Intent call = next(r);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:9818012345", call.getDataString());
    }
}
