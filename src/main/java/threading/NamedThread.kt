package threading

import app.executor.NamedThreadFactory

/** A worker thread named after its factory's prefix and number, e.g. "CRASH-1". */
class NamedThread(runnable: Runnable, factory: NamedThreadFactory) :
    Thread(runnable, factory.prefix + "-" + ++factory.count)
