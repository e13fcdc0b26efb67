// Stands in for the chat library's chats cache (com.instabug.chat.cache.b) under a renamed package and the
// code's names: a cached chat by id, the in-memory cache, and persisting it to disk; `messages` is a chat's
// (model.b) message list.
package chats

import com.instabug.chat.model.b
import com.instabug.library.internal.storage.cache.InMemoryCache

object ChatCache {
    @JvmStatic
    fun getChat(id: String?): b? = com.instabug.chat.cache.b.a(id)

    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun getCache(): InMemoryCache<String, b>? = com.instabug.chat.cache.b.c() as InMemoryCache<String, b>?

    @JvmStatic
    fun persist() = com.instabug.chat.cache.b.l()
}

@Suppress("UNCHECKED_CAST")
val b.messages: ArrayList<Any?>
    get() = f() as ArrayList<Any?>
