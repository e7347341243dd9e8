/*
 * Binds a list of NewWallPaperData entries to grid cells and signals when the user nears the end
 * of the list. Each cell loads its entry's image path with Glide and, when tapped, opens
 * BackGroundViewActivity. The list object belongs to the caller, so entries the caller appends
 * show up once it notifies the adapter; a null entry serves as a loading placeholder. The
 * constructor's scroll listener calls the OnLoadMoreListener once, then stays quiet until
 * setLoaded is called.
 */
package com.valrarix;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.welsatra.secreatelock.R;
import com.welsatra.secreatelock.SquareImageView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.valrarix.models.NewWallPaperData;

import java.util.ArrayList;

public class BackgroundGridAdapter extends
        RecyclerView.Adapter<BackgroundGridAdapter.MyViewHolder> {

    ArrayList<NewWallPaperData> data = new ArrayList<>();
    Activity context;
    private OnLoadMoreListener mOnLoadMoreListener;

    /**
     * This is true from the moment a load-more is triggered until setLoaded is called; while it is
     * true, scrolling triggers nothing.
     */
    private boolean isLoading;
    private int visibleThreshold = 2;
    private int lastVisibleItem, totalItemCount;

    public BackgroundGridAdapter(Activity activity, ArrayList<NewWallPaperData> data, RecyclerView recyclerView) {
        this.context = activity;
        this.data = data;

        isLoading = false;


        // GridLayoutManager is a subclass of LinearLayoutManager, so grid layouts get this
        // listener too. Any other layout manager gets no load-more trigger.
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {

            final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);


                    totalItemCount = linearLayoutManager.getItemCount();
                    lastVisibleItem = linearLayoutManager
                            .findLastVisibleItemPosition();

                    // ask for more items once the end of the list is within the threshold
                    if (!isLoading
                            && totalItemCount <= (lastVisibleItem + visibleThreshold)) {

                        if (mOnLoadMoreListener != null) {
                            mOnLoadMoreListener.onLoadMore();
                            Log.e("loaded data", "true");

                        }
                        // This is set even when no listener is registered, so a listener added
                        // later first hears of a trigger only after setLoaded.
                        isLoading = true;
                    }
                }
            });
        }


    }


    /**
     * Call this after new items arrive or a load fails, or the scroll listener stays blocked.
     */
    public void setLoaded() {
        isLoading = false;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.mOnLoadMoreListener = onLoadMoreListener;
    }


    /**
     * Holds the square image and the row layout that receives taps.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        SquareImageView imageView;
        LinearLayout linearLayout;

        public MyViewHolder(View v) {
            super(v);

            imageView = (SquareImageView) v.findViewById(R.id.ivbackground);
            linearLayout = (LinearLayout) v.findViewById(R.id.gridlayout);
        }

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // I am simply initialising my views here. These views are then passed to the MyViewHoder object defined above.


        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_background_grid, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        // Exceptions here, such as from a null placeholder entry, are ignored so binding still
        // completes; the recycled cell's old image is cleared.
        try {
            Glide.with(context).load(data.get(position).getImagpath()).thumbnail(0.5f).crossFade().
                    diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.imageView);
        } catch (Exception ex) {
            Glide.clear(holder.imageView);
        }

        // The position is fixed at bind time. The click reads whatever item sits at that index
        // when it is tapped; the null loading placeholder opens nothing.
        holder.linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (data.get(position) == null) {
                    return;
                }
                Intent intentView = new Intent(context, BackGroundViewActivity.class);
                // The keys "url" and "tital" are the ones BackGroundViewActivity reads in
                // onCreate. Renaming either side loses the image or the title on that screen.
                intentView.putExtra("url", data.get(position).getImagpath());
                intentView.putExtra("tital", data.get(position).getTitle());
                intentView.putExtra("discription", data.get(position).getDiscription());
                context.startActivity(intentView);
            }
        });

    }


    @Override
    public int getItemCount() {
        // Placeholder null entries count too, so a pending load shows as one extra cell.
        return data.size();
    }
}
