// Stands in for the datastore library's preferences data store delegate (its name is private to the
// library) under an obfuscated name, as far as the store's name (a).
package q2;

public class b_2 {
    public final String a;

    public b_2(String a) {
        this.a = a;
    }
}
