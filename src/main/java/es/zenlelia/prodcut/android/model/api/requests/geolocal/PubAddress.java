/*
 * Holds the results list of a location lookup response.
 */
package es.zenlelia.prodcut.android.model.api.requests.geolocal;

import java.util.List;

public class PubAddress {

    private List<Result> results;

    public List<Result> getResults() {
        return results;
    }
}
