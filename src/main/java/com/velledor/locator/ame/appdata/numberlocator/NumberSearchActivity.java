/*
 * Collects a phone number and starts the lookup flow. Clicks from the back icon, the add button
 * and the start button all go through onClick, which dispatches on the view id. A search needs
 * exactly ten characters after trimming. An accepted number is stored in searchNumber and sent as
 * the "number" extra to ResultNumberActivity, which is started from the callback given to
 * AdManager.showAd. A SearchDatabase is opened in onCreate and closed in onDestroy, so it stays
 * open for the activity's whole life.
 */
package com.velledor.locator.ame.appdata.numberlocator;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import android.support.v7.app.AppCompatActivity;

import com.karumi.dexter.Dexter;
import com.velledor.locator.ame.R;
import com.velledor.locator.ame.appdata.BackPressHandler;
import com.velledor.locator.ame.appdata.countrypicker.CountryCodePicker;

import app.ui.util.AppLinks;
import app.tracker.core.common.locator.database.SearchDatabase;
import app.numbersearch.handlers.NumberSearchPermissionListener;
import app.ads.AdManager;

public class NumberSearchActivity extends AppCompatActivity implements View.OnClickListener {

    public TextView titleView, searchButton;
    public EditText numberInput;
    public CountryCodePicker countryPicker;
    public ImageView backButton;

    public SearchDatabase searchDatabase;
    /**
     * Holds the trimmed input from the last start click; the ad callback reads this field when it
     * runs, not a copy, so it sees whatever the field holds at that moment.
     */
    public String searchNumber;

    @Override
    public void onBackPressed() {
        // Every back press, including the one routed from the back icon, is handed to
        // BackPressHandler with this activity.
        BackPressHandler.handle(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnadd: {
                workWithButtonAdd();
                return;
            }
            case R.id.ivback: {
                onBackPressed();
                return;
            }
            case R.id.tvStart: {
                countryPicker.getSelectedCountryCode();
                searchNumber = numberInput.getText().toString().trim();

                // Only a trimmed length of exactly ten passes, and it counts characters, not
                // digits: "  9876543210 " trims to ten and proceeds, "98765-4321" also passes, and
                // an eleven-character entry falls through to the "valid mobile number" toast.
                if (searchNumber.length() == 10) {

                    if (TextUtils.isEmpty(searchNumber)) {
                        Toast.makeText(this, "Please enter search number", Toast.LENGTH_SHORT).show();
                        numberInput.requestFocus();

                    } else {

                        if (searchNumber.equals("")) {
                            Toast.makeText(this, "Number Not Found", Toast.LENGTH_SHORT).show();
                            return;
                        } else {

                            // This static flag is reset before each search started here, so code
                            // that reads it later sees false for this lookup.
                            AppLinks.openedFromHistory = false;
                            AdManager.getInstance(this).showAd(this, new AdManager.AdCloseListener() {
                                @Override
                                public void onAdClosed() {
                                    Intent i = new Intent(NumberSearchActivity.this, ResultNumberActivity.class);
                                    i.putExtra("number", searchNumber);
                                    startActivity(i);
                                }
                            });

                        }

                    }

                    ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    return;
                }

                Toast.makeText(this, "Please enter valid mobile number", Toast.LENGTH_SHORT).show();
                return;
            }
            default:
                return;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_number_search);

        // The banner ad load is requested with an empty third argument before any views are bound.
        AdManager.getInstance(this).loadAd(this, AdManager.bannerAdId, "");

        // Opened here and closed in onDestroy; nothing else in this class uses it.
        searchDatabase = new SearchDatabase(this);
        searchDatabase.open();

        backButton = findViewById(R.id.ivback);
        titleView = findViewById(R.id.tvtitle);

        titleView.setText("Search Number");
        countryPicker = findViewById(R.id.edtcountrycode);
        numberInput = findViewById(R.id.edtsearchnumber);
        searchButton = findViewById(R.id.tvStart);

        backButton.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        // The add button is bound by id without a field, and onClick still routes it through
        // R.id.btnadd.
        findViewById(R.id.btnadd).setOnClickListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        searchDatabase.close();
    }

    private void workWithButtonAdd() {
        // On API 23 and above, Dexter requests READ_CONTACTS and WRITE_CONTACTS at run time and
        // passes the outcome to NumberSearchPermissionListener. The early return means the
        // empty-input toast below runs only on older versions.
        if (Build.VERSION.SDK_INT >= 23) {
            Dexter.withActivity(this).withPermissions("android.permission.READ_CONTACTS", "android.permission.WRITE_CONTACTS")
                    .withListener(new NumberSearchPermissionListener(this)).check();
            return;
        }

        if (numberInput.getText().toString().trim().isEmpty()) {
            Toast.makeText(this, "Please Enter Mobile Number", Toast.LENGTH_SHORT).show();
        }
    }
}
