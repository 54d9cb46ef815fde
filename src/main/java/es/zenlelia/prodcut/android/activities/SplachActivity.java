/*
 * Shows a full-screen splash with a styled slogan, then after a five-second delay loads catalogs,
 * tries to restore a previous login and opens the main screen. getLayoutId also sets the
 * fullscreen window flag. initComponents posts the delayed task on the handler, and onDestroy
 * removes it. attemptLogin reaches navigationToMain either through one of its callbacks or at once
 * when there is no earlier session. navigationToMain also opens the welcome screen when the
 * preferences report no skin.
 */
package es.zenlelia.prodcut.android.activities;

import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.Bind;

import es.zenlelia.prodcut.android.Event.EventActivity;
import es.zenlelia.prodcut.android.R;
import es.zenlelia.prodcut.android.api.OnResponse;
import es.zenlelia.prodcut.android.bases.BaseActivity;
import es.zenlelia.prodcut.android.component.TypeFont;
import es.zenlelia.prodcut.android.model.api.responses.UserDto;
import es.zenlelia.prodcut.android.utils.NavigationUtils;
import es.zenlelia.prodcut.android.utils.Session;
import es.zenlelia.prodcut.android.utils.UserHelper;

public class SplachActivity extends BaseActivity  {
  @Bind(R.id.slogan) TextView slogan;
  /**
   * Created with the activity, so posted tasks belong to this screen and onDestroy can drop them
   * all at once.
   */
  private final Handler handler = new Handler();


  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);


  }

  @Override public int getLayoutId() {
    // The fullscreen flag is set as a side effect of supplying the layout id, so any caller of
    // getLayoutId changes the window.
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
        WindowManager.LayoutParams.FLAG_FULLSCREEN);
    return R.layout.splash_activity;
  }

  @Override public void initComponents() {
    // The Handler binds to the looper of the thread that builds the activity, so the task runs
    // there after 5000 ms.
    handler.postDelayed(new task(), 5000);
    slogan.setTypeface(TypeFont.getType(this, TypeFont.TFont.GRAND_HOTEL));
  }

  @Override protected void onDestroy() {
    // A splash left within the delay does not open the main screen.
    handler.removeCallbacksAndMessages(null);
    super.onDestroy();
  }

  @Override public void onReceiveEvent(EventActivity event) {

  }

  private void preparCatalogs() {

    // Categories load for the fixed language code "fr", then the autocomplete data; both run
    // inside the delayed task, before the login attempt.
    Session.getInstance().initCategories("fr");
    Session.getInstance().initAutoComplete();
  }

  /**
   * Runs the two splash steps in order, catalogs first and then login, so the catalogs are
   * requested before any navigation starts.
   */
  public class task implements Runnable{
    @Override public void run() {
      preparCatalogs();
      attemptLogin();
    }
  }

  private void attemptLogin() {
    boolean hasPreviusSession = UserHelper.attemptLogin(this, new OnResponse<UserDto>() {
      @Override public void onResponse(UserDto response) {
        // Only a successful login stores the user and prepares the address before navigating;
        // failure and session expiry go straight to navigation without those steps.
        UserHelper.setLoggedUser(response,SplachActivity.this);
        Session.getInstance().prepareAddress();
        navigationToMain();
      }

      @Override public void onFailure(int code, String msg) {
        navigationToMain();
      }

      @Override public void onSessionExpired() {
        navigationToMain();
      }
    });
    // UserHelper.attemptLogin returns whether a previous session existed; when it did not,
    // navigation happens here, otherwise it is left to the callbacks above.
    if(!hasPreviusSession) navigationToMain();
  }

  private void navigationToMain() {

    // Without a skin preference the main screen opens first with true and the welcome screen
    // follows with false; with a skin, only the main screen opens, again with true.
    if (!Session.getInstance().getPreferences().hasSkinn()) {
      NavigationUtils.navigateToActivityAnimated(this, MainActivity.class, true, null);
      NavigationUtils.navigateToActivityAnimated(this, Welcome.class, false, null);
    }else NavigationUtils.navigateToActivityAnimated(this, MainActivity.class, true, null);



  }


  @Override protected void onResume() {
    super.onResume();
  }


}
