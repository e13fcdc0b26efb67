// Stands in for a text library's link object under its obfuscated name (q1.l_2); the app only
// binds a LinkClickSpan to one and reads nothing from it.
package q1;

public class l_2 {
}
