/*
 * Runs as a service that draws a caller popup over other apps while a call rings. onCreate does
 * all the work in one pass: it takes the number from PhoneStateReceiver.lastIntent, looks up a
 * contact name, and derives a country code and four-digit prefix from the number's length. It then
 * queries the asset database for circle and operator, fills the inflated layout and adds it to the
 * window manager. Views and layout parameters sit in static fields, which PhoneStateReceiver uses
 * to hide and reshow the popup.
 */
package com.velledor.locator.ame.appdata.popupdata;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.provider.ContactsContract;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velledor.locator.ame.R;

import app.popup.handlers.AssetDatabaseHelper;
import app.popup.handlers.PopUpCloseClickListener;
import app.popup.handlers.PopUpDragListener;
import app.popup.handlers.PopUpHideClickListener;

public class PopUpService extends Service {

    public static Context appContext;
    public static WindowManager windowManager;
    public static LinearLayout popupLayout;
    public static WindowManager.LayoutParams popupParams;
    public static LinearLayout mainLayout;
    public static ImageView dismissButton, callScreenImage, callIcon;
    public static TextView circleText, nameText, unknownText;
    /**
     * Because this field is static, it keeps the number from an earlier service instance when
     * lastIntent is null.
     */
    public static String incomingNumber;
    public static WindowManager.LayoutParams callIconParams;
    public Button button;
    public AssetDatabaseHelper db;
    public int screenWidth = 0;
    public Cursor c;
    public TextView operatorText;
    public String contactName;
    public String circlePrefix;
    public String countryCode;
    public Intent intent;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * This does nothing until onCreate has inflated the popup, so the receiver may call it even
     * when no popup was shown.
     */
    public static void hidePopup() {
        if (popupLayout != null) {
            popupLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();

        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        appContext = getApplicationContext();
        Display display = windowManager.getDefaultDisplay();
        Point point = new Point();
        display.getSize(point);
        screenWidth = point.x;


        try {
            db = new AssetDatabaseHelper(appContext);
            db.createDatabase();
            db.openDatabase();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // onCreate runs once per service instance. While the service stays alive, later start
        // requests reach only onStartCommand, so the number is read only here.
        intent = PhoneStateReceiver.lastIntent;
        if (intent != null) {
            incomingNumber = intent.getStringExtra("incoming_number");
            Log.e("===", "onCreate: " + incomingNumber);
        }

        //Init Layout
        popupLayout = (LinearLayout) LayoutInflater.from(appContext).inflate(R.layout.service_layout, null);

        nameText = (TextView) popupLayout.findViewById(R.id.textView1);
        unknownText = (TextView) popupLayout.findViewById(R.id.textView2);

        circleText = (TextView) popupLayout.findViewById(R.id.textViewCallScreen);
        operatorText = (TextView) popupLayout.findViewById(R.id.operator);
        callScreenImage = (ImageView) popupLayout.findViewById(R.id.imageViewCallScreen);
        mainLayout = (LinearLayout) popupLayout.findViewById(R.id.mainLayout);
        dismissButton = (ImageView) popupLayout.findViewById(R.id.button1);
        button = popupLayout.findViewById(R.id.Button01);

        // The raw number is shown first, and the contact lookup below decides what appears in the
        // second text.
        if (nameText != null) {
            nameText.setText(incomingNumber);
            String phNumber = incomingNumber;
            Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(phNumber));
            String[] projection = new String[]{ContactsContract.PhoneLookup.DISPLAY_NAME};
            Cursor cursor = getContentResolver().query(uri, projection, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    // A matching contact replaces the number with its display name; otherwise
                    // phNumber keeps the number.
                    phNumber = cursor.getString(0);
                }
                cursor.close();
            }
            contactName = phNumber;
            Log.e("===", "contactName: " + contactName);
            try {
                // Once plus signs are removed, an empty or all-digit value means no contact was
                // found, so "Unknown" is shown. For example, "+919812345678" becomes
                // "919812345678" and shows "Unknown", while a contact name is shown as is.
                contactName = contactName.replaceAll("\\+", "");
                if ((!contactName.equals("")) && (!contactName.matches("^[0-9]*$"))) {
                    unknownText.setText(contactName);
                } else {
                    unknownText.setText("Unknown");
                }
            } catch (Exception e) {
                Log.e("===", "Exception: " + e.getMessage());
            }
        }

        // The length decides where the four-digit prefix starts. Ten digits "9812345678" give
        // "9812", and eleven digits "09812345678" skip the first digit to give "9812", both with
        // country code "91". Thirteen characters "+919812345678" give code "91" and prefix "9812".
        // Any other length, including 14, leaves both fields unset, which is null on a new
        // instance.
        if (incomingNumber != null) {
            int digits = incomingNumber.length();
            switch (digits) {
                case 11:
                    countryCode = "91";
                    circlePrefix = incomingNumber.substring(1, 5); // call initials.
                    break;
                case 10:
                    circlePrefix = incomingNumber.substring(0, 4); // call initials.
                    countryCode = "91";
                    break;
                case 14:
                    // 14-digit numbers get no prefix or country code
                    break;
                case 13:
                    countryCode = incomingNumber.substring(1, 3);
                    circlePrefix = incomingNumber.substring(3, 7);
                    break;
            }
        }

        try {
            // An exception here, including one caused by the database failing to open above,
            // leaves c null and the circle and operator texts as inflated.
            c = db.getOperatorInfo(circlePrefix, countryCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (c != null) {
            if (c.getCount() > 0) {

                // Only the first matching row is used, with column 4 shown as the circle and
                // column 3 as the operator.
                c.moveToFirst();

                if (circleText != null) {
                    circleText.setText("Circle : " + c.getString(4));
                }
                if (operatorText != null) {
                    operatorText.setText("Operator : " + c.getString(3));
                }

            }
            c.close();
            db.close();
        }
        dismissButton.setOnClickListener(new PopUpCloseClickListener(this));
        button.setOnClickListener(new PopUpHideClickListener(this));

        callIcon = new ImageView(this);
        callIcon.setImageResource(R.drawable.icon_call);

        //Init LayoutParam


        final int LAYOUT_FLAG;

        // From Android 8.0, overlay windows must use TYPE_APPLICATION_OVERLAY, while older
        // releases use TYPE_PHONE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            LAYOUT_FLAG = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            LAYOUT_FLAG = WindowManager.LayoutParams.TYPE_PHONE;
        }


        // The popup takes full width and its content's height. It is not focusable, so key input
        // and focus stay with the window underneath, and the translucent format lets the layout's
        // transparency show through.
        popupParams = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                LAYOUT_FLAG,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);
        popupParams.gravity = Gravity.CENTER;
        popupParams.x = 0;
        // With CENTER gravity, this y value moves the popup 100 px below the screen centre.
        popupParams.y = 100;

        callIconParams = new WindowManager.LayoutParams(
                120,
                120,
                LAYOUT_FLAG,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);
        callIconParams.gravity = Gravity.TOP | Gravity.LEFT;
        // With TOP|LEFT gravity, an x equal to the display width measured above places the icon's
        // left edge at the right edge of the screen.
        callIconParams.x = screenWidth;
        callIconParams.y = 100;


        popupLayout.setOnTouchListener(new PopUpDragListener(this));

        // Adding the view is what makes the popup appear, and the window manager rejects it unless
        // the app holds the draw-over-other-apps permission.
        windowManager.addView(popupLayout, popupParams);

    }

    @SuppressLint("WrongConstant")
    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.e("===", "Service Destroy: ");
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.e("===", "onStartCommand: Called.....");
        // START_STICKY asks the system to recreate the service after killing it. onCreate then
        // runs again with whatever intent PhoneStateReceiver last stored.
        return START_STICKY;
    }
}
