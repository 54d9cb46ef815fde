/*
 * Binds ImagesFullScreenActivity's viewPager and indicator fields to the views with those ids in
 * source, and nulls them again on unbind. findRequiredView fails on a missing id, castView casts
 * the view to the field's type, and the quoted strings name the field in those errors.
 */
package es.zenlelia.prodcut.android.activities;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import es.zenlelia.prodcut.android.R;

import me.relex.circleindicator.CircleIndicator;

public class ImagesFullScreenActivity$$ViewBinder<T extends ImagesFullScreenActivity> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewpager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.indicator, "field 'indicator'");
    target.indicator = finder.castView(view, R.id.indicator, "field 'indicator'");
  }

  /**
   * Nulling both fields drops the activity's references to its views.
   */
  @Override public void unbind(T target) {
    target.viewPager = null;
    target.indicator = null;
  }
}
