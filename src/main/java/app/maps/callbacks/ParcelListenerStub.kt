/*
 * Implements two Google Maps binder callback interfaces in one stub, and the interface name passed
 * to the private constructor picks which one: a marker-click listener backed by a
 * SessionDispatcher, or a map-ready callback backed by an OnMapReadyCallback. onTransact switches
 * on that name and then on the transaction code, handles only code 1 for each, and returns false
 * for anything else. Each handler reads one strong binder, wraps it as a local or proxied
 * delegate, rejects leftover parcel bytes, calls into app code, and then writes a no-exception
 * reply. Each public constructor sets only its own lateinit field.
 */
package app.maps.callbacks

import android.os.BadParcelableException
import android.os.Parcel
import app.callbacks2.SessionDispatcher
import app.carwash3.StoreListMapFragment
import app.carwash3.StoreNavigationMapFragment
import app.support.TaskHandler
import com.torlarel.app.fragment.StoreDirectoryFragment
import com.torlarel.app.store.models.Place
import com.google.android.gms.internal.maps.zzag as DelegateProxy
import com.google.android.gms.internal.maps.zzah as MarkerDelegate
import mapdelegates.MapDelegate
import com.google.android.gms.maps.model.Marker as MapMarker
import binder.BinderStub

class ParcelListenerStub private constructor(
    private val className:String
) : BinderStub(className, 3) {

    /**
     * Initialized only by the marker-click constructor; onTransact reads it only under that
     * interface name.
     */
    private lateinit var sessionDispatcher: SessionDispatcher

    /**
     * Initialized only by the map-ready constructor.
     */
    private lateinit var onMapReadyCallback: OnMapReadyCallback

    constructor( dispatcher: SessionDispatcher) : this("com.google.android.gms.maps.internal.IOnMarkerClickListener"){
        sessionDispatcher = dispatcher
    }

    constructor( mapReadyCallback: OnMapReadyCallback) : this("com.google.android.gms.maps.internal.IOnMapReadyCallback"){
        this.onMapReadyCallback = mapReadyCallback
    }

    /**
     * Returns true once a transaction is handled, and false for any other interface name or code.
     */
    override fun onTransact(code: Int, data: Parcel, reply: Parcel?): Boolean {
        when(className){

            "com.google.android.gms.maps.internal.IOnMarkerClickListener" -> {
                when (code) {
                    1 -> {
                        val markerBinder = data.readStrongBinder()
                        // A null binder yields a null delegate; otherwise a same-process
                        // implementation is used directly, and a remote binder is wrapped by
                        // DelegateProxy.zzb.
                        val markerDelegate: MarkerDelegate? = if (markerBinder == null) {
                            null
                        } else {
                            val local = markerBinder.queryLocalInterface("com.google.android.gms.maps.model.internal.IMarkerDelegate")
                            if (local is MarkerDelegate) local
                            else DelegateProxy.zzb(markerBinder)
                        }
                        // The caller must not send more data than was read
                        val dataAvail = data.dataAvail()
                        if (dataAvail > 0) {
                            throw BadParcelableException("Parcel data not fully consumed, unread size: $dataAvail")
                        }
                        val mapMarker = MapMarker(markerDelegate)
                        // The kind decides the target's type: 7 is StoreDirectoryFragment, 13 is
                        // StoreListMapFragment, and any other value is StoreNavigationMapFragment.
                        // A target of a different type throws ClassCastException.
                        when(sessionDispatcher.kind) {
                            7 -> {
                                (sessionDispatcher.target as StoreDirectoryFragment).apply {
                                    // When the first pager page is showing and the secondary panel
                                    // is enabled, the favorites list selects the store; otherwise
                                    // the nearby list does. If the chosen list is null, nothing is
                                    // selected.
                                    if (viewPager.currentItem == 0 && secondaryPanelEnabled) {
                                        favoritesListFragment?.selectStore(mapMarker.position)
                                    } else {
                                        nearbyListFragment?.selectStore(mapMarker.position)
                                    }
                                }
                            }
                            13 -> {
                                val fragment = sessionDispatcher.target as StoreListMapFragment
                                // Picks the first adapter place whose store latitude and longitude
                                // exactly equal the marker position; first throws
                                // NoSuchElementException if none match.
                                val place = fragment.mAdapter.currentList.withIndex().first {
                                    val candidate = it.value as Place
                                    mapMarker.position.latitude == candidate.store.latitude &&
                                        mapMarker.position.longitude == candidate.store.longitude
                                }.value
                                fragment.selectPlace(place as Place, mapMarker)
                            }
                            else -> {
                                // Does the same exact-coordinate lookup as kind 13, but against
                                // storeAdapter, with the same exception when nothing matches.
                                val fragment = sessionDispatcher.target as StoreNavigationMapFragment
                                val place = fragment.storeAdapter.currentList.withIndex().first {
                                    val candidate = it.value as Place
                                    mapMarker.position.latitude == candidate.store.latitude &&
                                        mapMarker.position.longitude == candidate.store.longitude
                                }.value
                                fragment.selectPlace(place as Place, mapMarker)
                            }
                        }
                        // reply!! throws NullPointerException if no reply parcel was supplied;
                        // after the no-exception header, 1 is written as a true boolean result.
                        reply!!.writeNoException()
                        reply.writeInt(1)
                        return true
                    }
                }
            }
            "com.google.android.gms.maps.internal.IOnMapReadyCallback" -> {
                when (code) {
                    1 -> {
                        val mapBinder = data.readStrongBinder()
                        var mapDelegate: MapDelegate? = null
                        if (mapBinder != null) {
                            val local = mapBinder.queryLocalInterface("com.google.android.gms.maps.internal.IGoogleMapDelegate")
                            // Uses the in-process implementation when there is one; otherwise
                            // wraps the remote binder in MapDelegate with the delegate interface
                            // name and 4.
                            mapDelegate = if (local is MapDelegate) local
                            else MapDelegate(mapBinder, "com.google.android.gms.maps.internal.IGoogleMapDelegate", 4)
                        }
                        // The caller must not send more data than was read
                        val dataAvail = data.dataAvail()
                        if (dataAvail > 0) {
                            throw BadParcelableException("Parcel data not fully consumed, unread size: $dataAvail")
                        }
                        // When the binder was null, mapDelegate stays null and is still passed
                        // inside the TaskHandler to the callback.
                        val googleMap = TaskHandler(delegate = mapDelegate)
                        onMapReadyCallback.onMapReady(googleMap)
                        // Unlike the marker case, no result value follows the no-exception header.
                        reply!!.writeNoException()
                        return true
                    }
                }

            }
        }

        return false
    }

}
