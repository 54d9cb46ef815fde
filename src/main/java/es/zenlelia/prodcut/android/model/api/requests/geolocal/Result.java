/*
 * A single lookup result; Gson fills formattedAddress from the JSON key formatted_address.
 */
package es.zenlelia.prodcut.android.model.api.requests.geolocal;

import com.google.gson.annotations.SerializedName;

public class Result {

    @SerializedName("formatted_address")
    private String formattedAddress;

    public String getFormattedAddress() {
        return formattedAddress;
    }
}
