// Stands in for the SDK library's actions orchestrator (com.instabug.library.internal.orchestrator.ActionsOrchestrator)
// under the name the decompiled code gives it: a new orchestrator (getInstance), an action for its worker
// thread (add) and the run of its actions (commit), all handed to the library's own.
package orchestration;

import com.instabug.library.internal.orchestrator.Action;
import com.instabug.library.internal.orchestrator.ActionsOrchestrator;

public final class Database {
    private final ActionsOrchestrator orchestrator = ActionsOrchestrator.obtainOrchestrator();

    public static Database getInstance() {
        return new Database();
    }

    public void add(Action action) {
        orchestrator.addWorkerThreadAction(action);
    }

    public void commit() {
        orchestrator.orchestrate();
    }
}
