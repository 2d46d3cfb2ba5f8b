/*
 * Asks for confirmation and then deletes one search-history entry when its delete view is clicked.
 * DELETE removes the row by id from the searchhistory table through the activity's database
 * helper, then drops the item at the stored position from the adapter's list and tells the
 * RecyclerView. When the list becomes empty, the activity's empty view replaces the list. NO only
 * cancels the dialog.
 */
package app.numbersearch.handlers;

import android.content.DialogInterface;
import android.database.sqlite.SQLiteOpenHelper;
import android.view.View;

import android.support.v7.app.AlertDialog;

import app.history.model.SearchHistoryItem;
import com.velledor.locator.ame.appdata.numberlocator.RecentHistoryActivity;

public class HistoryDeleteClickListener implements View.OnClickListener {

    public final RecentHistoryActivity.HistoryAdapter historyAdapter;
    public final SearchHistoryItem item;
    /**
     * Adapter index captured when the listener was made; removal uses this index rather than the
     * item, so it must still point at item when DELETE is pressed.
     */
    public final int position;

    public HistoryDeleteClickListener(RecentHistoryActivity.HistoryAdapter adapter, SearchHistoryItem searchItem, int pos) {
        historyAdapter = adapter;
        item = searchItem;
        position = pos;
    }

    @Override
    public void onClick(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(historyAdapter.context);

        builder.setTitle("Warning");
        builder.setMessage("Do you want to Delete this searched History?");
        builder.setCancelable(true);

        DialogInterface.OnClickListener deleteListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                SQLiteOpenHelper searchDatabase = historyAdapter.activity.searchDatabase;
                // The in-memory list changes only when at least one row was deleted, so a delete
                // that matches nothing leaves the list as it was.
                if (searchDatabase.getWritableDatabase().delete(
                        "searchhistory", "id=?", new String[]{String.valueOf(item.id)}) > 0) {
                    historyAdapter.items.remove(position);
                    historyAdapter.notifyItemRangeRemoved(position, 1);
                    // Rebinds the rows from the removed index onward, because their positions each
                    // shift down by one.
                    historyAdapter.notifyItemRangeChanged(position, historyAdapter.getItemCount());
                }
                if (historyAdapter.items.size() == 0) {
                    historyAdapter.activity.emptyView.setVisibility(View.VISIBLE);
                    historyAdapter.activity.recyclerView.setVisibility(View.GONE);
                }
            }
        };
        builder.setPositiveButton("DELETE", deleteListener);

        DialogInterface.OnClickListener cancelListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        };
        builder.setNegativeButton("NO", cancelListener);
        builder.create().show();
    }
}
