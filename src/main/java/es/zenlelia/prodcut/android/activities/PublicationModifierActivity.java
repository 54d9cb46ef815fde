/*
 * Lets the user edit an existing publication that arrives as a serialized detail in the launching
 * intent: its title, price, money unit, description, categories, up to four photos, one video and
 * its map location. initComponents copies the detail into a PubModifierDto. After that, every edit
 * writes into that DTO and reveals the toolbar submit button through activeSubmit; edits come from
 * the text watchers, the spinner, the chips, the media callbacks and the location picker. Photos
 * and the video are uploaded as soon as they are chosen, and only the returned resource ids are
 * kept: photos in resourcesPhotos, keyed by slot view id, and the video in currentVideo. When the
 * user taps submit, validate checks the DTO and rebuilds its resource list from those ids, and
 * then submit sends it through Api.updateProcdut.
 */
package es.zenlelia.prodcut.android.activities;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.adroitandroid.chipcloud.ChipCloud;
import com.adroitandroid.chipcloud.ChipListener;
import com.adroitandroid.chipcloud.FlowLayout;
import com.afollestad.easyvideoplayer.EasyVideoPlayer;
import com.afollestad.materialcamera.MaterialCamera;
import com.bumptech.glide.Glide;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.gson.Gson;
import com.draveren.leku.LocationPickerActivity;
import com.soundcloud.android.crop.Crop;

import es.zenlelia.prodcut.android.Event.EventActivity;
import es.zenlelia.prodcut.android.R;
import es.zenlelia.prodcut.android.adapters.MapAdapter;
import es.zenlelia.prodcut.android.api.Api;
import es.zenlelia.prodcut.android.api.OnResponse;
import es.zenlelia.prodcut.android.bases.BaseActivity;
import es.zenlelia.prodcut.android.dialogs.DialogInfo;
import es.zenlelia.prodcut.android.dialogs.SelectorCamGallery;
import es.zenlelia.prodcut.android.interfaces.ICancel;
import es.zenlelia.prodcut.android.interfaces.ISelectorCamGallery;
import es.zenlelia.prodcut.android.model.api.requests.PubModifierDto;
import es.zenlelia.prodcut.android.model.api.requests.geolocal.PubAddress;
import es.zenlelia.prodcut.android.model.api.responses.PubDetailDto;
import es.zenlelia.prodcut.android.model.api.responses.ResourceDto;
import es.zenlelia.prodcut.android.utils.CONSTANTS;
import es.zenlelia.prodcut.android.utils.DialogUtils;
import es.zenlelia.prodcut.android.utils.NavigationUtils;
import es.zenlelia.prodcut.android.utils.Session;
import es.zenlelia.prodcut.android.utils.SnakBarUtils;
import es.zenlelia.prodcut.android.utils.StorageUtils;
import es.zenlelia.prodcut.android.utils.StringUtils;
import es.zenlelia.prodcut.android.utils.VideoUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.wasabeef.glide.transformations.BlurTransformation;
import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class PublicationModifierActivity extends BaseActivity {

    /**
     * Request codes for MaterialCamera results. onActivityResult dispatches photo, video, crop,
     * pick and location-picker results in one switch, so these must stay distinct from the Crop
     * codes and from CONSTANTS.LOCATION_RQ.
     */
    private static final int CAMERA_RQ  = 10909;
    private static final int VIDEO_RQ   = 6968;

    /**
     * ViewBinder.bind fills these fields and unbind sets them to null, and each id must exist in
     * publication_modifier_activity or binding fails.
     */
    @Bind(R.id.toolbar)              Toolbar toolbar;
    @Bind(R.id.img1)               ImageView img1;
    @Bind(R.id.img2)               ImageView img2;
    @Bind(R.id.img3)               ImageView img3;
    @Bind(R.id.img4)               ImageView img4;

    @Bind(R.id.resetImg1)            ImageView resetImg1;
    @Bind(R.id.resetImg2)            ImageView resetImg2;
    @Bind(R.id.resetImg3)            ImageView resetImg3;
    @Bind(R.id.resetImg4)            ImageView resetImg4;

    @Bind(R.id.videoView)        EasyVideoPlayer videoView;
    @Bind(R.id.video_action)         ImageView videoAction;
    @Bind(R.id.resetVideo)           ImageView resetVideo;
    @Bind(R.id.conatinerVideoView)  View       conatinerVideoView;
    @Bind(R.id.addVideo)            View       addVideo;

    @Bind(R.id.input_title)    EditText title;
    @Bind(R.id.input_price)    EditText price;
    @Bind(R.id.input_description)    EditText description;
    @Bind(R.id.spinnerUnitMoney)     Spinner  spinnerUnitMoney;

    @Bind(R.id.chip_categ) ChipCloud chipCategories;



    @Bind(R.id.adressT)         TextView address;

    @Bind(R.id.locationI)         ImageView iconAddress;
    @Bind(R.id.progressLocation)  ProgressBar progressBar;


    /**
     * The photo slot that the next camera or crop result is written into. It is set when the user
     * chooses camera or gallery on one of img1 to img4.
     */
    private ImageView selectedImageSlot;
    /**
     * The camera output folder. It is assigned only when the storage permission is granted;
     * otherwise it keeps its earlier value, which is null before the first grant.
     */
    private File saveDir;
    /**
     * The publication as received from the intent. After mapping, only setupMedia reads it, to
     * place the existing photos and video.
     */
    private PubDetailDto pubDetailDto;
    /**
     * Maps a photo slot's view id (img1 to img4) to the server resource id shown in that slot.
     * Each slot holds at most one id, and a reset removes it.
     */
    private Map<Integer,Long>resourcesPhotos= new HashMap<Integer,Long>();
    /**
     * The server id of the one video attached to the publication, or null when there is none. It
     * changes only when an upload succeeds or the video is reset.
     */
    private Long currentVideo;

    /**
     * Created in initializerMap and reused when a location-picker result arrives, to move the map
     * to the new coordinates.
     */
    MapAdapter mapAdapter;
    SupportMapFragment mapFragment;
    /**
     * The edited copy of the publication that every listener writes into and submit sends.
     */
    private PubModifierDto pubModifierDto;

    @Override
    public int getLayoutId() {
        return R.layout.publication_modifier_activity;
    }

    @Override
    public void initComponents() {
       // The DTO is read at once by the log line and the mapper, so the launching intent must
       // carry a PubDetailDto under CONSTANTS.DETAIL.
       pubDetailDto=(PubDetailDto)getIntent().getSerializableExtra(CONSTANTS.DETAIL);
        Log.i("OKH","PublicationModifierActivity "+pubDetailDto.toString());
        // The order matters. setupToolbar assigns submit, which every later listener reaches
        // through activeSubmit, and the mapper must run before the setup steps because all of them
        // read pubModifierDto.
        setupToolbar();
        mapperToModifierDto();
        setupInformation();
        setupMedia();
        setupLocation();
    }

    /**
     * Copies the editable fields and the ids of the existing resources into a fresh DTO. The
     * resource list built here is replaced by validate before anything is sent.
     */
    private void  mapperToModifierDto(){
        pubModifierDto=new PubModifierDto();
        pubModifierDto.setId(pubDetailDto.getId());
        pubModifierDto.setMoneyUnit(pubDetailDto.getMoneyUnit());
        pubModifierDto.setPrice(pubDetailDto.getPrice());
        pubModifierDto.setCategories(pubDetailDto.getCategories());
        pubModifierDto.setTitle(pubDetailDto.getDataTitle());
        pubModifierDto.setDescription(pubDetailDto.getDescription());
        pubModifierDto.setLongi(pubDetailDto.getLongi());
        pubModifierDto.setLati(pubDetailDto.getLati());
        pubModifierDto.setResources(new ArrayList<Long>());
        for(int i=0;i<pubDetailDto.getResources().size();i++){
            pubModifierDto.getResources().add(pubDetailDto.getResources().get(i).getId());
        }

    }

    private void setupToolbar() {
        setSupportActionBar(toolbar);
        // The submit button lives inside the toolbar layout, so it is found through the toolbar
        // and not through the binder.
        submit=toolbar.findViewById(R.id.submit);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only a DTO that passes validate is sent. validate also rebuilds the resource id
                // list, so it must run before submit.
                if(validate()) submit();
            }
        });
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.statusBarDark));
        }
    }

    private void setupLocation(){
        // The map fragment is declared in the layout and looked up here. onStop and onDestroy
        // forward to this same instance.
        mapFragment = (SupportMapFragment) PublicationModifierActivity.
                this.getSupportFragmentManager().findFragmentById(R.id.mapview);

        // Both the address lookup and the map start from the coordinates copied in
        // mapperToModifierDto.
        updateAddress();
        initializerMap();
        address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the picker at the current coordinates. The result comes back to
                // onActivityResult under request code CONSTANTS.LOCATION_RQ.
                Intent intent = new LocationPickerActivity.Builder()
                        .withLocation(pubModifierDto.getLati(), pubModifierDto.getLongi())
                        .withSearchZone("ar")
                        .shouldReturnOkOnBackPressed()
                        .withZipCodeHidden()
                        .build(PublicationModifierActivity.this);

                startActivityForResult(intent, CONSTANTS.LOCATION_RQ);
            }
        });
    }

    private void initializerMap(){
        Log.i("OKH","inicialize "+mapFragment);
        // MapAdapter receives the starting coordinates and is handed to getMapAsync as the
        // map-ready callback.
        mapAdapter= new MapAdapter(pubModifierDto.getLati(),pubModifierDto.getLongi(),this);
        mapFragment.getMapAsync(mapAdapter);
    }

    private void setupInformation(){
        title.setText(pubModifierDto.getTitle());
        description.setText(pubModifierDto.getDescription());
        // Concatenating with an empty string turns the Integer price into text for the field.
        price.setText(pubModifierDto.getPrice()+"");
        // The watchers are attached after the fields are filled, so the initial setText calls do
        // not count as edits or reveal the submit button.
        title.addTextChangedListener(new TextWatcherAdpater(title.getId()));
        description.addTextChangedListener(new TextWatcherAdpater(description.getId()));
        price.addTextChangedListener(new TextWatcherAdpater(price.getId()));
        initializeCategoriesChips();
        initializeSpinner();
    }
    private void initializeSpinner(){
        String[] list= getResources().getStringArray(R.array.units);
        // The closed spinner uses the platform's simple item layout, and the drop-down uses the
        // app's spinner_new_product row.
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item,list);
        dataAdapter.setDropDownViewResource(R.layout.spinner_new_product);
        spinnerUnitMoney.setAdapter(dataAdapter);
        // Preselects the stored unit. If it is not in the array, findPositionMoneyUnit falls back
        // to position 0.
        spinnerUnitMoney.setSelection(findPositionMoneyUnit(list));
        spinnerUnitMoney.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long id) {
                // The stored unit is compared ignoring case, so reporting the already-selected
                // item changes nothing. A different unit overwrites the DTO and reveals submit.
                if(!pubModifierDto.getMoneyUnit().equalsIgnoreCase(adapterView.getItemAtPosition(pos).toString())){
                    activeSubmit(true);
                    pubModifierDto.setMoneyUnit(adapterView.getItemAtPosition(pos).toString());
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }



    /**
     * Does a linear search with a case-insensitive match. For example, in a two-entry array whose
     * second entry equals the stored unit apart from case, the result is 1. With no match the
     * result is 0, so the first unit is shown.
     */
    private int findPositionMoneyUnit(String[] list){
        for(int i=0;i<list.length;i++){
            if(list[i].equalsIgnoreCase(pubModifierDto.getMoneyUnit())){
                return i;
            }
        }
        return 0;
    }


    private void initializeCategoriesChips(){
        // The labels follow the order of the session's category list, so chip index k always
        // stands for session category k. interactionCategory and setCategorieSelected both rely on
        // this.
        String[] labels=new String[Session.getInstance().getCategories().size()];
        for(int i=0;i<Session.getInstance().getCategories().size();i++){
            labels[i]=Session.getInstance().getCategories().get(i).getText();
        }

        // MULTI mode lets several chips be selected at once, and each selection or deselection
        // reports the chip index to interactionCategory.
        new ChipCloud.Configure()
                .chipCloud(chipCategories)
                .selectTransitionMS(500)
                .deselectTransitionMS(250)
                .labels(labels)
                .mode(ChipCloud.Mode.MULTI)
                .allCaps(false)
                .gravity(FlowLayout.Gravity.STAGGERED)
                .textSize(getResources().getDimensionPixelSize(R.dimen.default_textsize))
                .verticalSpacing(getResources().getDimensionPixelSize(R.dimen.vertical_spacing))
                .minHorizontalSpacing(getResources().getDimensionPixelSize(R.dimen.min_horizontal_spacing))
                .typeface(Typeface.createFromAsset(getAssets(), "proxima_nova_regular.otf"))
                .chipListener(new ChipListener() {
                    @Override
                    public void chipSelected(int index) {
                        interactionCategory(index,true);
                    }

                    @Override
                    public void chipDeselected(int index) {
                        interactionCategory(index,false);
                    }
                })
                .build();

        // The preselection has to run after build(), because it addresses chips that build() has
        // just created.
        setCategorieSelected();
    }
    private void  setCategorieSelected(){
        for(int k=0;k<Session.getInstance().getCategories().size();k++){
            for(int i=0;i<pubModifierDto.getCategories().size();i++) {
                // Checks every session category against every id in the DTO and selects chip k on
                // a match. If setSelectedChip reports back through chipSelected, the contains
                // check in interactionCategory keeps the id from being added twice.
                if (Session.getInstance().getCategories().get(k).getId().equals(pubModifierDto.getCategories().get(i))) {
                    chipCategories.setSelectedChip(k);
                }
            }
        }
    }

    private void setupMedia() {
        // All four slots share one listener, and that listener tells them apart by the view it
        // receives.
        img1.setOnClickListener(selectorImage);
        img2.setOnClickListener(selectorImage);
        img3.setOnClickListener(selectorImage);
        img4.setOnClickListener(selectorImage);


        videoAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                prepareVideo();
            }
        });
        resetVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                    // Clearing currentVideo means validate leaves out any video id, and hiding the
                    // player brings back the add-video controls.
                    currentVideo=null;
                    videoView.invalidate();
                    switchVideoActionToVideoView(false);
                    activeSubmit(true);

            }
        });


        resetImg1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each reset button swaps its own icon back to the add icon, and resetImageView
                // clears the matching slot.
                resetImg1.setImageResource(R.drawable.ic_add_svg);
                resetImageView(img1);
            }
        });

        resetImg2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                resetImg2.setImageResource(R.drawable.ic_add_svg);
                resetImageView(img2);
            }
        });

        resetImg3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                resetImg3.setImageResource(R.drawable.ic_add_svg);
                resetImageView(img3);
            }
        });
        resetImg4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                resetImg4.setImageResource(R.drawable.ic_add_svg);
                resetImageView(img4);
            }
        });

        // These local lists are consumed in order by colocateMediaImagesAndVideo. Each existing
        // photo takes the first free slot and its reset button, so a fifth photo finds no slot and
        // is skipped.
        List<ImageView> imageViews=new ArrayList<>();
        List<ImageView> resetImageViews=new ArrayList<>();
        imageViews.add(img1);
        imageViews.add(img2);
        imageViews.add(img3);
        imageViews.add(img4);
        resetImageViews.add(resetImg1);
        resetImageViews.add(resetImg2);
        resetImageViews.add(resetImg3);
        resetImageViews.add(resetImg4);

        // Places each existing resource of the publication. Because videos all go to the one
        // player, the last video in the list is the one that ends up in currentVideo.
        for(int i=0;i<pubDetailDto.getResources().size();i++){
            ResourceDto resource=pubDetailDto.getResources().get(i);
            colocateMediaImagesAndVideo(resource,imageViews,resetImageViews);
        }
    }
    /**
     * Puts the slot back in its empty look, dimmed to 0.2 alpha, and removes its id from
     * resourcesPhotos, so validate no longer sends that photo.
     */
    private void resetImageView(ImageView img){
        img.setImageResource(R.drawable.ic_add_svg);
        img.setAlpha(0.2f);
        resourcesPhotos.remove(img.getId());
        activeSubmit(true);
    }

    View.OnClickListener selectorImage= new View.OnClickListener() {
        @Override
        public void onClick(final View v) {

            // selectedImageSlot is stored per pick. Starting a pick on another slot before the
            // result arrives redirects that result to the last slot chosen.
            new SelectorCamGallery(PublicationModifierActivity.this, 0, new ISelectorCamGallery() {
                @Override
                public void onCameraSelected() {
                    Log.i("OKH", "onCameraSelected ");
                    // v is always one of img1 to img4, the only views given this listener, so the
                    // cast holds.
                    selectedImageSlot=(ImageView)v;
                    prepareStillShot();

                }

                @Override
                public void onGallerySelected() {
                    // The pick result comes back to onActivityResult as Crop.REQUEST_PICK, after
                    // this handler returns, so the slot is already recorded by the time the result
                    // is handled.
                    Crop.pickImage(PublicationModifierActivity.this);
                    selectedImageSlot=(ImageView)v;
                }
            }).show();
        }
    };

    private void prepareStillShot(){
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            // The photos are saved in a MaterialCamera folder under external storage, which
            // requires the write permission checked above.
            saveDir = new File(Environment.getExternalStorageDirectory(), "MaterialCamera");
            //noinspection ResultOfMethodCallIgnored
            saveDir.mkdirs();
        }
        final MaterialCamera materialCamera = new MaterialCamera(this)
                .saveDir(saveDir)
                .showPortraitWarning(true)
                .allowRetry(true)
                .defaultToFrontFacing(false)
                .allowRetry(true)
                .autoSubmit(false)
                .labelConfirm(R.string.mcam_use_video);
            // stillShot() switches the builder to photo capture, and its labelConfirm replaces the
            // video label set above.
            materialCamera.stillShot()
                    .labelConfirm(R.string.mcam_use_stillshot);


        // The captured photo comes back to onActivityResult as CAMERA_RQ.
        materialCamera.start(CAMERA_RQ);
    }

    private void prepareVideo() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            saveDir = new File(Environment.getExternalStorageDirectory(), "MaterialCamera");
            //noinspection ResultOfMethodCallIgnored
            saveDir.mkdirs();
        }
        // The size cap is 1024 * 1024 * 100 = 104,857,600 bytes.
        final MaterialCamera materialCamera = new MaterialCamera(this)
                .saveDir(saveDir)
                .showPortraitWarning(true)
                .maxAllowedFileSize(1024 * 1024 * 100)
                .defaultToFrontFacing(false)
                .allowRetry(true)
                .autoSubmit(false)
                .countdownSeconds(45)
                .labelConfirm(R.string.mcam_use_video);

        // The recorded video comes back to onActivityResult as VIDEO_RQ.
        materialCamera.start(VIDEO_RQ);
    }

    private void switchVideoActionToVideoView(boolean showVideo){
        if(showVideo){


            // While a video is shown, the add controls become INVISIBLE and keep their space; when
            // it is hidden, the player views become GONE and collapse.
            resetVideo.setVisibility(View.VISIBLE);
            conatinerVideoView.setVisibility(View.VISIBLE);
            videoView.setVisibility(View.VISIBLE);
            videoAction.setVisibility(View.INVISIBLE);
            addVideo.setVisibility(View.INVISIBLE);
        }else{

            resetVideo.setVisibility(View.GONE);
            videoView.setVisibility(View.GONE);
            conatinerVideoView.setVisibility(View.GONE);
            videoAction.setVisibility(View.VISIBLE);
            addVideo.setVisibility(View.VISIBLE);
        }
    }

    private void colocateMediaImagesAndVideo(ResourceDto resource, List<ImageView> imageViews, List<ImageView> resetImageViews) {
        // Types are compared with ==, so CONSTANTS.TYPE_VIDEO and TYPE_IMAGE must be primitive
        // constants of the same type that getType returns.
        if (resource.getType() == CONSTANTS.TYPE_VIDEO) {
            Log.i("OKH", "hay video ");
            switchVideoActionToVideoView(true);
            // The existing video is loaded from its server path into the player, and its id
            // becomes the video that validate will send.
            VideoUtils.downloadVideo(videoView, resource.getPath(), this);
            currentVideo = resource.getId();
        } else if (resource.getType() == CONSTANTS.TYPE_IMAGE && imageViews.size() > 0 && resetImageViews.size() > 0) {
            // Existing photos fill the free image slots in order
            ImageView imageView = imageViews.remove(0);
            // The paired reset button gets a close icon, which marks the slot as filled.
            resetImageViews.remove(0).setImageResource(R.drawable.ic_close);
            imageView.setAlpha(1f);
            imageView.setPadding(1, 1, 1, 1);
            Glide.with(this)
                    .load(resource.getPath())
                    .placeholder(R.drawable.ic_camera_svg)
                    .error(R.drawable.ic_camera_svg)
                    .bitmapTransform(new CropCircleTransformation(this))
                    .into(imageView);
            // The existing photo's id is recorded under the slot's view id, so unchanged photos
            // are sent again on submit.
            putImageViewIdByIdResource(imageView, resource.getId());
        }
    }

    private void updateAddress() {
        // Reverse-geocodes the DTO's coordinates. It is called once at setup and again after each
        // location-picker result.
        Api.getInstance().getAddressBy(pubModifierDto.getLati(), pubModifierDto.getLongi(), new OnResponse<PubAddress>() {
            @Override
            public void onResponse(PubAddress pubAddress) {
                if (pubAddress != null && pubAddress.getResults() != null && pubAddress.getResults().size() > 0) {
                    if (pubAddress.getResults().get(0).getFormattedAddress() != null) {
                        // Only the first result is used, with every "Unnamed Road" and every comma
                        // removed. For example, "Unnamed Road, A, B" becomes " A B".
                        address.setText(pubAddress.getResults().get(0).getFormattedAddress().replace("Unnamed Road", "").replace(",", ""));
                    } else {
                        address.setText(getString(R.string.error_missing_address));
                    }
                }
                // The progress bar is hidden after both a response and a failure, but a session
                // expiry leaves it showing.
                progressBar.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onFailure(int code, String message) {
                progressBar.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onSessionExpired() {

            }
        });
    }

    /**
     * The checks run in order, and the first one that fails shows its own message and returns
     * false, so only one error appears at a time.
     */
    private boolean validate() {
        if(!StringUtils.isNotEmpty(pubModifierDto.getMoneyUnit())){
            SnakBarUtils.showSnack(spinnerUnitMoney,getString(R.string.error_missing_price_unit));
            return false;
        }
        if(!StringUtils.isNotEmpty(pubModifierDto.getTitle())){
            title.setError(getString(R.string.error_title));
            return false;
        }
        if(!StringUtils.isNotEmpty(pubModifierDto.getDescription())){
            description.setError(getString(R.string.error_description));
            return false;
        }
        // A cleared price field stores 0, so this only catches a null price carried over from the
        // detail or a number past the int range.
        if(pubModifierDto.getPrice()==null){
            price.setError(getString(R.string.error_missing_price));
            return false;
        }
        // At least one category and at least one photo slot must be filled; the video is optional.
        if(pubModifierDto.getCategories().size()==0){
            SnakBarUtils.showSnack(chipCategories,getString(R.string.error_missing_input_creator_pub));
            return false;
        }if(resourcesPhotos.size()==0){
            SnakBarUtils.showSnack(img1,getString(R.string.error_missing_foto));
            return false;
        }
        // The resource list is rebuilt from scratch each time, so ids from removed or replaced
        // media are dropped.
        pubModifierDto.setResources(new ArrayList<>());
        Long[] idResource=new Long[4];

        // HashMap iteration order is not fixed, so each id is placed into an array indexed by slot
        // to fix the order img1 to img4.
        for(Integer key: resourcesPhotos.keySet()){
            switch (key) {
                case R.id.img1:
                    idResource[0] = resourcesPhotos.get(key);
                    break;

                case R.id.img2:
                    idResource[1] = resourcesPhotos.get(key);
                    break;

                case R.id.img3:
                    idResource[2] = resourcesPhotos.get(key);
                    break;

                case R.id.img4:
                    idResource[3] = resourcesPhotos.get(key);
                    break;

                default:

                    break;
            }
        }
        // Empty slots are skipped. For example, with img3 holding id 42, img1 holding 17 and a
        // video of 99, the result is [17, 42, 99].
        for(int i=0;i<idResource.length;i++){
            if(idResource[i]!=null) {
                pubModifierDto.getResources().add(idResource[i]);
            }
        }
        if(currentVideo!=null) {
            pubModifierDto.getResources().add(currentVideo);
        }
        Log.i("OKH","valid modification "+new Gson().toJson(pubModifierDto));
        return true;
    }

    @Override
    public void onReceiveEvent(EventActivity event) {

    }

    private ImageView submit;

    /**
     * Every caller passes true, so once any edit happens the button stays visible.
     */
    private void activeSubmit(boolean active){

        if(active){
            submit.setVisibility(View.VISIBLE);
        }else{
            submit.setVisibility(View.GONE);
        }
    }
    private void interactionCategory(int index, boolean selected){
        // The chip index is turned into a category id through the session list, in the same order
        // the labels were built.
        Integer idCat= Session.getInstance().getCategories().get(index).getId();
        if(selected && !pubModifierDto.getCategories().contains(idCat)){
            activeSubmit(true);
            pubModifierDto.getCategories().add(idCat);
        }else if(!selected && pubModifierDto.getCategories().contains(idCat)){
            activeSubmit(true);
            // idCat is an Integer, so this calls remove(Object) and removes that id, not the
            // element at an index.
            pubModifierDto.getCategories().remove(idCat);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i("OKH", "onActivityResult");
        // Each branch acts only on RESULT_OK, except the location branch, which also logs a
        // cancel.
        switch (requestCode) {

            case Crop.REQUEST_PICK:
                if (resultCode == RESULT_OK) {
                    Log.i("OKH", "send To Fragment EventType.REQUEST_PICK");
                    // A picked gallery image is first sent to the square crop, and the crop's
                    // result arrives later as REQUEST_CROP.
                    beginCrop(data.getData());
                }
                break;
            case Crop.REQUEST_CROP:

                if (resultCode == RESULT_OK) {
                    Log.i("OKH", "send To Fragment EventType.REQUEST_CROP");
                    // Both crop and camera results end in updateImage, which writes into
                    // selectedImageSlot.
                    String path = handleCrop(data);
                    updateImage(new File(path));
                }
                break;
            case CAMERA_RQ:
                if (resultCode == RESULT_OK) {
                    // The camera reports its output as a file URI, and its path is used directly
                    // as the local file.
                    File file = new File(data.getData().getPath());
                    Log.i("OKH", " path image " + data.getData().getPath());
                    updateImage(file);
                }
                break;
            case VIDEO_RQ:
                if (resultCode == RESULT_OK) {
                    File file = new File(data.getData().getPath());
                    // The player is shown first, and putVideo then plays the local file and
                    // uploads it.
                    switchVideoActionToVideoView(true);
                    putVideo(file);
                }
                break;


            case CONSTANTS.LOCATION_RQ:
                if (resultCode == RESULT_OK) {

                    Log.i("OKH****", "OK");
                    // A missing extra reads as 0.0 for either coordinate.
                    double latitude = data.getDoubleExtra(LocationPickerActivity.LATITUDE, 0.0);
                    Log.i("OKH****", String.valueOf(latitude));
                    double longitude = data.getDoubleExtra(LocationPickerActivity.LONGITUDE, 0.0);
                    Log.i("OKH****", String.valueOf(longitude));
                    Log.d("OKH****", String.valueOf(data.getStringExtra(LocationPickerActivity.LOCATION_ADDRESS)));
                    Log.d("OKH****", String.valueOf(data.getStringExtra(LocationPickerActivity.ZIPCODE)));
                    pubModifierDto.setLongi(longitude);
                    pubModifierDto.setLati(latitude);
                    // The DTO, the map and the address text are all updated from the picked
                    // coordinates, and the edit reveals submit.
                    mapAdapter.updateLocationToMap(latitude,longitude);
                    activeSubmit(true);
                    updateAddress();
                }
                if (resultCode == RESULT_CANCELED) {
                    Log.d("OKH****", "CANCELLED");
                }
                break;
        }
    }

    private void putImageViewIdByIdResource(View view,Long id){
        // put overwrites any earlier id for the same slot, so replacing a photo keeps one id per
        // slot.
        resourcesPhotos.put(view.getId(),id);

    }
    /**
     * Shows the local file blurred while it uploads. The slot is captured now, so the upload
     * result lands in this slot even if selectedImageSlot changes later.
     */
    private void updateImage(File file) {
        // The chosen file is shown blurred with radius 10 until its upload succeeds.
        Glide.with(this)
                .load(Uri.fromFile(file))
                .bitmapTransform(new BlurTransformation(this, 10))
                .into(selectedImageSlot);
        // The slot and the local URI go into the callback, which redraws from the local file
        // rather than downloading the uploaded copy.
        postFhoto(file,new OnResponseAdapterImage(selectedImageSlot, Uri.fromFile(file).toString()));
    }
    private void postFhoto(File file,OnResponseAdapterImage responseAdapterImage) {
        Api.getInstance().addPhot(file, responseAdapterImage);
    }

    private class OnResponseAdapterImage implements OnResponse<ResourceDto> {

        private ImageView imageView;
        private String local;

        public OnResponseAdapterImage(ImageView imageView, String localFile) {
            this.imageView = imageView;
            this.local = localFile;
            // The slot's reset button is shown as soon as the upload starts, before any response
            // arrives.
            switch (imageView.getId()){
                case R.id.img1:
                    resetImg1.setVisibility(View.VISIBLE);
                    break;
                case R.id.img2:
                    resetImg2.setVisibility(View.VISIBLE);
                    break;
                case R.id.img3:
                    resetImg3.setVisibility(View.VISIBLE);
                    break;
                case R.id.img4:
                    resetImg4.setVisibility(View.VISIBLE);
                    break;
            }
        }

        @Override
        public void onResponse(ResourceDto resourceDto) {
            Log.i("OKH", " onResponse " + new Gson().toJson(resourceDto));
            // On success, the slot returns to full alpha and shows the local file cropped to a
            // circle.
            imageView.setAlpha(1f);
            imageView.setPadding(1, 1, 1, 1);

            Glide.with(PublicationModifierActivity.this)
                    .load(local)
                    .bitmapTransform(new CropCircleTransformation(PublicationModifierActivity.this))
                    .into(imageView);
            // Only the server id is recorded, and this is what makes the new photo part of the
            // next submit.
            putImageViewIdByIdResource(imageView,resourceDto.getId());
            activeSubmit(true);}

        @Override
        public void onFailure(int code, String message) {
            // On failure only a log entry is written: the slot stays blurred and resourcesPhotos
            // keeps whatever the slot held before.
            Log.i("OKH", " onFailure " + code + message);

        }

        @Override
        public void onSessionExpired() {

        }
    }

    private void putVideo(File file) {
        // The local file plays in the player straight away, while the upload runs in parallel.
        VideoUtils.downloadVideo(videoView,file.getPath(),this);
        Api.getInstance().putVideo(file, new OnResponse<ResourceDto>() {
            @Override
            public void onResponse(ResourceDto resourceDto) {
                Log.i("OKH", " onResponse " + new Gson().toJson(resourceDto));
                // currentVideo changes only when the upload succeeds; after a failure it keeps the
                // previous id or null.
                currentVideo=resourceDto.getId();
                activeSubmit(true);
            }

            @Override
            public void onFailure(int code, String message) {

            }

            @Override
            public void onSessionExpired() {

            }
        });
    }


    public void beginCrop(Uri source) {
        // The picked image is cropped to a square and written to a new output file from
        // StorageUtils, which handleCrop later reads back.
        Crop.of(source, Uri.fromFile(StorageUtils.getOutputMediaFile(this))).asSquare().start(this);
    }

    public String handleCrop(Intent result) {
        return Crop.getOutput(result).getPath();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (grantResults[0] != PackageManager.PERMISSION_GRANTED)
            Toast.makeText(this, "Videos will be saved in a cache directory instead of an external storage directory since permission was denied.", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onStop() {
        super.onStop();
        // The map fragment is forwarded the activity's stop and destroy calls.
        mapFragment.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Any exception from the fragment's onDestroy is caught and dropped.
            mapFragment.onDestroy();
        }catch (Exception e){
        }
    }

    private void  submit(){
        // The loading dialog is dismissed in each of the three callbacks.
        DialogUtils.showLoadign(this);
        Api.getInstance().updateProcdut(pubModifierDto, new OnResponse() {
            @Override
            public void onResponse(Object o) {
                Log.i("OKH", "producto creado Correctamente");
                DialogUtils.dismiss();
                new DialogInfo(PublicationModifierActivity.this, "Producto", "Producto modificadp Correctamente", new ICancel() {
                    @Override
                    public void canceled(Object object) {
                        // Closing the success dialog finishes the activity with result code 1 and
                        // no data.
                        NavigationUtils.finishWithResult(PublicationModifierActivity.this,1,null);
                    }
                }).show();
            }

            @Override
            public void onFailure(int code, String message) {
                DialogUtils.dismiss();
                // On failure the dialog shows only the numeric code; the message is not displayed.
                new DialogInfo(PublicationModifierActivity.this,"Error ","Code "+code,null).show();
            }

            @Override
            public void onSessionExpired() {
                DialogUtils.dismiss();
            }
        });
    }

    public class TextWatcherAdpater implements TextWatcher {
        /**
         * Holds the layout id of the EditText this watcher serves, which afterTextChanged uses to
         * choose which DTO field to update.
         */
        private int idView;
        public TextWatcherAdpater(int idView) {
            this.idView = idView;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // The cases are layout ids, so a watcher built with any other view id updates no field
            // but still reveals submit.
            switch (idView) {
                case R.id.input_title:
                    pubModifierDto.setTitle(editable.toString());
                    break;
                case R.id.input_price:
                    if(editable.toString().length() > 0) {
                        // Non-empty text is parsed as an int; text past the int range stores null,
                        // which validate() reports. Empty text stores 0, so a cleared price still
                        // passes validate().
                        try {
                            pubModifierDto.setPrice(Integer.parseInt(editable.toString()));
                        } catch (NumberFormatException e) {
                            pubModifierDto.setPrice(null);
                        }
                    }else{
                        pubModifierDto.setPrice(0);
                    }
                    break;
                case R.id.input_description:
                    pubModifierDto.setDescription(editable.toString());
                    break;
            }
            // Every text change reveals submit, even one that leaves the text equal to its
            // original value.
            activeSubmit(true);
        }
    }
}
