/*
 * Lists the reviews of one seller in a vertical RecyclerView with dividers. The owner must call
 * setSellerId and setActivity before initComponents runs, because the request sends the seller id
 * and the layout manager and adapter use the activity. initComponents clears the list, requests
 * the first page and attaches an adapter over that list. The response then appends the reviews and
 * refreshes the adapter.
 */
package es.zenlelia.prodcut.android.fragments;

import android.app.Activity;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.widget.ImageView;

import butterknife.Bind;

import com.google.gson.Gson;

import es.zenlelia.prodcut.android.Event.EventFragmet;
import es.zenlelia.prodcut.android.R;
import es.zenlelia.prodcut.android.adapters.ReviewAdapter;
import es.zenlelia.prodcut.android.api.Api;
import es.zenlelia.prodcut.android.api.OnResponse;
import es.zenlelia.prodcut.android.bases.BaseFragment;
import es.zenlelia.prodcut.android.interfaces.ISelectorReview;
import es.zenlelia.prodcut.android.interfaces.PagerListener;
import es.zenlelia.prodcut.android.model.api.responses.ReviewDto;

import java.util.ArrayList;
import java.util.List;

public class ReviewsFragment  extends BaseFragment implements PagerListener,ISelectorReview {

    private Long sellerId;

    @Bind(R.id.image_background)
    ImageView imageBackG;

    @Bind(R.id.articleList)
    RecyclerView recyclerView;
    ReviewAdapter reviewAdapter;
    /**
     * Passed to the adapter and filled by the response callback.
     */
    List<ReviewDto> reviewDtos = new ArrayList<>();
    private Activity activity;

    @Override
    public int getLayoutIdResource() {
        return R.layout.review_seller_fragment;
    }

    @Override
    public void initComponents() {
        // The response appends, so clearing here keeps a repeated setup from listing the same
        // reviews twice.
        reviewDtos.clear();
        // Asks for page 0 with a limit of 100 reviews.
        loadData(100,0);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(recyclerView.getContext(),
                DividerItemDecoration.VERTICAL);
        recyclerView.addItemDecoration(dividerItemDecoration);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        reviewAdapter = new ReviewAdapter(reviewDtos,activity,this,this);
        recyclerView.setAdapter(reviewAdapter);

    }

    private void loadData(int limit,int page){
        Api.getInstance().getPagintaedReviewed(sellerId, limit,page, new OnResponse<List<ReviewDto>>() {
            @Override
            public void onResponse(List<ReviewDto> reviews) {
                Log.i("OKH","reviews "+ new Gson().toJson(reviews));
                // Failures and session expiry leave the list unchanged.
                reviewDtos.addAll(reviews);
                reviewAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(int code, String message) {

            }

            @Override
            public void onSessionExpired() {

            }
        });
    }



    @Override
    public void step(int page) {

    }

    @Override
    public void onReciev(EventFragmet event) {


    }

    public void setSellerId(Long sellerId) {
        // Must be set before initComponents, since loadData sends it with the request.
        this.sellerId = sellerId;
    }

    @Override
    public void articleSelected(Long idArticle) {

    }

    @Override
    public void userSelected(Long idUser) {

    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }
}
