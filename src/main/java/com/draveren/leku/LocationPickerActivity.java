/*
 * Lets the user search addresses with the platform Geocoder and hands the chosen place back to the
 * caller as a result Intent. The Builder writes the extras that onCreate reads. onCreate builds
 * the Geocoder-backed interactor for the chosen locale, wires the search button and result list,
 * then reverse-looks-up the starting coordinates. Lookups run on the Rx io scheduler and switch
 * back with runOnUiThread before touching views or fields. returnLocation sets RESULT_OK with
 * LATITUDE, LONGITUDE, LOCATION_ADDRESS and ZIPCODE and finishes.
 */
package com.draveren.leku;

import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.draveren.leku.geocoder.GeocoderInteractor;
import com.draveren.leku.geocoder.GeocoderInteractorInterface;

import es.zenlelia.prodcut.android.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import rx.schedulers.Schedulers;

/**
 * Picks a place by searching addresses through the Geocoder. Picking a result returns it; back
 * returns the starting location when asked to, otherwise cancels.
 */
public class LocationPickerActivity extends AppCompatActivity {
  /**
   * Keys used both in the starting Intent and in the result Intent; in both, the coordinates
   * travel as doubles.
   */
  public static final String LATITUDE = "locationLatitude";
  public static final String LONGITUDE = "locationLongitude";
  /**
   * Keys used only in the result: LOCATION_ADDRESS holds addressText of the chosen place and
   * ZIPCODE its postal code, and either may be null.
   */
  public static final String LOCATION_ADDRESS = "location_address";
  public static final String ZIPCODE = "zipcode";
  /**
   * Only the Builder sets these keys; when a key is absent, onCreate reads it as false or as no
   * zone.
   */
  private static final String SEARCH_ZONE = "search_zone";
  private static final String BACK_PRESSED_RETURN_OK = "back_pressed_return_ok";
  private static final String ENABLE_LOCATION_ZIPCODE_HIDDEN = "zipcode_hidden";

  private GeocoderInteractorInterface geocoderInteractor;
  /**
   * Null when the caller gave no starting location. Both fields are set together, so onBackPressed
   * and showCurrentLocation test latitude alone.
   */
  private Double latitude;
  private Double longitude;
  /**
   * Set only by the reverse lookup, and only when it answers with at least one address; until then
   * back returns them as null.
   */
  private String address;
  private String zipCode;
  private boolean returnOkOnBackPressed;
  private boolean zipCodeHidden;

  private EditText search;
  private TextView currentAddress;
  /**
   * Kept in step with resultsAdapter, since showResults adds to both for the same address, so a
   * row position indexes the Address that row shows.
   */
  private final List<Address> results = new ArrayList<>();
  private ArrayAdapter<String> resultsAdapter;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.leku_activity_location_picker);
    Intent intent = getIntent();
    // Both extras must be present, otherwise the location stays null. The 0 defaults are never
    // used, because presence is checked first.
    if (intent.hasExtra(LATITUDE) && intent.hasExtra(LONGITUDE)) {
      latitude = intent.getDoubleExtra(LATITUDE, 0);
      longitude = intent.getDoubleExtra(LONGITUDE, 0);
    }
    returnOkOnBackPressed = intent.getBooleanExtra(BACK_PRESSED_RETURN_OK, false);
    zipCodeHidden = intent.getBooleanExtra(ENABLE_LOCATION_ZIPCODE_HIDDEN, false);
    // The search zone is a region code ("ar"): results come in the device language for it.
    Locale locale = Locale.getDefault();
    String searchZone = intent.getStringExtra(SEARCH_ZONE);
    if (searchZone != null) {
      // Keeps the device language and swaps only the country, so es_ES with zone "ar" becomes
      // es_AR. Upper-casing with Locale.ROOT avoids the device locale's own case rules.
      locale = new Locale(locale.getLanguage(), searchZone.toUpperCase(Locale.ROOT));
    }
    geocoderInteractor = new GeocoderInteractor(new Geocoder(this, locale));

    search = (EditText) findViewById(R.id.leku_search);
    currentAddress = (TextView) findViewById(R.id.leku_current_address);
    ListView list = (ListView) findViewById(R.id.leku_results);
    resultsAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
    list.setAdapter(resultsAdapter);
    list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position comes from the adapter, which mirrors results, so this picks the Address shown
        // in the tapped row.
        Address picked = results.get(position);
        returnLocation(picked.getLatitude(), picked.getLongitude(), addressText(picked),
            picked.getPostalCode());
      }
    });
    findViewById(R.id.leku_search_button).setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        String query = search.getText().toString().trim();
        // Blank or whitespace-only input starts no lookup; trimming also strips surrounding spaces
        // from the query that is sent.
        if (!query.isEmpty()) {
          search(query);
        }
      }
    });
    // Called last because it writes to currentAddress, which must already be bound.
    showCurrentLocation();
  }

  /**
   * Shows the starting coordinates, then their address once the reverse lookup answers.
   */
  private void showCurrentLocation() {
    // latitude is null only when the location extras were missing.
    if (latitude == null) {
      currentAddress.setText(R.string.leku_no_location);
      return;
    }
    // Raw coordinates show until the lookup answers; for example, 40.4 and -3.7 show as "40.4,
    // -3.7".
    currentAddress.setText(latitude + ", " + longitude);
    // The Geocoder call runs on the io scheduler. The answer is posted to the UI thread because it
    // updates a view and the fields that back reads. Errors are dropped, which leaves the
    // coordinates on screen and address null.
    geocoderInteractor.getFromLocation(latitude, longitude)
        .subscribeOn(Schedulers.io())
        .subscribe(addresses -> runOnUiThread(() -> {
          // Only the first address is used; an empty answer keeps the coordinate text.
          if (addresses != null && !addresses.isEmpty()) {
            address = addressText(addresses.get(0));
            zipCode = addresses.get(0).getPostalCode();
            currentAddress.setText(displayText(addresses.get(0)));
          }
        }), error -> { });
  }

  private void search(String query) {
    // Each tap starts a new lookup. A failure is shown as an empty list, so the user still gets
    // the no-results toast.
    geocoderInteractor.getFromLocationName(query)
        .subscribeOn(Schedulers.io())
        .subscribe(addresses -> runOnUiThread(() -> showResults(addresses)),
            error -> runOnUiThread(() -> showResults(new ArrayList<Address>())));
  }

  private void showResults(List<Address> addresses) {
    // Both lists are cleared together so no row from an earlier search remains.
    results.clear();
    resultsAdapter.clear();
    if (addresses != null) {
      for (Address found : addresses) {
        // Addresses without coordinates are dropped, because a pick must return both latitude and
        // longitude.
        if (found.hasLatitude() && found.hasLongitude()) {
          results.add(found);
          resultsAdapter.add(displayText(found));
        }
      }
    }
    resultsAdapter.notifyDataSetChanged();
    // Also true when every address lacked coordinates.
    if (results.isEmpty()) {
      Toast.makeText(this, R.string.leku_no_search_results, Toast.LENGTH_SHORT).show();
    }
  }

  /**
   * The address lines joined by commas, or the feature name when the address has no lines.
   */
  private static String addressText(Address found) {
    StringBuilder text = new StringBuilder();
    // getMaxAddressLineIndex is -1 when there are no lines, so the loop is skipped. For example,
    // the lines "Calle Mayor 1" and "Madrid" give "Calle Mayor 1, Madrid".
    for (int i = 0; i <= found.getMaxAddressLineIndex(); i++) {
      if (text.length() > 0) text.append(", ");
      text.append(found.getAddressLine(i));
    }
    // The fallback is null when the address has no feature name either.
    return text.length() > 0 ? text.toString() : found.getFeatureName();
  }

  private String displayText(Address found) {
    String text = addressText(found);
    // Only the displayed text carries the postal code, as in "Calle Mayor 1, Madrid (28013)"; the
    // returned addressText never does.
    if (!zipCodeHidden && found.getPostalCode() != null) {
      text = text + " (" + found.getPostalCode() + ")";
    }
    return text;
  }

  private void returnLocation(double lat, double lng, String addressText, String postalCode) {
    Intent data = new Intent();
    data.putExtra(LATITUDE, lat);
    data.putExtra(LONGITUDE, lng);
    data.putExtra(LOCATION_ADDRESS, addressText);
    data.putExtra(ZIPCODE, postalCode);
    // The data reaches the caller's onActivityResult once finish closes this screen.
    setResult(RESULT_OK, data);
    finish();
  }

  @Override public void onBackPressed() {
    // Returning OK needs both the flag and a starting location. address and zipCode can still be
    // null if the reverse lookup has not answered.
    if (returnOkOnBackPressed && latitude != null) {
      returnLocation(latitude, longitude, address, zipCode);
    } else {
      // A cancel carries no data.
      setResult(RESULT_CANCELED);
      finish();
    }
  }

  /**
   * Builds the Intent that opens the picker.
   */
  public static class Builder {
    /**
     * Boxed so that build can tell an unset location from 0,0.
     */
    private Double latitude;
    private Double longitude;
    private String searchZone;
    private boolean shouldReturnOkOnBackPressed;
    private boolean zipCodeHidden;

    public Builder withLocation(double latitude, double longitude) {
      this.latitude = latitude;
      this.longitude = longitude;
      return this;
    }

    public Builder withSearchZone(String searchZone) {
      this.searchZone = searchZone;
      return this;
    }

    public Builder shouldReturnOkOnBackPressed() {
      this.shouldReturnOkOnBackPressed = true;
      return this;
    }

    public Builder withZipCodeHidden() {
      this.zipCodeHidden = true;
      return this;
    }

    public Intent build(Context context) {
      Intent intent = new Intent(context, LocationPickerActivity.class);
      // The coordinates are written only after withLocation, which sets both of them.
      if (latitude != null && longitude != null) {
        intent.putExtra(LATITUDE, latitude.doubleValue());
        intent.putExtra(LONGITUDE, longitude.doubleValue());
      }
      if (searchZone != null) {
        intent.putExtra(SEARCH_ZONE, searchZone);
      }
      // The flags are always written, and stay false unless their method was called.
      intent.putExtra(BACK_PRESSED_RETURN_OK, shouldReturnOkOnBackPressed);
      intent.putExtra(ENABLE_LOCATION_ZIPCODE_HIDDEN, zipCodeHidden);
      return intent;
    }
  }
}
