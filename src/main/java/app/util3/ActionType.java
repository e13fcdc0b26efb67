package app.util3;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** A field's tag and the way its integer value is written; the registrars register one per field. */
@Retention(RetentionPolicy.RUNTIME)
public @interface ActionType {
    int tag();

    Policy policy() default Policy.DEFAULT;
}
