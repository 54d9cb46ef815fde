/*
 * Binds SelectorEditProdcutLevel1's three TextView fields to the edit, delete and sold ids of its
 * layout. unbind clears all three fields.
 */
package es.zenlelia.prodcut.android.dialogs;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import es.zenlelia.prodcut.android.R;

public class SelectorEditProdcutLevel1$$ViewBinder<T extends es.zenlelia.prodcut.android.dialogs.SelectorEditProdcutLevel1> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.edit_pub, "field 'edit_pub'");
    target.edit_pub = finder.castView(view, R.id.edit_pub, "field 'edit_pub'");
    // The ids and field names differ: edit_pub_delete fills edit_delete and edit_pub_sold fills
    // edit_vendido. A rename on either side must be matched here.
    view = finder.findRequiredView(source, R.id.edit_pub_delete, "field 'edit_delete'");
    target.edit_delete = finder.castView(view, R.id.edit_pub_delete, "field 'edit_delete'");
    view = finder.findRequiredView(source, R.id.edit_pub_sold, "field 'edit_vendido'");
    target.edit_vendido = finder.castView(view, R.id.edit_pub_sold, "field 'edit_vendido'");
  }

  @Override
  public void unbind(T target) {
    target.edit_pub = null;
    target.edit_delete = null;
    target.edit_vendido = null;
  }
}
