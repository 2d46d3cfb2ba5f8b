/*
 * Shows stored search history in a vertical RecyclerView. onCreate opens the SearchDatabase, wires
 * the views and starts LoadHistoryTask. That task replaces historyList, shows the progress bar,
 * posts a HistoryLoader to the UI thread and sleeps one second on its worker thread. Its
 * onPostExecute then shows either the empty message or a HistoryAdapter over historyList. The
 * adapter keeps a reference to that list, not a copy. Each row's search and delete buttons get
 * listener objects built from the adapter and the row's item, and delete also gets the position.
 */
package com.velledor.locator.ame.appdata.numberlocator;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.velledor.locator.ame.R;

import app.history.model.SearchHistoryItem;
import app.tracker.core.common.locator.database.SearchDatabase;
import app.numbersearch.handlers.HistoryItemClickListener;
import app.numbersearch.handlers.HistoryDeleteClickListener;
import app.numbersearch.handlers.HistoryLoader;

import java.util.ArrayList;
import java.util.List;

public class RecentHistoryActivity extends AppCompatActivity {

    public RecyclerView recyclerView;
    public HistoryAdapter historyAdapter;
    /**
     * A new list is created on every run of LoadHistoryTask, so an adapter built from an earlier
     * run would keep the earlier instance.
     */
    public List<SearchHistoryItem> historyList;
    /**
     * Open from onCreate until onDestroy.
     */
    public SearchDatabase searchDatabase;

    public TextView titleView;
    public ImageView backButton;
    public TextView emptyView;
    public ProgressBar progressBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_history);

        searchDatabase = new SearchDatabase(this);
        searchDatabase.open();
        backButton = findViewById(R.id.ivback);
        titleView = findViewById(R.id.tvtitle);

        titleView.setText("Recent History");
        recyclerView = findViewById(R.id.recycler_view);
        progressBar = findViewById(R.id.progress);
        emptyView = findViewById(R.id.tvempty);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // The task starts only after progressBar, emptyView and recyclerView are assigned, because
        // onPreExecute and onPostExecute both use them.
        new LoadHistoryTask().execute();

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        searchDatabase.close();
    }

    public class LoadHistoryTask extends AsyncTask<Void, Void, Void> {

        /**
         * Exposes the enclosing activity as a field of the task; the task itself is what gets
         * passed to HistoryLoader.
         */
        public RecentHistoryActivity activity = RecentHistoryActivity.this;

        @Override
        public void onPreExecute() {
            // Runs on the UI thread before doInBackground, so the list is replaced and the spinner
            // shown before any loading is posted.
            historyList = new ArrayList();
            historyList.clear();
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public Void doInBackground(Void[] none) {

            // The history rows are filled in on the UI thread by HistoryLoader
            try {
                // This only queues the loader on the main thread; the worker thread goes on
                // without waiting for it to finish.
                RecentHistoryActivity.this.runOnUiThread(new HistoryLoader(this));
            } catch (Exception e) {
                e.printStackTrace();
                progressBar.setVisibility(View.GONE);
            }

            try {
                // The one-second sleep delays onPostExecute, so the progress bar stays visible for
                // at least that long.
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            progressBar.setVisibility(View.GONE);
            // A size of zero shows the empty text; the adapter is created and attached only when
            // there is at least one item.
            if (historyList.size() == 0) {
                emptyView.setVisibility(View.VISIBLE);
            } else {
                emptyView.setVisibility(View.GONE);
                historyAdapter = new HistoryAdapter(RecentHistoryActivity.this, historyList);
                recyclerView.setAdapter(historyAdapter);
            }
        }
    }

    public class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.HistoryViewHolder> {

        public Context context;
        public List<SearchHistoryItem> items;
        public RecentHistoryActivity activity = RecentHistoryActivity.this;

        public HistoryAdapter(Context context, List<SearchHistoryItem> items) {
            this.context = context;
            this.items = items;
        }

        @Override
        public HistoryViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            // attachToRoot is false because RecyclerView attaches the row view itself.
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_recent_history, viewGroup, false);
            return new HistoryViewHolder(view);
        }

        @Override
        public void onBindViewHolder(HistoryViewHolder viewHolder, int i) {
            SearchHistoryItem history = items.get(i);
            viewHolder.numberView.setText(history.number);
            viewHolder.operatorView.setText(history.operator);
            viewHolder.locationView.setText(history.location);
            viewHolder.timeView.setText(history.time);
            // New listeners are made on each bind so they capture this row's item. The delete
            // listener also gets i, the position at the time of this bind.
            viewHolder.searchButton.setOnClickListener(new HistoryItemClickListener(this, history));
            viewHolder.deleteButton.setOnClickListener(new HistoryDeleteClickListener(this, history, i));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        public class HistoryViewHolder extends RecyclerView.ViewHolder {

            public TextView numberView, operatorView, locationView, timeView, searchButton, deleteButton;

            /**
             * Looks up the six row views once per holder, so binding only sets text and listeners.
             */
            public HistoryViewHolder(View itemView) {
                super(itemView);
                numberView = itemView.findViewById(R.id.tvnumber);
                operatorView = itemView.findViewById(R.id.tvoperator);
                locationView = itemView.findViewById(R.id.tvlocation);
                timeView = itemView.findViewById(R.id.tvtime);
                searchButton = itemView.findViewById(R.id.tvSearch);
                deleteButton = itemView.findViewById(R.id.tvDelete);
            }
        }
    }
}
