/*
 * Runtime-visible annotation with no elements, so the only thing code can check is whether it is
 * present.
 */
package app.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface Marker {
}
