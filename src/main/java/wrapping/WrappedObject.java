package wrapping;

import android.os.IInterface;

/** An object handed across a binder call wrapped in a binder of its own. */
public interface WrappedObject extends IInterface {
}
