package app.keys;

import kotlin.jvm.functions.Function0;

/** Gives the function that makes a value when none was set for its key. */
public interface KeyCallback {
    Function0 getDefaultFunction();
}
