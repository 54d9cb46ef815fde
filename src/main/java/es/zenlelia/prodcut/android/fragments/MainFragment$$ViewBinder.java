/*
 * Binds MainFragment's four view fields: articleList as a RecyclerView, swipeContainer as a
 * SwipeRefreshLayout, textInfo as a TextView and prodcutNotFound as a plain View. unbind sets the
 * same four fields back to null.
 */
package es.zenlelia.prodcut.android.fragments;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import es.zenlelia.prodcut.android.R;

public class MainFragment$$ViewBinder<T extends MainFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.articleList, "field 'articleLv'");
    // castView checks the found view against the field's type, so an id that points at a different
    // widget class fails here with the quoted field name instead of later.
    target.articleLv = finder.<RecyclerView>castView(view, R.id.articleList, "field 'articleLv'");
    view = finder.findRequiredView(source, R.id.swipeContainer, "field 'swipe'");
    target.swipe = finder.<SwipeRefreshLayout>castView(view, R.id.swipeContainer, "field 'swipe'");
    view = finder.findRequiredView(source, R.id.textInfo, "field 'textInfo'");
    target.textInfo = finder.<TextView>castView(view, R.id.textInfo, "field 'textInfo'");
    view = finder.findRequiredView(source, R.id.prodcutNotFound, "field 'imageNotFound'");
    target.imageNotFound = view;
  }

  @Override public void unbind(T target) {
    target.articleLv = null;
    target.swipe = null;
    target.textInfo = null;
    target.imageNotFound = null;
  }
}
