/*
 * Binds the same title, description, cancel and confirm views as the plain confirmation dialog
 * plus the icon ImageView, looking each up by layout id and failing with the quoted field name
 * when one is missing. unbind sets all five fields back to null; the buttons get their listeners
 * from the dialog itself.
 */
package es.zenlelia.prodcut.android.dialogs;

import android.view.View;

import butterknife.ButterKnife;

import es.zenlelia.prodcut.android.R;

public class DialogConfirmationWithImage$$ViewBinder<T extends es.zenlelia.prodcut.android.dialogs.DialogConfirmationWithImage> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'titleView'");
    target.titleView = finder.castView(view, R.id.title, "field 'titleView'");
    view = finder.findRequiredView(source, R.id.description, "field 'description'");
    target.description = finder.castView(view, R.id.description, "field 'description'");
    view = finder.findRequiredView(source, R.id.cancel, "field 'cancel'");
    target.cancel = finder.castView(view, R.id.cancel, "field 'cancel'");
    view = finder.findRequiredView(source, R.id.confirm, "field 'confirm'");
    target.confirm = finder.castView(view, R.id.confirm, "field 'confirm'");
    // The icon view must exist in the layout even when no image resource is passed, because this
    // lookup is required.
    view = finder.findRequiredView(source, R.id.icon, "field 'imageView'");
    target.imageView = finder.castView(view, R.id.icon, "field 'imageView'");
  }

  @Override
  public void unbind(T target) {
    target.titleView = null;
    target.description = null;
    target.cancel = null;
    target.confirm = null;
    target.imageView = null;
  }
}
