/*
 * Displays one country's ISD code and name, both handed in through the launching intent, and lets
 * the user copy or share them. onCreate fills the two text views from the extras "val1" (code) and
 * "val2" (country name). The shared click handler later reads those views back, so copy and share
 * both send exactly what is on screen. Both actions build the same multi-line message: a heading
 * line and a download-link line, then the country and code lines.
 */
package com.velledor.locator.ame.appdata.stdisdcode;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import android.support.v7.app.AppCompatActivity;

import com.velledor.locator.ame.R;

public class ResultISDActivity extends AppCompatActivity implements View.OnClickListener {

    public ImageView backButton, copyButton, shareButton;
    public TextView titleView, countryText, isdText;

    public Intent launchIntent;
    public String detailsText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result_isd);

        backButton = findViewById(R.id.ivback);
        titleView = findViewById(R.id.tvtitle);

        titleView.setText("ISD Code Details");

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        countryText = findViewById(R.id.tvcountry);
        isdText = findViewById(R.id.tvisd);

        copyButton = findViewById(R.id.btncopy);
        shareButton = findViewById(R.id.btnshare);

        // This activity is the single listener for both buttons, and onClick tells them apart by
        // view id.
        copyButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);

        launchIntent = getIntent();

        // "val1" must carry the code and "val2" the country; a caller that swapped them would put
        // each value under the wrong label.
        isdText.setText(launchIntent.getStringExtra("val1"));
        countryText.setText(launchIntent.getStringExtra("val2"));

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btncopy:
                // Both values are trimmed, so leading or trailing spaces from the extras do not
                // reach the copied text.
                detailsText = "Mobile Number Tracker & Locator\nDownload App Click here: https://play.google.com/store/apps/details?id=com.velledor.locator.ame" +
                        "\nCountry Name : " + countryText.getText().toString().trim() +
                        "\nISD Code : " + isdText.getText().toString().trim();
                ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                // The first argument is only a label describing the clip; the pasted content is
                // the second argument, the full message.
                ClipData clip = ClipData.newPlainText("VelleDor", "" + detailsText);
                clipboard.setPrimaryClip(clip);
                Toast.makeText(ResultISDActivity.this, "ISD Code Details Copy", Toast.LENGTH_SHORT).show();
                break;
            case R.id.btnshare:
                detailsText = "Mobile Number Tracker & Locator\nDownload App Click here: https://play.google.com/store/apps/details?id=com.velledor.locator.ame" +
                        "\nCountry Name : " + countryText.getText().toString().trim() +
                        "\nISD Code : " + isdText.getText().toString().trim();
                Intent sendIntent = new Intent(Intent.ACTION_SEND);
                // A text MIME type lets any app that accepts shared text appear as a target.
                sendIntent.setType("text/*");
                sendIntent.putExtra(Intent.EXTRA_TEXT, detailsText);
                // Wrapping the intent in a chooser makes the app picker appear on every share
                // rather than going straight to a remembered default.
                startActivity(Intent.createChooser(sendIntent, "Share Details using"));
                break;
        }
    }
}
