/*
 * Stand-in for the AMap SDK's GeocodeResult (its geocoding service cannot run here), written from
 * the app's calls: only a parameter type of OnGeocodeSearchListener; this stand-in makes no
 * forward geocoding.
 */
package com.amap.api.services.geocoder;

public class GeocodeResult {
}
