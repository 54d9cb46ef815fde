/*
 * Shows one image, given as a path string, in a dialog. The theme id goes straight to the base
 * dialog, and loadComponents asks Glide to load the path into the bound imageView, with the
 * request tied to the dialog's context.
 */
package es.zenlelia.prodcut.android.dialogs;

import android.app.Activity;
import android.widget.ImageView;

import butterknife.Bind;

import com.bumptech.glide.Glide;

import es.zenlelia.prodcut.android.R;
import es.zenlelia.prodcut.android.bases.BaseDialog2;

public class FullScreenSignleImage extends BaseDialog2 {

    @Bind(R.id.image)
    ImageView imageView;

    String path;

    public FullScreenSignleImage(Activity activity, int themeResId, String path) {
        super(activity, themeResId);
        this.path = path;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.full_screen_image;
    }

    @Override
    protected void loadComponents() {
        Glide.with(getContext()).load(path).into(imageView);



    }


}
