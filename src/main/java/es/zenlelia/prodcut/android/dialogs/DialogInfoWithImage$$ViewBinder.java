/*
 * Binds the icon and description views by id and makes buttonOK call onCancel through a debounced
 * listener, so the OK button, not a cancel view, closes this dialog. unbind clears icon and body
 * while the listener remains on the button.
 */
package es.zenlelia.prodcut.android.dialogs;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import es.zenlelia.prodcut.android.R;

public class DialogInfoWithImage$$ViewBinder<T extends es.zenlelia.prodcut.android.dialogs.DialogInfoWithImage> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.icon, "field 'icon'");
    target.icon = finder.castView(view, R.id.icon, "field 'icon'");
    view = finder.findRequiredView(source, R.id.description, "field 'body'");
    target.body = finder.castView(view, R.id.description, "field 'body'");
    view = finder.findRequiredView(source, R.id.buttonOK, "method 'onCancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancel();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.icon = null;
    target.body = null;
  }
}
