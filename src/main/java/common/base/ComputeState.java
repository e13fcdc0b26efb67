/*
 * SplittingIterator compares ordinals 0 and 2, so the order of these constants matters.
 */
package common.base;

public enum ComputeState {
    READY,
    NOT_READY,
    DONE,
    FAILED
}
