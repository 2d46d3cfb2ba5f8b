/*
 * Checks the STD and ISD code lookups under Robolectric. Typing into a search field and pressing
 * its button either starts the matching result activity, or shows a toast and starts nothing. The
 * started activity is then built from that intent and its fields are read. search polls because
 * the outcome can arrive after the click returns, and result confirms which activity the intent
 * names before starting it. A last test checks that the area-code menu opens both search screens.
 */
package com.velledor.locator.ame.stdisd;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.velledor.locator.ame.R;
import com.velledor.locator.ame.appdata.stdisdcode.AreaCodeActivity;
import com.velledor.locator.ame.appdata.stdisdcode.ISDCodeActivity;
import com.velledor.locator.ame.appdata.stdisdcode.ResultISDActivity;
import com.velledor.locator.ame.appdata.stdisdcode.ResultSTDActivity;
import com.velledor.locator.ame.appdata.stdisdcode.STDCodeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StdIsdTest {

    private static Intent search(Activity a, int field, String text, int button) throws Exception {
        // Clears the previous case's toast; otherwise the loop below would stop at once on it.
        ShadowToast.reset();
        ((EditText) a.findViewById(field)).setText(text);
        a.findViewById(button).performClick();
        // Ends with null once a toast appears, or after about five seconds (500 rounds of 10 ms)
        // with neither toast nor intent.
        for (int i = 0; i < 500 && ShadowToast.getTextOfLatestToast() == null; i++) {
            shadowOf(getMainLooper()).idle();
            Intent next = shadowOf(a).getNextStartedActivity();
            if (next != null) return next;
            Thread.sleep(10);
        }
        return null;
    }

    private static <T extends Activity> T result(Class<T> type, Intent intent) {
        // Fails if the intent names another activity; otherwise it creates, starts and resumes
        // that activity with the intent as its launch intent.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void stdCityAndCodeReachResultAndCopy() throws Exception {
        STDCodeActivity std = Robolectric.setupActivity(STDCodeActivity.class);
        ResultSTDActivity r = result(ResultSTDActivity.class, search(std, R.id.etcity, "mumbai", R.id.btncity));
        assertEquals("022", text(r, R.id.tvstd));
        assertEquals("mumbai", text(r, R.id.tvcity));
        // Only the end of the copied text is checked; whatever comes before the first of these
        // lines is left open.
        r.findViewById(R.id.btncopy).performClick();
        ClipboardManager cb = (ClipboardManager) r.getSystemService(Context.CLIPBOARD_SERVICE);
        String clip = cb.getPrimaryClip().getItemAt(0).getText().toString();
        assertTrue(clip, clip.endsWith("\nSTD Code : 022\nCity Name : mumbai"));
        assertEquals("STD Code Details Copy", ShadowToast.getTextOfLatestToast());

        // The same search screen is reused: code 80, typed without its leading zero, still finds
        // 080 for Bengaluru.
        r = result(ResultSTDActivity.class, search(std, R.id.etstd, "80", R.id.btnstd));
        assertEquals("080", text(r, R.id.tvstd));
        assertEquals("Bengaluru", text(r, R.id.tvcity));
    }

    @Test
    public void isdCountryAndCodeReachResult() throws Exception {
        ISDCodeActivity isd = Robolectric.setupActivity(ISDCodeActivity.class);
        ResultISDActivity r = result(ResultISDActivity.class, search(isd, R.id.etcountry, "India", R.id.btncountry));
        assertEquals("91", text(r, R.id.tvisd));
        assertEquals("India", text(r, R.id.tvcountry));
        // The reverse of the country search: code 44 gives its country name.
        r = result(ResultISDActivity.class, search(isd, R.id.etisd, "44", R.id.btnisd));
        assertEquals("44", text(r, R.id.tvisd));
        assertEquals("United Kingdom", text(r, R.id.tvcountry));
    }

    @Test
    public void notFoundOrEmptyToastsAndOpensNothing() throws Exception {
        STDCodeActivity std = Robolectric.setupActivity(STDCodeActivity.class);
        ISDCodeActivity isd = Robolectric.setupActivity(ISDCodeActivity.class);
        // Each row holds screen, field, text, button and expected toast. An unmatched name or
        // code, an empty field and, for the city, a single space all give a toast instead of a
        // result.
        Object[][] cases = {
                {std, R.id.etcity, "Atlantis", R.id.btncity, "City Not Found"},
                {std, R.id.etcity, " ", R.id.btncity, "Please Enter City Name"},
                {std, R.id.etstd, "99", R.id.btnstd, "STD Code Not Found"},
                {std, R.id.etstd, "", R.id.btnstd, "Please Enter STD Code"},
                {isd, R.id.etcountry, "Atlantis", R.id.btncountry, "Country Not Found"},
                {isd, R.id.etcountry, "", R.id.btncountry, "Please Enter Country Name"},
                {isd, R.id.etisd, "999", R.id.btnisd, "ISD Code Not Found"},
                {isd, R.id.etisd, "", R.id.btnisd, "Please Enter ISD Code"}};
        for (Object[] c : cases) {
            Activity a = (Activity) c[0];
            assertNull(search(a, (Integer) c[1], (String) c[2], (Integer) c[3]));
            assertEquals(c[4], ShadowToast.getTextOfLatestToast());
            // Waits 150 ms and idles again, so an activity started late, after the toast, would
            // still be caught.
            Thread.sleep(150);
            shadowOf(getMainLooper()).idle();
            assertNull(shadowOf(a).getNextStartedActivity());
        }
    }

    @Test
    public void areaCodeButtonsOpenBothScreens() {
        // No search runs here; only the targets of the two menu buttons are checked.
        AreaCodeActivity area = Robolectric.setupActivity(AreaCodeActivity.class);
        area.findViewById(R.id.stdcode).performClick();
        assertEquals(STDCodeActivity.class.getName(), shadowOf(area).getNextStartedActivity().getComponent().getClassName());
        area.findViewById(R.id.isdcode).performClick();
        assertEquals(ISDCodeActivity.class.getName(), shadowOf(area).getNextStartedActivity().getComponent().getClassName());
    }
}
