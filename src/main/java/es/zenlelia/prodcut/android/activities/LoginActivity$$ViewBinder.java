/*
 * Wires LoginActivity to its layout: four fields get their views by id, and the login, Facebook
 * and Google buttons get click listeners that call login, login_facebook and login_google.
 * findRequiredView fails when an id is missing, castView casts the view to the field's type, and
 * the quoted strings name the member in those errors.
 */
package es.zenlelia.prodcut.android.activities;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import es.zenlelia.prodcut.android.R;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.input_email, "field 'email'");
    target.email = finder.castView(view, R.id.input_email, "field 'email'");
    view = finder.findRequiredView(source, R.id.input_password, "field 'passord'");
    target.passord = finder.castView(view, R.id.input_password, "field 'passord'");
    view = finder.findRequiredView(source, R.id.signUp, "field 'signUp'");
    target.signUp = finder.castView(view, R.id.signUp, "field 'signUp'");
    view = finder.findRequiredView(source, R.id.recoverPasswor, "field 'recovery'");
    target.recovery = finder.castView(view, R.id.recoverPasswor, "field 'recovery'");
    view = finder.findRequiredView(source, R.id.btn_login, "method 'login'");
    // DebouncingOnClickListener drops taps that arrive before the previous one has been handled,
    // so a quick double tap does not start two logins.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.login();
      }
    });
    view = finder.findRequiredView(source, R.id.login_facebook, "method 'login_facebook'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.login_facebook();
      }
    });
    view = finder.findRequiredView(source, R.id.login_google, "method 'login_google'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.login_google();
      }
    });
  }

  /**
   * Only the four fields are cleared; the three button listeners stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.email = null;
    target.passord = null;
    target.signUp = null;
    target.recovery = null;
  }
}
