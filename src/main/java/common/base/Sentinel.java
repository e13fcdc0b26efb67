/*
 * Subclass of Database that adds no members of its own.
 */
package common.base;

import app.data.Database;

public final class Sentinel extends Database {
}
