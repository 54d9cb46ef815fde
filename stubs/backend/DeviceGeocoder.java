/*
 * Stand-in for the device's geocoding service behind android.location.Geocoder, which the host
 * (Robolectric) lacks: a Robolectric shadow answering from the server stand-in's gazetteer
 * (gazetteer.json). Registered for the host in src/test/resources/robolectric.properties.
 */
package backend;

import android.location.Address;
import android.location.Geocoder;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

@Implements(Geocoder.class)
public class DeviceGeocoder {

    /** The places whose address contains the name, ignoring case, at most max of them. */
    @Implementation
    protected List<Address> getFromLocationName(String name, int max) {
        List<Address> found = new ArrayList<>();
        String wanted = name.toLowerCase(Locale.ROOT);
        for (JsonElement e : BackendServer.GAZETTEER) {
            JsonObject place = e.getAsJsonObject();
            if (found.size() < max && place.get("formatted_address").getAsString().toLowerCase(Locale.ROOT).contains(wanted)) {
                found.add(address(place));
            }
        }
        return found;
    }

    /** The nearest place within the server stand-in's geocode radius, or none. */
    @Implementation
    protected List<Address> getFromLocation(double latitude, double longitude, int max) {
        List<Address> found = new ArrayList<>();
        JsonObject place = BackendServer.nearest(latitude, longitude);
        if (place != null && max > 0) found.add(address(place));
        return found;
    }

    private static Address address(JsonObject place) {
        Address address = new Address(Locale.getDefault());
        address.setLatitude(place.get("lat").getAsDouble());
        address.setLongitude(place.get("lng").getAsDouble());
        address.setAddressLine(0, place.get("formatted_address").getAsString());
        return address;
    }
}
