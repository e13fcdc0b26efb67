/*
 * Runs one of two jobs, chosen by which constructor built the task. Op 0 saves a JSON payload into
 * the store's cache directory, in a file named after the timestamp. Op 1 places a layout
 * coordinate through a placement scope chosen by layout direction. For op 1, the timestamp field
 * carries the position. Each call to invoke does its whole job and returns Unit.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.filecache

import app.carwash.FileOperation
import app.carwash.FileOperation3
import app.core5.LayoutDirectionHelper
import app.layout.PlacementHelper
import app.node.LayoutCoordinate
import app.node.PlacementScope
import app.node.coordinator
import app.node.delegate
import app.node.inner
import app.node.layoutDirection
import app.node.placementScope
import app.platform.HoverHandler
import app.platform.getPlacementScope
import app.util3.FileUtils
import org.json.JSONObject

/**
 * The private constructor's op value selects the invoke branch; owner and payload are cast to the
 * types that branch expects.
 */
internal class CacheWriteTask private constructor(
    private val op: Int,
    private val timestamp: Long,
    private val owner: Any,
    private val payload: Any?
) : () -> Any? {
    constructor(store: CacheStore, timestamp: Long, json: JSONObject?) :
        this(0, timestamp, store, json)

    /**
     * Stores op 1 and keeps the position in the timestamp field, which place receives unchanged.
     */
    constructor(ref: LayoutCoordinate, scope: PlacementScope, position: Long) :
        this(1, position, ref, scope)

    override fun invoke(): Any? {
        return when (op) {
            0 -> {
                val store = owner as CacheStore
                // The directory is resolved lazily and cached on the store, so the provider is
                // asked only while it is still null.
                if (store.directory == null) {
                    store.directory = store.provider.provide()
                }
                val dir = store.directory
                if (dir != null) {
                    if (!dir.exists()) FileUtils.createDirectory(dir)
                    // The timestamp becomes the file name, so 42 maps to "42.txt" inside the cache
                    // directory.
                    val locator = FileLocator(store, timestamp.toString())
                    FileOperation(locator, 2).invoke(dir)
                    FileOperation3(3, locator, payload as JSONObject?).invoke(dir)
                }
                Unit
            }
            else -> {
                val ref = owner as LayoutCoordinate
                // Right-to-left layouts use the inner coordinator's own scope; otherwise the scope
                // comes from the inner coordinator's delegate.
                val worker =
                    if (LayoutDirectionHelper.isRtl(ref.layoutDirection)) ref.coordinator().inner?.placementScope
                    else ref.coordinator().inner?.delegate()?.placementScope
                // If neither scope exists, the payload is treated as a HoverHandler and its scope
                // is used.
                val callback =
                    (if (worker == null) (payload as HoverHandler).getPlacementScope() else worker)
                PlacementHelper.place(callback, ref.coordinator().delegate()!!, timestamp)
                Unit
            }
        }
    }

}
