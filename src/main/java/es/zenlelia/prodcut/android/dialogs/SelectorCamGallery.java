/*
 * Shows a two-option dialog that passes the user's choice of camera or gallery to an
 * ISelectorCamGallery callback and then closes itself. Clicks reach selectedCamera and
 * selectedGallery through the ButterKnife binder, keyed on R.id.camera and R.id.gallery.
 */
package es.zenlelia.prodcut.android.dialogs;

import android.app.Activity;

import butterknife.OnClick;

import es.zenlelia.prodcut.android.R;
import es.zenlelia.prodcut.android.bases.BaseDialog2;
import es.zenlelia.prodcut.android.interfaces.ISelectorCamGallery;

/**
 * Dialog de selector de foto con camara / galeria
 */
public class SelectorCamGallery extends BaseDialog2 {


    private ISelectorCamGallery camGallery;

    public SelectorCamGallery(Activity context, int themeResId, ISelectorCamGallery camGallery) {
        super(context, themeResId);
        this.camGallery = camGallery;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.selector_camera_galery;
    }


    @Override
    protected void loadComponents() {

    }

    @OnClick(R.id.camera)
    public void selectedCamera() {
        // camGallery must be non-null, since it is called without a check. The callback runs
        // before dismiss closes the dialog.
        camGallery.onCameraSelected();
        this.dismiss();
    }

    @OnClick(R.id.gallery)
    public void selectedGallery() {
        camGallery.onGallerySelected();
        this.dismiss();
    }
}
