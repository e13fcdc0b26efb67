/*
 * Several roles share the single target field, and each role casts it to the type it expects.
 * collect needs a suspend block, apply needs a Bitmap and onConfirm needs a MainActivity; any
 * other value fails with ClassCastException. loadState reports through an observable value whether
 * EmojiCompat is ready. apply sets view visibilities and hands back the bitmap. onConfirm opens
 * the app's system details screen. collect runs the stored block against a checked collector.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.coroutines

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.provider.Settings
import android.view.View
import app.callbacks.LoadCallback
import app.core2.ConfirmListener
import app.functions.ResultFunction
import androidx.emoji2.text.EmojiCompat as Loader
import app.state.ObservableValue
import app.state.StatePolicies
import app.state.States
import app.streams.CheckedCollector
import app.values.ConstantValue
import com.torlarel.app.activity.MainActivity
import java.util.HashMap
import kotlin.coroutines.coroutineContext
import kotlin.coroutines.jvm.internal.SuspendLambda

class PermissionRequest(var target: Any?) : Stream, ResultFunction, ConfirmListener {

    constructor(function: Function2<*, *, *>) : this(function as SuspendLambda)

    constructor() : this(null)

    fun loadState(): ObservableValue {
        val loader = Loader.get()
        // 1 means loading has already finished
        if (loader.getLoadState() == 1) {
            return ConstantValue(true)
        }
        // When loading isn't finished yet, a mutable state starting at false is returned. It is
        // handed, with this object, to a LoadCallback registered on the loader.
        val state = States.mutable(false, StatePolicies.DEFAULT)
        loader.registerInitCallback(LoadCallback(state, this))
        return state
    }

    override fun apply(o: Any?): Any? {
        // Each entry must pair a View with an Int visibility constant such as View.GONE; any other
        // key or value type throws ClassCastException.
        for ((view, visibility) in (o as HashMap<*, *>)) {
            (view as View).visibility = visibility as Int
        }
        return target as Bitmap
    }

    override fun onConfirm() {
        openAppSettings()
    }

    private fun openAppSettings() {
        val activity = target as MainActivity
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
            // The package: scheme makes the settings screen open this app's own details page.
            data = Uri.parse("package:" + activity.packageName)
        }
        activity.startActivity(intent)
    }

    override suspend fun collect(collector: Collector) {
        val safeCollector = CheckedCollector(collector, coroutineContext)
        try {
            (target as suspend (CheckedCollector) -> Unit).invoke(safeCollector)
        } finally {
            // This runs in finally, so the checked collector is released even when the block
            // throws or is cancelled.
            safeCollector.releaseIntercepted()
        }
    }

    override fun onCancel() {
    }
}
