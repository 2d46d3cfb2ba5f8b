/*
 * Handles a tap on one BackListAdapter row by sending an ACTION_VIEW intent for that row's URL.
 * When no installed app can take the intent, it shows a long toast instead of letting the
 * exception escape.
 */
package app.ui.adapter;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

public class PlayStoreOpenListener implements View.OnClickListener {

    public final BackListAdapter adapter;
    public final int position;

    public PlayStoreOpenListener(BackListAdapter adapter, int position) {
        super();
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // The URL is read from the adapter when the click happens, so it reflects the list
        // contents at that moment rather than when the row was bound.
        Uri uri = Uri.parse(adapter.urls.get(position));
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            adapter.context.startActivity(intent);
        } catch (ActivityNotFoundException ignored) {
            Toast.makeText(adapter.context, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
        }
    }
}
