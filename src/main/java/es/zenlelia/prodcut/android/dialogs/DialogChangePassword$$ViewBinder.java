/*
 * Fills the four view fields of DialogChangePassword from the inflated layout by id:
 * findRequiredView fails with the quoted field name when an id is missing, and castView converts
 * the found view to the field's declared type. unbind clears the same four fields so the dialog
 * keeps no references to old views.
 */
package es.zenlelia.prodcut.android.dialogs;

import android.view.View;

import butterknife.ButterKnife;

import es.zenlelia.prodcut.android.R;

public class DialogChangePassword$$ViewBinder<T extends es.zenlelia.prodcut.android.dialogs.DialogChangePassword> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.oldPassInput, "field 'oldPass'");
    target.oldPass = finder.castView(view, R.id.oldPassInput, "field 'oldPass'");
    view = finder.findRequiredView(source, R.id.NewPassInput, "field 'newPass'");
    target.newPass = finder.castView(view, R.id.NewPassInput, "field 'newPass'");
    view = finder.findRequiredView(source, R.id.ConfPassInput, "field 'confPass'");
    target.confPass = finder.castView(view, R.id.ConfPassInput, "field 'confPass'");
    view = finder.findRequiredView(source, R.id.submit, "field 'submit'");
    target.submit = finder.castView(view, R.id.submit, "field 'submit'");
  }

  @Override
  public void unbind(T target) {
    target.oldPass = null;
    target.newPass = null;
    target.confPass = null;
    target.submit = null;
  }
}
