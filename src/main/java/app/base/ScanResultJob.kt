package app.base

import com.google.mlkit.vision.barcode.common.Barcode as ScanItem
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** The scanner's first batch of codes (CallbackDispatcher kind 0): ScanSubmitLambda sends the first one. */
class ScanResultJob(
    private val fragment: ScannerFragment,
    private val codes: List<*>,
    private val completion: Continuation<Unit>?
) : suspend (CoroutineScope) -> Unit {

    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: CoroutineScope) {
        ScanSubmitLambda(fragment, codes as List<ScanItem>).submit()
    }
}
