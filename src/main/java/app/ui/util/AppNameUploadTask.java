/*
 * AsyncTask that form-encodes the given name and the package name, posts them through ApiClient
 * from its background thread and logs the outcome. execute must receive the name as its first
 * argument.
 */
package app.ui.util;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import java.net.URLEncoder;

/**
 * Sends the app's name, with its package name, to the server once (FirstActivity decides when).
 */
public class AppNameUploadTask extends AsyncTask<String, Void, Void> {

    public Context context;

    public AppNameUploadTask(Context context) {
        this.context = context;
    }

    @Override
    protected Void doInBackground(String... names) {
        try {
            // URL-encoding keeps spaces and ampersands in the name from breaking the form fields;
            // for example, "My App" becomes "My+App".
            String body = "app_name=" + URLEncoder.encode(names[0], "UTF-8")
                    + "&package_name=" + URLEncoder.encode(context.getPackageName(), "UTF-8");
            ApiClient.post(body, "app_name_18/417", false, new ApiClient.ApiResponseCallback() {
                @Override
                public void onSuccess(int statusCode, String responseBody) {
                    Log.e("===", "app name sent: " + statusCode);
                }

                @Override
                public void onError(int statusCode, String errorMsg) {
                    Log.e("===", "app name not sent: " + statusCode + " " + errorMsg);
                }
            });
        } catch (Exception e) {
            // This catches an encoding failure or a missing first argument. Failures of the
            // request itself arrive in onError instead.
            e.printStackTrace();
        }
        return null;
    }
}
