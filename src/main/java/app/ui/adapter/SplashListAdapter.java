/*
 * Backs a RecyclerView whose rows pair a title with a thumbnail, drawn from three string lists
 * that line up by index. Each row view is inflated from splash_row_item2, filled on bind with
 * Glide loading the image over an icon placeholder, and wired to a SplashLinkListener that opens
 * the matching URL. getItemCount uses the urls list only.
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

public class SplashListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;
    /**
     * One row per index across urls, titles and thumbnails; the latter two must be no shorter than
     * urls.
     */
    public ArrayList<String> urls = new ArrayList();
    public ArrayList<String> titles = new ArrayList();
    public ArrayList<String> thumbnails = new ArrayList();

    public class SplashViewHolder extends RecyclerView.ViewHolder {

        public TextView title;
        public ImageView thumbnail;

        public SplashViewHolder(View v) {
            super(v);

            thumbnail = v.findViewById(R.id.img_thumbnail);
            title = v.findViewById(R.id.tv_title);
        }
    }

    /**
     * Takes urls first, then images, then titles; none of the lists is copied.
     */
    public SplashListAdapter(Context context, ArrayList<String> urls, ArrayList<String> imgs, ArrayList<String> titles) {
        this.context = context;
        this.urls = urls;
        this.titles = titles;
        this.thumbnails = imgs;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SplashViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.splash_row_item2, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SplashViewHolder sviewHolder = (SplashViewHolder) holder;
        sviewHolder.title.setText(titles.get(position));
        // Selecting the title lets it scroll if its layout uses a marquee ellipsis.
        sviewHolder.title.setSelected(true);
        Glide.with(context).load(thumbnails.get(position)).placeholder(R.mipmap.icon).into(sviewHolder.thumbnail);
        // Re-creating the listener on every bind ties each recycled row to the position it now
        // shows.
        sviewHolder.itemView.setOnClickListener(new SplashLinkListener(this, position));
        System.gc();
    }

    @Override
    public int getItemCount() {
        return urls.size();
    }
}
