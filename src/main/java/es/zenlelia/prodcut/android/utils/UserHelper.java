/*
 * Connects login state to Session and logs in again without user input, using the login type saved
 * in Preferences. attemptLogin chooses the custom email/password, Facebook or Google path and
 * returns whether a request was sent, while the result reaches the caller's callback. For social
 * logins the current token is taken from the provider SDK and sent to Api.loginRS together with
 * the type name.
 */
package es.zenlelia.prodcut.android.utils;

import android.content.Context;

import com.facebook.AccessToken;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import es.zenlelia.prodcut.android.api.Api;
import es.zenlelia.prodcut.android.api.OnResponse;
import es.zenlelia.prodcut.android.model.api.responses.UserDto;

public class UserHelper {


    /**
     * Sets the logged flag before storing the user; storing the user also subscribes the device to
     * the user's messaging topic.
     */
    public static void setLoggedUser(UserDto userDto, Context ctx){
        Session.getInstance().setLogged(true);
        Session.getInstance().setUserDto(userDto);
    }

    public static void clearSession() {
        Session.getInstance().logout();
    }
    public static String refreshTokenFB(Context ctx){

        AccessToken accessToken = AccessToken.getCurrentAccessToken();

        return accessToken.getToken();
    }

    public static String refreshTokenGLG(Context ctx){
        GoogleSignInAccount acct = GoogleSignIn.getLastSignedInAccount(ctx);
        return acct.getIdToken();
    }

    public static boolean attemptLogin(Context ctx, OnResponse<UserDto> callback){
        Api.TYPE type = Session.getInstance().getPreferences().getTypeLogin();
        boolean hasTry = true;

        switch (type){
            case CUSTOM:
                loginCustom(callback);
                break;
            case FB:
                loginFB(ctx,callback);
                break;
            case GLG:
                loginGLG(ctx,callback);
                break;
            // Any other type, including the NAN that logout saves, sends no request and returns
            // false.
            default:
                hasTry = false;
                break;
        }
        return hasTry;
    }

    private static void loginCustom(OnResponse callback){
        String email = Session.getInstance().getPreferences().getUserNameCustom();
        String pass = Session.getInstance().getPreferences().getPassCustom();

        Api.getInstance().login(email,pass,callback);
    }

    private static void loginGLG(Context ctx,OnResponse callback){
        String token = refreshTokenGLG(ctx);
        // The enum constant's name, GLG here and FB below, tells the server which provider issued
        // the token.
        Api.getInstance().loginRS(token,Api.TYPE.GLG.name(),callback);
    }
    private static void loginFB(Context ctx,OnResponse callback){
        String token = refreshTokenFB(ctx);
        Api.getInstance().loginRS(token,Api.TYPE.FB.name(),callback);

    }
}
