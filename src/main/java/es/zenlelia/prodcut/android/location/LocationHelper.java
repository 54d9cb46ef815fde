package es.zenlelia.prodcut.android.location;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Location for one activity: asks the permission, connects the Google API client (the activity
 * gets its callbacks) and reads the device's last known fix.
 */
public class LocationHelper {
    private static final int REQUEST_LOCATION = 1101;

    private final Activity activity;
    private GoogleApiClient googleApiClient;

    public LocationHelper(Activity activity) {
        this.activity = activity;
    }

    private boolean hasPermission() {
        return ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Asks for the location permission when it is not granted yet. The answer arrives in the
     * activity's onRequestPermissionsResult.
     */
    public void checkpermission() {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION},
                    REQUEST_LOCATION);
        }
    }

    /**
     * The location client reads the platform location service, so it is usable when the device
     * has one.
     */
    public boolean checkPlayServices() {
        return activity.getSystemService(Context.LOCATION_SERVICE) != null;
    }

    /**
     * Builds the client with the activity as its listener and connects it; onConnected follows.
     */
    public void buildGoogleApiClient() {
        googleApiClient = new GoogleApiClient.Builder(activity)
                .addConnectionCallbacks((GoogleApiClient.ConnectionCallbacks) activity)
                .addOnConnectionFailedListener((GoogleApiClient.OnConnectionFailedListener) activity)
                .build();
        googleApiClient.connect();
    }

    /**
     * The last known fix, GPS first and then network. Null without permission or without a fix.
     */
    public Location getLocation() {
        if (!hasPermission()) {
            return null;
        }
        LocationManager locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        if (locationManager == null) {
            return null;
        }
        Location location = null;
        try {
            location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (location == null) {
                location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            }
        } catch (SecurityException | IllegalArgumentException e) {
            Log.i("OKH", "no location " + e.getMessage());
        }
        return location;
    }

    /**
     * Once the permission is granted, the connected activity is told again through onConnected,
     * so it reads the now available location.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == REQUEST_LOCATION && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED && googleApiClient != null) {
            ((GoogleApiClient.ConnectionCallbacks) activity).onConnected(null);
        }
    }

    /**
     * The helper starts no activity for a result of its own, so there is nothing to handle.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
