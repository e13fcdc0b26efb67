/*
 * Implementers give a nullable boxed timestamp and a primitive elapsed value.
 */
package app.anr;

public interface Timestamped {
    Long getTimestamp();

    long getElapsed();
}
