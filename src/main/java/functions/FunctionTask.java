package functions;

/**
 * Network details attached to a network log; none are read yet.
 */
public class FunctionTask {
}
