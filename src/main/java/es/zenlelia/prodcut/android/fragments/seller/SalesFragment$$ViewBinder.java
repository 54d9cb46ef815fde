/*
 * Connects a SalesFragment to its layout. bind looks up the two views by id, casts them, and
 * stores them in the fragment's package-visible fields. unbind sets both fields back to null so
 * the fragment no longer holds those views.
 */
package es.zenlelia.prodcut.android.fragments.seller;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import es.zenlelia.prodcut.android.R;

public class SalesFragment$$ViewBinder<T extends es.zenlelia.prodcut.android.fragments.seller.SalesFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted text names the field in the error that the lookup throws when the required view
    // is missing.
    view = finder.findRequiredView(source, R.id.articleList, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.articleList, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.image_background, "field 'imageBackG'");
    target.imageBackG = finder.castView(view, R.id.image_background, "field 'imageBackG'");
  }

  @Override
  public void unbind(T target) {
    target.recyclerView = null;
    target.imageBackG = null;
  }
}
