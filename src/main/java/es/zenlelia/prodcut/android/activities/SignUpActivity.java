/*
 * Registers a user from an email and a password entered twice. A click on the sign-up button runs
 * submit, which calls validate and, on success, builds the UserCreatorDto held in userToCreate;
 * only then is createUser called. A successful response finishes the activity with that user in a
 * bundle, and an already-registered email is reported on the email field. A banner ad is loaded on
 * each resume.
 */
package es.zenlelia.prodcut.android.activities;

import android.os.Bundle;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.Bind;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import es.zenlelia.prodcut.android.Event.EventActivity;
import es.zenlelia.prodcut.android.R;
import es.zenlelia.prodcut.android.api.Api;
import es.zenlelia.prodcut.android.api.OnResponse;
import es.zenlelia.prodcut.android.bases.BaseActivity;
import es.zenlelia.prodcut.android.model.api.requests.UserCreatorDto;
import es.zenlelia.prodcut.android.model.api.responses.UserDto;
import es.zenlelia.prodcut.android.utils.CONSTANTS;
import es.zenlelia.prodcut.android.utils.NavigationUtils;

public class SignUpActivity extends BaseActivity {

    /**
     * Passed with the result bundle to NavigationUtils.finishWithResult.
     */
    private static final int RC_SIGN_UP = 1112;
    /**
     * Built by submit and read later in the createUser callback, which puts this same object in
     * the result bundle.
     */
    UserCreatorDto userToCreate;
    @Bind(R.id.input_signUp_email)
    EditText email;
    @Bind(R.id.input_signUp_password)
    EditText password;
    @Bind(R.id.input_signUp_password_confirm)
    EditText passwordConfirm;
    @Bind(R.id.btn_signUp)
    Button signUp;

    @Override
    public int getLayoutId() {
        return R.layout.activity_sign_up;
    }

    @Override
    public void initComponents() {
        signUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (submit()) {
                    Api.getInstance().createUser(userToCreate, new OnResponse<UserDto>() {
                        @Override
                        public void onResponse(UserDto u) {
                            Toast.makeText(SignUpActivity.this, R.string.signup_success, Toast.LENGTH_LONG).show();
                            Bundle bundle = new Bundle();
                            // The bundle carries the request object, including the entered
                            // password, under CONSTANTS.USER_CREATE.
                            bundle.putSerializable(CONSTANTS.USER_CREATE, userToCreate);
                            NavigationUtils.finishWithResult(SignUpActivity.this, RC_SIGN_UP, bundle);
                        }

                        @Override
                        public void onSessionExpired() {

                        }


                        @Override
                        public void onFailure(int numError, String error) {
                            // Error codes other than ERROR_LOGIN_EXISTED leave no message.
                            switch (numError) {
                                // An email that is already registered is shown on the email field.
                                case CONSTANTS.ERROR_LOGIN_EXISTED:
                                    email.setError(getString(R.string.email_error_existed));
                                    break;
                            }
                        }
                    });
                }
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onReceiveEvent(EventActivity event) {

    }

    public boolean submit() {
        boolean submit = false;
        if (validate()) {
            userToCreate = new UserCreatorDto();
            userToCreate.setEmail(email.getText().toString());
            userToCreate.setPassword(password.getText().toString());
            // The username is the text before the first '@'. validate has already required a
            // matching email address, so an '@' is present.
            userToCreate.setUsername(userToCreate.getEmail().split("@")[0]);
            submit = true;
        }
        return submit;
    }

    /**
     * Checks in this order: email empty, email format, password empty, confirmation empty,
     * confirmation equal to password. It stops at the first failure, so only one field error is
     * set per click.
     */
    public boolean validate() {
        boolean validated = false;

        if (email.getText().toString().isEmpty()) {
            email.setError(getString(R.string.email_error_empty));
        } else if (!Patterns.EMAIL_ADDRESS.matcher(email.getText().toString()).matches()) {
            email.setError(getString(R.string.email_error_not_valid));
        } else if (password.getText().toString().isEmpty()) {
            password.setError(getString(R.string.password_Error_empty));
        } else if (passwordConfirm.getText().toString().isEmpty()) {
            passwordConfirm.setError(getString(R.string.password_confirmation_Error_empty));
        } else if(!passwordConfirm.getText().toString().equals(password.getText().toString())) {
            passwordConfirm.setError(getString(R.string.password_confirmation_Error));
        }else{
            validated = true;
        }

        return validated;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // If the layout has no ads_ban view, findViewById returns null, and the resulting
        // exception, like any other thrown while loading, is swallowed.
        try {
            AdView mAdView = findViewById(R.id.ads_ban);
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
        } catch (Exception e) {
            //Empty
        }
    }
}
