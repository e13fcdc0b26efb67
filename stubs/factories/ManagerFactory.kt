// Stands in for Glide's request-manager factory under a renamed package, as a type alias.
package factories

import com.bumptech.glide.manager.RequestManagerRetriever

typealias ManagerFactory = RequestManagerRetriever.RequestManagerFactory
