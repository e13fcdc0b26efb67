package app.provider;

import util.FlagMap;

/**
 * The keys of the view models that the injecting activities' factories may create, each with
 * whether it is enabled.
 */
public final class FeatureFlagsProvider {
    public final FlagMap flags;
    public final int kind;

    public FeatureFlagsProvider(FlagMap flags, int kind) {
        this.flags = flags;
        this.kind = kind;
    }
}
