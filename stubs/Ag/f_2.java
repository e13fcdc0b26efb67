// Stand-in for the SDK library's remote-configuration parser type under an obfuscated name;
// RemoteConfigParser only names it as its supertype.
package Ag;

public interface f_2 {
}
