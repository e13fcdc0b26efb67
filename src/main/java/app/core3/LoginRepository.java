package app.core3;

/**
 * Marks the SDK's own activities, which the invokers and screen tracking leave alone.
 */
public interface LoginRepository {
}
