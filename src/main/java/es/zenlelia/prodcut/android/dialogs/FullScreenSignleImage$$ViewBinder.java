/*
 * Assigns the image dialog's imageView from the view with id image in the given source, failing
 * with an error if that view is missing, and sets the field back to null on unbind.
 */
package es.zenlelia.prodcut.android.dialogs;

import android.view.View;

import butterknife.ButterKnife;

import es.zenlelia.prodcut.android.R;

public class FullScreenSignleImage$$ViewBinder<T extends es.zenlelia.prodcut.android.dialogs.FullScreenSignleImage> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.image, "field 'imageView'");
    target.imageView = finder.castView(view, R.id.image, "field 'imageView'");
  }

  @Override public void unbind(T target) {
    target.imageView = null;
  }
}
