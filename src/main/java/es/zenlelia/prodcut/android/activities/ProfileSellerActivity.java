/*
 * Shows a seller's profile from the seller summary passed in the launching intent: photo,
 * read-only rating, name, and a map at the seller's coordinates. Three tabbed pages (on sale, sold
 * and reviews) sit in a ViewPager, each fragment built by the factory and given the seller's user
 * id. onCreate paints the toolbar and status bar in the profile colours and stores the palette in
 * the shared Session singleton. initComponents then fills the views, builds the pages and wires
 * the labels that switch pages.
 */
package es.zenlelia.prodcut.android.activities;

import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Bind;

import com.bumptech.glide.Glide;
import com.google.android.gms.maps.SupportMapFragment;

import es.zenlelia.prodcut.android.Event.EventActivity;
import es.zenlelia.prodcut.android.R;
import es.zenlelia.prodcut.android.adapters.AdapterFragmentTab;
import es.zenlelia.prodcut.android.adapters.MapAdapter;
import es.zenlelia.prodcut.android.bases.BaseActivity;
import es.zenlelia.prodcut.android.factories.FragmentsFacotry;
import es.zenlelia.prodcut.android.fragments.ReviewsFragment;
import es.zenlelia.prodcut.android.fragments.seller.SalesFragment;
import es.zenlelia.prodcut.android.model.api.responses.InfoBasicPublisherDto;
import es.zenlelia.prodcut.android.utils.CONSTANTS;
import es.zenlelia.prodcut.android.utils.FragmentName;
import es.zenlelia.prodcut.android.utils.Session;
import es.zenlelia.prodcut.android.utils.Utils;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class ProfileSellerActivity extends BaseActivity {


    /**
     * Page indices in the ViewPager; they match the order in which initComponents adds the
     * fragments.
     */
    private static final int ONSALE_POS = 0;
    private static final int SOLD_POS = 1;
    private static final int COMMENT_POS = 2;

    @Bind(R.id.foto_user) ImageView photo_user;
    @Bind(R.id.ratingBar) RatingBar ratingBar;
    @Bind(R.id.user_name) TextView user_name;
    @Bind(R.id.viewpager) ViewPager viewPager;
    @Bind(R.id.onSale) TextView onSale;
    @Bind(R.id.sold) TextView sold;
    @Bind(R.id.comment) TextView comments;
    @Bind(R.id.toolbar) public Toolbar toolbar;
    @Bind(R.id.tabs) TabLayout tabLayout;

    SupportMapFragment mapFragment;
    MapAdapter mapAdapter;
    protected InfoBasicPublisherDto infoBaisc;

    @Override
    public int getLayoutId() {
        return R.layout.detaill_seller_activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The toolbar is used right after super.onCreate, so it must already be bound by then.
        currentColorAction = Utils.getColor(this, R.color.profileTheme);
        updateSessionColor();
        currentColorBarStatus = Utils.getColor(this, R.color.statusBarDark);
        toolbar.setBackgroundColor(currentColorAction);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) getWindow().setStatusBarColor(currentColorBarStatus);
    }

    /**
     * Publishes the palette through the Session singleton, state that other screens can read; the
     * primary colour is stored resolved, but the parent colour and drawables are stored as raw
     * resource ids.
     */
    private void updateSessionColor() {
        Session.getInstance().setCurrentPrimaryColor(currentColorAction);
        Session.getInstance().setParentColor(R.color.profileTheme);
        Session.getInstance().setParentPriceDrawable(R.drawable.backgournd_price_grid_profile);
        Session.getInstance().setParentSendDrawable(R.drawable.backgournd_send_profile);
    }


    @Override
    public void initComponents() {
        /**
         * Set info user  and views
         */
        infoBaisc = (InfoBasicPublisherDto) getIntent().getSerializableExtra(
                CONSTANTS.BAISC_INFO_SELLER);

        // Looked up before initializerMap runs, because that method calls getMapAsync on it and
        // fails if the layout has no R.id.mapview.
        mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.mapview);
        // The intent extra must be present, since a missing seller summary makes this call throw
        // before any fragment is built.
        loadInfoSales(infoBaisc);
        SalesFragment salesFragment = (SalesFragment) FragmentsFacotry.newInstcance(FragmentName.ONSALES);
        SalesFragment soldFragment =  (SalesFragment) FragmentsFacotry.newInstcance(FragmentName.SOLD);
        ReviewsFragment reviewsFragment = (ReviewsFragment) FragmentsFacotry.newInstcance(FragmentName.REVIEWS);

        reviewsFragment.setSellerId(infoBaisc.getUser());
        reviewsFragment.setActivity(this);

        //We set the user Id for get his products
        salesFragment.setSellerID(infoBaisc.getUser());
        soldFragment.setSellerID(infoBaisc.getUser());

        //We need to init the adapter
        AdapterFragmentTab adapter = new AdapterFragmentTab(getSupportFragmentManager());
        adapter.addFragment(salesFragment, getString(R.string.sales));
        adapter.addFragment(soldFragment, getString(R.string.sold));
        adapter.addFragment(reviewsFragment, getString(R.string.reviews));

        viewPager.setAdapter(adapter);
        // Linking the TabLayout to the pager gives one tab per added fragment, titled with the
        // strings above.
        tabLayout.setupWithViewPager(viewPager);

        onSale.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The chosen label goes to full opacity and the other two drop to half before the
                // pager moves; the sold and comment listeners repeat this with their own index.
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

        // The back button is found inside the toolbar rather than the whole layout, and it closes
        // the screen.
        toolbar.findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        initializerMap();

    }


    @Override
    public void onReceiveEvent(EventActivity event) {

    }

    private void loadInfoSales(InfoBasicPublisherDto infoPublisher) {
        // Shows the default avatar while the photo loads or if loading fails, and crops the image
        // to a circle.
        Glide.with(this).load(infoPublisher.getPathPhoto())
                .placeholder(R.drawable.ic_avatar_man)
                .error(R.drawable.ic_avatar_man)
                .bitmapTransform(new CropCircleTransformation(this))
                .into(photo_user);
        ratingBar.setIsIndicator(true);
        // The rating goes through its string form so that any numeric type can be parsed; for
        // example, 4.5 becomes 4.5f.
        ratingBar.setRating(Float.parseFloat(infoPublisher.getRating() + ""));
        user_name.setText(infoPublisher.getUsername());
    }

    private void initializerMap() {
        Log.i("OKH", "inicialize " + mapFragment);
        // MapAdapter gets the seller coordinates and is the callback that receives the map once it
        // is ready.
        mapAdapter = new MapAdapter(infoBaisc.getLatitude(), infoBaisc.getLongitude(), this);
        mapFragment.getMapAsync(mapAdapter);

    }




}
