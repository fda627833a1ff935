/*
 * Stand-in for the AMap SDK's AMapException (its map services cannot run here), written from the
 * app's calls: the result code the search services report on success.
 */
package com.amap.api.services.core;

public class AMapException extends Exception {

    public static final int CODE_AMAP_SUCCESS = 1000;
}
