/*
 * Looks up each of the profile screen's widgets by resource ID in the inflated layout, assigns it
 * to the matching field of a ProfileUserFragment, and clears those fields again on unbind. bind
 * needs every view to be present and casts each one to its field's type. unbind nulls the same
 * eight fields so the fragment holds no view references once its view is gone. bind must run
 * before the fragment touches these fields.
 */
package es.zenlelia.prodcut.android.fragments;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import es.zenlelia.prodcut.android.R;

public class ProfileUserFragment$$ViewBinder<T extends ProfileUserFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted description names the target field and is used in the error raised when the view
    // is absent or has the wrong type. Several IDs differ from their field names: foto_user feeds
    // photo_user, comment feeds comments and tabs feeds tabLayout.
    view = finder.findRequiredView(source, R.id.foto_user, "field 'photo_user'");
    target.photo_user = (ImageView) finder.castView(view, R.id.foto_user, "field 'photo_user'");
    view = finder.findRequiredView(source, R.id.ratingBar, "field 'ratingBar'");
    target.ratingBar = (RatingBar) finder.castView(view, R.id.ratingBar, "field 'ratingBar'");
    view = finder.findRequiredView(source, R.id.user_name, "field 'user_name'");
    target.user_name = (TextView) finder.castView(view, R.id.user_name, "field 'user_name'");
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewPager'");
    target.viewPager = (ViewPager) finder.castView(view, R.id.viewpager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.onSale, "field 'onSale'");
    target.onSale = (TextView) finder.castView(view, R.id.onSale, "field 'onSale'");
    view = finder.findRequiredView(source, R.id.sold, "field 'sold'");
    target.sold = (TextView) finder.castView(view, R.id.sold, "field 'sold'");
    view = finder.findRequiredView(source, R.id.comment, "field 'comments'");
    target.comments = (TextView) finder.castView(view, R.id.comment, "field 'comments'");
    view = finder.findRequiredView(source, R.id.tabs, "field 'tabLayout'");
    target.tabLayout = (TabLayout) finder.castView(view, R.id.tabs, "field 'tabLayout'");
  }

  @Override
  public void unbind(T target) {
    // Clears exactly the fields set in bind, in the same order.
    target.photo_user = null;
    target.ratingBar = null;
    target.user_name = null;
    target.viewPager = null;
    target.onSale = null;
    target.sold = null;
    target.comments = null;
    target.tabLayout = null;
  }
}
