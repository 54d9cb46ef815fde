/*
 * Wires LocationFragment's address text, location icon and progress bar to views in a layout. bind
 * finds each id in the source, casts the view to the field type and assigns it, and unbind sets
 * the same three fields back to null.
 */
package es.zenlelia.prodcut.android.fragments.pubcreator;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import es.zenlelia.prodcut.android.R;

public class LocationFragment$$ViewBinder<T extends es.zenlelia.prodcut.android.fragments.pubcreator.LocationFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each description string names the field its view is bound to.
    view = (View) finder.findRequiredView(source, R.id.adressT, "field 'address'");
    target.address = (TextView) finder.castView(view, R.id.adressT, "field 'address'");
    view = (View) finder.findRequiredView(source, R.id.locationI, "field 'iconAddress'");
    target.iconAddress = (ImageView) finder.castView(view, R.id.locationI, "field 'iconAddress'");
    view = (View) finder.findRequiredView(source, R.id.progressLocation, "field 'progressBar'");
    target.progressBar = (ProgressBar) finder.castView(view, R.id.progressLocation, "field 'progressBar'");
  }

  @Override public void unbind(T target) {
    target.address = null;
    target.iconAddress = null;
    target.progressBar = null;
  }
}
