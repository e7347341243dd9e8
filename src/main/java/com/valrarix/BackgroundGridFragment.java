/*
 * Loads pages of image search results for the query held in title into a two- or three-column
 * grid, adding pages as the user scrolls. init sets up the grid and requests page 0.
 * WallpaperResponseHandler turns each JSON response into NewWallPaperData rows, choosing one image
 * size per item, and appends them to newWallPaperDatas, the same list the adapter holds. The first
 * successful page creates the adapter and registers this fragment as its load-more listener. After
 * that, the adapter calls onLoadMore near the end, which adds a null placeholder row and requests
 * page pagecount; pagecount and totalCount together decide which page comes next and whether one
 * is requested.
 */
package com.valrarix;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.welsatra.secreatelock.ConnectionDetector;
import com.welsatra.secreatelock.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.valrarix.models.NewBackgroundInfo;
import com.valrarix.models.NewWallPaperData;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class BackgroundGridFragment extends Fragment implements OnLoadMoreListener {

    private View view;
    GridLayoutManager mLayoutManager;
    RecyclerView recyclerView;
    String category;
    private String title;
    ProgressBar pb;
    BackgroundGridAdapter newWallpapaerGridAdapter;

    int pastVisiblesItems, visibleItemCount, totalItemCount;

    ConnectionDetector detectorconn;
    Boolean conn = null;
    Context mContext;
    String page_no = "0";
    boolean loading = true;
    /**
     * This is the ceiling on list size that onLoadMore checks. onSuccess derives it from the page
     * count, not from the response.
     */
    private int totalCount;

    private Gson gson = new Gson();
    /**
     * This list is shared with the adapter, which holds the same object; a null entry marks a page
     * that is still loading.
     */
    ArrayList<NewWallPaperData> newWallPaperDatas = new ArrayList<>();

    /**
     * Holds the index of the next page to request. A value of 0 also means no page has loaded yet,
     * and the handler's methods use that to choose their branch.
     */
    int pagecount = 0;

    public BackgroundGridFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_background_grid, container, false);
        mContext = getActivity();

        init();
        click();


        return view;
    }

    private void click() {

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only downward scrolls count, and the end is reached when the first visible
                // position plus the attached child count covers every item. This listener only
                // logs and clears loading; page fetches come through the adapter's listener
                // calling onLoadMore.
                if (dy > 0) {
                    visibleItemCount = mLayoutManager.getChildCount();
                    totalItemCount = mLayoutManager.getItemCount();
                    pastVisiblesItems = mLayoutManager.findFirstVisibleItemPosition();

                    if (loading) {
                        if (visibleItemCount + pastVisiblesItems >= totalItemCount) {
                            if (!page_no.equalsIgnoreCase("-1")) {
                                Log.d("TAG", "onScrolled: " + visibleItemCount + "   " + pastVisiblesItems + "   " + totalItemCount + "   " + page_no);
                                loading = false;
                            }
                        }

                    }


                }
            }
        });


    }

    public String getTitle() {
        Log.e("TAG", "getTitle: " + title);
        return title;

    }

    /**
     * Sets the search query. Set it before the view is created, because init sends it with the
     * first request; a null title is concatenated into the URL as the text null.
     */
    public void setTitle(String title) {
        this.title = title;
    }


    /**
     * Masks out the screen-size bits: large and extra-large screens count as tablets and get three
     * columns.
     */
    public static boolean isTablet(Context context) {
        return (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    private void init() {

        detectorconn = new ConnectionDetector(getActivity());
        conn = detectorconn.isConnectingToInternet();
        pb = (ProgressBar) view.findViewById(R.id.pb);
        recyclerView = (RecyclerView) view.findViewById(R.id.bgcyclerview);
        recyclerView.addItemDecoration(new ItemDecorationAlbumColumns(1, 3));

        if (isTablet(getActivity())) {
            mLayoutManager = new GridLayoutManager(getActivity(), 3);
        } else {
            mLayoutManager = new GridLayoutManager(getActivity(), 2);
        }
        recyclerView.setLayoutManager(mLayoutManager);

        getWallpapers(pagecount, 10,title);


    }


    public void getWallpapers(int pagenum, int size,String category) {
        RequestParams params = new RequestParams();
        Log.e("request params", params.toString() + "");
        AsyncHttpClient client = new AsyncHttpClient();
        // Each request gets a new client with a 60-second timeout. The query, page number and page
        // size are joined straight into the query string.
        client.setTimeout(60 * 1000);
        client.get("https://api.flickr.com/v2/media/search?query="+category+"&orderBy=interestingness&pageNumber="+pagenum+"&pageSize="+size, new WallpaperResponseHandler());
    }

    class WallpaperResponseHandler extends AsyncHttpResponseHandler {

        @Override
        public void onStart() {
            // Only the first page shows the progress bar; later pages show a placeholder cell
            // instead.
            if(pagecount==0)
            {
                pb.setVisibility(View.VISIBLE);
            }


            super.onStart();
        }

        @Override
        public void onFinish() {
            if(pagecount==0)
            {
                pb.setVisibility(View.GONE);
            }
            super.onFinish();
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

            // The body is decoded with the platform default charset and must be a JSON array of
            // NewBackgroundInfo.
            String response = new String(responseBody);
            Log.e("new wallpaper", response + "");

            List<NewBackgroundInfo> result = gson.fromJson(response,
                    new TypeToken<List<NewBackgroundInfo>>() {
                    }.getType());

            // Example: after page 0 totalCount is 12, after page 1 it is 23, after page 2 it is
            // 34. With 10 items per page the list holds 10, 20, 30, so it stays below the ceiling
            // and onLoadMore keeps fetching.
            if(pagecount==0){
                totalCount = 12;
            }else {
                totalCount = totalCount + 11;
            }



            if(pagecount==0) {

                for (int i = 0; i < result.size(); i++) {
                    NewWallPaperData newWallPaperData = new NewWallPaperData();
                    newWallPaperData.setType(1);
                    newWallPaperData.setTitle(result.get(i).getTitle());

                    // Picks the first size with a width from 300 to 500; if none fits, the path
                    // stays at the first size's location. Example: widths 150, 400 and 1024 set
                    // sizes[0] at j=0, then take the 400 entry and stop. With no sizes the path
                    // stays unset.
                    for (int j = 0; j < result.get(i).getSizes().size(); j++) {


                        if (result.get(i).getSizes().get(j).getWidth() <= 500 && result.get(i).getSizes().get(j).getWidth() >= 300) {
                            newWallPaperData.setImagpath(result.get(i).getSizes().get(j).getLocation());
                            break;
                        } else {
                            newWallPaperData.setImagpath(result.get(i).getSizes().get(0).getLocation());
                        }

                    }

                    newWallPaperDatas.add(newWallPaperData);
                }


                Log.e("array size", newWallPaperDatas.toString() + "");

                // The adapter and the listener are created only on the first page. Later pages
                // reuse both, and because the list object is shared they only need a notify call.
                newWallpapaerGridAdapter = new BackgroundGridAdapter(getActivity(), newWallPaperDatas, recyclerView);
                recyclerView.setAdapter(newWallpapaerGridAdapter);
                pagecount = pagecount + 1;
                newWallpapaerGridAdapter.setOnLoadMoreListener(BackgroundGridFragment.this);

                // pagecount has already moved to 1 here, so onFinish, which runs after onSuccess,
                // no longer passes its pagecount==0 check; the bar is hidden here instead.
                pb.setVisibility(View.GONE);
            }else {

                Log.e("pagecount",pagecount+"");
                // drop the loading placeholder added by onLoadMore
                if(newWallPaperDatas.get(newWallPaperDatas.size()-1)==null)
                {
                    newWallPaperDatas.remove(newWallPaperDatas.size()-1);
                }

                for (int i = 0; i < result.size(); i++) {
                    NewWallPaperData newWallPaperData = new NewWallPaperData();
                    newWallPaperData.setType(1);
                    newWallPaperData.setTitle(result.get(i).getTitle());
                    newWallPaperData.setDiscription(result.get(i).getDescription());

                    for (int j = 0; j < result.get(i).getSizes().size(); j++) {


                        if (result.get(i).getSizes().get(j).getWidth() <= 500 && result.get(i).getSizes().get(j).getWidth() >= 300) {
                            newWallPaperData.setImagpath(result.get(i).getSizes().get(j).getLocation());
                            break;
                        } else {
                            newWallPaperData.setImagpath(result.get(i).getSizes().get(0).getLocation());
                        }

                    }

                    newWallPaperDatas.add(newWallPaperData);

                }
                // A full refresh is used because the removed placeholder and the new rows shift
                // several positions. setLoaded then reopens the adapter's trigger for the next
                // page.
                newWallpapaerGridAdapter.notifyDataSetChanged();
                newWallpapaerGridAdapter.setLoaded();
                pagecount = pagecount + 1;
            }



        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            // Nothing is retried here. The first page hides its progress bar; a later page drops
            // its loading placeholder so that reaching the end asks for the page again.
            if(pagecount==0)
            {
                pb.setVisibility(View.GONE);
            }
            else if(newWallPaperDatas.get(newWallPaperDatas.size()-1)==null)
            {
                newWallPaperDatas.remove(newWallPaperDatas.size()-1);
                newWallpapaerGridAdapter.notifyDataSetChanged();
                newWallpapaerGridAdapter.setLoaded();
            }
        }
    }

    @Override
    public void onLoadMore() {
        // A null last entry means a page is already pending, so a repeated trigger adds nothing;
        // an empty list means the first page brought no items.
        if (!newWallPaperDatas.isEmpty() && newWallPaperDatas.get(newWallPaperDatas.size() - 1) != null) {

            if (newWallPaperDatas.size() < totalCount) {

                // The placeholder cell binds with a null entry: the adapter's Glide call throws,
                // the exception is caught, and the cell stays blank.
                newWallPaperDatas.add(null);

                newWallpapaerGridAdapter.notifyItemInserted(newWallPaperDatas.size() - 1);


                if (pagecount != -1) {
                    Log.e("onload more", "true");
                    // Requests the page number pagecount holds now; onSuccess advances it only
                    // after the rows are added.
                    getWallpapers(pagecount, 10, title);
                }

            }
        }
    }


}
