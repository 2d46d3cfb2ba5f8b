/*
 * Opens the result screen for a tapped history entry and passes its number as the "number" extra.
 */
package app.numbersearch.handlers;

import android.content.Intent;
import android.view.View;

import app.ui.util.AppLinks;
import app.history.model.SearchHistoryItem;
import com.velledor.locator.ame.appdata.numberlocator.RecentHistoryActivity;
import com.velledor.locator.ame.appdata.numberlocator.ResultNumberActivity;

public class HistoryItemClickListener implements View.OnClickListener {

    public final RecentHistoryActivity.HistoryAdapter historyAdapter;
    public final SearchHistoryItem item;

    public HistoryItemClickListener(RecentHistoryActivity.HistoryAdapter adapter, SearchHistoryItem searchItem) {
        historyAdapter = adapter;
        item = searchItem;
    }

    @Override
    public void onClick(View view) {
        // Set before launching, so the lookup in SearchResultSaver does not write a second history
        // row for a number that is already in the history.
        AppLinks.openedFromHistory = true;
        Intent intent = new Intent(historyAdapter.context, ResultNumberActivity.class);
        intent.putExtra("number", this.item.number);
        historyAdapter.context.startActivity(intent);
    }
}
