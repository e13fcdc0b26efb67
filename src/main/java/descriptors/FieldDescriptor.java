package descriptors;

import com.google.android.gms.internal.measurement.U1_2;

import java.lang.annotation.Annotation;
import java.util.Collections;
import java.util.Map;

/**
 * Describes a field by its name and the annotations attached to it, keyed by
 * annotation type.
 */
public final class FieldDescriptor {

    public final String name;
    public final Map properties;

    public FieldDescriptor(String name, Map properties) {
        this.name = name;
        this.properties = properties;
    }

    public static U1_2 createBuilder(String name) {
        return new U1_2(name);
    }

    /**
     * Descriptor with no annotations; it holds the shared immutable empty map, so getAnnotation
     * always returns null for it.
     */
    public static FieldDescriptor of(String name) {
        return new FieldDescriptor(name, Collections.<Class, Annotation>emptyMap());
    }

    /**
     * Returns the annotation stored for the given type, or null if there is none.
     *
     * @param annotationType the type of the annotation
     * @return the annotation stored for {@code annotationType}, null otherwise
     */
    public final Annotation getAnnotation(Class annotationType) {
        return (Annotation) properties.get(annotationType);
    }

    @Override
    public final boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof FieldDescriptor)) {
            return false;
        }
        final FieldDescriptor that = (FieldDescriptor) o;
        // Equal only when both the name and the whole annotation map match, so an annotated
        // descriptor never equals the bare one from of().
        return this.name.equals(that.name) && (this.properties.equals(((FieldDescriptor) o).properties));
    }

    @Override
    public final int hashCode() {
        // Hashes the same two fields that equals compares, so equal descriptors get equal hash
        // codes.
        int result = name.hashCode();
        result = 31 * result + this.properties.hashCode();
        return result;
    }

    @Override
    public final String toString() {
        return "FieldDescriptor{" +
                "name=" + name +
                ", properties=" + this.properties.values() +
                '}';
    }
}
