package providers;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** A stateless callback shared by its holders; running it has nothing to do. */
public final class LambdaHolder implements Function0<Unit> {
    public static final LambdaHolder INSTANCE = new LambdaHolder();

    private LambdaHolder() {
    }

    @Override
    public Unit invoke() {
        return Unit.INSTANCE;
    }
}
