/*
 * Two search forms over the bundled database. onClick stores the trimmed input in searchText and
 * starts one of two AsyncTasks. Each task posts its query object to the UI thread, and that object
 * fills cityResults. The task's onPostExecute then either shows a not-found toast or shows an ad
 * through AdManager with a launcher for the result screen. The shared fields searchText and
 * cityResults carry the data between the activity, the query objects and the launchers.
 */
package com.velledor.locator.ame.appdata.stdisdcode;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import android.support.v7.app.AppCompatActivity;

import com.velledor.locator.ame.R;

import java.util.List;

import app.ads.AdManager;
import app.history.model.PhoneNumberInfo;
import app.popup.handlers.AssetDatabaseHelper;
import stdcode.listeners.IsdCityResultLauncher;
import stdcode.listeners.IsdCodeQueryTask;
import stdcode.listeners.IsdCountryQueryTask;
import stdcode.listeners.IsdListResultLauncher;

/**
 * Looks up an ISD code by country name, or a country by ISD code, in the bundled database, and
 * opens ResultISDActivity with what was found.
 */
public class ISDCodeActivity extends AppCompatActivity implements View.OnClickListener {

    public ImageView backButton;
    public TextView titleView, countrySearchButton, isdSearchButton;
    public EditText countryEdit, isdEdit;

    /**
     * Prepared once when the screen opens, not once per search.
     */
    public AssetDatabaseHelper dbHelper;
    /**
     * Holds the trimmed text of whichever button was pressed last; the query objects read it from
     * here.
     */
    public String searchText;
    /**
     * Shared by both searches and read by each task's onPostExecute to decide between the toast
     * and the result screen.
     */
    public List<PhoneNumberInfo> cityResults;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_isdcode);

        dbHelper = new AssetDatabaseHelper(this);
        dbHelper.createDatabase();

        backButton = findViewById(R.id.ivback);
        titleView = findViewById(R.id.tvtitle);

        titleView.setText("ISD Code");

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        countryEdit = findViewById(R.id.etcountry);
        isdEdit = findViewById(R.id.etisd);
        countrySearchButton = findViewById(R.id.btncountry);
        isdSearchButton = findViewById(R.id.btnisd);

        countrySearchButton.setOnClickListener(this);
        isdSearchButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btncountry:
                // Trimming makes input of only spaces count as empty, so it never reaches a query.
                searchText = countryEdit.getText().toString().trim();
                if (searchText.isEmpty()) {
                    Toast.makeText(this, "Please Enter Country Name", Toast.LENGTH_SHORT).show();
                    return;
                }
                new CountrySearchTask().execute();
                break;
            case R.id.btnisd:
                searchText = isdEdit.getText().toString().trim();
                if (searchText.isEmpty()) {
                    Toast.makeText(this, "Please Enter ISD Code", Toast.LENGTH_SHORT).show();
                    return;
                }
                new IsdSearchTask().execute();
                break;
        }
    }

    /**
     * Country name -> ISD code: IsdCodeQueryTask fills cityResults (code in id) on the UI thread.
     */
    public class CountrySearchTask extends AsyncTask<Void, Void, Void> {

        /**
         * The query object and the launcher receive this task and reach the activity through this
         * field.
         */
        public ISDCodeActivity activity = ISDCodeActivity.this;

        @Override
        public Void doInBackground(Void[] none) {
            try {
                // The query runs on the UI thread. It is posted there before onPostExecute is
                // posted, so cityResults is filled by the time onPostExecute reads it.
                activity.runOnUiThread(new IsdCodeQueryTask(this));
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // An empty list means no country matched; the toast ends the search with no ad and no
            // result screen.
            if (cityResults.size() == 0) {
                Toast.makeText(activity, "Country Not Found", Toast.LENGTH_SHORT).show();
                return;
            }
            // The result screen is reached through the launcher handed to showAd. The launcher
            // gets this task so it can read the results.
            AdManager.getInstance(activity).showAd(activity, new IsdCityResultLauncher(this));
        }
    }

    /**
     * ISD code -> country: IsdCountryQueryTask fills cityResults on the UI thread.
     */
    public class IsdSearchTask extends AsyncTask<Void, Void, Void> {

        public ISDCodeActivity activity = ISDCodeActivity.this;

        @Override
        public Void doInBackground(Void[] none) {
            try {
                // Posted to the UI thread ahead of onPostExecute, so the country lookup has filled
                // cityResults before it is checked below.
                activity.runOnUiThread(new IsdCountryQueryTask(this));
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Searching by code fills the same cityResults list as the country search, so this
            // check reads that list too.
            if (cityResults.size() == 0) {
                Toast.makeText(activity, "ISD Code Not Found", Toast.LENGTH_SHORT).show();
                return;
            }
            // Same hand-off as the country search, but IsdListResultLauncher opens the result
            // screen for a code search.
            AdManager.getInstance(activity).showAd(activity, new IsdListResultLauncher(this));
        }
    }
}
