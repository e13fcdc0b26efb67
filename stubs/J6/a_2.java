// Stands in for Google Pay's ApiTaskResult (play-services-wallet) under its obfuscated name: the
// result of a payment task (a) and its status (b, whose a is the status code, 0 for success).
package J6;

public class a_2<T> {
    public final T a;
    public final Status b;

    public a_2(T result, int statusCode) {
        a = result;
        b = new Status(statusCode);
    }

    public static class Status {
        public final int a;

        Status(int code) {
            a = code;
        }
    }
}
