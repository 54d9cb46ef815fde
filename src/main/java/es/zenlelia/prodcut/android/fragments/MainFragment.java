/*
 * Shows products in a grid, fetched page by page from the Api with the current filterDto. It
 * restarts from page 0 on pull-to-refresh, a FILTER event or a REFRESH_WITH_LOCATION event. items
 * is handed to the StaggeredAdapter once; each response appends to it and calls
 * notifyDataSetChanged, so every restart clears it before asking for page 0. Later pages arrive
 * through step with the same filterDto, while the swipe spinner, textInfo and imageNotFound report
 * loading and empty results.
 */
package es.zenlelia.prodcut.android.fragments;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.MainThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;

import com.google.gson.Gson;

import es.zenlelia.prodcut.android.Event.EventFragmet;
import es.zenlelia.prodcut.android.R;
import es.zenlelia.prodcut.android.adapters.StaggeredAdapter;
import es.zenlelia.prodcut.android.api.Api;
import es.zenlelia.prodcut.android.api.OnResponse;
import es.zenlelia.prodcut.android.bases.BaseFragment;
import es.zenlelia.prodcut.android.interfaces.PagerListener;
import es.zenlelia.prodcut.android.model.api.requests.FilterDto;
import es.zenlelia.prodcut.android.model.api.responses.PubDetailDto;
import es.zenlelia.prodcut.android.utils.CONSTANTS;
import es.zenlelia.prodcut.android.utils.Session;

import java.util.ArrayList;
import java.util.List;

/**
 * Two-column product grid loaded CONSTANTS.LIMIT items per page. By default the FilterDto orders
 * nearest-first using the session coordinates.
 */
public class MainFragment extends BaseFragment implements PagerListener {

    StaggeredAdapter adapter;
    @Bind(R.id.articleList)
    RecyclerView articleLv;
    @Bind(R.id.swipeContainer)
    SwipeRefreshLayout swipe;
    @Bind(R.id.textInfo)
    TextView textInfo;
    @Bind(R.id.prodcutNotFound)
    View imageNotFound;
    List<PubDetailDto> items = new ArrayList<>();
    /**
     * Replaced by pull-to-refresh and by FILTER events; each replacement is followed by initFilter
     * or setLatLoninFilter so it carries the session coordinates.
     */
    private FilterDto filterDto = new FilterDto();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public int getLayoutIdResource() {
        return R.layout.fragment_home_product;
    }

    @Override
    public void initComponents() {
        // Starting from an empty list keeps the new adapter from showing rows of an earlier load.
        items.clear();
        initFilter();

        StaggeredGridLayoutManager mLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        articleLv.setLayoutManager(mLayoutManager);
        articleLv.setItemAnimator(new DefaultItemAnimator());
        adapter = new StaggeredAdapter(getActivity(), items, this);
        adapter.setTextInfo(textInfo);
        articleLv.setAdapter(adapter);

        // The spinner is turned off only in a loadData callback, so without coordinates it keeps
        // spinning until a REFRESH_WITH_LOCATION event starts the first load.
        swipe.setRefreshing(true);
        swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                Log.i("OK", "load  data onRefresh ");
                // A fresh FilterDto discards any filter set by a FILTER event, so pull-to-refresh
                // always goes back to the default nearest-first order.
                filterDto = new FilterDto();
                initFilter();
                swipe.setRefreshing(true);
                items.clear();
                textInfo.setVisibility(View.INVISIBLE);
                loadData(filterDto, CONSTANTS.LIMIT, 0);
                adapter.notifyDataSetChanged();
            }
        });

        //Load data only if coordinates are available, otherwise it is triggered by a REFRESH_WITH_LOCATION event
        if (Session.getInstance().hasCoordinates()) {
            loadData(filterDto, CONSTANTS.LIMIT, 0);
            Log.i("OK", "load  data ession.getInstance().hasCoordinates ");
        }
    }

    @Override
    public void onReciev(EventFragmet event) {
        switch (event.getType()) {
            case FILTER:
                Log.i("OKh", "event" + new Gson().toJson(event.getData()));
                // The payload must be a FilterDto or this cast throws. Only the coordinates are
                // added, so its nearest-first flag stays as the sender set it.
                filterDto = (FilterDto) event.getData();
                setLatLoninFilter();
                items.clear();
                adapter.notifyDataSetChanged();
                swipe.setRefreshing(true);
                loadData(filterDto, CONSTANTS.LIMIT, 0);
                top();
                break;
            case REFRESH_WITH_LOCATION:
                // Unlike pull-to-refresh, this keeps the current filter, including a FILTER
                // choice, and only forces nearest-first and copies in the coordinates.
                initFilter();
                items.clear();
                adapter.notifyDataSetChanged();
                swipe.setRefreshing(true);
                loadData(filterDto, CONSTANTS.LIMIT, 0);
                break;
        }
    }


    private void loadData(FilterDto filterDto, int limit, final int page) {
        Log.i("OKHL", "locad data filter " + new Gson().toJson(filterDto));
        // Hidden before every request, including later pages, and shown again only by an empty
        // page 0.
        imageNotFound.setVisibility(View.INVISIBLE);
        Api.getInstance().getPaginatedProduct(filterDto, limit, page, new OnResponse<List<PubDetailDto>>() {
            @Override
            @MainThread
            public void onResponse(List<PubDetailDto> pubDetailDtos) {
                // Exceptions while updating the views are printed and dropped; if one is thrown
                // before setRefreshing(false), the spinner stays on.
                try {
                    // Only page 0 can show the not-found image: page 0 with no items shows it,
                    // while an empty page 3 leaves it hidden and the grid as it was.
                    if ((pubDetailDtos == null || pubDetailDtos.isEmpty()) && page == 0) {
                        imageNotFound.setVisibility(View.VISIBLE);
                        textInfo.setVisibility(View.INVISIBLE);
                    }
                    if (pubDetailDtos != null) {
                        items.addAll(pubDetailDtos);
                    }
                    adapter.notifyDataSetChanged();
                    swipe.setRefreshing(false);
                    textInfo.setVisibility(View.VISIBLE);
                } catch (Exception e) {

                    e.printStackTrace();
                }
            }

            // Both paths only stop the spinner; items are untouched and imageNotFound stays
            // hidden, so a failed page 0 leaves an empty grid with no image.
            @Override
            public void onFailure(int code, String message) {
                swipe.setRefreshing(false);
            }

            @Override
            public void onSessionExpired() {
                swipe.setRefreshing(false);
            }
        });
    }

    @Override
    public void step(int page) {
        // Adapter paging callback. It passes the page through with the same size, CONSTANTS.LIMIT,
        // and the current filter.
        loadData(filterDto, CONSTANTS.LIMIT, page);
    }

    /**
     * Changes filterDto in place rather than replacing it, so other fields of a filter from a
     * FILTER event survive.
     */
    private void initFilter() {
        filterDto.setByOrderNear(true);
        setLatLoninFilter();
    }

    private void setLatLoninFilter() {
        textInfo.setText("");
        // If reading the session coordinates throws, the exception is ignored and any field not
        // yet set keeps its earlier value.
        try {
            filterDto.setLongi(Session.getInstance().getCoordinates().getLongitude());
            filterDto.setLati(Session.getInstance().getCoordinates().getLatitude());
        } catch (Exception e) {
        }
        Log.i("OKH", Session.getInstance().getCoordinates().toString());
    }

    private boolean checkedPerimission() {
        PackageManager pm = getActivity().getPackageManager();
        int finePermission = pm.checkPermission(Manifest.permission.ACCESS_FINE_LOCATION, getActivity().getPackageName());
        int coarsePermission = pm.checkPermission(Manifest.permission.ACCESS_COARSE_LOCATION, getActivity().getPackageName());
        return coarsePermission == PackageManager.PERMISSION_GRANTED && finePermission == PackageManager.PERMISSION_GRANTED;
    }
}
