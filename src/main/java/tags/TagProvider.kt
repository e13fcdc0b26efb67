package tags

/** Gives the tag under which a feature's records are filed. */
interface TagProvider {
    fun getTag(): String
}
