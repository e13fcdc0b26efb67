// Stands in for the SDK library's v3 session model under obfuscated names: the session (e_2), its
// user (p_2), its app and device (i_2), stitching state (r_2), sync status (s_2), production usage
// (o_2) and start times (q_2), fields in the order the library's constructors take them.
package of

data class e_2(
    val a: Long, val b: String, val c: UInt, val d: p_2, val e: i_2, val f: r_2, val g: Boolean,
    val h: q_2, val i: o_2?, val j: Long, val k: s_2, val l: Boolean, val m: Boolean, val n: String?,
)

data class p_2(val a: String, val b: String?, val c: String?, val d: String?, val e: Boolean, val f: String?)

data class i_2(
    val a: String?, val b: String, val c: String, val d: String?, val e: String?, val f: String?, val g: String?,
)

enum class r_2 { SESSION_LEAD, STITCHED, BACKGROUND_SESSION }

enum class s_2 { RUNNING, OFFLINE, READY_FOR_SYNC, SYNCED }

data class o_2(val su: String, val pub: Boolean, val pus: Boolean, val pufr: Boolean, val pua: Boolean, val puc: Boolean) {
    /** Puts the usage into [map] under its short keys. */
    fun a(map: MutableMap<String, Any>): MutableMap<String, Any> {
        map["su"] = su
        map["pub"] = pub
        map["pus"] = pus
        map["pufr"] = pufr
        map["pua"] = pua
        map["puc"] = puc
        return map
    }
}

data class q_2(val a: Long, val b: Long, val c: Long)
