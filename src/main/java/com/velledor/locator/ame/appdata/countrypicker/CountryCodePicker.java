/*
 * TextView that shows the chosen calling code and opens a chooser when tapped. The constructor
 * reads every country from the bundled database into two parallel lists: names for display and
 * codes for the result. The index of the tapped dialog item picks from codes, and
 * getSelectedCountryCode returns the last choice.
 */
package com.velledor.locator.ame.appdata.countrypicker;

import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import android.support.v7.app.AlertDialog;

import app.popup.handlers.AssetDatabaseHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the selected country's calling code ("+91", India, at first); a tap lists the countries of
 * the bundled isdcodes table to choose from.
 */
public class CountryCodePicker extends TextView implements View.OnClickListener {

    /**
     * Digits only; the plus sign is added just for display.
     */
    public String selectedCountryCode = "91";
    /**
     * Kept in the same order as names, so index i in either list is the same country.
     */
    public final List<String> codes = new ArrayList<>();
    public final List<String> names = new ArrayList<>();

    /**
     * The countries are read once, when the screen is inflated, so a tap neither copies nor
     * queries the bundled database again.
     */
    public CountryCodePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText("+" + selectedCountryCode);
        setOnClickListener(this);
        AssetDatabaseHelper helper = new AssetDatabaseHelper(context);
        helper.createDatabase();
        // Sorted by country so the dialog lists names alphabetically. Each label reads like "India
        // (+91)".
        Cursor cursor = helper.openDatabase().rawQuery("SELECT country, isdcode FROM isdcodes ORDER BY country", null);
        while (cursor.moveToNext()) {
            names.add(cursor.getString(0) + " (+" + cursor.getString(1) + ")");
            codes.add(cursor.getString(1));
        }
        cursor.close();
        // Closed right after reading, since the two lists keep everything the dialog needs.
        helper.close();
    }

    public String getSelectedCountryCode() {
        return selectedCountryCode;
    }

    @Override
    public void onClick(View view) {
        new AlertDialog.Builder(getContext())
                .setTitle("Select Country")
                .setItems(names.toArray(new String[0]), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which is the tapped row. It is valid in codes because both lists were
                        // filled together in one loop.
                        selectedCountryCode = codes.get(which);
                        setText("+" + selectedCountryCode);
                    }
                })
                .show();
    }
}
