package registry;

import java.lang.annotation.Annotation;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Keeps the field properties that registrars register, per property type, when their classes load. */
public class KPropertyFactory {
    private static final Map<Class, List<Annotation>> REGISTERED = new HashMap<>();

    public static Map.Entry<Class, Annotation> bind(Class type, Annotation property) {
        return new AbstractMap.SimpleImmutableEntry<>(type, property);
    }

    public static void register(Map.Entry<Class, Annotation> property) {
        synchronized (REGISTERED) {
            REGISTERED.computeIfAbsent(property.getKey(), type -> new ArrayList<>()).add(property.getValue());
        }
    }

    /** firstLabel first secondLabel second lastLabel, left open for the caller to append to. */
    public static StringBuilder messageBuilder(int first, int second, String firstLabel, String secondLabel, String lastLabel) {
        return new StringBuilder(firstLabel).append(first).append(secondLabel).append(second).append(lastLabel);
    }

    /** The report being prepared: the attachments waiting to be added to it, null while none is. */
    public static final class State {
        public volatile List<Object> pendingItems;
    }

    private static final State STATE = new State();

    public static State getState() {
        return STATE;
    }
}
