// Stands in for OkHttp's route selector (internal to the library) under an obfuscated name, as far
// as the address (e) whose proxies it tries.
package Dj;

import zj.a_2;

public class n_2 {
    public final a_2 e;

    public n_2(a_2 e) {
        this.e = e;
    }
}
