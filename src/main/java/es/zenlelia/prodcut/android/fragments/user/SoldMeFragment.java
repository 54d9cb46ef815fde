/*
 * Shows the logged-in user's sold publications in a two-column grid. Unlike the on-sale screen, no
 * adapter is created during setup. A new adapter is built each time a non-empty list arrives, so
 * the grid has none until the first such answer. A REFRESH event, such as the one sent to MESOLD
 * after a sale, reloads the list.
 */
package es.zenlelia.prodcut.android.fragments.user;

import android.support.annotation.MainThread;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;

import com.google.gson.Gson;

import es.zenlelia.prodcut.android.Event.EventFragmet;
import es.zenlelia.prodcut.android.R;
import es.zenlelia.prodcut.android.adapters.StaggeredAdapterSold;
import es.zenlelia.prodcut.android.api.Api;
import es.zenlelia.prodcut.android.api.OnResponse;
import es.zenlelia.prodcut.android.bases.BaseFragment;
import es.zenlelia.prodcut.android.interfaces.PagerListener;
import es.zenlelia.prodcut.android.model.api.responses.PubDetailDto;
import es.zenlelia.prodcut.android.utils.Session;

import java.util.ArrayList;
import java.util.List;

public class SoldMeFragment extends BaseFragment implements PagerListener {


    @Bind(R.id.articleList)
    RecyclerView recyclerView;

    @Bind(R.id.image_background)
    ImageView imageBackG;

    protected StaggeredAdapterSold adapter;
    /**
     * Backing list handed to every new adapter that loadData creates.
     */
    protected List<PubDetailDto> items = new ArrayList<>();


    @Override
    public int getLayoutIdResource() {
        return R.layout.sales_info_user_fragment;
    }

    @Override
    public void initComponents() {
        items.clear();
        StaggeredGridLayoutManager mLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // No adapter is set at this point; the first non-empty response in loadData attaches one.
        loadData();
    }


    @Override
    public void onReciev(EventFragmet eventFragmet) {
        // Unlike the on-sale screen, loadData is called directly on whichever thread delivers the
        // event. Only REFRESH is handled.
        switch (eventFragmet.getType()) {
            case REFRESH: {
                Log.i("OKh", "REFRESHING");
                loadData();
                break;
            }
        }
    }


    /**
     * Paging callbacks are ignored.
     */
    @Override
    public void step(int page) {

    }


    protected void loadData() {

        // No request is made without a logged-in session.
        if (Session.getInstance().getLogged()) {
            Api.getInstance().getAllprodcutSold(Session.getInstance().getUserDto().getId(), new OnResponse<List<PubDetailDto>>() {

                        @MainThread
                        @Override
                        public void onResponse(List<PubDetailDto> pubDetailDtos) {
                            {
                                try {
                                    if (pubDetailDtos.size() > 0) {
                                        Log.i("OKh BLABLA Sold Me", new Gson().toJson(pubDetailDtos));
                                        // Clearing and refilling replace the previous contents
                                        // rather than adding to them.
                                        items.clear();
                                        items.addAll(pubDetailDtos);
                                        // A fresh adapter is attached on every load, so
                                        // notifyDataSetChanged is not needed. setAdapter makes the
                                        // grid read the refilled list.
                                        adapter = new StaggeredAdapterSold(getActivity(), items, SoldMeFragment.this);
						recyclerView.setAdapter(adapter);
                                        imageBackG.setVisibility(View.GONE);
                                        recyclerView.setVisibility(View.VISIBLE);
                                    } else {
                                        // On an empty answer, items keeps its earlier entries
                                        // hidden behind the placeholder image.
                                        imageBackG.setVisibility(View.VISIBLE);
                                        recyclerView.setVisibility(View.INVISIBLE);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        @Override
                        public void onFailure(int code, String message) {

                        }

                        @Override
                        public void onSessionExpired() {

                        }
                    }
            );
        }
    }
}
