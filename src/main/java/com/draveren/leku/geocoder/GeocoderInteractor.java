/*
 * Turns the three blocking Android Geocoder lookups (place name, place name inside a bounding box,
 * and reverse lookup from coordinates) into RxJava Observables. Each Observable runs its lookup
 * only when subscribed, on the subscribing thread, and runs it again for every new subscription.
 * It emits the returned address list once and completes, or passes an IOException to onError. All
 * lookups share the one Geocoder given to the constructor and the same cap of five results.
 */
package com.draveren.leku.geocoder;

import android.location.Address;
import android.location.Geocoder;

import com.google.android.gms.maps.model.LatLng;

import java.io.IOException;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

public class GeocoderInteractor implements GeocoderInteractorInterface {
  /**
   * Upper bound passed to every Geocoder call; the returned list may hold fewer addresses.
   */
  private static final int MAX_RESULTS = 5;
  private final Geocoder geocoder;

  public GeocoderInteractor(Geocoder geocoder) {
    this.geocoder = geocoder;
  }

  @Override public Observable<List<Address>> getFromLocationName(final String query) {
    return Observable.create((Observable.OnSubscribe<List<Address>>) subscriber -> {
      try {
        List<Address> addresses = geocoder.getFromLocationName(query, MAX_RESULTS);
        subscriber.onNext(addresses);
        subscriber.onCompleted();
      } catch (IOException exception) {
        subscriber.onError(exception);
      }
    });
  }

  @Override public Observable<List<Address>> getFromLocationName(final String query,
      final LatLng lowerLeftLatLng, final LatLng upperRightLatLng) {
    return Observable.create(new Observable.OnSubscribe<List<Address>>() {
      @Override public void call(Subscriber<? super List<Address>> subscriber) {
        try {
          // The box is passed as lower-left latitude and longitude followed by upper-right
          // latitude and longitude, in that order.
          List<Address> addresses = geocoder.getFromLocationName(query, MAX_RESULTS,
              lowerLeftLatLng.latitude, lowerLeftLatLng.longitude, upperRightLatLng.latitude,
              upperRightLatLng.longitude);
          subscriber.onNext(addresses);
          subscriber.onCompleted();
        } catch (IOException exception) {
          subscriber.onError(exception);
        }
      }
    });
  }

  @Override public Observable<List<Address>> getFromLocation(final double latitude,
      final double longitude) {
    return Observable.create(new Observable.OnSubscribe<List<Address>>() {
      @Override public void call(Subscriber<? super List<Address>> subscriber) {
        try {
          List<Address> addresses =
              geocoder.getFromLocation(latitude, longitude, MAX_RESULTS);
          subscriber.onNext(addresses);
          subscriber.onCompleted();
        } catch (IOException exception) {
          subscriber.onError(exception);
        }
      }
    });
  }
}
