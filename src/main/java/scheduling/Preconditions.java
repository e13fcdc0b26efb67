package scheduling;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

/** The scheduler the SDK's background fetches run on. */
public final class Preconditions {
    public static final Scheduler SCHEDULER = Schedulers.io();

    private Preconditions() {}
}
