// Stands in for OkHttp's HttpUrl under an obfuscated name: h() is the URL as a java.net.URI.
package zj;

import java.net.URI;
import okhttp3.HttpUrl;

public class o_2 {
    private final HttpUrl url;

    public o_2(HttpUrl url) {
        this.url = url;
    }

    public URI h() {
        return url.uri();
    }
}
