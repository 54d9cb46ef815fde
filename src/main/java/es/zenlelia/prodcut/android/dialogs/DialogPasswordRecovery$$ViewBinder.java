/*
 * Connects DialogPasswordRecovery's email, icon and submit fields to views found by resource id,
 * and clears those fields on unbind.
 */
package es.zenlelia.prodcut.android.dialogs;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import es.zenlelia.prodcut.android.R;

public class DialogPasswordRecovery$$ViewBinder<T extends es.zenlelia.prodcut.android.dialogs.DialogPasswordRecovery> implements ButterKnife.ViewBinder<T> {
  /**
   * If an id is missing from the source, findRequiredView fails and names the quoted field.
   * castView then converts each view to the declared type of its field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.email, "field 'email'");
    target.email = finder.castView(view, R.id.email, "field 'email'");
    view = finder.findRequiredView(source, R.id.imm, "field 'icon'");
    target.icon = finder.castView(view, R.id.imm, "field 'icon'");
    view = finder.findRequiredView(source, R.id.send, "field 'submit'");
    target.submit = finder.castView(view, R.id.send, "field 'submit'");
  }

  /**
   * Nulling the three fields drops the dialog's references to the bound views.
   */
  @Override public void unbind(T target) {
    target.email = null;
    target.icon = null;
    target.submit = null;
  }
}
