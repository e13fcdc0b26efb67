package app.data;

/**
 * A database type that others extend unchanged.
 */
public class Database {
}
