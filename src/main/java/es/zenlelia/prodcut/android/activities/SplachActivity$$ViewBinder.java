/*
 * Binds the splash screen's slogan text view into the activity's field, and sets the field back to
 * null on unbind.
 */
package es.zenlelia.prodcut.android.activities;

import android.view.View;
import android.widget.TextView;

import es.zenlelia.prodcut.android.R;

public class SplachActivity$$ViewBinder<T extends es.zenlelia.prodcut.android.activities.SplachActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with this field description if the layout has no view with that id.
    view = finder.findRequiredView(source, R.id.slogan, "field 'slogan'");
    target.slogan = finder.castView(view, R.id.slogan, "field 'slogan'");
  }

  @Override public void unbind(T target) {
    target.slogan = null;
  }
}
