/*
 * Click handler for one PopularListAdapter row: it parses the URL at its stored position and
 * starts an ACTION_VIEW intent. If no app can handle that intent, a long toast is shown instead of
 * a crash.
 */
package app.ui.adapter;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

public class PopularLinkListener implements View.OnClickListener {

    public final PopularListAdapter adapter;
    public final int position;

    public PopularLinkListener(PopularListAdapter adapter, int position) {
        super();
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // position was fixed when the row was bound; if urls has since shrunk below it, get throws
        // IndexOutOfBoundsException here.
        Uri uri = Uri.parse(adapter.urls.get(position));
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            adapter.context.startActivity(intent);
        } catch (ActivityNotFoundException ignored) {
            Toast.makeText(adapter.context, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
        }
    }
}
