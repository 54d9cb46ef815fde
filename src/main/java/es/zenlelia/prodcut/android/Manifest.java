package es.zenlelia.prodcut.android;

/**
 * Wrapper class for dynamic permission names
 */

public final class Manifest {
    /**
     * Copies the platform's nested permission class, so uses read as Manifest.permission.X.
     * MAPS_RECEIVE holds only a suffix that starts with a dot.
     */
    public final static class permission {
        /** Allows an application to receive Google Maps-specific map tile and vector tile data from the Google Maps servers.  */
        public static final java.lang.String MAPS_RECEIVE = ".permission.MAPS_RECEIVE";

        /**
         * Allows an application to receive push notifications from
         * cloud-to-device messaging.
         */
        public static final String C2D_MESSAGE = "es.zenlelia.buysell.yourmobile.permission.C2D_MESSAGE";

    }
}
