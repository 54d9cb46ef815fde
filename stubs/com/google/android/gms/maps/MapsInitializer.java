// Stand-in for Google Play services maps' MapsInitializer: the map renderer of this host needs no set-up.
package com.google.android.gms.maps;

import android.content.Context;

public class MapsInitializer {
    public static void initialize(Context context) {
    }
}
