package tasks

/** A task that waits in a fixed-size pool until it runs. */
interface PooledTask
