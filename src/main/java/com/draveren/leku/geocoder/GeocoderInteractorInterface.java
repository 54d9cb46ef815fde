package com.draveren.leku.geocoder;

import android.location.Address;

import com.google.android.gms.maps.model.LatLng;

import java.util.List;

import rx.Observable;

/**
 * Address lookups by name (optionally inside a box) and by coordinates.
 */
public interface GeocoderInteractorInterface {
  Observable<List<Address>> getFromLocationName(String query);

  Observable<List<Address>> getFromLocationName(String query, LatLng lowerLeftLatLng,
      LatLng upperRightLatLng);

  Observable<List<Address>> getFromLocation(double latitude, double longitude);
}
