/*
 * Binds the nine views of the seller profile screen into the activity's fields and later releases
 * them. bind looks up each view by its layout id in the given source, casts it to the field's type
 * and assigns it. unbind clears the same fields, so both methods must stay in step with the @Bind
 * fields of the activity.
 */
package es.zenlelia.prodcut.android.activities;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import es.zenlelia.prodcut.android.R;

public class ProfileSellerActivity$$ViewBinder<T extends ProfileSellerActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails instead of returning null when the id is absent, and the quoted field
    // name goes into that error; note that the layout id foto_user feeds the field photo_user.
    view = finder.findRequiredView(source, R.id.foto_user, "field 'photo_user'");
    target.photo_user = finder.castView(view, R.id.foto_user, "field 'photo_user'");
    view = finder.findRequiredView(source, R.id.ratingBar, "field 'ratingBar'");
    target.ratingBar = finder.castView(view, R.id.ratingBar, "field 'ratingBar'");
    view = finder.findRequiredView(source, R.id.user_name, "field 'user_name'");
    target.user_name = finder.castView(view, R.id.user_name, "field 'user_name'");
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewpager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.onSale, "field 'onSale'");
    target.onSale = finder.castView(view, R.id.onSale, "field 'onSale'");
    view = finder.findRequiredView(source, R.id.sold, "field 'sold'");
    target.sold = finder.castView(view, R.id.sold, "field 'sold'");
    view = finder.findRequiredView(source, R.id.comment, "field 'comments'");
    target.comments = finder.castView(view, R.id.comment, "field 'comments'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.tabs, "field 'tabLayout'");
    target.tabLayout = finder.castView(view, R.id.tabs, "field 'tabLayout'");
  }

  /**
   * Nulling each field drops the activity's references to views of a layout that is being torn
   * down.
   */
  @Override public void unbind(T target) {
    target.photo_user = null;
    target.ratingBar = null;
    target.user_name = null;
    target.viewPager = null;
    target.onSale = null;
    target.sold = null;
    target.comments = null;
    target.toolbar = null;
    target.tabLayout = null;
  }
}
