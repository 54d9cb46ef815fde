/*
 * Shows the logged-in user's favourite products in a two-column staggered grid from a single
 * request made in initComponents. items is handed to a StaggeredAdapterFavorit and filled by the
 * response. emptyView is hidden first and shown only when that response is null or empty. Events
 * are only logged and paging requests are ignored, so the grid holds exactly one response.
 */
package es.zenlelia.prodcut.android.fragments;

import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.View;

import butterknife.Bind;

import es.zenlelia.prodcut.android.Event.EventFragmet;
import es.zenlelia.prodcut.android.R;
import es.zenlelia.prodcut.android.adapters.StaggeredAdapterFavorit;
import es.zenlelia.prodcut.android.api.Api;
import es.zenlelia.prodcut.android.api.OnResponse;
import es.zenlelia.prodcut.android.bases.BaseFragment;
import es.zenlelia.prodcut.android.interfaces.PagerListener;
import es.zenlelia.prodcut.android.model.api.responses.PubDetailDto;
import es.zenlelia.prodcut.android.utils.Session;

import java.util.ArrayList;
import java.util.List;

public class MyFavoritsFragment extends BaseFragment implements PagerListener {
    @Bind(R.id.articleList)
    RecyclerView articleLv;
    @Bind(R.id.favoritEmpty)
    View emptyView;

    private StaggeredAdapterFavorit adapter;
    private List<PubDetailDto> items = new ArrayList<>();

    @Override
    public int getLayoutIdResource() {
        return R.layout.favorit_fragment;
    }

    @Override
    public void initComponents() {
        items.clear();
        emptyView.setVisibility(View.GONE);
        StaggeredGridLayoutManager mLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        articleLv.setLayoutManager(mLayoutManager);
        articleLv.setItemAnimator(new DefaultItemAnimator());
        adapter = new StaggeredAdapterFavorit(getActivity(), items, this);
        articleLv.setAdapter(adapter);
        // This is the only load, so the list reflects the favourites as of the last initComponents
        // call.
        loadData();
    }

    private void loadData() {
        // With no logged-in user no request is made and emptyView stays hidden, leaving a blank
        // grid.
        if (Session.getInstance().getLogged())
            Api.getInstance().getAllMyFavorits(Session.getInstance().getUserDto().getId(), new OnResponse<List<PubDetailDto>>() {
                @Override
                public void onResponse(List<PubDetailDto> pubDetailDtos) {
                    if (null != pubDetailDtos && !pubDetailDtos.isEmpty()) {
                        // Rows are appended; initComponents cleared items just before, so the grid
                        // shows only this response.
                        items.addAll(pubDetailDtos);
                        emptyView.setVisibility(View.GONE);
                        adapter.notifyDataSetChanged();
                    } else {
                        emptyView.setVisibility(View.VISIBLE);
                    }
                }

                // Errors and an expired session leave the grid and emptyView as they are.
                @Override
                public void onFailure(int code, String message) {

                }

                @Override
                public void onSessionExpired() {

                }
            });
    }

    @Override
    public void onReciev(EventFragmet event) {
        Log.i("OKH", " setting  " + event.getData());

    }

    /**
     * Ignored: no further page is requested, whatever page the adapter asks for.
     */
    @Override
    public void step(int page) {
    }
}
