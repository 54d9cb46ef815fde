/*
 * Confirmation dialog like the plain one but with an optional drawable: it returns the caller's T
 * value through IConfiramtion.onAccept on confirm or calls onCancel on cancel, dismissing after
 * either. loadComponents sets the texts, wires the buttons, then sets the image.
 */
package es.zenlelia.prodcut.android.dialogs;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import es.zenlelia.prodcut.android.R;
import es.zenlelia.prodcut.android.bases.BaseDialog2;
import es.zenlelia.prodcut.android.interfaces.IConfiramtion;

public class DialogConfirmationWithImage<T> extends BaseDialog2 {

    @Bind(R.id.title)
    TextView titleView;

    @Bind(R.id.description)
    TextView description;
    @Bind(R.id.cancel)
    TextView cancel;
    @Bind(R.id.confirm)
    TextView confirm;
    @Bind(R.id.icon)
    ImageView imageView;
    private T data;
    private IConfiramtion<T> confiramtion;
    private String title;
    private String text;
    /**
     * Drawable resource id shown in the icon; a negative value such as -1 means no image.
     */
    private final int resource;

    public DialogConfirmationWithImage(Activity context, T data, IConfiramtion<T> confiramtion, String title, String text, int resource) {
        super(context, -1);
        this.data = data;
        this.confiramtion = confiramtion;
        this.title = title;
        this.text = text;
        this.resource = resource;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.dialog_confirmation_with_image;
    }

    @Override
    protected void loadComponents() {
        titleView.setText(title);
        description.setText(text);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confiramtion.onCancel();
                dismiss();
            }
        });

        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confiramtion.onAccept(data);
                dismiss();
            }
        });


        // With a negative resource the ImageView keeps whatever the layout defines; zero passes
        // this test and goes to setImageResource.
        if (resource >= 0) {
            imageView.setImageResource(resource);
        }

    }
}
