package com.torlarel.app.customView;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.gms.maps.MapView;

/** The map of the modal map list (item_modal_map_list's mapView). */
public class CustomMapView extends MapView {
    public CustomMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
