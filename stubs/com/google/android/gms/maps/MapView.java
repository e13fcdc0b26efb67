// Stands in for the maps library's MapView, whose map comes from Play services (not on this
// device): a plain view whose map is ready as soon as it is asked for. The map and its parts
// (markers, UI settings, camera updates, marker icons) answer through the library's own classes
// over a delegate that draws nothing: a marker keeps its options' position and title, every other
// call does nothing and answers empty.
package com.google.android.gms.maps;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate;
import com.google.android.gms.maps.internal.IGoogleMapDelegate;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.MarkerOptions;

import java.lang.reflect.Proxy;

public class MapView extends FrameLayout {
    private GoogleMap map;

    public MapView(Context context) {
        this(context, (AttributeSet) null);
    }

    public MapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapView(Context context, GoogleMapOptions options) {
        this(context, (AttributeSet) null);
    }

    public MapView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // What MapsInitializer does once the map service is there.
        CameraUpdateFactory.zza(delegate(ICameraUpdateFactoryDelegate.class, null));
        BitmapDescriptorFactory.zza(delegate(com.google.android.gms.internal.maps.zzi.class, null));
    }

    /** An empty delegate of the type; a marker's keeps its options. */
    @SuppressWarnings("unchecked")
    static <T> T delegate(Class<T> type, MarkerOptions marker) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, method, args) -> {
            Class<?> answer = method.getReturnType();
            if (method.getName().equals("equals")) return proxy == args[0];
            if (method.getName().equals("hashCode")) return System.identityHashCode(proxy);
            if (method.getName().equals("toString")) return type.getName();
            if (args != null && args.length == 1 && args[0] instanceof MarkerOptions) return delegate(answer, (MarkerOptions) args[0]);
            if (marker != null && answer == com.google.android.gms.maps.model.LatLng.class) return marker.getPosition();
            if (marker != null && answer == String.class && method.getName().equals("zzm")) return marker.getTitle();
            if (answer == boolean.class) return false;
            if (answer == int.class) return 0;
            if (answer == float.class) return 0f;
            if (answer == double.class) return 0d;
            if (answer == long.class) return 0L;
            if (answer.isInterface() && android.os.IInterface.class.isAssignableFrom(answer)
                    || answer == com.google.android.gms.dynamic.IObjectWrapper.class) return delegate(answer, null);
            return null;
        });
    }

    public void getMapAsync(OnMapReadyCallback callback) {
        if (map == null) map = new GoogleMap(delegate(IGoogleMapDelegate.class, null));
        new Handler(Looper.getMainLooper()).post(() -> callback.onMapReady(map));
    }

    public void onCreate(Bundle savedInstanceState) {}

    public void onDestroy() {}

    public void onEnterAmbient(Bundle ambientDetails) {}

    public void onExitAmbient() {}

    public void onLowMemory() {}

    public void onPause() {}

    public void onResume() {}

    public void onSaveInstanceState(Bundle outState) {}

    public void onStart() {}

    public void onStop() {}
}
