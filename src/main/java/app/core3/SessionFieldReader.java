/*
 * Reads a reflected field from a CoreSession, returning null and passing any exception to a
 * DefaultErrorListener kept in a shared MultiTypeHolder.
 */
package app.core3;

import com.instabug.library.model.session.CoreSession;

import java.lang.reflect.Field;

import app.errors.DefaultErrorListener;
import callbacks.ErrorListener;
import app.multiplex.MultiTypeHolder;

public abstract class SessionFieldReader {
    public static final MultiTypeHolder reflector;

    static {
        // The holder and its listener are created once, in static initialisation.
        MultiTypeHolder holder = new MultiTypeHolder(15);
        holder.target = new DefaultErrorListener();
        reflector = holder;
    }

    /**
     * Reads the given field from the session, reporting failures to the error listener.
     */
    public static Object readField(Field field, CoreSession session) {
        MultiTypeHolder multiTypeHolder = reflector;
        multiTypeHolder.getClass();
        try {
            // Field.get throws when the field is inaccessible, so callers must make it accessible
            // first. A null result cannot be told apart from a field whose value is null.
            return field.get(session);
        } catch (Exception e) {
            ((ErrorListener) multiTypeHolder.target).onError(e);
            return null;
        }
    }
}
