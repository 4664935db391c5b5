/*
 * Stand-in for the Baidu map SDK's OverlayOptions: the description of something drawn over the
 * map (here, markers).
 */
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
}
