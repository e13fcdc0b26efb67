// Stands in for Glide's factory of pooled SHA-256 digests (its safe-key generator's), under a
// renamed name.
package digestfactory

import com.bumptech.glide.util.pool.FactoryPools
import hashing.DigestHolder
import java.security.MessageDigest

class DigestHolderFactory : FactoryPools.Factory<DigestHolder> {
    override fun create(): DigestHolder = DigestHolder(MessageDigest.getInstance("SHA-256"))
}
