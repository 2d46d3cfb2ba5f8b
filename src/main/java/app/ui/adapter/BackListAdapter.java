/*
 * Shows a scrolling list of rows, each with a title and a thumbnail, built from three parallel
 * string lists that share one index. RecyclerView calls onCreateViewHolder to inflate a row from
 * back_row_item and onBindViewHolder to fill it. Binding loads the thumbnail with Glide, showing
 * the app icon until the image arrives, and attaches a PlayStoreOpenListener that opens the URL at
 * the same index when the row is tapped.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import android.support.v7.widget.RecyclerView;

import com.velledor.locator.ame.R;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class BackListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;
    /**
     * Index i in urls, titles and thumbnails describes the same row; getItemCount counts only
     * urls, so the other two lists need at least as many entries or binding throws
     * IndexOutOfBoundsException.
     */
    public ArrayList<String> urls = new ArrayList();
    public ArrayList<String> titles = new ArrayList();
    public ArrayList<String> thumbnails = new ArrayList();

    public class BackViewHolder extends RecyclerView.ViewHolder {

        public TextView title;
        public ImageView thumbnail;

        public BackViewHolder(View v) {
            super(v);

            thumbnail = v.findViewById(R.id.img_thumbnail);
            title = v.findViewById(R.id.tv_title);
        }
    }

    /**
     * Takes thumbnails before urls, unlike the other list adapters here; the lists are kept by
     * reference, not copied, so the caller's later edits show up here.
     */
    public BackListAdapter(Context context, ArrayList<String> imgs, ArrayList<String> urls, ArrayList<String> titles) {
        this.context = context;
        this.thumbnails = imgs;
        this.urls = urls;
        this.titles = titles;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BackViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.back_row_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BackViewHolder sviewHolder = (BackViewHolder)holder;
        sviewHolder.title.setSelected(true);
        sviewHolder.title.setText(titles.get(position));
        Glide.with(context).load(thumbnails.get(position)).placeholder(R.mipmap.icon).into(sviewHolder.thumbnail);
        sviewHolder.itemView.setOnClickListener(new PlayStoreOpenListener(this, position));
        System.gc();
    }

    @Override
    public int getItemCount() {
        return urls.size();
    }
}
