/*
 * Shows the logged-in user's profile: avatar, name, average rating, a map of the user's location,
 * and three tabbed child pages for items on sale, sold items and reviews. All setup happens in
 * initComponents and only when the session reports a logged-in user. It fills the ViewPager with
 * pages from a factory, makes three text labels switch pages, requests the average rating, loads
 * avatar and name, and creates the map adapter. A REFRESH event reloads avatar, name and map
 * position from the session, and the later lifecycle callbacks pass stop, destroy and detach on to
 * the child map fragment.
 */
package es.zenlelia.prodcut.android.fragments;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Bind;

import com.bumptech.glide.Glide;
import com.google.android.gms.maps.SupportMapFragment;

import es.zenlelia.prodcut.android.Event.EventFragmet;
import es.zenlelia.prodcut.android.R;
import es.zenlelia.prodcut.android.adapters.AdapterFragmentTab;
import es.zenlelia.prodcut.android.adapters.MapAdapter;
import es.zenlelia.prodcut.android.annotations.Fragment;
import es.zenlelia.prodcut.android.api.Api;
import es.zenlelia.prodcut.android.api.OnResponse;
import es.zenlelia.prodcut.android.bases.BaseFragment;
import es.zenlelia.prodcut.android.factories.FragmentsFacotry;
import es.zenlelia.prodcut.android.fragments.user.OnSalesMeFragment;
import es.zenlelia.prodcut.android.fragments.user.SoldMeFragment;
import es.zenlelia.prodcut.android.model.api.responses.UserDto;
import es.zenlelia.prodcut.android.utils.FragmentName;
import es.zenlelia.prodcut.android.utils.Session;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

@Fragment(name = FragmentName.PROFILEUSER)
public class ProfileUserFragment extends BaseFragment  {

    /**
     * These page indices match the order in which initComponents adds pages to the adapter (on
     * sale, sold, reviews), so reordering those calls means changing these too.
     */
    private static final int ONSALE_POS = 0;
    private static final int SOLD_POS = 1;
    private static final int COMMENT_POS = 2;

    private static View view;

    @Bind(R.id.foto_user)
    ImageView photo_user;

    @Bind(R.id.ratingBar)
    RatingBar ratingBar;

    @Bind(R.id.user_name)
    TextView user_name;

    @Bind(R.id.viewpager)
    ViewPager viewPager;

    @Bind(R.id.onSale)
    TextView onSale;
    @Bind(R.id.sold)
    TextView sold;
    @Bind(R.id.comment)
    TextView comments;
    @Bind(R.id.tabs)
    TabLayout tabLayout;

    /**
     * Looked up only on the logged-in path of initComponents and null otherwise, which is why the
     * lifecycle callbacks check for it.
     */
    SupportMapFragment mapFragment;
    MapAdapter mapAdapter;



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }




    @Override
    public int getLayoutIdResource() {

        return R.layout.content_detaill_user;
    }

    @Override
    public void initComponents() {
        // When no user is logged in, nothing below runs, so the pager, the listeners, the rating,
        // the avatar and the map stay unset and mapFragment and mapAdapter remain null.
        if (Session.getInstance().getLogged()) {
            mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.mapview);

            OnSalesMeFragment onSalesMeFragment = (OnSalesMeFragment) FragmentsFacotry.newInstcance(FragmentName.MEONSALES);
            SoldMeFragment soldMeFragment = (SoldMeFragment) FragmentsFacotry.newInstcance(FragmentName.MESOLD);
            ReviewsFragment reviewsFragment = (ReviewsFragment) FragmentsFacotry.newInstcance(FragmentName.REVIEWS);
            // The reviews page gets the seller id before it is added, since its own initComponents
            // sends this id with its request.
            reviewsFragment.setSellerId(Session.getInstance().getUserDto().getId());
            // ReviewsFragment builds its layout manager and adapter with this activity.
            reviewsFragment.setActivity(getActivity());

            AdapterFragmentTab adapter = new AdapterFragmentTab(getChildFragmentManager());
            adapter.addFragment(onSalesMeFragment, getString(R.string.sales));
            adapter.addFragment(soldMeFragment, getString(R.string.sold));
            adapter.addFragment(reviewsFragment, getString(R.string.reviews));

            viewPager.setAdapter(adapter);
            // The tabs are built from the adapter's pages and titles, so the adapter has to be set
            // on the pager first.
            tabLayout.setupWithViewPager(viewPager);



            // Each label highlights itself at full opacity, dims the other two to half, and moves
            // the pager to its page; tapping sold, for example, gives sold alpha 1, onSale and
            // comments 0.5, and shows page 1.
            onSale.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onSale.setAlpha(1);
                    comments.setAlpha(0.5f);
                    sold.setAlpha(0.5f);
                    viewPager.setCurrentItem(ONSALE_POS);
                }
            });

            sold.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sold.setAlpha(1);
                    comments.setAlpha(0.5f);
                    onSale.setAlpha(0.5f);
                    viewPager.setCurrentItem(SOLD_POS);
                }
            });

            comments.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    comments.setAlpha(1);
                    sold.setAlpha(0.5f);
                    onSale.setAlpha(0.5f);
                    viewPager.setCurrentItem(COMMENT_POS);
                }
            });


            // The rating arrives asynchronously and is set on the bar from the response callback.
            getAvgReviwe(Session.getInstance().getUserDto().getId());

            loadInfoBasic();
            // Depends on mapFragment having been looked up at the start of this block.
            initializerMap();
        }



    }


    @Override
    public void onReciev(EventFragmet event) {
        // Only REFRESH is handled; other event types are ignored.
        switch (event.getType()){
            case REFRESH:
                loadInfoBasic();
                // REFRESH re-reads the session user, so the avatar, the name and the map marker
                // show any updated profile data.
                // Without a user at setup there is no map to move.
                if (mapAdapter != null)
                    mapAdapter.updateLocationToMap(Session.getInstance().getUserDto().getLatitude(),
                            Session.getInstance().getUserDto().getLongitude());
                break;


        }
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    private void loadInfoBasic(){
        UserDto userDto = Session.getInstance().getUserDto();
        // Glide loads the avatar from the user's path and crops it to a circle, showing the
        // default avatar drawable while loading and if loading fails.
        Glide.with(this)
                .load(userDto.getPath())
                .placeholder(R.drawable.ic_avatar_man)
                .error(R.drawable.ic_avatar_man)
                .bitmapTransform(new CropCircleTransformation(getContext()))
                .into(photo_user);
        user_name.setText(userDto.getUsername());
    }

    private void getAvgReviwe(Long idUser){
        // Indicator mode makes the bar display-only, so the user cannot change the shown rating.
        ratingBar.setIsIndicator(true);
        Api.getInstance().getAvgReviewsByUser(idUser, new OnResponse<Double>() {
            @Override
            public void onResponse(Double averageRating) {
                // RatingBar takes a float, so the Double is narrowed; on failure or session expiry
                // the bar keeps its current value.
                ratingBar.setRating(averageRating.floatValue());
            }

            @Override
            public void onFailure(int code, String message) {

            }

            @Override
            public void onSessionExpired() {

            }
        });
    }
    private void initializerMap(){
        Log.i("OKH","inicialize " + mapFragment);
        UserDto userDto =Session.getInstance().getUserDto();
        // The adapter receives the coordinates now and is passed as the callback that receives the
        // map once it is ready.
        mapAdapter = new MapAdapter(userDto.getLatitude(),userDto.getLongitude(),getActivity());
        mapFragment.getMapAsync(mapAdapter);


    }


    @Override
    public void onStop() {
        super.onStop();
        // Forwards the stop to the child map fragment, which exists only when set up with a user.
        if (mapFragment != null)
            mapFragment.onStop();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Log.i("OKH","FRAGMET ONDESTORY");
        // Removes the child map fragment when the view is torn down; any exception thrown here is
        // printed rather than propagated.
        try {
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            ft.remove(mapFragment);
            ft.commit();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // If mapFragment was never set, this call throws, and the exception is dropped without any
        // trace.
        try {
            mapFragment.onDestroy();
        }catch (Exception e){

        }

    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The map fragment only exists after setup with a logged-in user.
        if (mapFragment != null)
            mapFragment.onDetach();
    }


}
