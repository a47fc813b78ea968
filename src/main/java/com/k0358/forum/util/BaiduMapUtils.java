/*
 * Static helpers for a Baidu MapView: one hides built-in child views chosen by their type, and the
 * others step the zoom by one level through the map's status.
 */
package com.k0358.forum.util;

import android.view.View;
import android.widget.ImageView;
import android.widget.ZoomControls;

import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;

public class BaiduMapUtils {

    /**
     * Hides the map view's own logo and zoom controls, which are children of the MapView.
     */
    public static void goneMapViewChild(MapView mapView, boolean goneLogo, boolean goneZoomControls) {
        for (int i = 0; i < mapView.getChildCount(); i++) {
            View child = mapView.getChildAt(i);
            // Matching is by class and covers direct children only, so with goneLogo every
            // ImageView child is hidden, not just one.
            if ((goneLogo && child instanceof ImageView) || (goneZoomControls && child instanceof ZoomControls)) {
                child.setVisibility(View.GONE);
            }
        }
    }

    public static void zoomInMapView(MapView mapView) {
        // Changes only the zoom, by one level (for example 15 becomes 16), and leaves the centre
        // where it is.
        mapView.getMap().setMapStatus(MapStatusUpdateFactory.zoomIn());
    }

    public static void zoomOutMapView(MapView mapView) {
        mapView.getMap().setMapStatus(MapStatusUpdateFactory.zoomOut());
    }
}
