/*
 * Runs one of three session replay tasks on a NorlaVoController, chosen by switching_field. 0 ends
 * the running session, 1 subscribes to the session sync event bus, and any other value
 * unsubscribes. Each body is wrapped in a try/catch that produces a Kotlin Result. A failure
 * becomes a message that is reported through both Logger2 and e_2.s under "IBG-SR", so no
 * exception leaves run(). Subscribing and unsubscribing share manager.dispatcher. Case 1 fills it
 * only when it is null, and the default branch disposes and clears it, so repeated calls never
 * stack subscriptions.
 */
package norlavo;

import java.util.concurrent.atomic.AtomicReference;

import com.bumptech.glide.e_2;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;

import app.monitoring.SrMonitor;
import app.monitoring.SrMonitorTask;
import app.tasks.TaskHandler;
import app.tasks2.ControllerBase;
import app.util3.ErrorMessages;
import app.util3.Logger2;

import app.observers.DisposableRef;
import io.reactivex.internal.disposables.DisposableHelper;

import lambdas.IndexedLambda;

import logging.IBGLogger;

public final class SessionSyncRunnable implements Runnable {
    /**
     * 0 and 1 select their own task. Any other value selects the unsubscribe task.
     */
    public final int switching_field;
    public final NorlaVoController manager;

    public SessionSyncRunnable(NorlaVoController norlaVoController, int i) {
        this.switching_field = i;
        this.manager = norlaVoController;
    }

    @Override
    public final void run() {
        switch (this.switching_field) {
            case 0: {
                Object result;
                try {
                    Result.Companion i = Result.Companion;
                    // Ending a session takes four steps in order. It turns off byte-count logging,
                    // clears the stored session id, queues an SrMonitorTask on the monitor's
                    // executor under "sr-monitor-exec", and finalizes old sessions.
                    IBGLogger.log(2, "Ending running session");
                    NorlaVoController controller2 = this.manager;
                    controller2.bytesCounter.setLoggingEnabled(false);
                    controller2.storage.updateSessionId(null);
                    SrMonitor srMonitor = controller2.monitor;
                    srMonitor.getClass();
                    SrMonitorTask srMonitorTask = new SrMonitorTask(srMonitor, 0);
                    srMonitor.getExecutor().enqueue(srMonitorTask, "sr-monitor-exec");
                    controller2.finalizeOldSessions();
                    // Unit marks success. A throw at any step stops the steps after it and becomes
                    // a Result.Failure in the catch block.
                    result = Unit.INSTANCE;
                } catch (Throwable th) {
                    Result.Companion i2 = Result.Companion;
                    result = ResultKt.createFailure(th);
                }
                // Only a Result.Failure carries an exception. A Unit or null result yields null
                // here, so nothing is reported.
                Throwable error = result instanceof Result.Failure ? ((Result.Failure) result).exception : null;
                if (error != null) {
                    // The same message goes to two reporters: Logger2.report and e_2.s with the
                    // "IBG-SR" tag.
                    String message = ErrorMessages.get("Failure while ending running session", error);
                    Logger2.report(0, message, error);
                    e_2.s("IBG-SR", message, error);
                }
                boolean failed = result instanceof Result.Failure;
                return;
            }
            case 1: {
                Object result2 = null;
                try {
                    Result.Companion i3 = Result.Companion;
                    // When a subscription already exists, result2 stays null. null is not a
                    // Result.Failure, so the call then does nothing and reports nothing.
                    if (!(this.manager.dispatcher != null)) {
                        NorlaVoController controller3 = this.manager;
                        ControllerBase controller2 = controller3.reporter;
                        IndexedLambda callback = new IndexedLambda(controller3, 23);
                        // The disposable returned by subscribe is stored in dispatcher. That is
                        // what lets the check above and the unsubscribe branch find it.
                        controller3.dispatcher = controller2.subscribe(new TaskHandler(callback, 17));
                        result2 = Unit.INSTANCE;
                    }
                } catch (Throwable th2) {
                    Result.Companion i4 = Result.Companion;
                    result2 = ResultKt.createFailure(th2);
                }
                Throwable error2 = result2 instanceof Result.Failure ? ((Result.Failure) result2).exception : null;
                if (error2 != null) {
                    String message2 = ErrorMessages.get("Something went wrong while subscribing to V3SessionSyncEventBus", error2);
                    Logger2.report(0, message2, error2);
                    e_2.s("IBG-SR", message2, error2);
                }
                boolean failed2 = result2 instanceof Result.Failure;
                return;
            }
            default: {
                Object result3;
                try {
                    Result.Companion i5 = Result.Companion;
                    DisposableRef disposableRef = this.manager.dispatcher;
                    if (disposableRef != null) {
                        // dispose() runs only when a subscription exists. If it throws, the line
                        // below is skipped and dispatcher keeps the old reference.
                        DisposableHelper.dispose(disposableRef);
                    }
                    // Clearing the field lets a later case 1 subscribe afresh. This also applies
                    // when dispatcher was already null.
                    this.manager.dispatcher = null;
                    result3 = Unit.INSTANCE;
                } catch (Throwable th3) {
                    Result.Companion i6 = Result.Companion;
                    result3 = ResultKt.createFailure(th3);
                }
                Throwable error3 = result3 instanceof Result.Failure ? ((Result.Failure) result3).exception : null;
                if (error3 != null) {
                    String message3 = ErrorMessages.get("Something went wrong while unsubscribing from V3SessionSyncEventBus", error3);
                    Logger2.report(0, message3, error3);
                    e_2.s("IBG-SR", message3, error3);
                }
                boolean failed3 = result3 instanceof Result.Failure;
                return;
            }
        }
    }
}
