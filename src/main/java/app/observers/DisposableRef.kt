package app.observers

import io.reactivex.disposables.Disposable
import java.util.concurrent.atomic.AtomicReference

/** Holds the disposable of one of the SDK's subscriptions. */
open class DisposableRef : AtomicReference<Disposable>()
