/*
 * Lets the user fill four image slots and one video slot for a publication, and uploads each item
 * as soon as it is chosen. Tapping a slot opens a camera-or-gallery selector. The result comes
 * back through onReciev and then passes through updateImage or putVideo, which show the file
 * locally, record its path and start the upload. All slot state lives in a PubcreatorRestore owned
 * by the host activity, so restoreInfo can redraw the slots when the view is rebuilt. Upload
 * responses write the remote ResourceDto into that same object, and reset buttons clear both the
 * local and the remote entry.
 */
package es.zenlelia.prodcut.android.fragments.pubcreator;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.Bind;

import com.afollestad.easyvideoplayer.EasyVideoCallback;
import com.afollestad.easyvideoplayer.EasyVideoPlayer;
import com.afollestad.materialcamera.MaterialCamera;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.soundcloud.android.crop.Crop;

import es.zenlelia.prodcut.android.Event.EventFragmet;
import es.zenlelia.prodcut.android.R;
import es.zenlelia.prodcut.android.activities.PublicationCreatorActivity;
import es.zenlelia.prodcut.android.api.Api;
import es.zenlelia.prodcut.android.api.OnResponse;
import es.zenlelia.prodcut.android.bases.BaseFragment;
import es.zenlelia.prodcut.android.dialogs.SelectorCamGallery;
import es.zenlelia.prodcut.android.interfaces.ISelectorCamGallery;
import es.zenlelia.prodcut.android.model.api.responses.ResourceDto;
import es.zenlelia.prodcut.android.model.domain.PubcreatorRestore;
import es.zenlelia.prodcut.android.utils.SnakBarUtils;
import es.zenlelia.prodcut.android.utils.StorageUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

/**
 * The host activity must be a PublicationCreatorActivity, because restoreInfo casts getActivity()
 * to it.
 */
public class MediaFragment extends BaseFragment {
    private static final int REQUEST_IMAGE_CAPTURE = 0x01;
    @Bind(R.id.img1)
    ImageView img1;
    @Bind(R.id.img2)
    ImageView img2;
    @Bind(R.id.img3)
    ImageView img3;
    @Bind(R.id.img4)
    ImageView img4;
    @Bind(R.id.videoView)
    EasyVideoPlayer videoView;
    @Bind(R.id.video_action)
    ImageView videoAction;
    @Bind(R.id.resetVideo)
    ImageView resetVideo;
    @Bind(R.id.addVideo)
    ImageView addVideo;
    @Bind(R.id.resetImg1)
    ImageView resetImg1;
    @Bind(R.id.resetImg2)
    ImageView resetImg2;
    @Bind(R.id.resetImg3)
    ImageView resetImg3;
    @Bind(R.id.resetImg4)
    ImageView resetImg4;
    @Bind(R.id.conatinerVideoView)
    CardView conatinerVideoView;

    /**
     * Event type under which onReciev expects an Intent whose extras hold a camera thumbnail.
     */
    private static final int REQUEST_TAKE_PHOTO = 0x01;
    /**
     * The image slot the user last tapped. Results from the camera, the crop or the thumbnail path
     * are drawn into it, so it has to be set before any of those results arrive.
     */
    ImageView selectedImageSlot;
    /**
     * Shared with the host activity, which returns it from getPubcreatorRestore. Writes made here
     * survive the fragment's own view being recreated.
     */
    PubcreatorRestore pubcreatorRestore;
    /**
     * Set only when storage permission is granted. Otherwise it keeps its previous value, which is
     * null on the first launch.
     */
    private File saveDir;
    private final static int PERMISSION_RQ = 84;
    /**
     * Request codes for MaterialCamera.start. The activity hands their results back to onReciev as
     * the CAMERA_RQ and VIDEO_RQ event types, each with a File as event data.
     */
    private final static int CAMERA_RQ = 6969;
    private final static int VIDEO_RQ = 6968;
    /**
     * One listener serves img1 to img4, and it tells the slots apart by the clicked view v.
     */
    View.OnClickListener selectorImage = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            SelectorCamGallery selectorCamGallery = new SelectorCamGallery(getActivity(), 0, new ISelectorCamGallery() {
                @Override
                public void onCameraSelected() {
                    Log.i("OKH", "onCameraSelected ");
                    // Set before launching the camera, because the capture result arrives later
                    // and updateImage reads selectedImageSlot.
                    selectedImageSlot = (ImageView) v;
                    prepareStillShot();
                }

                @Override
                public void onGallerySelected() {
                    // Crop.pickImage starts the picker and returns. The picked file comes back
                    // later as a REQUEST_CROP event, so setting the slot right after this call
                    // still happens before updateImage reads it.
                    Crop.pickImage(MediaFragment.this.getActivity());
                    selectedImageSlot = (ImageView) v;
                }
            });
            selectorCamGallery.show();
        }
    };

    @Override
    public int getLayoutIdResource() {
        // Delegates to getLayoutResId so that a subclass can swap the layout by overriding that
        // one method.
        return getLayoutResId();
    }

    @Override
    public void initComponents() {
        loadComponents();
    }

    @Override
    public void onReciev(EventFragmet event) {
        Log.i("OKH", "REceive MediaFragment " + new Gson().toJson(event));
        switch (event.getType()) {
            case REQUEST_CROP:
                updateImage(new File((String) event.getData()));
                break;
            case REQUEST_TAKE_PHOTO:
                onCaptureImageResult((Intent) event.getData());
                break;
            case CAMERA_RQ:
                updateImage((File) event.getData());
                break;
            case VIDEO_RQ:
                putVideo((File) event.getData());
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this instance, including selectedImageSlot, resourcesPhotos and currentVideo,
        // across configuration changes such as rotation. A result that arrives after rotation
        // therefore still finds its target slot.
        setRetainInstance(true);
    }

    protected int getLayoutResId() {
        return R.layout.pub_creator_media_fragment_v2;
    }

    /**
     * restoreInfo must come first: it assigns pubcreatorRestore, which every reset listener below
     * dereferences.
     */
    protected void loadComponents() {
        restoreInfo();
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
        // Clears both the uploaded resource and the local path, so restoreInfo will not reload the
        // video. The failure branch of putVideo also triggers this listener through performClick.
        resetVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pubcreatorRestore.setVideo(null);
                pubcreatorRestore.setVideoLocal(null);
                videoView.pause();
                switchVideoActionToVideoView(false);
            }
        });
        // Clearing the local path as well means that an upload still in flight for this slot is
        // later dropped, because localPathOf then returns null.
        resetImg1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pubcreatorRestore.setImg1(null);
                pubcreatorRestore.setImgLocal1(null);
                resetImg1.setImageResource(R.drawable.ic_add_svg);
                resetImageView(img1);

            }
        });
        resetImg2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pubcreatorRestore.setImg2(null);
                pubcreatorRestore.setImgLocal2(null);
                resetImg2.setImageResource(R.drawable.ic_add_svg);
                resetImageView(img2);
            }
        });
        resetImg3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pubcreatorRestore.setImg3(null);
                pubcreatorRestore.setImgLocal3(null);
                resetImg3.setImageResource(R.drawable.ic_add_svg);
                resetImageView(img3);
            }
        });
        resetImg4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pubcreatorRestore.setImg4(null);
                pubcreatorRestore.setImgLocal4(null);
                resetImg4.setImageResource(R.drawable.ic_add_svg);
                resetImageView(img4);
            }
        });
    }

    private void hideAllMediaImage() {
        img2.setVisibility(View.INVISIBLE);
        resetImg2.setVisibility(View.INVISIBLE);
        img3.setVisibility(View.INVISIBLE);
        resetImg3.setVisibility(View.INVISIBLE);
        img4.setVisibility(View.INVISIBLE);
        resetImg4.setVisibility(View.INVISIBLE);
    }

    private void showOneMediaImage(int pos) {
    }

    /**
     * Precondition: selectedImageSlot is non-null, set by the selector. The image is shown at half
     * opacity as pending and its local path is recorded, then the upload starts. Opacity returns to
     * 1.0 only on a successful response.
     */
    public void updateImage(File file) {
        // Glide loads the image asynchronously. The half alpha and padding set below take effect
        // at once, before the image appears.
        Glide.with(getActivity())
                .load(Uri.fromFile(file))
                .bitmapTransform(new CropCircleTransformation(getContext()))
                .into(selectedImageSlot);
        selectedImageSlot.setAlpha(0.5f);
        selectedImageSlot.setPadding(1, 1, 1, 1);
        persistLocalUriImage(selectedImageSlot, Uri.fromFile((file)));
        // The callback receives the slot and the URI string now. OnResponseAdapterImage later
        // compares that URI's path against the slot's current path.
        postFhoto(file, new OnResponseAdapterImage(selectedImageSlot, Uri.fromFile((file)).toString()));
    }

    /**
     * Reads the Bitmap from the "data" extra, writes it to a file through StorageUtils, and then
     * takes the same path as a cropped or camera file.
     */
    private void onCaptureImageResult(Intent data) {
        Bitmap thumbnail = (Bitmap) data.getExtras().get("data");
        //Save thumbnail to physical location;
        File pictureFile = StorageUtils.storeImage(thumbnail, getActivity());
        updateImage(pictureFile);
    }

    /**
     * The adapter decides what the response does to the UI and to pubcreatorRestore. This method
     * only starts the upload.
     */
    private void postFhoto(File file, OnResponseAdapterImage onResponseAdapterImage) {
        Api.getInstance().addPhot(file,
                onResponseAdapterImage);
    }

    /**
     * The video plays locally before the upload. The remote resource is stored only on success; on
     * failure the video slot empties again and the user is told.
     */
    private void putVideo(File file) {
        // loadVideo records the local path and shows the player before the upload begins, so the
        // user sees the video even if the upload later fails.
        loadVideo(file.getPath());
        Api.getInstance().putVideo(file,
                new OnResponse<ResourceDto>() {
                    @Override
                    public void onResponse(ResourceDto resourceDto) {
                        Log.i("OKH", " onResponse " + new Gson().toJson(resourceDto));
                        // This branch touches no views, so it stores the result without checking
                        // whether the fragment is still attached.
                        currentVideo = resourceDto.getId();
                        pubcreatorRestore.setVideo(resourceDto);
                    }

                    @Override
                    public void onFailure(int errorCode, String errorMessage) {
                        // A null activity means the fragment is detached. The reset and the
                        // snackbar both touch views, so they are skipped, and the local path stays
                        // recorded.
                        if (getActivity() != null) {
                            resetVideo.performClick();
                            SnakBarUtils.showSnack(videoAction, errorMessage);
                        }
                    }

                    @Override
                    public void onSessionExpired() {

                    }
                });
    }

    /**
     * Id of the last successfully uploaded video. It is set only by putVideo's success callback.
     */
    private Long currentVideo;
    /**
     * Maps a slot's view id, such as R.id.img2, to the id of the resource uploaded for it. A
     * re-upload to the same slot replaces the entry, and a reset does not remove it.
     */
    private Map<Integer, Long> resourcesPhotos = new HashMap<>();

    /**
     * Keyed by view id, not by slot index, so the key is the R.id constant of the ImageView.
     */
    private void prepareMapIdsResources(View view, Long id) {
        resourcesPhotos.put(view.getId(),
                id);
    }

    /**
     * Opens the camera in still-photo mode. The captured file returns as a CAMERA_RQ event and is
     * drawn into selectedImageSlot.
     */
    private void prepareStillShot() {

        // The directory is created only when storage permission is already granted. This method
        // does not ask for the permission.
        if (ContextCompat.checkSelfPermission(getActivity(), android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            saveDir = new File(Environment.getExternalStorageDirectory(), "MaterialCamera");
            saveDir.mkdirs();
        }
        // The builder is shared with video mode, and stillShot switches it to photos. The confirm
        // label is set again for that mode on the next line.
        final MaterialCamera materialCamera = new MaterialCamera(getActivity())
                .saveDir(saveDir).



                        allowRetry(true)
                .defaultToFrontFacing(false).
                        allowRetry(true).
                        autoSubmit(false).
                        labelConfirm(R.string.mcam_use_video);
        materialCamera.stillShot().labelConfirm(R.string.mcam_use_stillshot);
        Log.i("OKH", "launch camera request 6969");
        materialCamera.start(CAMERA_RQ);
    }

    /**
     * Same storage check as prepareStillShot. The recorded video returns as a VIDEO_RQ event and
     * goes to putVideo.
     */
    private void prepareVideo() {
        if (ContextCompat.checkSelfPermission(getActivity(), android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            saveDir = new File(Environment.getExternalStorageDirectory(), "MaterialCamera");
            saveDir.mkdirs();
        }
        // maxAllowedFileSize is 1024 * 1024 * 100 = 104,857,600 bytes, i.e. 100 MiB.
        // countdownSeconds is 45 seconds.
        final MaterialCamera materialCamera = new MaterialCamera(getActivity())
                .saveDir(saveDir)
                .showPortraitWarning(true)
                .allowRetry(true)
                .maxAllowedFileSize(1024 * 1024 * 100)
                .defaultToFrontFacing(false).
                        allowRetry(true).
                        autoSubmit(false).
                        countdownSeconds(45f).
                        labelConfirm(R.string.mcam_use_video);

        materialCamera.start(VIDEO_RQ);
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked. An empty result array, as when the request is
        // cancelled, shows no toast.
        if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            Toast.makeText(getActivity(), "Videos will be saved in a cache directory instead of an external storage directory since permission was denied.", Toast.LENGTH_LONG).show();
        }
    }


    /**
     * Stores the path in pubcreatorRestore first, so a later restoreInfo can replay it.
     * restoreInfo calls this for the saved path, and putVideo calls it for a fresh recording.
     */
    private void loadVideo(String videoPath) {
        try {
            pubcreatorRestore.setVideoLocal(videoPath);
            switchVideoActionToVideoView(true);
            // The path string is parsed as a URI as it stands. A plain file path has no scheme.
            Uri uri = Uri.parse(videoPath);
            videoView.setCallback(new EasyVideoCallback() {
                @Override
                public void onStarted(EasyVideoPlayer player) {

                }

                @Override
                public void onPaused(EasyVideoPlayer player) {

                }

                @Override
                public void onPreparing(EasyVideoPlayer player) {

                }

                @Override
                public void onPrepared(EasyVideoPlayer player) {

                }

                @Override
                public void onBuffering(int percent) {

                }

                @Override
                public void onError(EasyVideoPlayer player, Exception e) {

                }

                @Override
                public void onCompletion(EasyVideoPlayer player) {

                }

                @Override
                public void onRetry(EasyVideoPlayer player, Uri source) {

                }

                @Override
                public void onSubmit(EasyVideoPlayer player, Uri source) {

                }
            });
            // setSource comes after setCallback, so the callback is in place before the player
            // starts preparing.
            videoView.setSource(uri);
            videoView.start();

        } catch (Exception ex) {

        }
    }

    /**
     * The two branches are exact mirrors. Either the player with its container and reset button is
     * visible, or the add-video controls are.
     */
    private void switchVideoActionToVideoView(boolean showVideo) {
        if (showVideo) {
            resetVideo.setVisibility(View.VISIBLE);
            videoView.setVisibility(View.VISIBLE);
            conatinerVideoView.setVisibility(View.VISIBLE);
            videoAction.setVisibility(View.INVISIBLE);
            addVideo.setVisibility(View.INVISIBLE);
        } else {
            conatinerVideoView.setVisibility(View.INVISIBLE);
            resetVideo.setVisibility(View.INVISIBLE);
            videoView.setVisibility(View.INVISIBLE);
            videoAction.setVisibility(View.VISIBLE);
            addVideo.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Maps a slot view to the matching remote field. A null view or an id outside img1 to img4
     * changes nothing.
     */
    private void persistResourceDto(ImageView imageView, ResourceDto resourceDto) {
        if (imageView != null) {
            switch (imageView.getId()) {
                case R.id.img1:
                    pubcreatorRestore.setImg1(resourceDto);
                    break;
                case R.id.img2:
                    pubcreatorRestore.setImg2(resourceDto);
                    break;
                case R.id.img3:
                    pubcreatorRestore.setImg3(resourceDto);
                    break;
                case R.id.img4:
                    pubcreatorRestore.setImg4(resourceDto);
                    break;
                default:
                    break;
            }
        }
    }

    private void persistLocalUriImage(ImageView imageView, Uri local) {
        if (imageView != null) {
            switch (imageView.getId()) {
                case R.id.img1:
                    pubcreatorRestore.setImgLocal1(local.getPath());
                    resetImg1.setVisibility(View.VISIBLE);
                    resetImg1.setImageResource(R.drawable.ic_close);
                    showOneMediaImage(2);
                    break;
                case R.id.img2:
                    pubcreatorRestore.setImgLocal2(local.getPath());
                    resetImg2.setVisibility(View.VISIBLE);
                    resetImg2.setImageResource(R.drawable.ic_close);
                    showOneMediaImage(3);
                    break;
                case R.id.img3:
                    pubcreatorRestore.setImgLocal3(local.getPath());
                    resetImg3.setVisibility(View.VISIBLE);
                    resetImg3.setImageResource(R.drawable.ic_close);
                    showOneMediaImage(4);
                    break;
                case R.id.img4:
                    pubcreatorRestore.setImgLocal4(local.getPath());
                    resetImg4.setVisibility(View.VISIBLE);
                    resetImg4.setImageResource(R.drawable.ic_close);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Redraws each slot that has a saved local path at full opacity with a close button, then
     * replays a saved video. Slots without a saved path keep their layout defaults.
     */
    private void restoreInfo() {
        // A host activity of any other type throws ClassCastException here. pubcreatorRestore is
        // assumed non-null from this line on.
        pubcreatorRestore = ((PublicationCreatorActivity) getActivity()).getPubcreatorRestore();
        if (pubcreatorRestore.getImgLocal1() != null) {
            img1.invalidate();
            Glide.with(getActivity())
                    .load(pubcreatorRestore.getImgLocal1())
                    .placeholder(R.drawable.ic_camera_svg)
                    .bitmapTransform(new CropCircleTransformation(getActivity()))
                    .into(img1);
            img1.setAlpha(1f);
            resetImg1.setImageResource(R.drawable.ic_close);
            resetImg1.setVisibility(View.VISIBLE);
        }
        if (pubcreatorRestore.getImgLocal2() != null) {
            showOneMediaImage(2);
            img2.invalidate();
            Glide.with(getActivity())
                    .load(pubcreatorRestore.getImgLocal2())
                    .placeholder(R.drawable.ic_camera_svg)
                    .bitmapTransform(new CropCircleTransformation(getActivity()))
                    .into(img2);
            img2.setAlpha(1f);
            resetImg2.setImageResource(R.drawable.ic_close);
            resetImg2.setVisibility(View.VISIBLE);
        }
        if (pubcreatorRestore.getImgLocal3() != null) {
            img3.invalidate();
            showOneMediaImage(3);
            Glide.with(getActivity())
                    .load(pubcreatorRestore.getImgLocal3())
                    .placeholder(R.drawable.ic_camera_svg)
                    .bitmapTransform(new CropCircleTransformation(getActivity()))
                    .into(img3);
            img3.setAlpha(1f);
            resetImg3.setImageResource(R.drawable.ic_close);
            resetImg3.setVisibility(View.VISIBLE);
        }
        if (pubcreatorRestore.getImgLocal4() != null) {
            img4.invalidate();
            showOneMediaImage(4);
            Glide.with(getActivity())
                    .load(pubcreatorRestore.getImgLocal4())
                    .placeholder(R.drawable.ic_camera_svg)
                    .bitmapTransform(new CropCircleTransformation(getActivity()))
                    .into(img4);
            img4.setAlpha(1f);
            resetImg4.setImageResource(R.drawable.ic_close);
            resetImg4.setVisibility(View.VISIBLE);
        }
        // loadVideo writes the same path back into pubcreatorRestore, so replaying a saved video
        // does not change the saved state.
        if (pubcreatorRestore.getVideoLocal() != null) {
            loadVideo(pubcreatorRestore.getVideoLocal());
        }
    }

    /**
     * The URI names the drawable by its resource id. Alpha 0.2 marks the slot as empty.
     */
    private void resetImageView(ImageView img) {
        // The resource id is inserted as a decimal number after the package name, and the view
        // resolves that URI to the drawable.
        img.setImageURI(Uri.parse("android.resource://" + getActivity().getPackageName() + "/" + R.drawable.ic_camera_svg));
        img.setAlpha(0.2f);
    }

    /**
     * The local path the slot holds now; null once it is reset.
     */
    private String localPathOf(ImageView imageView) {
        // Any id other than img1 to img3 falls to the default, so it returns the img4 path.
        switch (imageView.getId()) {
            case R.id.img1:
                return pubcreatorRestore.getImgLocal1();
            case R.id.img2:
                return pubcreatorRestore.getImgLocal2();
            case R.id.img3:
                return pubcreatorRestore.getImgLocal3();
            default:
                return pubcreatorRestore.getImgLocal4();
        }
    }

    /**
     * Captures the slot and local URI at upload time. A later change to selectedImageSlot
     * therefore cannot redirect this response to another slot.
     */
    private class OnResponseAdapterImage implements OnResponse<ResourceDto> {
        /**
         * A strong reference to the slot view. It stays valid across rotation only because the
         * fragment retains its instance.
         */
        private ImageView imageView;
        private String local;

        public OnResponseAdapterImage(ImageView imageView, String local) {
            this.imageView = imageView;
            this.local = local;
        }

        @Override
        public void onResponse(ResourceDto resourceDto) {
            Log.i("OKH", " onResponse " + new Gson().toJson(resourceDto));
            // getActivity() is null once the fragment is detached. The response is then dropped,
            // and the restore object never receives the ResourceDto. So is a response for a slot
            // that was reset or refilled since the upload started.
            if (getActivity() != null && Uri.parse(local).getPath().equals(localPathOf(imageView))) {
                imageView.invalidate();
                Glide.with(MediaFragment.this.getActivity())
                        .load(local)
                        .bitmapTransform(new CropCircleTransformation(getActivity()))
                        .into(imageView);
                // Full opacity replaces the 0.5 set in updateImage and marks the upload as done.
                // The remote id is stored both in pubcreatorRestore and in resourcesPhotos.
                imageView.setAlpha(1f);
                imageView.setPadding(1, 1, 1, 1);
                persistResourceDto(imageView, resourceDto);
                prepareMapIdsResources(imageView, resourceDto.getId());
            }
        }

        @Override
        public void onFailure(int errorCode, String errorMessage) {
            // The slot keeps its half alpha and its local path, so a failed upload stays drawn as
            // pending.
            Log.i("OKH", " onFailure " + errorCode + errorMessage);
        }

        @Override
        public void onSessionExpired() {

        }
    }

}
