/*
 * Stand-in for AMap's com.amap.api.services.route.WalkRouteResult, which Map's route listener names but never
 * receives here (only drive routes are searched).
 */
package com.amap.api.services.route;

public class WalkRouteResult {
}
