/*
 * Signs a user in by email and password, Facebook or Google, and finishes once the backend returns
 * a user. Email login validates the fields and calls Api.login; the social logins get a token from
 * the provider, which comes back through onActivityResult (Google under RC_SIGN_IN, Facebook
 * forwarded to callbackManager) and goes to loginRS. On success the user is stored through
 * UserHelper and the login type in Session preferences. The bracketed words of the sign-up and
 * recovery texts become links: sign-up returns a new account that is logged in at once, and
 * recovery requests a password mail.
 */
package es.zenlelia.prodcut.android.activities;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.facebook.AccessToken;
import com.facebook.AccessTokenTracker;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.Profile;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.tasks.Task;
import com.google.gson.Gson;

import es.zenlelia.prodcut.android.Event.EventActivity;
import es.zenlelia.prodcut.android.R;
import es.zenlelia.prodcut.android.api.Api;
import es.zenlelia.prodcut.android.api.OnResponse;
import es.zenlelia.prodcut.android.bases.BaseActivity;
import es.zenlelia.prodcut.android.dialogs.DialogError;
import es.zenlelia.prodcut.android.dialogs.DialogInfo;
import es.zenlelia.prodcut.android.dialogs.DialogPasswordRecovery;
import es.zenlelia.prodcut.android.interfaces.ICancel;
import es.zenlelia.prodcut.android.interfaces.ISelectorItem;
import es.zenlelia.prodcut.android.model.api.requests.UserCreatorDto;
import es.zenlelia.prodcut.android.model.api.responses.UserDto;
import es.zenlelia.prodcut.android.utils.CONSTANTS;
import es.zenlelia.prodcut.android.utils.DialogUtils;
import es.zenlelia.prodcut.android.utils.NavigationUtils;
import es.zenlelia.prodcut.android.utils.Session;
import es.zenlelia.prodcut.android.utils.UserHelper;

import java.util.Arrays;

public class LoginActivity extends BaseActivity {
    /**
     * Request codes for startActivityForResult, matched in onActivityResult; any other code goes
     * to the Facebook callback manager, so these must differ from codes used by other flows this
     * screen launches.
     */
    private static final int RC_SIGN_IN = 1111;
    private static final int RC_SIGN_UP = 1112;
    private static final String FB_URL_PHOTO="https://graph.facebook.com/%s/picture?type=large";



    @Bind(R.id.input_email)
    EditText email;

    @Bind(R.id.input_password)
    EditText passord;

    @Bind(R.id.signUp)
    TextView signUp;

    @Bind(R.id.recoverPasswor)
    TextView recovery;




    /**
     * Receives Facebook results forwarded from onActivityResult and hands them to the callback
     * registered in prepareLoginFacebookManager.
     */
    private CallbackManager callbackManager;
    /**
     * Started only after a successful Facebook login; its change callback does nothing.
     */
    private AccessTokenTracker accessTokenTracker;
    /**
     * Built in configGoogleApi and stays null if building it throws.
     */
    private GoogleApiClient mGoogleApiClient;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Created before super.onCreate so the field is already set whenever
        // prepareLoginFacebookManager registers against it.
        callbackManager = CallbackManager.Factory.create();
        super.onCreate(savedInstanceState);

        configGoogleApi();

    }

    @Override
    public int getLayoutId() {
        return R.layout.login_activity;
    }

    @Override
    public void initComponents() {
        // Both span helpers dereference the bound signUp and recovery views, so binding must have
        // happened first.
        preparSpannable();
        prepareSpannablePassRecovery();
        prepareLoginFacebookManager();

    }

    @Override
    public void onReceiveEvent(EventActivity event) {

    }

    @OnClick(R.id.btn_login)
    public void login() {
        Log.i("OKH", "login");
        // Nothing is sent unless validate passes; validate sets the error on the offending field
        // itself.
        if (validate()) {
            Log.i("OKH", " request login ..." + email + " " + passord);
            DialogUtils.showLoadign(this);
            // The fields are read again inside onResponse, so what ends up stored is their text at
            // response time.
            Api.getInstance().login(email.getText().toString(), passord.getText().toString(), new OnResponse<UserDto>() {
                @Override
                public void onResponse(UserDto userDto) {
                    Log.i("OKH", " response " + new Gson().toJson(userDto));
                    UserHelper.setLoggedUser(userDto, LoginActivity.this);
                    // Stores CUSTOM as the login type plus the email and password, whereas the
                    // social path stores only the type.
                    Session.getInstance().getPreferences().setTypeLogin(Api.TYPE.CUSTOM);
                    Session.getInstance().getPreferences().setParamLoginCustom(email.getText().toString(),passord.getText().toString());
                    DialogUtils.dismiss();
                    finish();
                }

                @Override
                public void onFailure(int code, String message) {
                    Log.i("OKH", " FAilure code" + code + message);
                    // Every failure marks the session logged out, but only the user-not-found code
                    // shows a dialog; other codes just close the loading dialog.
                    Session.getInstance().setLogged(false);
                    DialogUtils.dismiss();
                    if (code == CONSTANTS.ERROR_USER_NOT_FOUND)
                        new DialogError(LoginActivity.this, getString(R.string.app_name), getString(R.string.error_login), new ICancel() {
                            @Override
                            public void canceled(Object value) {

                            }
                        }).show();
                }

                @Override
                public void onSessionExpired() {
                    Log.i("OKH", " onSessionExpired");
                    Session.getInstance().setLogged(false);
                    DialogUtils.dismiss();
                }
            });
        }


    }

    /**
     * Checks in order and stops at the first problem, so at most one field gets an error per call.
     * Example: an empty email sets the empty-email error and the password is not checked; "abc"
     * fails Patterns.EMAIL_ADDRESS and sets the not-valid error; a valid email with an empty
     * password sets the password error.
     */
    private boolean validate() {
        boolean isvalid = false;
        if (email.getText() != null && !email.getText().toString().isEmpty()) {
            if (!Patterns.EMAIL_ADDRESS.matcher(email.getText().toString()).matches()) {
                email.setError(getString(R.string.email_error_not_valid));
            } else if (passord.getText() != null && !passord.getText().toString().isEmpty()) {
                isvalid = true;
            } else {
                passord.setError(getString(R.string.error_pass_empty));
            }
        } else {
            email.setError(getString(R.string.email_error_empty));
        }

        return isvalid;
    }

    @OnClick(R.id.login_facebook)
    public void login_facebook() {
        // The result comes back through onActivityResult's default branch to the callback set up
        // in prepareLoginFacebookManager.
        LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList("email", "public_profile"));
    }

    @OnClick(R.id.login_google)
    public void login_google() {
        loginWithGoogle();
    }


    /**
     * Called with the account just created by SignUpActivity: fills both fields and runs the
     * normal login, which validates them again.
     */
    private void initializeLogin(UserCreatorDto dto) {
        email.setText(dto.getEmail());
        passord.setText(dto.getPassword());
        login();

    }

    /**
     * Turns the part of signUp's text between [ and ] into a white, underlined link that opens
     * SignUpActivity under RC_SIGN_UP.
     */
    private void preparSpannable() {


        String text = signUp.getText().toString();
        int start = text.indexOf("[");
        // The text must contain both brackets; if either is missing its index is -1 and setSpan
        // throws.
        int end = text.indexOf("]");

        // Brackets become spaces instead of being removed, so the length stays the same and start
        // and end still point at the same characters. Example: "Sign up [here]" gives start 8 and
        // end 13, and the span covers 8 to 14, the word with the two spaces around it.
        text = text.replace("[", " ").replace("]", " ");

        // LinkMovementMethod is what lets the ClickableSpan receive taps.
        signUp.setMovementMethod(LinkMovementMethod.getInstance());
        signUp.setText(text, TextView.BufferType.SPANNABLE);
        // The cast holds because the text was just set with BufferType.SPANNABLE.
        Spannable mySpannable = (Spannable) signUp.getText();
        ClickableSpan myClickableSpan = new ClickableSpan() {

            @Override
            public void onClick(View widget) {
                // RC_SIGN_UP makes the created account come back to onActivityResult, which logs
                // it in.
                NavigationUtils.navigateToActivity(LoginActivity.this, SignUpActivity.class, false, null, RC_SIGN_UP, true);

            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(Color.WHITE);
                ds.setUnderlineText(true);
            }


        };
        mySpannable.setSpan(myClickableSpan, start, end + 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
    }

    /**
     * Same bracket-to-link steps as preparSpannable, applied to the recovery text, with a click
     * that opens the password recovery dialog.
     */
    private void prepareSpannablePassRecovery() {

        String textRecovery = recovery.getText().toString();
        int start = textRecovery.indexOf("[");
        int end = textRecovery.indexOf("]");

        textRecovery = textRecovery.replace("[", " ").replace("]", " ");

        recovery.setMovementMethod(LinkMovementMethod.getInstance());
        recovery.setText(textRecovery, TextView.BufferType.SPANNABLE);
        Spannable recoverySpannable = (Spannable) recovery.getText();
        ClickableSpan recoveryClickableSpan = new ClickableSpan() {

            @Override
            public void onClick(View widget) {
                executeRecoverPass();

            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(Color.WHITE);
                ds.setUnderlineText(true);
            }


        };
        recoverySpannable.setSpan(recoveryClickableSpan, start, end + 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

    }

    private void prepareLoginFacebookManager(){

        // Registered on callbackManager, so it fires only when onActivityResult forwards a
        // Facebook result to it.
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {

                Profile profile = Profile.getCurrentProfile();
                Log.i("OKH", "succes login " + loginResult.getRecentlyGrantedPermissions());
                Log.i("OKH", "succes login " + new Gson().toJson(profile));
                // accessTokenTracker is assigned further down in this method, but this callback
                // runs only after a login, by which time the field is set.
                accessTokenTracker.startTracking(); //luego del login correcto
                AccessToken accessToken = loginResult.getAccessToken();

                // The Facebook token goes to the same backend social login as Google's, tagged FB.
                loginRS(accessToken.getToken(), Api.TYPE.FB);


            }

            // Cancel and error only log, so the user stays on this screen with no message.
            @Override
            public void onCancel() {
                Log.i("OKH", "cancel");

            }

            @Override
            public void onError(FacebookException exception) {
                exception.printStackTrace();

            }
        });
        //creamos un objeto AccessTokenTracker para realizar un seguimiento de los cambios en el AccessToken
        accessTokenTracker = new AccessTokenTracker() {
            @Override
            protected void onCurrentAccessTokenChanged(AccessToken oldAccessToken, AccessToken currentAccessToken) {

            }
        };

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        Log.i("OKH", "Activity Result ; request " + requestCode + "; resultCode " + resultCode);

        // Routes each result by request code: Google sign-in, the sign-up return, and everything
        // else to Facebook.
        switch (requestCode) {
            case RC_SIGN_IN:
                // Result returned from launching the Intent from GoogleSignInApi.getSignInIntent(...);
                Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
                handleSignInResult(task);
                break;

            case RC_SIGN_UP:
                // A canceled sign-up leaves the form as it was; otherwise the created user is read
                // from the USER_CREATE extra and logged in straight away.
                if (resultCode != RESULT_CANCELED) {
                    UserCreatorDto model = (UserCreatorDto) data.getSerializableExtra(CONSTANTS.USER_CREATE);
                    initializeLogin(model);
                }
                break;

            default:
                // Facebook login results reach the registered FacebookCallback only through this
                // call.
                callbackManager.onActivityResult(requestCode, resultCode, data);
        }


    }


    private void loginWithGoogle() {
        // The chosen account comes back to onActivityResult under RC_SIGN_IN.
        Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient);
        startActivityForResult(signInIntent, RC_SIGN_IN);
    }

    private void configGoogleApi() {
        // Asks for the email and an ID token for the client id held in resources; that ID token is
        // what handleSignInResult sends to the backend.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .requestIdToken(getString(R.string.google_ath))
                .build();

        // Any exception while building is printed and swallowed, leaving mGoogleApiClient null;
        // connection failures are only logged.
        try {
            mGoogleApiClient = new GoogleApiClient.Builder(this)
                    .addOnConnectionFailedListener(new GoogleApiClient.OnConnectionFailedListener() {
                        @Override
                        public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
                            Log.d("OKH", "Google login error, no internet/server down");
                        }
                    })
                    .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                    .build();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void handleSignInResult(Task<GoogleSignInAccount> completedTask) {
        try {
            // getResult throws ApiException when sign-in did not succeed; the catch only logs, so
            // the user sees no message.
            GoogleSignInAccount account = completedTask.getResult(ApiException.class);

            String token = account.getIdToken();
            loginRS(token, Api.TYPE.GLG);


        } catch (ApiException e) {
            e.printStackTrace();
            Log.i("OKH", "Google login error, handleSignInResult");
        }
    }

    /**
     * Shared by Facebook and Google: sends the provider token with the enum name as the type, and
     * on success stores the user and type and finishes. Failure or expiry only closes the loading
     * dialog, leaving the user on this screen to try again; type is final so the callback can read
     * it.
     */
    private void loginRS(String token, final Api.TYPE type) {
        DialogUtils.showLoadign(this);
        Api.getInstance().loginRS(token, type.name(), new OnResponse<UserDto>() {
            @Override
            public void onResponse(UserDto userDto) {
                UserHelper.setLoggedUser(userDto, LoginActivity.this);
                Session.getInstance().getPreferences().setTypeLogin(type);
                DialogUtils.dismiss();
                finish();
            }

            @Override
            public void onFailure(int code, String message) {
                DialogUtils.dismiss();

            }

            @Override
            public void onSessionExpired() {
                DialogUtils.dismiss();

            }
        });
    }

    /**
     * The dialog hands back the entered email, which is sent as a recovery request; any failure
     * code is shown as email not found.
     */
    private void executeRecoverPass() {
        new DialogPasswordRecovery(this, new ISelectorItem<String>() {
            @Override
            public void onSelect(String value) {
                DialogUtils.showLoadign(LoginActivity.this);
                Api.getInstance().getRequestRecoveryPassword(value, new OnResponse() {
                    @Override
                    public void onResponse(Object o) {
                        DialogUtils.dismiss();
                        new DialogInfo(LoginActivity.this, getString(R.string.app_name), getString(R.string.mail_recovery_pass_sended), null).show();
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        DialogUtils.dismiss();
                        new DialogError(LoginActivity.this, getString(R.string.app_name),getString(R.string.error_email_not_found),null).show();
                    }

                    @Override
                    public void onSessionExpired() {
                        DialogUtils.dismiss();
                    }
                });
            }
        }).show();

    }

    @Override
    protected void onResume() {
        super.onResume();

        // A new banner request is made on every resume; any exception, including the one from a
        // null view when the layout has no ads_ban, is swallowed so the screen works without the
        // ad.
        try {
            AdView mAdView = findViewById(R.id.ads_ban);
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
        }catch (Exception e){

        }
    }
}
