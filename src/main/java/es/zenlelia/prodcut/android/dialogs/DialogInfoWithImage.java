/*
 * Message dialog with a picture and an OK button: the constructor keeps the text, the drawable id
 * and the optional ICancel, and loadComponents shows them. Tapping OK reports null to the callback
 * and then dismisses.
 */
package es.zenlelia.prodcut.android.dialogs;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;

import es.zenlelia.prodcut.android.R;
import es.zenlelia.prodcut.android.bases.BaseDialog2;
import es.zenlelia.prodcut.android.interfaces.ICancel;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class DialogInfoWithImage extends BaseDialog2 {
    String titleS;
    /**
     * Kept for Glide, which ties the image load to this activity.
     */
    Activity activity;
    String text;
    ICancel cancel;

    @Bind(R.id.icon)
    ImageView icon;

    private final int resource;
    @Bind(R.id.description)
    TextView body;

    public DialogInfoWithImage(Activity context, String body, int resource, ICancel cancel) {
        super(context, -1);
        this.activity = context;
        this.text = body;
        this.cancel = cancel;
        this.resource = resource;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.dialog_info_with_image;
    }

    @Override
    protected void loadComponents() {
        body.setText(text);

        // Negative ids skip the image; ic_congratulation goes through Glide with a circle crop,
        // while any other id, for example a plain icon, is set directly without cropping.
        if (resource >= 0) {
            switch (resource) {
                case R.drawable.ic_congratulation:
                    Glide.with(activity).load(resource)
                            .bitmapTransform(new CropCircleTransformation(activity)).into(icon);
                    break;
                default:
                    icon.setImageResource(resource);
                    break;
            }
        }
    }

    @OnClick(R.id.buttonOK)
    public void onCancel() {
        if (cancel != null) {
            cancel.canceled(null);
        }
        this.dismiss();
    }
}
