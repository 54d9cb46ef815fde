/*
 * Screen where the signed-in user edits their username, phone, photo and location, changes their
 * password or logs out. initComponents loads the user from Session, fills the views and wires the
 * listeners. Each edit writes only its own value into the shared userModifierDto and reveals the
 * toolbar save button. Photos from the camera, or from the gallery followed by a crop, come back
 * through onActivityResult and are uploaded at once; the server path they return goes into the
 * DTO. Location picks are reverse-geocoded for display. Save sends the DTO, stores the returned
 * user in Session, refreshes the profile fragment and closes.
 */
package es.zenlelia.prodcut.android.activities;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.afollestad.materialcamera.MaterialCamera;
import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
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
import es.zenlelia.prodcut.android.dialogs.DialogChangePassword;
import es.zenlelia.prodcut.android.dialogs.DialogConfirmationWithImage;
import es.zenlelia.prodcut.android.dialogs.DialogInfo;
import es.zenlelia.prodcut.android.dialogs.SelectorCamGallery;
import es.zenlelia.prodcut.android.interfaces.GenericListener;
import es.zenlelia.prodcut.android.interfaces.ICancel;
import es.zenlelia.prodcut.android.interfaces.IConfiramtion;
import es.zenlelia.prodcut.android.interfaces.ISelectorCamGallery;
import es.zenlelia.prodcut.android.model.api.requests.PassModifierProfileDto;
import es.zenlelia.prodcut.android.model.api.requests.UserModifierDto;
import es.zenlelia.prodcut.android.model.api.requests.geolocal.PubAddress;
import es.zenlelia.prodcut.android.model.api.responses.UserDto;
import es.zenlelia.prodcut.android.utils.ActivityName;
import es.zenlelia.prodcut.android.utils.DialogUtils;
import es.zenlelia.prodcut.android.utils.EventType;
import es.zenlelia.prodcut.android.utils.FragmentName;
import es.zenlelia.prodcut.android.utils.Session;
import es.zenlelia.prodcut.android.utils.StorageUtils;
import es.zenlelia.prodcut.android.utils.UserHelper;

import java.io.File;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class ProfileModifierActivity extends BaseActivity {
    private static final int REQUEST_TAKE_PHOTO = 1;
    private static final int REQUEST_IMAGE_CAPTURE = 1;
    /**
     * Request code for the location picker. onActivityResult matches it to read the chosen
     * coordinates.
     */
    private static final int LOCATION_RQ = 2;
    @Bind(R.id.photoProfile)
    ImageView photo;
    @Bind(R.id.usernameProfile)
    EditText username;
    @Bind(R.id.oldPassProfile)
    TextView oldPassProfile;
    @Bind(R.id.locationProfile)
    TextView location;
    @Bind(R.id.progressProfile)
    ProgressBar progressBar;
    @Bind(R.id.phoneProfile)
    EditText phone;
    @Bind(R.id.logout)
    TextView logout;
    @Bind(R.id.toolbarProfile)
    Toolbar toolbar;
    MapAdapter mapAdapter;
    SupportMapFragment mapFragment;
    /**
     * Holds only the values the user touched. updateUser checks its fields for null to decide
     * whether anything was edited.
     */
    UserModifierDto userModifierDto = new UserModifierDto();
    private File saveDir;
    /**
     * Request code passed to MaterialCamera.start and matched in onActivityResult to pick up the
     * captured photo file.
     */
    private static final int CAMERA_RQ = 6969;
    private static final int PERMISSION_RQ = 84;
    /**
     * Snapshot of the session user taken in initComponents. Later Session updates do not change
     * this field.
     */
    UserDto userDto;
    /**
     * Not bound by Butter Knife. setupToolbar looks it up inside the toolbar, and activeSubmit
     * changes its visibility.
     */
    ImageView save;

    @Override
    public int getLayoutId() {
        return R.layout.profile_modifier_activity;
    }

    @Override
    public void initComponents() {
        // Must run before setupInformation and the listeners, because it assigns save, and every
        // change callback calls activeSubmit on it.
        setupToolbar();
        userDto = Session.getInstance().getUserDto();

        // Stays hidden until a photo upload or an address lookup starts.
        progressBar.setVisibility(View.INVISIBLE);

        // Shows the stored avatar cropped to a circle, with a default avatar while it loads or if
        // the load fails.
        Glide.with(this).load(userDto.getPath()).placeholder(R.drawable.ic_avatar_man).error(R.drawable.ic_avatar_man)
                .bitmapTransform(new CropCircleTransformation(this)).into(photo);
        setupInformation();
        setupLocation();
    }

    private void setupInformation() {
        // The text is filled before the watchers are added below, so the initial values neither
        // land in the DTO nor reveal save.
        username.setText(userDto.getUsername());
        phone.setText(userDto.getPhone());


        // Camera goes to prepareStillShot and returns under CAMERA_RQ. Gallery returns under
        // Crop.REQUEST_PICK, then goes through beginCrop and handleCrop to postPhoto.
        photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                new SelectorCamGallery(ProfileModifierActivity.this, 0, new ISelectorCamGallery() {
                    @Override
                    public void onCameraSelected() {
                        Log.i("OKH", "onCameraSelected ");
                        prepareStillShot();

                    }

                    @Override
                    public void onGallerySelected() {
                        Crop.pickImage(ProfileModifierActivity.this);


                    }
                }).show();


            }
        });
        username.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Any edit records the full current text and shows save, even when the text ends
                // up the same as the original.
                userModifierDto.setUsername(s.toString());
                activeSubmit(true);
            }
        });
        phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                userModifierDto.setPhone(s.toString());
                activeSubmit(true);
            }
        });
        oldPassProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The dialog hands back the old and new password DTO, which changePassword sends
                // to the server.
                DialogChangePassword dialogChangePassword = new DialogChangePassword(ProfileModifierActivity.this, new GenericListener<PassModifierProfileDto>() {
                    @Override
                    public void onResult(PassModifierProfileDto passModifierProfileDto) {
                        changePassword(passModifierProfileDto);


                    }
                });
                dialogChangePassword.show();

            }
        });
        logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Asks for confirmation first. Only a successful logout call clears the session,
                // closes this screen and sends a LOGOUT event to the main activity. A failure or
                // an expired session only dismisses the loading dialog.
                new DialogConfirmationWithImage<Long>(ProfileModifierActivity.this, Session.getInstance().getUserDto().getId(), new IConfiramtion<Long>() {
                    @Override
                    public void onAccept(Long userId) {

                        DialogUtils.showLoadign(ProfileModifierActivity.this);
                        Api.getInstance().logout(Session.getInstance().getUserDto().getId(), new OnResponse() {
                            @Override
                            public void onResponse(Object data) {
                                DialogUtils.dismiss();
                                UserHelper.clearSession();
                                ProfileModifierActivity.this.finish();
                                sendToActivity(null, ActivityName.MAIN, EventType.LOGOUT);
                            }

                            @Override
                            public void onFailure(int code, String message) {
                                DialogUtils.dismiss();
                            }

                            @Override
                            public void onSessionExpired() {
                                DialogUtils.dismiss();
                            }
                        });


                    }

                    @Override
                    public void onCancel() {

                    }
                }, getString(R.string.app_name), getString(R.string.confirmation_logout), -1).show();


            }
        });


    }

    private void setupToolbar() {
        setSupportActionBar(toolbar);
        // Both colors come from the session theme and are stored in the fields inherited from
        // BaseActivity.
        currentColorAction = Session.getInstance().getCurrentPrimaryColor();
        currentColorBarStatus = Session.getInstance().getCurrentDarkColor();
        toolbar.setBackgroundColor(currentColorAction);
        // Window.setStatusBarColor exists only from API 21, so older devices keep the default
        // status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(currentColorBarStatus);
        }

        toolbar.findViewById(R.id.backProfile).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        save = toolbar.findViewById(R.id.save);
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateUser();
            }
        });


    }

    private void setupLocation() {
        // Boxed Doubles, so null means the user has no saved position. The map and the address
        // lookup start only when both values are present.
        Double latitude = Session.getInstance().getUserDto().getLatitude();
        Double longitude = Session.getInstance().getUserDto().getLongitude();
        mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.mapViewProfile);
        if (latitude != null && longitude != null) {
            updateLocation(latitude, longitude);
            initializerMap(latitude, longitude);


        }
        // Shows the session's stored address. If the updateLocation call above returns a result
        // later, it overwrites this text.
        location.setText(Session.getInstance().getAddress());

        location.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LocationPickerActivity.Builder locationPickerBuilder = new LocationPickerActivity.Builder();
                // Only preset the picker when the user already has coordinates
                if (userDto.getLatitude() != null && userDto.getLongitude() != null) {
                    locationPickerBuilder.withLocation(userDto.getLatitude(), userDto.getLongitude());
                }
                // The picker limits search to the "ar" zone, treats back as OK and hides the zip
                // code. Its result comes back under LOCATION_RQ.
                Intent locationPickerIntent = locationPickerBuilder
                        .withSearchZone("ar")
                        .shouldReturnOkOnBackPressed()
                        .withZipCodeHidden()
                        .build(getApplicationContext());

                startActivityForResult(locationPickerIntent, LOCATION_RQ);
            }
        });


    }


    /**
     * Uses mapFragment found in setupLocation. MapAdapter receives the map through getMapAsync and
     * is built with the coordinates to show.
     */
    private void initializerMap(double latitude, double longitude) {
        Log.i("NG", "initialize " + mapFragment);
        mapAdapter = new MapAdapter(latitude, longitude, this);
        mapFragment.getMapAsync(mapAdapter);


    }


    private void updateUser() {
        // If the username, phone, path and longitude were all left unset, there is nothing to
        // send, so the screen just closes.
        if (userModifierDto.getUsername() == null && userModifierDto.getPhone() == null && userModifierDto.getPath() == null && userModifierDto.getLongitude() == null && userModifierDto.getLongitude() == null)
            finish();
        else {
            userModifierDto.setId(userDto.getId());
            // Both fields are overwritten with the current text, so the request always carries
            // username and phone. For example, after only a photo change the request holds the
            // unchanged text plus the uploaded path.
            userModifierDto.setUsername(username.getText().toString());
            userModifierDto.setPhone(phone.getText().toString());


            DialogUtils.showLoadign(ProfileModifierActivity.this);
            Api.getInstance().updateBasicUser(userModifierDto, new OnResponse<UserDto>() {
                @Override
                public void onResponse(UserDto data) {
                    Log.i("OKH", "new user " + new Gson().toJson(data));
                    DialogUtils.dismiss();
                    // On success, the Session user is replaced, the profile fragment is told to
                    // refresh, the address is rebuilt and the screen closes. On failure or an
                    // expired session the screen stays open and keeps the pending edits.
                    Session.getInstance().setUserDto(data);
                    sendToFragment(null, FragmentName.PROFILEUSER, EventType.REFRESH);
                    Session.getInstance().prepareAddress();
                    finish();
                }

                @Override
                public void onFailure(int code, String message) {
                    DialogUtils.dismiss();

                }

                @Override
                public void onSessionExpired() {
                    DialogUtils.dismiss();
                }
            });


        }
    }


    @Override
    public void onReceiveEvent(EventActivity event) {

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i("OKH", "OK resultCode " + requestCode + " result " + resultCode);
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // A successful gallery pick is not uploaded directly. It first goes to the square
            // crop.
            case Crop.REQUEST_PICK:
                if (resultCode == RESULT_OK) {
                    beginCrop(data.getData());
                }
                break;
            // A camera shot skips cropping. The returned Uri's path is used as a local file and
            // uploaded straight away.
            case CAMERA_RQ:
                if (resultCode == RESULT_OK) {
                    Log.i("OKH", "CAMERAQR " + Uri.parse((data.getData().getPath())));
                    File file = new File(data.getData().getPath());
                    postPhoto(file);


                }
                break;
            // Passed on whatever the result code is. handleCrop itself ignores anything other than
            // RESULT_OK.
            case Crop.REQUEST_CROP:
                handleCrop(resultCode, data);
                break;
            case LOCATION_RQ:
                if (resultCode == RESULT_OK) {
                    Log.i("OKH****", "OK");
                    // Each coordinate defaults to 0 if its extra is missing. The address shown,
                    // the DTO and the save button are all updated from this one pick.
                    double latitude = data.getDoubleExtra(LocationPickerActivity.LATITUDE, 0);
                    Log.i("OKH****", String.valueOf(latitude));
                    double longitude = data.getDoubleExtra(LocationPickerActivity.LONGITUDE, 0);
                    Log.i("OKH****", String.valueOf(longitude));
                    Log.d("OKH****", String.valueOf(data.getStringExtra(LocationPickerActivity.LOCATION_ADDRESS)));
                    Log.d("OKH****", String.valueOf(data.getStringExtra(LocationPickerActivity.ZIPCODE)));
                    updateLocation(latitude, longitude);
                    userModifierDto.setLatitude(latitude);
                    userModifierDto.setLongitude(longitude);
                    activeSubmit(true);


                }
                if (resultCode == RESULT_CANCELED) {
                    Log.d("OKH****", "CANCELLED");
                }
                break;

        }
    }


    private void beginCrop(Uri source) {
        Log.i("OKH", "beginCrop");
        Log.i("OKH", "Begin Corp crop");
        // Writes the crop to a new file from StorageUtils with a 1:1 aspect ratio, and the result
        // comes back under Crop.REQUEST_CROP.
        Crop.of(source, Uri.fromFile(StorageUtils.getOutputMediaFile(this))).asSquare().start(this);
    }


    private void handleCrop(int resultCode, Intent result) {
        if (resultCode == RESULT_OK) {

            // Crop.getOutput returns the output Uri given in beginCrop, so this path is the
            // cropped file on disk.
            String path = Crop.getOutput(result).getPath();
            Log.i("OKH", " path image " + path);
            postPhoto(new File(path));
        }
    }


    private void postPhoto(File file) {

        // Shows the local file at once at half opacity with the spinner, before the upload
        // finishes.
        Glide.with(this).load(Uri.fromFile(file)).error(R.drawable.avatar_women)
                .bitmapTransform(new CropCircleTransformation(this)).into(photo);
        photo.setAlpha(0.5f);
        progressBar.setVisibility(View.VISIBLE);
        Log.i("OKH", " post Image " + file.getPath());
        Api.getInstance().uploadPhotoUser(file, userDto.getId(), new OnResponse<String>() {
            @Override
            public void onResponse(String data) {
                Log.i("OKH", " posted image " + data);
                // Only the server-returned path is kept for updateUser. The photo returns to full
                // opacity and save appears.
                userModifierDto.setPath(data);
                photo.setAlpha(1f);
                progressBar.setVisibility(View.INVISIBLE);
                activeSubmit(true);

            }

            @Override
            public void onFailure(int code, String message) {
                // On failure the spinner hides and an error dialog shows the code and message. The
                // photo keeps the half-opacity preview.
                progressBar.setVisibility(View.INVISIBLE);
                new DialogInfo(ProfileModifierActivity.this,
                        getString(R.string.error_code) + code, message, new ICancel() {
                    @Override
                    public void canceled(Object o) {

                    }
                }).show();
            }

            @Override
            public void onSessionExpired() {
                progressBar.setVisibility(View.INVISIBLE);
            }
        });

    }


    private void updateLocation(Double lati, Double longi) {
        progressBar.setVisibility(View.VISIBLE);
        Api.getInstance().getAddressBy(lati, longi, new OnResponse<PubAddress>() {
            @Override
            public void onResponse(PubAddress data) {
                // Uses only the first geocoding result. Removing "Unnamed Road" and then commas
                // turns "Unnamed Road, Madrid, Spain" into " Madrid Spain". With no results the
                // text stays as it was, and the spinner hides in every outcome.
                if (data != null && data.getResults() != null && data.getResults().size() > 0)
                    if (data.getResults().get(0).getFormattedAddress() != null)
                        location.setText(data.getResults().get(0).getFormattedAddress().replace("Unnamed Road", "").replace(",", ""));
                progressBar.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onFailure(int code, String message) {
                progressBar.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onSessionExpired() {
                progressBar.setVisibility(View.INVISIBLE);
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // A toast is shown when the first requested permission was not granted.
        if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            Toast.makeText(ProfileModifierActivity.this, "Videos will be saved in a cache directory instead of an external storage directory since permission was denied.", Toast.LENGTH_LONG).show();
        }


    }


    private void prepareStillShot() {
        // The directory is created only if write permission is already held. This method never
        // asks for the permission.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            saveDir = new File(Environment.getExternalStorageDirectory(), "MaterialCamera");
            saveDir.mkdirs();
        }

        // Camera settings: portrait warning on, retry allowed, no auto-submit, and the back camera
        // by default.
        MaterialCamera materialCamera = new MaterialCamera(this)
                .showPortraitWarning(true)
                .allowRetry(true)
                .allowRetry(true)
                .autoSubmit(false)
                .defaultToFrontFacing(false)
                .labelConfirm(R.string.mcam_use_video);


        // Switches to still-shot mode and relabels the confirm button. The result arrives in
        // onActivityResult under CAMERA_RQ.
        materialCamera.stillShot().labelConfirm(R.string.mcam_use_stillshot).start(CAMERA_RQ);

    }


    @Override
    public void onStop() {
        super.onStop();
        // Forwards the stop to the map fragment looked up in setupLocation.
        mapFragment.onStop();
    }

    /**
     * true makes save visible. false removes it from the layout with GONE rather than just hiding
     * it.
     */
    private void activeSubmit(boolean active) {
        if (active)
            save.setVisibility(View.VISIBLE);
        else
            save.setVisibility(View.GONE);
    }

    private void changePassword(final PassModifierProfileDto passModifierProfileDto) {
        DialogUtils.showLoadign(this);
        Api.getInstance().changePassword(passModifierProfileDto, new OnResponse<UserDto>() {
            @Override
            public void onResponse(UserDto data) {
                DialogUtils.dismiss();
                // Stores the returned user and saves the email and new password in preferences for
                // later logins. The screen stays open and shows a confirmation.
                Session.getInstance().setUserDto(data);
                Session.getInstance().getPreferences().setParamLoginCustom(data.getEmail(), passModifierProfileDto.getNewPassword());
                new DialogInfo(ProfileModifierActivity.this,
                        getString(R.string.title_dialog_response_change_pass), getString(R.string.body_dialog_response_change_pass), new ICancel() {
                    @Override
                    public void canceled(Object o) {

                    }
                }).show();
            }

            @Override
            public void onFailure(int code, String message) {
                DialogUtils.dismiss();
                // A failure shows the server code and message. An expired session only dismisses
                // the loading dialog.
                new DialogInfo(ProfileModifierActivity.this,
                        getString(R.string.error_code) + code, message, new ICancel() {
                    @Override
                    public void canceled(Object o) {

                    }
                }).show();
            }

            @Override
            public void onSessionExpired() {
                DialogUtils.dismiss();
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        // A new ad request is built and loaded on every resume, including after returning from the
        // camera, crop or picker screens.
        AdView mAdView = findViewById(R.id.ad_view);

        AdRequest adRequest = new AdRequest.Builder().addTestDevice("21AAE621870039EA863B0EAF4B511650").build();
        mAdView.loadAd(adRequest);
    }
}
