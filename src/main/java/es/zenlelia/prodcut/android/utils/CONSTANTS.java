/*
 * Gathers app-wide constants: bundle keys, request and result codes, server error codes, chat and
 * media type codes, and the backend host address.
 */
package es.zenlelia.prodcut.android.utils;

/**
 * Class for constants
 */
public class CONSTANTS {

    /**
     * Boxed Long outside the -128..127 Long cache, so compare it with equals, because == compares
     * references.
     */
    public static final Long OTHER_USER = -999L;

    public static final String ACTIVITY_CODE = "activity_code";
    public static final int LOCATION_RQ=10990;

    public static final String URIS_IMAGE = "images";


    public static final String BAISC_INFO_SELLER = "info_basic_seller";
    public static final String CONVERSATION_INFO = "conversation_info";

    public static final int CODE_FAVORITE = 2000;
    /**
     * Derived from CODE_FAVORITE, giving 2001 here and 2002 below, so changing the base moves all
     * three codes together.
     */
    public static final int CODE_HOME = CODE_FAVORITE + 1;
    public static final int CODE_PROFILE = CODE_FAVORITE + 2;

    public static final int ERROR_LOGIN_EXISTED = 1004;
    public static final int ERROR_USER_NOT_FOUND = 1001;

    public static final int CHAT_MSG_TYPE_TEXT = 0;
    public static final int CHAT_MSG_TYPE_IMAGE = 1;

    public static final int TYPE_IMAGE = 0;
    public static final int TYPE_VIDEO = 1;
    public static final int ZERO = 0;
    public static final int LIMIT = 1000;

    public static final String NEW = "NEW";
    public static final String DETAIL = "detail";
    public static final String UPDATE = "UPDATE";
    public static final String MESSAGE_SUBSCRIPTION = "MSG001";
    public static final String USER_CREATE = "USER_CREATE";

    /**
     * Listing URL prefix, and a package id must be appended after id=.
     */
    public static final String PLAY_STORE = "https://play.google.com/store/apps/details?id=";

    /**
     * Each constant stores a host and port in its public Value field.
     */
    public enum  HOSTS {
        SOUF("192.168.1.35:8080"),
        PREPRO("backend.example:8080");

        public String Value;
        HOSTS(String value) {
            this.Value = value;
        }
    }
    /**
     * Selects the PREPRO entry, so pointing the app at another backend means changing this line.
     */
    public static final String HOST = HOSTS.PREPRO.Value;
    public static final String PRIMARY = "primary";
    public static final String DARK = "dark";



}
