package props;

import java.lang.annotation.Annotation;
import java.util.Map;

/** The registry's property factory as the event registrars name it. */
public final class KPropertyFactory extends registry.KPropertyFactory {
    public static Map.Entry<Class, Annotation> entry(Class type, Annotation property) {
        return bind(type, property);
    }
}
