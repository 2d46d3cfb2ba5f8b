/*
 * Feeds a RecyclerView with rows that show a title and a Glide-loaded thumbnail, taken from three
 * parallel string lists read at the same index. onCreateViewHolder inflates popular_row_item, and
 * onBindViewHolder fills a recycled holder and gives it a PopularLinkListener. That listener opens
 * the row's URL when tapped. The row count comes from urls alone.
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

public class PopularListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;
    /**
     * Parallel lists sharing one index per row; titles and thumbnails must hold at least
     * urls.size() entries, or binding a later row fails.
     */
    public ArrayList<String> urls = new ArrayList();
    public ArrayList<String> titles = new ArrayList();
    public ArrayList<String> thumbnails = new ArrayList();

    public class PopularViewHolder extends RecyclerView.ViewHolder {

        public TextView title;
        public ImageView thumbnail;

        public PopularViewHolder(View v) {
            super(v);

            thumbnail = v.findViewById(R.id.img_thumbnail);
            title = v.findViewById(R.id.tv_title);
        }
    }

    /**
     * Argument order is urls, imgs, titles, which differs from BackListAdapter; the lists are
     * stored by reference.
     */
    public PopularListAdapter(Context context, ArrayList<String> urls, ArrayList<String> imgs, ArrayList<String> titles) {
        this.context = context;
        this.urls = urls;
        this.titles = titles;
        this.thumbnails = imgs;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PopularViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.popular_row_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PopularViewHolder sviewHolder = (PopularViewHolder)holder;
        sviewHolder.title.setText(titles.get(position));
        // Marks the title selected, the state a TextView needs before a marquee ellipsis will
        // scroll.
        sviewHolder.title.setSelected(true);
        Glide.with(context).load(thumbnails.get(position)).placeholder(R.mipmap.icon).into(sviewHolder.thumbnail);
        // A new listener is made on each bind, so a recycled row's click always uses its current
        // position.
        sviewHolder.itemView.setOnClickListener(new PopularLinkListener(this, position));
        System.gc();
    }

    @Override
    public int getItemCount() {
        return urls.size();
    }
}
