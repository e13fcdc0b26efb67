/*
 * A restart block that the composer calls back with itself when the scope is invalidated; it
 * replays observeLifecycle with the owner and content kept from the last run.
 */
package recompose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.lifecycle.LifecycleOwner;

import app.util3.ImageDecoder2;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Reruns a composable when its scope recomposes, with the arguments of its last run; kind 2 is
 * ImageDecoder2.observeLifecycle.
 */
public final class RestartLambda implements Function2<Composer, Integer, Unit> {
    /**
     * Cast to LifecycleOwner on each rerun, so it must be one.
     */
    public final Object owner;
    public final Function2 content;
    public final int changed;
    public final int kind;

    public RestartLambda(Object owner, Function2 content, int changed, int kind) {
        this.owner = owner;
        this.content = content;
        this.changed = changed;
        this.kind = kind;
    }

    @Override
    public Unit invoke(Composer composer, Integer force) {
        // Bit 1 is set in the changed flags to force the rerun, so it is not skipped as unchanged.
        ImageDecoder2.observeLifecycle((LifecycleOwner) owner, content, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
        return Unit.INSTANCE;
    }
}
