package effects;

import androidx.compose.runtime.DisposableEffectResult;
import androidx.compose.runtime.DisposableEffectScope;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * A composable's disposable effect; kind 3 (ImageDecoder2.observeLifecycle) hands each lifecycle
 * event of the owner to the content, the owner and the event, until the effect leaves.
 */
public final class EffectLambda implements Function1<DisposableEffectScope, DisposableEffectResult> {
    public final int kind;
    public final Object owner;
    public final Object content;

    public EffectLambda(int kind, Object owner, Object content) {
        this.kind = kind;
        this.owner = owner;
        this.content = content;
    }

    @Override
    public DisposableEffectResult invoke(DisposableEffectScope scope) {
        LifecycleOwner lifecycleOwner = (LifecycleOwner) owner;
        Function2 onEvent = (Function2) content;
        LifecycleEventObserver observer = onEvent::invoke;
        lifecycleOwner.getLifecycle().addObserver(observer);
        return () -> lifecycleOwner.getLifecycle().removeObserver(observer);
    }
}
