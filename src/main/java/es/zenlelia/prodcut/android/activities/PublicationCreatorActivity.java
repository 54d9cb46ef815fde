/*
 * Runs a three-page wizard that builds a product publication, keeps the draft in preferences and
 * sends it to the API. A PubcreatorRestore draft is loaded from the session preferences at start
 * and handed out through getPubcreatorRestore. It is saved on every page change and in onDestroy,
 * and deleted once the server accepts it. Camera, video, pick and crop results arrive in
 * onActivityResult and are forwarded to the PUBCREATORMEDIA page. Submit validates the draft and
 * either jumps to the first failing page or maps the draft to a PubCreatorDto and calls
 * newProcdut.
 */
package es.zenlelia.prodcut.android.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.design.widget.Snackbar;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;

import com.badoualy.stepperindicator.StepperIndicator;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.soundcloud.android.crop.Crop;

import es.zenlelia.prodcut.android.Event.EventActivity;
import es.zenlelia.prodcut.android.R;
import es.zenlelia.prodcut.android.adapters.AdapterFragmetn;
import es.zenlelia.prodcut.android.api.Api;
import es.zenlelia.prodcut.android.api.OnResponse;
import es.zenlelia.prodcut.android.bases.BaseActivity;
import es.zenlelia.prodcut.android.bases.BaseFragment;
import es.zenlelia.prodcut.android.dialogs.DialogInfoWithImage;
import es.zenlelia.prodcut.android.factories.FragmentsFacotry;
import es.zenlelia.prodcut.android.interfaces.ICancel;
import es.zenlelia.prodcut.android.model.api.requests.PubCreatorDto;
import es.zenlelia.prodcut.android.model.domain.PubcreatorRestore;
import es.zenlelia.prodcut.android.utils.DialogUtils;
import es.zenlelia.prodcut.android.utils.EventType;
import es.zenlelia.prodcut.android.utils.FragmentName;
import es.zenlelia.prodcut.android.utils.Session;
import es.zenlelia.prodcut.android.utils.StorageUtils;
import es.zenlelia.prodcut.android.utils.StringUtils;
import es.zenlelia.prodcut.android.utils.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PublicationCreatorActivity extends BaseActivity {
    /**
     * Request codes that onActivityResult matches to choose the event forwarded to the
     * PUBCREATORMEDIA page.
     */
    private static final int CAMERA_RQ = 6969;
    private static final int VIDEO_RQ = 6968;
    /**
     * REQUEST_IMAGE_CAPTURE and REQUEST_TAKE_PHOTO share the value 1, so either code lands in the
     * REQUEST_TAKE_PHOTO case.
     */
    private static final int REQUEST_IMAGE_CAPTURE = 1;
    private static final int REQUEST_TAKE_PHOTO = 1;
    /**
     * Success code from validate. It lies outside the page indices 0 to 2 that validate's failure
     * codes double as, so submit never mistakes it for a page.
     */
    private static final int OK = 10;
    /**
     * Page list in pager order: index 0 PUBCREATORMEDIA, 1 PUBCREATORINFO, 2 PUBCREATORLOCATION.
     * switcherButtons and submit depend on these positions.
     */
    List<BaseFragment> fragments = new ArrayList<>();
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.pager)
    ViewPager viewPager;
    @Bind(R.id.stepper_indicator)
    StepperIndicator stepper;
    @Bind(R.id.nextStep)
    ImageView next;
    @Bind(R.id.prevStep)
    ImageView prev;
    @Bind(R.id.submitCreator)
    ImageView submit;

    //Restore info
    private PubcreatorRestore pubcreatorRestore;
    /**
     * Set once the server accepts the publication, so onDestroy does not write back the draft that
     * submitProduct has just deleted.
     */
    private boolean createdPub;
    private static final int PERMISSION_RQ = 84;


    @Override
    public int getLayoutId() {


        return R.layout.publication_creator_activity;
    }

    @Override
    public void initComponents() {
        // The interstitial has to exist before anything calls showInterstitial(), which calls show()
        // on it directly. Submit, back and both API callbacks can reach showInterstitial().
        loadInterstitial();

        // The draft is loaded before the pages and listeners exist, because onPageSelected saves
        // it and getPubcreatorRestore hands it out.
        restoreInfo();
        preparateViewPager();
        preparStepper();
        preparButtonStepper();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(Utils.getColor(
                    this, R.color.statusBarDark));
        }

    }


    private void restoreInfo() {
        pubcreatorRestore = Session
                .getInstance().getPreferences().getPubCreatorRestore(
                        new PubcreatorRestore());

    }

    /**
     * Called on every page change, so a draft survives leaving the activity part-way through.
     */
    private void saveRestoreInfo() {
        Session.getInstance().getPreferences().savePubCreator(pubcreatorRestore);
    }

    private void deleteRestoreInfo() {
        Session.getInstance().getPreferences().deletePubCreator();
    }


    private void preparButtonStepper() {
        // The pager starts at page 0, so the buttons are set for the first page before any page
        // change fires.
        switcherButtons(0);
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Moves forward one page: with three pages, 0 goes to 1 and 1 goes to 2.
                // switcherButtons hides next on the last page.
                if (viewPager.getCurrentItem() < viewPager.getAdapter().getCount()) {
                    viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                }
            }
        });
        prev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (viewPager.getCurrentItem() > 0)
                    viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);

            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });

    }

    private void preparStepper() {
        // Three steps, matching the three pages added in preparateViewPager.
        stepper.setViewPager(viewPager, 3);
        stepper.addOnStepClickListener(new StepperIndicator.OnStepClickListener() {
            @Override
            public void onStepClicked(int step) {
                // Tapping a step jumps straight to that page, which fires onPageSelected and so
                // updates the buttons and saves the draft.
                viewPager.setCurrentItem(step, true /* smoothScroll */);
            }
        });
    }

    private void preparateViewPager() {
        fragments.add(FragmentsFacotry.newInstcance(FragmentName.PUBCREATORMEDIA));
        fragments.add(FragmentsFacotry.newInstcance(FragmentName.PUBCREATORINFO));
        fragments.add(FragmentsFacotry.newInstcance(FragmentName.PUBCREATORLOCATION));

        AdapterFragmetn adapter = new AdapterFragmetn(getSupportFragmentManager());
        adapter.setBaseFragments(fragments);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Every page change refreshes the buttons and persists the draft, so progress is
                // kept if the activity is left part-way through.
                switcherButtons(position);
                saveRestoreInfo();

            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    public void onReceiveEvent(EventActivity event) {
    }

    /**
     * Sets the buttons for a page using fragments.size(). With three pages, 0 shows only next, 1
     * shows next and prev, and 2 shows prev and submit. A position past the last page changes
     * nothing.
     */
    private void switcherButtons(int position) {
        if (position == 0) {
            submit.setVisibility(View.GONE);
            next.setVisibility(View.VISIBLE);
            prev.setVisibility(View.GONE);
        } else if (position < fragments.size() - 1) {
            next.setVisibility(View.VISIBLE);
            prev.setVisibility(View.VISIBLE);
            submit.setVisibility(View.GONE);
        } else if (position == fragments.size() - 1) {
            next.setVisibility(View.GONE);
            prev.setVisibility(View.VISIBLE);
            submit.setVisibility(View.VISIBLE);

        }
    }


    public void submitProduct() {
        Log.i("OKH", "Creando producto");
        // Each of the three callbacks dismisses the loading dialog.
        DialogUtils.showLoadign(this);
        // The request is built from the draft as it is at call time. When reached through submit,
        // validate has already filled in any missing coordinates.
        Api.getInstance().newProcdut(mappToDtoCreator(pubcreatorRestore), new OnResponse() {
            @Override
            public void onResponse(Object response) {
                Log.i("OKH", "producto creado Correctamente");
                DialogUtils.dismiss();
                // The server has the publication now, so the stored draft is removed, and
                // createdPub keeps onDestroy from saving it back.
                deleteRestoreInfo();
                createdPub = true;
                showInterstitial();
                // Dismissing the congratulation dialog closes the creator.
                new DialogInfoWithImage(
                        PublicationCreatorActivity.this,
                        PublicationCreatorActivity.this.getString(R.string.publication_created),
                        R.drawable.ic_congratulation, new ICancel() {
                    @Override
                    public void canceled(Object response) {
                        finish();
                    }
                }).show();
            }

            @Override
            public void onFailure(int numError, String error) {
                // On failure the activity stays open and the draft stays in preferences.
                DialogUtils.dismiss();
                showInterstitial();
            }

            @Override
            public void onSessionExpired() {
                // Only the loading dialog is closed here: no ad is shown and the draft is kept.
                DialogUtils.dismiss();
            }
        });
    }


    /**
     * Checks the draft in page order and returns the page to fix. It returns 0 when none of the
     * four images is set. It returns 1 when title, description or money unit is empty, price is
     * null, or categories is an empty list; a null categories list passes. Otherwise it fills in
     * missing coordinates and returns OK.
     */
    private int validate() {

        int result;
        // A video alone does not count; only img1 to img4 are checked.
        if (pubcreatorRestore.getImg1() == null && pubcreatorRestore.getImg2() == null && pubcreatorRestore.getImg3() == null && pubcreatorRestore.getImg4() == null) {
            result = 0;
        } else if (!StringUtils.isNotEmpty(pubcreatorRestore.getTitle())|| !StringUtils.isNotEmpty(pubcreatorRestore.getDescription()) || pubcreatorRestore.getPrice() == null  || !StringUtils.isNotEmpty(pubcreatorRestore.getMoneyUnit()) || (pubcreatorRestore.getCategories() != null && pubcreatorRestore.getCategories().size() == 0)) {
            result = 1;
        } else {
            if (pubcreatorRestore.getLongi() == null || pubcreatorRestore.getLati() == null) {
                // If either coordinate is missing, both are replaced: from the user's profile when
                // its longitude is set, otherwise from the session's current coordinates. This
                // changes the draft itself before it is mapped.
                if (Session.getInstance().getUserDto().getLongitude() != null) {
                    pubcreatorRestore.setLongi(Session.getInstance().getUserDto().getLongitude());
                    pubcreatorRestore.setLati(Session.getInstance().getUserDto().getLatitude());
                } else {
                    pubcreatorRestore.setLongi(Session.getInstance().getCoordinates().getLongitude());
                    pubcreatorRestore.setLati(Session.getInstance().getCoordinates().getLatitude());
                }
            }
            result = OK;
        }
        return result;
    }


    /**
     * Returns the live draft object, not a copy, so changes made through it are what gets saved
     * and submitted.
     */
    public PubcreatorRestore getPubcreatorRestore() {
        return pubcreatorRestore;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i("OKH", "Activity PubCreator result " + requestCode + getClass().getSimpleName());

        // Each case sends a different payload to PUBCREATORMEDIA: the raw Intent for a photo, a
        // path String after cropping, and a File for video and camera.
        switch (requestCode) {
            // A canceled capture returns no data and is not forwarded.
            case REQUEST_TAKE_PHOTO:
                if (resultCode == RESULT_OK) {
                    Log.i("OKH", "REQUEST TAK" + data.toString());
                    sendToFragment(data, FragmentName.PUBCREATORMEDIA, EventType.REQUEST_TAKE_PHOTO);
                }
                break;
            case Crop.REQUEST_CROP:
                if (resultCode == RESULT_OK) {
                    Log.i("OKH", "send To Fragment EventType.REQUEST_CROP");
                    String path = handleCrop(data);

                    sendToFragment(path, FragmentName.PUBCREATORMEDIA, EventType.REQUEST_CROP);
                }
                break;
            case Crop.REQUEST_PICK:
                if (resultCode == RESULT_OK) {
                    Log.i("OKH", "send To Fragment EventType.REQUEST_PICK");
                    // A picked image is not forwarded yet. It goes through cropping first and
                    // comes back as a Crop.REQUEST_CROP result.
                    beginCrop(data.getData());
                }
                break;
            case VIDEO_RQ:
                if (resultCode == RESULT_OK) {
                    File videoFile = new File(data.getData().getPath());

                    sendToFragment(videoFile, FragmentName.PUBCREATORMEDIA, EventType.VIDEO_RQ);

                }
                break;
            case CAMERA_RQ:
                if (resultCode == RESULT_OK) {
                    File imageFile = new File(data.getData().getPath());
                    Log.i("OKH", " path image " + data.getData().getPath());
                    sendToFragment(imageFile, FragmentName.PUBCREATORMEDIA, EventType.CAMERA_RQ);

                }
                break;
        }
    }


    public void beginCrop(Uri source) {
        // Crops into a new file from StorageUtils with a square aspect. Starting it from this
        // activity returns the result here under Crop.REQUEST_CROP.
        Crop.of(source, Uri.fromFile(StorageUtils.getOutputMediaFile(this))).asSquare().start(this);
    }

    private PubCreatorDto mappToDtoCreator(final PubcreatorRestore pc) {
        // The user id comes from the session, visibility is always true, and the resource ids come
        // from filterResource.
        PubCreatorDto p = new PubCreatorDto();
        p.setUser(Session.getInstance().getUserDto().getId());
        p.setVisible(true);
        p.setLati(pc.getLati());
        p.setLongi(pc.getLongi());
        p.setMoneyUnit(pc.getMoneyUnit());
        p.setPrice(pc.getPrice());
        p.setDataTitle(pc.getTitle());
        p.setDescription(pc.getDescription());
        p.setResources(filterResource());
        p.setCategories(pc.getCategories());
        return p;
    }

    private ArrayList<Long> filterResource() {
        // Collects ids in fixed order img1, img2, img3, img4, then video, skipping null slots. For
        // example, img1 and img3 plus a video give [img1 id, img3 id, video id]; nothing set gives
        // an empty list.
        ArrayList<Long> ids = new ArrayList<>();
        if (pubcreatorRestore.getImg1() != null)
            ids.add(pubcreatorRestore.getImg1().getId());
        if (pubcreatorRestore.getImg2() != null)
            ids.add(pubcreatorRestore.getImg2().getId());
        if (pubcreatorRestore.getImg3() != null)
            ids.add(pubcreatorRestore.getImg3().getId());
        if (pubcreatorRestore.getImg4() != null)
            ids.add(pubcreatorRestore.getImg4().getId());
        if (pubcreatorRestore.getVideo() != null)
            ids.add(pubcreatorRestore.getVideo().getId());
        return ids;
    }


    public String handleCrop(Intent result) {
        return Crop.getOutput(result).getPath();
    }


    private void submit() {
        Log.i("OKH", "submit");
        // validate's failure codes double as page indices, so each failure jumps to the page that
        // needs fixing.
        int check = validate();
        switch (check) {
            case 0:
                Log.i("OKH", "ERROR IN MEDIA ");
                viewPager.setCurrentItem(check, true);
                Snackbar.make(viewPager, getString(R.string.error_missing_foto), Snackbar.LENGTH_LONG).show();
                break;
            case 1:
                Log.i("OKH", "ERROR IN INFO ");
                viewPager.setCurrentItem(check, true);
                sendToFragment(null, FragmentName.PUBCREATORINFO, EventType.CHECK_ERROR);
                break;
            case 2:
                showInterstitial();
                loadInterstitial();
                Log.i("OKH", "ERROR IN LOCATION ");
                viewPager.setCurrentItem(check, true);
                Snackbar.make(viewPager, getString(R.string.error_missin_location), Snackbar.LENGTH_LONG).show();
                break;
            case OK:
                // Only a fully valid draft, with coordinates filled in by validate, is sent.
                submitProduct();
                break;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Skipped after a successful creation, since the draft was deleted on purpose.
        if (!createdPub && pubcreatorRestore != null) {
            Session.getInstance().getPreferences().savePubCreator(pubcreatorRestore);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        showInterstitial();
    }


    //admob
    private InterstitialAd interstitial;

    /**
     * Each call creates and starts loading a new interstitial, replacing the previous one, so
     * showInterstitial() shows the newest. The request is tagged as child-directed.
     */
    public void loadInterstitial() {
        interstitial = new InterstitialAd(this);

        interstitial.setAdUnitId(getString(R.string.inter));


        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("YOUR_TEST_DEVICE_ID")
                .tagForChildDirectedTreatment(true)
                .build();

        interstitial.loadAd(adRequest);
    }

    public void showInterstitial() {
        interstitial.show();
    }
}
