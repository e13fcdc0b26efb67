// Stands in for Google Pay's PaymentData (play-services-wallet, not on the class path) under its
// obfuscated name: the payment the sheet returned, as JSON in g.
package H6;

public class h_2 {
    public final String g;

    public h_2(String json) {
        g = json;
    }
}
