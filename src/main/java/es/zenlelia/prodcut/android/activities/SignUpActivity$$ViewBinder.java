/*
 * Connects the sign-up activity's email, password, confirmation and button fields to its layout
 * and releases them. bind finds each view by id in the source and casts it to the field's declared
 * type, naming the quoted field if a required view is missing or mismatched. unbind sets all four
 * fields back to null.
 */
package es.zenlelia.prodcut.android.activities;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

import es.zenlelia.prodcut.android.R;

public class SignUpActivity$$ViewBinder<T extends SignUpActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.input_signUp_email, "field 'email'");
    target.email = (EditText) finder.castView(view, R.id.input_signUp_email, "field 'email'");
    view = (View) finder.findRequiredView(source, R.id.input_signUp_password, "field 'password'");
    target.password = (EditText) finder.castView(view, R.id.input_signUp_password, "field 'password'");
    view = (View) finder.findRequiredView(source, R.id.input_signUp_password_confirm, "field 'passwordConfirm'");
    target.passwordConfirm = (EditText) finder.castView(view, R.id.input_signUp_password_confirm, "field 'passwordConfirm'");
    view = (View) finder.findRequiredView(source, R.id.btn_signUp, "field 'signUp'");
    target.signUp = (Button) finder.castView(view, R.id.btn_signUp, "field 'signUp'");
  }

  @Override
  public void unbind(T target) {
    target.email = null;
    target.password = null;
    target.passwordConfirm = null;
    target.signUp = null;
  }
}
