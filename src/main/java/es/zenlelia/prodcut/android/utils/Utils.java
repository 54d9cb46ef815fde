package es.zenlelia.prodcut.android.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.widget.TextView;

import es.zenlelia.prodcut.android.R;
import es.zenlelia.prodcut.android.activities.ImagesFullScreenActivity;
import es.zenlelia.prodcut.android.api.Api;
import es.zenlelia.prodcut.android.api.OnResponse;
import es.zenlelia.prodcut.android.model.api.requests.geolocal.PubAddress;
import es.zenlelia.prodcut.android.model.domain.ResourceFullScreen;

import java.util.ArrayList;
import java.util.List;

/**
 * Small helpers shared by the screens: colours, prices, distances, addresses, sharing and the
 * full-screen viewer.
 */
public class Utils {

    private static final double EARTH_RADIUS_KM = 6371.0;

    public static int getColor(Context context, int id) {
        return ContextCompat.getColor(context, id);
    }

    /**
     * The price followed by its money unit, e.g. "120 €".
     */
    public static String formattedPrice(Integer price, String unit) {
        return price + " " + (unit != null ? unit : "");
    }

    /**
     * Great-circle (haversine) distance in km. The two latitudes come first, then the two
     * longitudes.
     */
    public static double distancekm(Double lat1, Double lat2, Double lon1, Double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2))
                * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return EARTH_RADIUS_KM * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /**
     * Reverse-geocodes the coordinates and writes the first formatted address into the view, the
     * same way Session.prepareAddress does. A failed request leaves the view as it is.
     */
    public static void setAddressByCoordinate(final Context context, Double lat, Double lng, final TextView textView) {
        Api.getInstance().getAddressBy(lat, lng, new OnResponse<PubAddress>() {
            @Override
            public void onResponse(PubAddress address) {
                if (address != null && address.getResults() != null && address.getResults().size() > 0) {
                    textView.setText(address.getResults().get(0).getFormattedAddress().replace("Unnamed Road", ""));
                } else {
                    textView.setText(context.getString(R.string.notif_address_not_found));
                }
            }

            @Override
            public void onFailure(int code, String error) {
                Log.i("OKH", "address error " + code);
            }

            @Override
            public void onSessionExpired() {

            }
        });
    }

    /**
     * Plain-text send Intent through the chooser, titled with title: the text followed by extra
     * (the store link).
     */
    public static void ShareText(Activity activity, String title, String text, String extra) {
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, title);
        sharingIntent.putExtra(Intent.EXTRA_TEXT, text + " " + extra);
        activity.startActivity(Intent.createChooser(sharingIntent, title));
    }

    /**
     * Opens the full-screen pager: the photos in order (type 0), then the video (type 1) when
     * there is one.
     */
    public static void showToFullScreen(Activity activity, String video, List<String> photos) {
        ArrayList<ResourceFullScreen> resources = new ArrayList<>();
        for (String photo : photos) {
            ResourceFullScreen res = new ResourceFullScreen();
            res.setType(CONSTANTS.TYPE_IMAGE);
            res.setPath(photo);
            resources.add(res);
        }
        if (video != null) {
            ResourceFullScreen res = new ResourceFullScreen();
            res.setType(CONSTANTS.TYPE_VIDEO);
            res.setPath(video);
            resources.add(res);
        }
        Intent intent = new Intent(activity, ImagesFullScreenActivity.class);
        intent.putExtra(CONSTANTS.URIS_IMAGE, resources);
        activity.startActivity(intent);
    }
}
