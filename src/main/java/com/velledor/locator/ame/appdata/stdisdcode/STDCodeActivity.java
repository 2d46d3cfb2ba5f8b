/*
 * Two search forms over the bundled database, the same way ISDCodeActivity works. onClick stores
 * the trimmed input in searchText and starts a task. The task posts its query object to the UI
 * thread, and that object fills cityResults or stdResults. onPostExecute then toasts on an empty
 * list or shows an ad through AdManager with a launcher for ResultSTDActivity. The shared fields
 * searchText, cityResults and stdResults carry data between the activity, the query objects and
 * the launchers.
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
import stdcode.listeners.StdCityQueryTask;
import stdcode.listeners.StdCityResultLauncher;
import stdcode.listeners.StdCodeQueryTask;
import stdcode.listeners.StdListResultLauncher;

/**
 * Looks up an STD code by city name, or a city by STD code (without its leading 0), in the
 * bundled database, and opens ResultSTDActivity with what was found.
 */
public class STDCodeActivity extends AppCompatActivity implements View.OnClickListener {

    public ImageView backButton;
    public TextView titleView, citySearchButton, stdSearchButton;
    public EditText cityEdit, stdEdit;

    /**
     * Prepared once when the screen opens, not once per search.
     */
    public AssetDatabaseHelper dbHelper;
    public String searchText;
    /**
     * One list per direction: CitySearchTask checks cityResults and StdSearchTask checks
     * stdResults, so one search's old answer is never read by the other.
     */
    public List<PhoneNumberInfo> cityResults, stdResults;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stdcode);

        dbHelper = new AssetDatabaseHelper(this);
        dbHelper.createDatabase();

        backButton = findViewById(R.id.ivback);
        titleView = findViewById(R.id.tvtitle);

        titleView.setText("STD Code");

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        cityEdit = findViewById(R.id.etcity);
        stdEdit = findViewById(R.id.etstd);
        citySearchButton = findViewById(R.id.btncity);
        stdSearchButton = findViewById(R.id.btnstd);

        citySearchButton.setOnClickListener(this);
        stdSearchButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btncity:
                // Trimming makes input of only spaces count as empty, so it never reaches a query.
                searchText = cityEdit.getText().toString().trim();
                if (searchText.isEmpty()) {
                    Toast.makeText(this, "Please Enter City Name", Toast.LENGTH_SHORT).show();
                    return;
                }
                new CitySearchTask().execute();
                break;
            case R.id.btnstd:
                // The code is passed on exactly as typed after trimming.
                searchText = stdEdit.getText().toString().trim();
                if (searchText.isEmpty()) {
                    Toast.makeText(this, "Please Enter STD Code", Toast.LENGTH_SHORT).show();
                    return;
                }
                new StdSearchTask().execute();
                break;
        }
    }

    /**
     * City name -> STD code: StdCodeQueryTask fills cityResults on the UI thread.
     */
    public class CitySearchTask extends AsyncTask<Void, Void, Void> {

        /**
         * The query object and the launcher receive this task and reach the activity through this
         * field.
         */
        public STDCodeActivity activity = STDCodeActivity.this;

        @Override
        public Void doInBackground(Void[] none) {
            try {
                // Posted to the UI thread before onPostExecute is posted, so cityResults is filled
                // by the time it is checked.
                activity.runOnUiThread(new StdCodeQueryTask(this));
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
            // An empty list means no city matched; the toast ends the search with no ad and no
            // result screen.
            if (cityResults.size() == 0) {
                Toast.makeText(activity, "City Not Found", Toast.LENGTH_SHORT).show();
                return;
            }
            // The result screen is reached through the launcher handed to showAd. The launcher
            // gets this task so it can read the results.
            AdManager.getInstance(activity).showAd(activity, new StdCityResultLauncher(this));
        }
    }

    /**
     * STD code -> city: StdCityQueryTask fills stdResults on the UI thread.
     */
    public class StdSearchTask extends AsyncTask<Void, Void, Void> {

        public STDCodeActivity activity = STDCodeActivity.this;

        @Override
        public Void doInBackground(Void[] none) {
            try {
                // Posted ahead of onPostExecute, so the lookup by code has filled stdResults
                // before it is checked below.
                activity.runOnUiThread(new StdCityQueryTask(this));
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
            // This checks stdResults, not cityResults, because the code search writes to its own
            // list.
            if (stdResults.size() == 0) {
                Toast.makeText(activity, "STD Code Not Found", Toast.LENGTH_SHORT).show();
                return;
            }
            // Same hand-off as the city search, but StdListResultLauncher opens the result screen
            // for a code search.
            AdManager.getInstance(activity).showAd(activity, new StdListResultLauncher(this));
        }
    }
}
