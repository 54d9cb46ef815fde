/*
 * Binds DialogError's title and body text views by id and makes the cancel view call onCancel
 * through ButterKnife's debouncing listener, which drops taps arriving right after another. unbind
 * clears only the two text fields; the click listener stays on the view.
 */
package es.zenlelia.prodcut.android.dialogs;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import es.zenlelia.prodcut.android.R;

public class DialogError$$ViewBinder<T extends es.zenlelia.prodcut.android.dialogs.DialogError> implements ButterKnife.ViewBinder<T> {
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
