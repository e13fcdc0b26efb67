package storage

import attributes.UserAttributesCache
import com.instabug.library.networkv2.NetworkManager
import com.instabug.library.util.TaskDebouncer

/** What the user-attributes sync works with: its request debouncer, the attributes cache and the network manager. */
class Database {
    @JvmField
    var debouncer: TaskDebouncer? = null

    @JvmField
    var cache: UserAttributesCache? = null

    @JvmField
    var networkManager: NetworkManager? = null
}
