/*
 * Shows a swipeable full-screen gallery of the ResourceFullScreen list passed in the intent under
 * CONSTANTS.URIS_IMAGE, with a dot indicator linked to the pager. An interstitial ad is requested
 * when the screen is set up and shown when the user presses back, just before the activity
 * finishes.
 */
package es.zenlelia.prodcut.android.activities;

import android.support.v4.view.ViewPager;

import butterknife.Bind;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import es.zenlelia.prodcut.android.Event.EventActivity;
import es.zenlelia.prodcut.android.R;
import es.zenlelia.prodcut.android.adapters.FotoFullScreenAdapter;
import es.zenlelia.prodcut.android.bases.BaseActivity;
import es.zenlelia.prodcut.android.model.domain.ResourceFullScreen;
import es.zenlelia.prodcut.android.utils.CONSTANTS;

import java.util.List;

import me.relex.circleindicator.CircleIndicator;

public class ImagesFullScreenActivity extends BaseActivity {
    @Bind(R.id.viewpager)
    ViewPager viewPager;

    @Bind(R.id.indicator)
    CircleIndicator indicator;

    private List<ResourceFullScreen> uris;

    private InterstitialAd interstitial;



    @Override
    public int getLayoutId() {
        return R.layout.full_screen_image;
    }

    @Override
    public void initComponents() {

        loadInterstitial();
        // Unchecked cast: the extra must be a serializable List of ResourceFullScreen, which the
        // adapter pages through.
        uris= (List<ResourceFullScreen>) getIntent().getSerializableExtra(CONSTANTS.URIS_IMAGE);
        FotoFullScreenAdapter fotoFullScreenAdapter= new FotoFullScreenAdapter(this,uris);
        viewPager.setAdapter(fotoFullScreenAdapter);

        // Linked after the adapter is set so the indicator has pages to count.
        indicator.setViewPager(viewPager);


    }

    @Override
    public void onReceiveEvent(EventActivity event) {

    }

    public void loadInterstitial() {

        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId(getString(R.string.inter));

        // The request is tagged for child-directed treatment.
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("YOUR_TEST_DEVICE_ID")
                .tagForChildDirectedTreatment(true)
                .build();
        interstitial.loadAd(adRequest);


    }

    public void showInterstitial(){
        interstitial.show();
    }

    @Override
    public void onBackPressed() {

        showInterstitial();
        finish();
    }
}
