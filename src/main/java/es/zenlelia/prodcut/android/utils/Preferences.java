/*
 * Wraps one private SharedPreferences file named after Key.BASE. It stores the login type and
 * credentials, Gson-serialised PubcreatorRestore and RequestReview objects, profile notification
 * texts, and two presence flags. Each setter writes at once, either with commit, which blocks
 * until stored, or with apply, which writes in the background. Getters return a default when a key
 * is missing.
 */
package es.zenlelia.prodcut.android.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import es.zenlelia.prodcut.android.api.Api;
import es.zenlelia.prodcut.android.model.domain.PubcreatorRestore;
import es.zenlelia.prodcut.android.model.domain.push.RequestReview;

public class Preferences {

    /**
     * Most keys share the BASE prefix, but USER_GUIDE_NOTIFICATION and SKINN do not, so they are
     * stored as bare .userGuideNotification and .skin.
     */
    interface Key{
        String BASE = "android.support.compat";
        String PASSWORD_CUSTOM = BASE+".password_custom_login";
        String USERNAME_CUSTOM = BASE+".username_custom_login";
        String TYPE_LOGIN = BASE + ".type_login";
        String REQUEST_REVIEW = BASE + ".request_review";
        String CURRENT_PUB_CREATOR = BASE + ".currentCreatorPub";
        String PROFILE_NOTIFICATION_TITLE=BASE+".profileNotificationTitle";
        String PROFILE_NOTIFICATION_BODY=BASE+".profileNotificationBody";
        String ADS_NOTIFICATION=BASE+".adsNotifications";
        String USER_GUIDE_NOTIFICATION=".userGuideNotification";
        String SKINN =".skin";


    }

    private static Preferences singletonInstance = null;

    private Context context;

    public void setTypeLogin(Api.TYPE typeLogin) {
        sharedPreferences.edit().putString(Key.TYPE_LOGIN,typeLogin.name()).commit();
    }

    public void setParamLoginCustom(String username,String pass) {
        sharedPreferences.edit().putString(Key.USERNAME_CUSTOM,username)
                .putString(Key.PASSWORD_CUSTOM,pass)
                .commit();
    }
    public void savePubCreator(PubcreatorRestore pubcreatorRestore){
        // Serialised to JSON with Gson and written asynchronously with apply, unlike the setters
        // that commit.
        sharedPreferences.edit().putString(Key.CURRENT_PUB_CREATOR, new Gson().toJson(pubcreatorRestore)).apply();
    }
    public void deletePubCreator(){
        sharedPreferences.edit().remove (Key.CURRENT_PUB_CREATOR).commit();
    }


    public PubcreatorRestore getPubCreatorRestore(PubcreatorRestore default_){
        String info = sharedPreferences.getString(Key.CURRENT_PUB_CREATOR,null);
        // Returns the caller's default when nothing is stored, otherwise parses the stored JSON
        // back.
        return (info != null) ? new Gson().fromJson(info,PubcreatorRestore.class) : default_;
    }

    public String getPassCustom() {
        return sharedPreferences.getString(Key.PASSWORD_CUSTOM,"");
    }

    public String getUserNameCustom() {
        return sharedPreferences.getString(Key.USERNAME_CUSTOM,"");
    }

    public Api.TYPE getTypeLogin() {
        // With nothing saved this looks up a constant named NAN, and valueOf throws
        // IllegalArgumentException for any name the enum lacks.
        return Api.TYPE.valueOf(sharedPreferences.getString(Key.TYPE_LOGIN,"NAN"));
    }
    public void saveRequestReview(RequestReview requestReview) {
        sharedPreferences.edit().putString(Key.REQUEST_REVIEW,new Gson().toJson(requestReview)).commit();
    }

    public RequestReview getRequetsReview() {
        String req = sharedPreferences.getString(Key.REQUEST_REVIEW,null);
        return (req != null) ? new Gson().fromJson(req,RequestReview.class) : null;
    }
    public void deletRequestReview() {
        sharedPreferences.edit().remove(Key.REQUEST_REVIEW).apply();
    }

    public String[] getProfileNotificationMessage() {
        // Title at index 0 and body at index 1, each empty when missing.
        return new String[]{sharedPreferences.getString(Key.PROFILE_NOTIFICATION_TITLE,""),sharedPreferences.getString(Key.PROFILE_NOTIFICATION_BODY,"")};
    }
    public void setProfileNotificationMessage(String title,String body) {
        sharedPreferences.edit().putString(Key.PROFILE_NOTIFICATION_TITLE,title).putString(Key.PROFILE_NOTIFICATION_BODY,body).commit();
    }
    public void removeProfileNotificationMessage() {
        // Two separate commits, so the title is already gone before the body is removed.
        sharedPreferences.edit().remove(Key.PROFILE_NOTIFICATION_TITLE).commit();
        sharedPreferences.edit().remove(Key.PROFILE_NOTIFICATION_BODY).commit();
    }
    /**
     * Flags are stored as "-" and count as set whenever the stored string is non-empty.
     */
    public boolean userGuideWasDisplayed(){
        return StringUtils.isNotEmpty(sharedPreferences.getString(Key.USER_GUIDE_NOTIFICATION,""));
    }
    public void setUserGuide(){
        sharedPreferences.edit().putString(Key.USER_GUIDE_NOTIFICATION,"-").apply();
    }
    public boolean hasSkinn(){
        return StringUtils.isNotEmpty(sharedPreferences.getString(Key.SKINN,""));
    }
    public void saveSkinn(){
        sharedPreferences.edit().putString(Key.SKINN,"-").apply();
    }
    public void removeUserGuide(){
        sharedPreferences.edit().remove(Key.USER_GUIDE_NOTIFICATION).commit();
    }


    public Preferences(Context context) {
        this.context = context;
        // Field initializers run before the constructor body, so the later declaration's null is
        // set first and then overwritten here.
        sharedPreferences = context.getSharedPreferences(Key.BASE, Context.MODE_PRIVATE);
    }
    private  SharedPreferences sharedPreferences = null;
}
