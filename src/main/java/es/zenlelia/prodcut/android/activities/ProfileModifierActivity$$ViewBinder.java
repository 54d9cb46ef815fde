/*
 * Butter Knife binder for ProfileModifierActivity. bind looks up eight required views by id in the
 * source and casts each into the activity field of the same role. unbind sets those same eight
 * fields back to null. The activity's setup code reads these fields, so bind has to run before
 * them.
 */
package es.zenlelia.prodcut.android.activities;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import es.zenlelia.prodcut.android.R;

public class ProfileModifierActivity$$ViewBinder<T extends es.zenlelia.prodcut.android.activities.ProfileModifierActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each step first finds the view by id and then casts it to the field's type. The quoted text
   * names the field, and Butter Knife puts it in the error it raises when the view is missing or
   * has the wrong type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.photoProfile, "field 'photo'");
    target.photo = finder.castView(view, R.id.photoProfile, "field 'photo'");
    view = finder.findRequiredView(source, R.id.usernameProfile, "field 'username'");
    target.username = finder.castView(view, R.id.usernameProfile, "field 'username'");
    view = finder.findRequiredView(source, R.id.oldPassProfile, "field 'oldPassProfile'");
    target.oldPassProfile = finder.castView(view, R.id.oldPassProfile, "field 'oldPassProfile'");
    view = finder.findRequiredView(source, R.id.locationProfile, "field 'location'");
    target.location = finder.castView(view, R.id.locationProfile, "field 'location'");
    view = finder.findRequiredView(source, R.id.progressProfile, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progressProfile, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.phoneProfile, "field 'phone'");
    target.phone = finder.castView(view, R.id.phoneProfile, "field 'phone'");
    view = finder.findRequiredView(source, R.id.logout, "field 'logout'");
    target.logout = finder.castView(view, R.id.logout, "field 'logout'");
    view = finder.findRequiredView(source, R.id.toolbarProfile, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbarProfile, "field 'toolbar'");
  }

  /**
   * Clears exactly the fields that bind set. Code that runs after this sees null views.
   */
  @Override public void unbind(T target) {
    target.photo = null;
    target.username = null;
    target.oldPassProfile = null;
    target.location = null;
    target.progressBar = null;
    target.phone = null;
    target.logout = null;
    target.toolbar = null;
  }
}
