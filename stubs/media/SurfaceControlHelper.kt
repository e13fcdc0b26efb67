// The platform's surface-control calls as R8 outlined them for the player's surface view: a new
// empty transaction (API 29) and a transaction applied with the window's next frame (API 32).
package media

import android.view.AttachedSurfaceControl
import android.view.SurfaceControl
import androidx.annotation.RequiresApi

object SurfaceControlHelper {
    @JvmStatic
    @RequiresApi(29)
    fun newTransaction(): SurfaceControl.Transaction = SurfaceControl.Transaction()

    @JvmStatic
    @RequiresApi(32)
    fun applyTransaction(control: AttachedSurfaceControl, transaction: SurfaceControl.Transaction) {
        control.applyTransactionOnDraw(transaction)
    }
}
