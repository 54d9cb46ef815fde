/*
 * Binds DialogInfo's title and body views through the ids title and text, and attaches a debounced
 * click listener on cancel that forwards to onCancel, so quick double taps call it once. unbind
 * nulls title and body but leaves the listener in place.
 */
package es.zenlelia.prodcut.android.dialogs;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import es.zenlelia.prodcut.android.R;

public class DialogInfo$$ViewBinder<T extends es.zenlelia.prodcut.android.dialogs.DialogInfo> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.text, "field 'body'");
    target.body = finder.castView(view, R.id.text, "field 'body'");
    view = finder.findRequiredView(source, R.id.cancel, "method 'onCancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancel();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.title = null;
    target.body = null;
  }
}
