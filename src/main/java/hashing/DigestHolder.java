package hashing;

import java.security.MessageDigest;

/** A message digest for one thread's use. */
public final class DigestHolder {
    public final MessageDigest digest;

    public DigestHolder(MessageDigest digest) {
        this.digest = digest;
    }
}
