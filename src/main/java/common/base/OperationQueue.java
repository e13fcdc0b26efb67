package common.base;

/**
 * A predicate: tells whether the given input matches.
 */
public interface OperationQueue {
    boolean apply(Object input);
}
