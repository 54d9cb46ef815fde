/*
 * Looks up the listInterested RecyclerView by id, failing with the quoted field name if the layout
 * lacks it, and stores it in listView; unbind clears that one field.
 */
package es.zenlelia.prodcut.android.dialogs;

import android.view.View;

import butterknife.ButterKnife;

import es.zenlelia.prodcut.android.R;

public class DialogListInterestedUser$$ViewBinder<T extends es.zenlelia.prodcut.android.dialogs.DialogListInterestedUser> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listInterested, "field 'listView'");
    target.listView = finder.castView(view, R.id.listInterested, "field 'listView'");
  }

  @Override
  public void unbind(T target) {
    target.listView = null;
  }
}
