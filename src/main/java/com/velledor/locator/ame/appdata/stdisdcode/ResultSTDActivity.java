/*
 * Displays an Indian STD code and its city, received through the launching intent, and lets the
 * user copy or share them. onCreate fills the code from the extra "val1" and the city from "val2",
 * and sets the country to a fixed value. The click handler is registered for both the copy and the
 * share buttons. It reads the code and city views back to build the message, so the country shown
 * on screen is not part of the copied or shared text.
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

public class ResultSTDActivity extends AppCompatActivity implements View.OnClickListener {

    public ImageView backButton, copyButton, shareButton;
    public TextView titleView;
    public Intent launchIntent;

    public TextView stdText, cityText, countryText;

    public String detailsText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result_std);

        backButton = findViewById(R.id.ivback);
        titleView = findViewById(R.id.tvtitle);

        titleView.setText("STD Code Details");

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        stdText = findViewById(R.id.tvstd);
        cityText = findViewById(R.id.tvcity);
        countryText = findViewById(R.id.tvcountry);

        copyButton = findViewById(R.id.btncopy);
        shareButton = findViewById(R.id.btnshare);

        // This activity listens to both buttons itself, and onClick routes each click by view id.
        copyButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);

        launchIntent = getIntent();

        // STD codes are passed without the leading trunk prefix
        stdText.setText("0" + launchIntent.getStringExtra("val1"));
        cityText.setText(launchIntent.getStringExtra("val2"));
        // The country is not read from the intent, so every code this screen shows is labelled as
        // India.
        countryText.setText("India");

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btncopy:
                // The code is read back from the view, so it includes the added leading zero. For
                // example, an extra of "11" is displayed as "011", and the copied line reads "STD
                // Code : 011".
                detailsText = "Mobile Number Tracker & Locator\nDownload App Click here: https://play.google.com/store/apps/details?id=com.velledor.locator.ame" +
                                "\nSTD Code : " + stdText.getText().toString().trim() +
                                "\nCity Name : " + cityText.getText().toString().trim();
                ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                // The label only describes the clip; the text that gets pasted is the message
                // built above.
                ClipData clip = ClipData.newPlainText("VelleDor", "" + detailsText);
                clipboard.setPrimaryClip(clip);
                Toast.makeText(ResultSTDActivity.this, "STD Code Details Copy", Toast.LENGTH_SHORT).show();
                break;
            case R.id.btnshare:
                detailsText = "Mobile Number Tracker & Locator\nDownload App Click here: https://play.google.com/store/apps/details?id=com.velledor.locator.ame" +
                        "\nSTD Code : " + stdText.getText().toString().trim() +
                        "\nCity Name : " + cityText.getText().toString().trim();
                Intent sendIntent = new Intent(Intent.ACTION_SEND);
                // A text MIME type lets any app that accepts shared text appear in the picker.
                sendIntent.setType("text/*");
                sendIntent.putExtra(Intent.EXTRA_TEXT, detailsText);
                // The chooser shows the app picker on every share, even if the user has a default
                // app for this kind of content.
                startActivity(Intent.createChooser(sendIntent, "Share Details using"));
                break;
        }
    }
}
