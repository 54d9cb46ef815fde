/*
 * Centers a Google map on given coordinates once the map is ready, acting as the ready callback
 * itself. onMapReady keeps the map only when fine or coarse location permission is granted. It
 * then turns on the my-location layer with its button hidden and moves the camera to the
 * coordinates from the constructor.
 */
package es.zenlelia.prodcut.android.adapters;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.util.Log;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.LatLng;

public class MapAdapter implements OnMapReadyCallback {

    private Double lati;
    private Double longi;
    private GoogleMap map;
    private Activity activity;

    public MapAdapter(Double lati, Double longi, Activity activity) {
        this.lati = lati;
        this.longi = longi;
        this.activity = activity;
    }


    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Without either permission the map field stays null, so this call and any later
        // updateLocationToMap call do nothing.
        if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            map = googleMap;
            UiSettings uiSettings = googleMap.getUiSettings();
            uiSettings.setMyLocationButtonEnabled(false);
            Log.i("OKH", "onMapReady");
            MapsInitializer.initialize(activity);
            googleMap.setMyLocationEnabled(true);
            updateLocationToMap(lati, longi);
        }
    }

    /**
     * Animates to the point at zoom level 10 once the map and both coordinates are present; the
     * new coordinates are not stored in the fields.
     */
    public  void updateLocationToMap(Double lati,Double longi) {

        if(map != null && lati != null && longi != null) {
            CameraUpdate center = CameraUpdateFactory.newLatLngZoom(new LatLng(lati,longi), 10);
            map.animateCamera(center);
        }
    }
}
