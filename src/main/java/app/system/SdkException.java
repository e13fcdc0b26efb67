/*
 * Checked exception with no fields, constructors or methods of its own.
 */
package app.system;

public final class SdkException extends Exception {}
