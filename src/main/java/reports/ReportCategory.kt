package reports

import org.json.JSONArray
import org.json.JSONObject

/** A category of the remote report categories: its title, description and sub-categories. */
class ReportCategory(val title: String?, val description: String?, val subCategories: List<ReportCategory>) {
    companion object {
        /** The sub-categories of the entry whose slug is [slug]; null when no entry has it. */
        @JvmStatic
        fun fromJson(categories: JSONArray, slug: String): List<ReportCategory>? {
            for (i in 0 until categories.length()) {
                val entry = categories.getJSONObject(i)
                if (slug == entry.getString("slug")) return parse(entry).subCategories
            }
            return null
        }

        private fun parse(json: JSONObject): ReportCategory {
            val subs = json.optJSONArray("subs")
            return ReportCategory(
                if (json.has("name")) json.getString("name") else null,
                if (json.has("description")) json.getString("description") else null,
                if (subs == null) emptyList() else (0 until subs.length()).map { parse(subs.getJSONObject(it)) },
            )
        }
    }
}
