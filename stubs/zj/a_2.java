// Stands in for OkHttp's Address under an obfuscated name, as far as its proxy selector (j).
package zj;

import java.net.ProxySelector;

public class a_2 {
    public final ProxySelector j;

    public a_2(ProxySelector j) {
        this.j = j;
    }
}
