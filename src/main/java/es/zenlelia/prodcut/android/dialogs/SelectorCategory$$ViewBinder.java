/*
 * Binds SelectorCategory's listView and submit fields to R.id.list_category and
 * R.id.submit_selector, casting each found view to the field's type. unbind nulls both fields so
 * the dialog stops holding its views.
 */
package es.zenlelia.prodcut.android.dialogs;

import android.support.v7.widget.AppCompatButton;
import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import es.zenlelia.prodcut.android.R;

public class SelectorCategory$$ViewBinder<T extends es.zenlelia.prodcut.android.dialogs.SelectorCategory> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list_category, "field 'listView'");
    // castView fails if the view under the id is not of the field's type, so the layout and the
    // field must agree.
    target.listView = finder.castView(view, R.id.list_category, "field 'listView'");
    view = finder.findRequiredView(source, R.id.submit_selector, "field 'submit'");
    target.submit = finder.castView(view, R.id.submit_selector, "field 'submit'");
  }

  @Override
  public void unbind(T target) {
    target.listView = null;
    target.submit = null;
  }
}
