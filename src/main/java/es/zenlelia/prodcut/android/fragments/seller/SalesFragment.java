/*
 * Shared base for a seller's publication grids. It supplies the layout id, sets up a two-column
 * staggered grid over one items list and an adapter, and then calls the subclass's loadData to
 * fill that list. sellerID is set from outside and chooses whose publications are loaded.
 */
package es.zenlelia.prodcut.android.fragments.seller;

import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.widget.ImageView;

import butterknife.Bind;

import es.zenlelia.prodcut.android.Event.EventFragmet;
import es.zenlelia.prodcut.android.R;
import es.zenlelia.prodcut.android.adapters.StaggeredAdapterSold;
import es.zenlelia.prodcut.android.bases.BaseFragment;
import es.zenlelia.prodcut.android.interfaces.PagerListener;
import es.zenlelia.prodcut.android.model.api.responses.PubDetailDto;

import java.util.ArrayList;
import java.util.List;

public abstract class SalesFragment extends BaseFragment implements PagerListener {

    /**
     * recyclerView and imageBackG are package-private rather than private because the binder class
     * in this package assigns them directly.
     */
    @Bind(R.id.articleList)
    RecyclerView recyclerView;

    @Bind(R.id.image_background)
    ImageView imageBackG;

    protected StaggeredAdapterSold adapter;
    /**
     * Subclasses add the server's entries to this same list and then notify the adapter built over
     * it.
     */
    protected List<PubDetailDto> items = new ArrayList<>();
    protected Long sellerID;

    protected abstract void loadData();


    @Override
    public int getLayoutIdResource() {
        return R.layout.sales_info_seller_fragment;
    }

    @Override
    public void initComponents() {
        // Clearing first keeps a recreated view from showing entries from an earlier load before
        // loadData answers.
        items.clear();
        StaggeredGridLayoutManager mLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter = new StaggeredAdapterSold(getActivity(), items, this);
        recyclerView.setAdapter(adapter);
        // loadData runs last, so the layout manager and adapter already exist when a response
        // fills items.
        loadData();
    }

    @Override
    public void onReciev(EventFragmet eventFragmet) {
    }

    /**
     * step is empty, so paging callbacks have no effect on these lists.
     */
    @Override
    public void step(int page) {

    }

    public Long getSellerID() {
        return sellerID;
    }

    public void setSellerID(Long sellerID) {
        this.sellerID = sellerID;
    }
}
