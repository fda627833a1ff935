package com.misavio.sharecar;

import com.amap.api.maps.model.LatLng;

/**
 * App-wide fixed values.
 */
public class Information {

    /**
     * Location used until the first real fix arrives (Beijing city centre).
     */
    public static final LatLng DEFAULT_LOCATION = new LatLng(39.9087, 116.3975);
}
