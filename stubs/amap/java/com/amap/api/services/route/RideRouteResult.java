/*
 * Stand-in for AMap's com.amap.api.services.route.RideRouteResult, which Map's route listener names but never
 * receives here (only drive routes are searched).
 */
package com.amap.api.services.route;

public class RideRouteResult {
}
