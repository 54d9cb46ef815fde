/*
 * Connects DialogRequestReview's title, rating, comment and send fields to views found by resource
 * id, and nulls them on unbind.
 */
package es.zenlelia.prodcut.android.dialogs;

import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import es.zenlelia.prodcut.android.R;

public class DialogRequestReview$$ViewBinder<T extends es.zenlelia.prodcut.android.dialogs.DialogRequestReview> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with the quoted field description when an id is absent, so the layout
   * must contain all four views before castView types each one.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.rating, "field 'rating'");
    target.rating = finder.castView(view, R.id.rating, "field 'rating'");
    view = finder.findRequiredView(source, R.id.comment, "field 'comment'");
    target.comment = finder.castView(view, R.id.comment, "field 'comment'");
    view = finder.findRequiredView(source, R.id.send, "field 'send'");
    target.send = finder.castView(view, R.id.send, "field 'send'");
  }

  /**
   * Clears the four references so the dialog no longer holds the views.
   */
  @Override public void unbind(T target) {
    target.title = null;
    target.rating = null;
    target.comment = null;
    target.send = null;
  }
}
