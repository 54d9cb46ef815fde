/*
 * Holds process-wide app state in a singleton created on first use: the category and keyword
 * lists, the current user, a location source, theme colours, a looked-up address and login flags.
 * Static init must store the Context before the first getInstance, because the private constructor
 * builds Preferences from it. initCategories, initAutoComplete and prepareAddress call Api
 * asynchronously and write their field only when a response arrives, so until then the getters
 * return null or empty data. Coordinates come from the LocationHelper when it has a fix, otherwise
 * from the user record, and getUserDto fills in missing user coordinates from the same source.
 */
package es.zenlelia.prodcut.android.utils;

import android.content.Context;
import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;

import es.zenlelia.prodcut.android.R;
import es.zenlelia.prodcut.android.api.Api;
import es.zenlelia.prodcut.android.api.OnResponse;
import es.zenlelia.prodcut.android.location.LocationHelper;
import es.zenlelia.prodcut.android.model.api.requests.geolocal.PubAddress;
import es.zenlelia.prodcut.android.model.api.responses.CategroyDto;
import es.zenlelia.prodcut.android.model.api.responses.UserDto;
import es.zenlelia.prodcut.android.model.domain.Coordinate;

import java.util.ArrayList;
import java.util.List;

public class Session {
    /**
     * Created by the first getInstance call and returned by every later one.
     */
    private static Session ourInstance = null;

    public String packageName;


    /**
     * Static so that init can set it before the singleton exists; the constructor, getPackageName
     * and the address-not-found message all read it.
     */
    private static Context context;
    private List<CategroyDto> categories;
    private List<String> keywords;
    /**
     * Starts as an empty UserDto rather than null; logout sets it to null, which is why several
     * methods check for null.
     */
    private UserDto userDto = new UserDto();
    private LocationHelper location;
    private Integer currentPrimaryColor;
    private Integer currentDarkColor;
    private String address;
    private Boolean logged = false;
    private Preferences preferences;
    private boolean appRunnig;

    private int parentSendDrawable;
    private int parentPriceDrawable;
    private int parentColor;


    public static Session getInstance() {
        if (ourInstance == null) {
            ourInstance = new Session();
        }
        return ourInstance;
    }

    /**
     * Must run before the first getInstance, since the constructor hands this context to
     * Preferences; calling it again later does not rebuild the preferences of an instance that
     * already exists.
     */
    public static void init(Context appContext) {
        context = appContext;

    }

    private Session() {
        preferences = new Preferences(context);
    }

    /**
     * Sends a request only while no list is cached, so once a response is stored, later calls do
     * nothing. A failure leaves categories null and a later call tries again; two calls made
     * before the first response each send a request.
     */
    public void initCategories(String lang) {
        if (categories == null) {
            Api.getInstance().getCategories(lang, new OnResponse<List<CategroyDto>>() {
                @Override
                public void onResponse(List<CategroyDto> categroyDtos) {
                    Log.i("OKH", "response getCategories " + new Gson().toJson(categroyDtos));
                    categories = categroyDtos;

                }

                @Override
                public void onFailure(int code, String error) {

                }

                @Override
                public void onSessionExpired() {

                }
            });

        }
    }

    /**
     * Always requests again, passing CONSTANTS.LIMIT, and replaces the list with a copy of the
     * response. On failure the previous list is kept.
     */
    public void initAutoComplete() {
        Api.getInstance().getKeywords(CONSTANTS.LIMIT, new OnResponse<List<String>>() {
            @Override
            public void onResponse(List<String> strings) {
                keywords = new ArrayList<>(strings);
            }

            @Override
            public void onFailure(int code, String error) {

            }

            @Override
            public void onSessionExpired() {

            }
        });

    }


    /**
     * Uses the live location when one is available and otherwise falls back to the coordinates
     * stored on the user; after logout, with no user, both stay null.
     */
    public Coordinate getCoordinates() {
        Coordinate coordinate
                = new Coordinate();
        // The user's stored coordinates are used only when there is no helper or it has no fix;
        // with a fix they are ignored.
        if (location == null || location.getLocation() == null) {
            Log.i("OKH", "SOLO por defecto");
            if (userDto != null) {
                coordinate.setLatitude(userDto.getLatitude());
                coordinate.setLongitude(userDto.getLongitude());
            }
        } else {
            coordinate.setLatitude(location.getLocation().getLatitude());
            coordinate.setLongitude(location.getLocation().getLongitude());
        }


        return coordinate;
    }

    public boolean hasCoordinates() {
        return location != null && location.getLocation() != null;
    }


    /**
     * Stores the helper that getCoordinates and hasCoordinates query again on every call.
     */
    public void initLocation(LocationHelper location) {
        this.location = location;
        location.getLocation();
    }


    public List<CategroyDto> getCategories() {
        // Until categories arrive this returns a new empty list, so callers never get null, and
        // adding to that list does not change the session.
        return categories != null ? categories : new ArrayList<CategroyDto>();
    }


    public Integer getCurrentPrimaryColor() {
        return currentPrimaryColor;
    }

    public void setCurrentPrimaryColor(Integer currentPrimaryColor) {
        this.currentPrimaryColor = currentPrimaryColor;
    }

    public Integer getCurrentDarkColor() {
        return currentDarkColor;
    }

    public void setCurrentDarkColor(Integer currentDarkColor) {
        this.currentDarkColor = currentDarkColor;
    }

    /**
     * Fills in coordinates only when longitude is null, overwriting latitude as well; each of the
     * two getCoordinates calls reads the current fix. Returns null after logout.
     */
    public UserDto getUserDto() {

        if (userDto != null) {
            if (userDto.getLongitude() == null) {
                userDto.setLatitude(getCoordinates().getLatitude());
                userDto.setLongitude(getCoordinates().getLongitude());
            }
        }

        return userDto;
    }

    /**
     * Reads the topic before storing the user, so userDto must be non-null; the device subscribes
     * to that Firebase messaging topic.
     */
    public void setUserDto(UserDto userDto) {
        FirebaseMessaging.getInstance().subscribeToTopic(userDto.getTopic());
        Log.i("OKH", "token " + FirebaseInstanceId.getInstance().getToken());
        this.userDto = userDto;

    }

    /**
     * Calls getUserDto first so the request sends coordinates already filled in; with no user
     * after logout, the request sends getCoordinates. The address is set asynchronously, so
     * getAddress returns null until a response arrives.
     */
    public void prepareAddress() {

        getUserDto();
        Coordinate coordinate = getCoordinates();
        Api.getInstance().getAddressBy(userDto != null ? userDto.getLatitude() : coordinate.getLatitude(),
                userDto != null ? userDto.getLongitude() : coordinate.getLongitude(), new OnResponse<PubAddress>() {
            @Override
            public void onResponse(PubAddress address) {
                // Keeps only the first result's formatted address and removes the literal text
                // "Unnamed Road"; a null or empty result stores the localized not-found message
                // instead.
                if (address != null && address.getResults() != null && address.getResults().size() > 0) {
                    Session.this.address = address.getResults().get(0).getFormattedAddress();
                    Session.this.address = Session.this.address.replace("Unnamed Road", "");
                } else {
                    Session.this.address = Session.context.getString(R.string.notif_address_not_found);
                }
            }

            @Override
            public void onFailure(int code, String error) {
                // On failure the previous address stays in place, which is null if no response has
                // arrived yet.
                Log.i("OK", " ADDRESSSS ERROR");
            }

            @Override
            public void onSessionExpired() {

            }
        });
    }

    public String getAddress() {
        return address;
    }

    public Boolean getLogged() {
        return logged;
    }

    public void setLogged(Boolean logged) {
        this.logged = logged;
    }

    public Preferences getPreferences() {
        return preferences;
    }

    public boolean isAppRunnig() {
        return appRunnig;
    }

    public void setAppRunnig(boolean appRunnig) {
        this.appRunnig = appRunnig;
    }

    /**
     * Clears the login flag and the stored user, deletes the stored pub creator and saves the
     * login type NAN, so UserHelper.attemptLogin will not try to log in again.
     */
    public void logout() {

        logged = false;
        userDto = null;
        preferences.setTypeLogin(Api.TYPE.NAN);
        preferences.deletePubCreator();
    }


    /**
     * Null until initAutoComplete gets its first successful response or setKeywords is called.
     */
    public List<String> getKeywords() {
        return keywords;
    }

    public void setKeywords(List<String> keywords) {
        this.keywords = keywords;
    }

    public int getParentColor() {
        return parentColor;
    }

    public void setParentColor(int parentColor) {
        this.parentColor = parentColor;
    }

    public int getParentPriceDrawable() {
        return parentPriceDrawable;
    }

    public void setParentPriceDrawable(int parentPriceDrawable) {
        this.parentPriceDrawable = parentPriceDrawable;
    }

    public int getParentSendDrawable() {
        return parentSendDrawable;
    }

    public void setParentSendDrawable(int parentSendDrawable) {
        this.parentSendDrawable = parentSendDrawable;
    }

    /**
     * Reads the name from the static context, not from the packageName field, so init must have
     * run first.
     */
    public String getPackageName() {
        return context.getPackageName();
    }
}
