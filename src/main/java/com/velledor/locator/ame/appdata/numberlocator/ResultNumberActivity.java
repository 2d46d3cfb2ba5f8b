/*
 * Shows lookup details for the number passed in the "number" extra and offers call, map, message
 * and add-contact actions. onCreate opens a SearchDatabase, binds the views, requests a native ad
 * into native_container and starts LoadResultTask. That task posts a SearchResultSaver built from
 * itself to the UI thread, sleeps briefly, and then shows a toast if numberInfoList is empty. All
 * action buttons except back go through onClick, which dispatches on the view id. On API 23 and
 * above a call goes through a CALL_PHONE permission check before it can be placed.
 */
package com.velledor.locator.ame.appdata.numberlocator;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import android.support.v7.app.AppCompatActivity;

import com.karumi.dexter.Dexter;
import com.velledor.locator.ame.R;

import app.history.model.PhoneNumberInfo;
import app.numbersearch.handlers.CallPermissionListener;
import app.numbersearch.handlers.SearchResultSaver;
import app.tracker.core.common.locator.database.SearchDatabase;
import app.ads.AdManager;

import java.util.List;

public class ResultNumberActivity extends AppCompatActivity implements View.OnClickListener {

    public ImageView backButton, addButton, messageButton, callButton, mapButton;
    public TextView titleView, locationView, carrierView, numberView, validView;
    public SearchDatabase searchDatabase;

    /**
     * number comes from the launching intent. The other three are not assigned in this class; the
     * map action reads whatever they hold when it is clicked.
     */
    public String number, latitude, longitude, area;
    /**
     * Checked for emptiness in LoadResultTask.onPostExecute.
     */
    public List<PhoneNumberInfo> numberInfoList;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btncall: {
                if (Build.VERSION.SDK_INT >= 23) {
                    // Dexter requests CALL_PHONE and hands the result to CallPermissionListener.
                    // Below API 23 the permission is granted at install, so dialNumber is called
                    // directly.
                    Dexter.withActivity(this).withPermissions("android.permission.CALL_PHONE").withListener(new CallPermissionListener(this)).check();
                    return;
                } else {
                    dialNumber();
                }
                return;
            }
            case R.id.btnmap:
                Intent i = new Intent(this, ViewOnMapActivity.class);
                // Each value is joined with "", so a null field is sent as the text "null", not as
                // a null extra.
                i.putExtra("lat", "" + latitude);
                i.putExtra("lng", "" + longitude);
                i.putExtra("area", "" + area);
                startActivity(i);
                return;
            case R.id.btnmessage: {
                // SENDTO with an sms: URI addresses the message to the number; for example,
                // "9876543210" gives "sms:9876543210". The chooser lets the user pick the app each
                // time.
                Intent sendIntent = new Intent("android.intent.action.SENDTO");
                sendIntent.setType("text/plain");
                sendIntent.setData(Uri.parse("sms:" + number));
                startActivity(Intent.createChooser(sendIntent, "Complete action using"));
                return;
            }
            case R.id.btnadd: {
                // Opens the system's new-contact screen with this number filled in.
                Intent addIntent = new Intent(ContactsContract.Intents.Insert.ACTION);
                // The insert action is matched by this MIME type, and the PHONE extra carries the
                // number into the new contact form.
                addIntent.setType(ContactsContract.RawContacts.CONTENT_TYPE);
                addIntent.putExtra(ContactsContract.Intents.Insert.PHONE, number);
                startActivity(addIntent);
                return;
            }
            default:
                return;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result_number);

        // The native ad is placed into native_container, so activity_result_number must contain
        // that view.
        AdManager.getInstance(this).loadNativeAd((ViewGroup) findViewById(R.id.native_container), AdManager.nativeAdId, "");

        searchDatabase = new SearchDatabase(this);
        searchDatabase.open();
        // Null if the activity was started without the extra; dialing and messaging would then
        // build "tel:null" and "sms:null".
        number = getIntent().getStringExtra("number");

        backButton = findViewById(R.id.ivback);
        titleView = findViewById(R.id.tvtitle);

        titleView.setText("Search Details");
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        numberView = findViewById(R.id.tvnumber);
        carrierView = findViewById(R.id.tvcarrier);
        locationView = findViewById(R.id.tvlocation);
        validView = findViewById(R.id.tvvalid);
        mapButton = findViewById(R.id.btnmap);
        callButton = findViewById(R.id.btncall);
        messageButton = findViewById(R.id.btnmessage);
        addButton = findViewById(R.id.btnadd);
        mapButton.setOnClickListener(this);
        callButton.setOnClickListener(this);
        messageButton.setOnClickListener(this);
        addButton.setOnClickListener(this);
        // Started last, so the task's callbacks find every view already assigned.
        new LoadResultTask().execute();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        searchDatabase.close();
    }

    public class LoadResultTask extends AsyncTask<Void, Void, Void> {

        /**
         * Exposes the enclosing activity as a field of the task; the task itself is what gets
         * passed to SearchResultSaver.
         */
        public ResultNumberActivity activity = ResultNumberActivity.this;

        @Override
        public void onPreExecute() {
        }

        @Override
        public Void doInBackground(Void[] none) {

            // The lookup result is filled in on the UI thread by SearchResultSaver
            try {
                // Queued on the main thread and not waited for; the 100 ms sleep below only delays
                // onPostExecute.
                ResultNumberActivity.this.runOnUiThread(new SearchResultSaver(this));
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
            // numberInfoList must already be assigned when this runs. An empty list gives the
            // "Number Not Found" toast and leaves the views as laid out.
            if (numberInfoList.size() == 0) {
                Toast.makeText(ResultNumberActivity.this, "Number Not Found", Toast.LENGTH_SHORT).show();
                return;
            }
        }
    }

    public void dialNumber() {
        // ACTION_CALL starts the call without a dialer confirmation step, which is why the
        // CALL_PHONE check comes first. The URI is "tel:" plus the number, for example
        // "tel:9876543210".
        Intent intent = new Intent("android.intent.action.CALL");
        intent.setData(Uri.parse("tel:" + number));
        startActivity(intent);
    }
}
