/*
 * Binds the reviews screen's list and background image from the inflated layout into a
 * ReviewsFragment's fields, requiring both views to be present with the right types, and nulls
 * both fields on unbind.
 */
package es.zenlelia.prodcut.android.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import es.zenlelia.prodcut.android.R;

public class ReviewsFragment$$ViewBinder<T extends ReviewsFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
View view;
    // The list ID articleList feeds the field named recyclerView.
    view = finder.findRequiredView(source, R.id.articleList, "field 'recyclerView'");
    target.recyclerView = (RecyclerView) finder.castView(view, R.id.articleList, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.image_background, "field 'imageBackG'");
    target.imageBackG = (ImageView) finder.castView(view, R.id.image_background, "field 'imageBackG'");
  }

  @Override
  public void unbind(T target) {
    target.recyclerView = null;
    target.imageBackG = null;
  }
}
