/*
 * Location step of the publication creator. On setup it takes the activity's PubcreatorRestore,
 * fills in the user's coordinates and the session address when none are stored, shows the address
 * and loads a map through a MapAdapter built from those coordinates. Tapping the address opens a
 * location picker at the stored point. A confirmed pick stores the new coordinates, moves the map
 * and asks the Api for a street address that replaces the shown and stored one. The lifecycle
 * overrides pass stop, destroy and detach on to the child map fragment.
 */
package es.zenlelia.prodcut.android.fragments.pubcreator;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;

import com.google.android.gms.maps.SupportMapFragment;
import com.draveren.leku.LocationPickerActivity;

import es.zenlelia.prodcut.android.Event.EventFragmet;
import es.zenlelia.prodcut.android.R;
import es.zenlelia.prodcut.android.activities.PublicationCreatorActivity;
import es.zenlelia.prodcut.android.adapters.MapAdapter;
import es.zenlelia.prodcut.android.api.Api;
import es.zenlelia.prodcut.android.api.OnResponse;
import es.zenlelia.prodcut.android.bases.BaseFragment;
import es.zenlelia.prodcut.android.model.api.requests.geolocal.PubAddress;
import es.zenlelia.prodcut.android.model.domain.PubcreatorRestore;
import es.zenlelia.prodcut.android.utils.CONSTANTS;
import es.zenlelia.prodcut.android.utils.Session;

public class LocationFragment extends BaseFragment {

    @Bind(R.id.adressT)
    TextView address;
    @Bind(R.id.locationI)
    ImageView iconAddress;
    @Bind(R.id.progressLocation)
    ProgressBar progressBar;
    SupportMapFragment mapFragment;
    PubcreatorRestore pubcreatorRestore;
    MapAdapter mapAdapter;

    @Override
    public int getLayoutIdResource() {
        return R.layout.pub_creator_location_fragment;
    }

    @Override
    public void initComponents() {
        // Must run before initializerMap, which builds the MapAdapter from the stored coordinates
        // that this step may first fill in.
        resotreInformation();
        mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.mapview);
        initializerMap();
        address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picker opens at the stored coordinates; its result returns through
                // onActivityResult under CONSTANTS.LOCATION_RQ.
                Intent locationPickerIntent = new LocationPickerActivity.Builder()
                        .withLocation(pubcreatorRestore.getLati(), pubcreatorRestore.getLongi())
                        .withSearchZone("ar")
                        .shouldReturnOkOnBackPressed()
                        .withZipCodeHidden()
                        .build(getActivity());
                startActivityForResult(locationPickerIntent, CONSTANTS.LOCATION_RQ);
            }
        });
    }

    private void resotreInformation() {
        progressBar.setVisibility(View.INVISIBLE);
        pubcreatorRestore = ((PublicationCreatorActivity) getActivity()).getPubcreatorRestore();
        // Defaults apply only when both coordinates are null; a point with just one coordinate set
        // is kept as it is.
        if (pubcreatorRestore.getLati() == null && pubcreatorRestore.getLongi() == null) {
            pubcreatorRestore.setLongi(Session.getInstance().getUserDto().getLongitude());
            pubcreatorRestore.setLati(Session.getInstance().getUserDto().getLatitude());
            pubcreatorRestore.setAddress(Session.getInstance().getAddress());
        }
        address.setText(pubcreatorRestore.getAddress());
    }

    @Override
    public void onReciev(EventFragmet event) {
        switch (event.getType()) {
            case REFRESH_LOCATION:
                checkErrors();
                break;
        }
    }

    private void checkErrors() {

    }

    /**
     * getMapAsync hands the map to mapAdapter as its ready callback once the map is available, so
     * the adapter must exist before this call.
     */
    private void initializerMap() {
        Log.i("OKH","inicialize "+mapFragment);
        mapAdapter = new MapAdapter(pubcreatorRestore.getLati(), pubcreatorRestore.getLongi(), getActivity());
        mapFragment.getMapAsync(mapAdapter);
    }

    @Override
    public void onStop() {
        super.onStop();
        mapFragment.onStop();
    }

    /**
     * Removes the map fragment from the child fragment manager when the view goes; any exception
     * from the transaction is printed and not rethrown.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Log.i("OKH", "FRAGMET ONDESTORY");
        try {
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            ft.remove(mapFragment);
            ft.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            mapFragment.onDestroy();
        } catch (Exception e) {

        }
    }


    @Override
    public void onDetach() {
        super.onDetach();
        mapFragment.onDetach();
    }

    /**
     * Reverse lookup of the stored coordinates. The success and failure callbacks both hide the
     * progress bar. A response with no results or no formatted address leaves the shown and stored
     * address unchanged.
     */
    private void updateAddress() {
        Api.getInstance().getAddressBy(pubcreatorRestore.getLati(), pubcreatorRestore.getLongi(), new OnResponse<PubAddress>() {
            @Override
            public void onResponse(PubAddress pubAddress) {
                if (pubAddress != null && pubAddress.getResults() != null && pubAddress.getResults().size() > 0) {
                    if (pubAddress.getResults().get(0).getFormattedAddress() != null) {
                        // Drops "Unnamed Road" and every comma, so "Unnamed Road, Old Town"
                        // becomes " Old Town". The stored address is then read back from the view,
                        // so both hold the same text.
                        address.setText(pubAddress.getResults().get(0).getFormattedAddress().replace("Unnamed Road", "").replace(",", ""));
                        pubcreatorRestore.setAddress(address.getText().toString());
                    }
                }
                progressBar.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onFailure(int code, String error) {
                progressBar.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onSessionExpired() {

            }
        });
    }

    /**
     * Only LOCATION_RQ is handled, and data is read only on RESULT_OK; a cancel is just logged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case CONSTANTS.LOCATION_RQ: {
                if (resultCode == Activity.RESULT_OK) {
                    Log.i("OKH****", "OK");
                    // A missing extra yields 0.0, which is stored like any other coordinate.
                    double latitude = data.getDoubleExtra(LocationPickerActivity.LATITUDE, 0.0);
                    Log.i("OKH****", String.valueOf(latitude));// Latitude
                    double longitude = data.getDoubleExtra(LocationPickerActivity.LONGITUDE, 0.0);  // Longitude
                    Log.i("OKH****", String.valueOf(longitude));
                    // The picker's address and postal code are only logged; the shown address
                    // comes from updateAddress instead.
                    String pickedAddress = data.getStringExtra(LocationPickerActivity.LOCATION_ADDRESS);  // String Address
                    Log.d("OKH****", String.valueOf(pickedAddress));
                    String postalcode = data.getStringExtra(LocationPickerActivity.ZIPCODE);  // String Postal Code
                    Log.d("OKH****", String.valueOf(postalcode));
                    pubcreatorRestore.setLongi(longitude);
                    pubcreatorRestore.setLati(latitude);
                    // The map moves before the lookup starts, so it shows the new point while the
                    // address request is pending.
                    mapAdapter.updateLocationToMap(pubcreatorRestore.getLati(), pubcreatorRestore.getLongi());
                    updateAddress();
                }
                if (resultCode == Activity.RESULT_CANCELED) {
                    Log.d("OKH****", "CANCELLED");
                }
                break;
            }
        }
    }
}
