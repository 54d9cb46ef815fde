/*
 * Attaches MyFavoritsFragment to its layout: bind requires R.id.articleList, cast to a
 * RecyclerView, and R.id.favoritEmpty as a plain View, failing with the quoted field name if
 * either is missing; unbind sets both fields to null.
 */
package es.zenlelia.prodcut.android.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import es.zenlelia.prodcut.android.R;

public class MyFavoritsFragment$$ViewBinder<T extends MyFavoritsFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.articleList, "field 'articleLv'");
    target.articleLv = finder.<RecyclerView>castView(view, R.id.articleList, "field 'articleLv'");
    view = finder.findRequiredView(source, R.id.favoritEmpty, "field 'emptyView'");
    target.emptyView = view;
  }

  @Override public void unbind(T target) {
    target.articleLv = null;
    target.emptyView = null;
  }
}
