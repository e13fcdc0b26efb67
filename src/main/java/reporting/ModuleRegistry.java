package reporting;

import app.worker.ModuleHost;

/** The SDK's modules as its stop reaches them: their host. */
public class ModuleRegistry {
    public final ModuleHost host;

    public ModuleRegistry(ModuleHost host) {
        this.host = host;
    }
}
