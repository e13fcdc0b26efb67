/*
 * Turns a nullable list of items into a map, using each item's a as the key and b as the value.
 * The index decides what happens to the "ff" entry: it is dropped, replaced by featuresFlagsAsJson
 * output, or turned into "experiments" items. The function works on a copy of the list, so the
 * caller's list keeps its items and order. A null list yields an empty map.
 */
package app.core5

import com.instabug.library.featuresflags.mappers.featuresFlagsAsJson
import java.util.ArrayList
import org.json.JSONArray

fun toFlagMap(index: Int, entityId: ArrayList<kf.j>?): Map<String, Any?> {
    val entries = entityId?.toMutableList()
    return when (index) {
        // Mode 0 drops the "ff" entry and every null key. As in every branch, the last value wins
        // when keys repeat.
        0 -> {
            entries?.asIterable()?.let { entry ->
                entry.filter { it.a != "ff" }
            }?.filter { it.a != null }?.associate { it.a!! to it.b }
        }
        // Mode 1 swaps the "ff" JSONArray for the featuresFlagsAsJson result, which moves it to the end.
        // Entries with a null key are dropped here as well.
        1 -> {
            val valueOfFlagDefinitions = entries?.asIterable()?.firstOrNull { it.a == "ff" }

            valueOfFlagDefinitions?.let { flagEntry ->
                entries?.remove(flagEntry)
                val flagsObject = featuresFlagsAsJson(flagEntry.b as JSONArray)
                entries?.add(kf.j("ff", flagsObject))
            }

            entries?.asIterable()?.filter { it.a != null }?.associate { it.a!! to it.b }
        }
        // Mode 2 removes "ff" and passes each JSON object in it through s6.r3_2.a. The results are
        // appended in place to an existing "experiments" JSONArray, which is the same array object
        // the caller's item holds, or added as a new entry at the end. Without an "ff" entry the
        // list stays as it is.
        2 -> {
            val flagItem1 = entries?.asIterable()?.firstOrNull {
                it.a == "ff"
            }

            flagItem1?.let { flagJSON ->

                entries?.remove(flagJSON)

                val flagItem2 = entries?.asIterable()?.firstOrNull {
                    it.a == "experiments"
                }

                if (flagItem2 == null) {

                    val jsonArray = flagJSON.b as JSONArray

                    val optionList = JSONArray()

                    for (i in 0 until jsonArray.length()) {

                        val flag = jsonArray.getJSONObject(i)

                        val experiment = s6.r3_2.a(flag)
                        optionList.put(experiment)
                    }

                    entries?.add(kf.j("experiments", optionList))
                } else {

                    val jsonArray = flagJSON.b as JSONArray

                    for (i in 0 until jsonArray.length()) {

                        val flag = jsonArray.getJSONObject(i)

                        val experiment = s6.r3_2.a(flag)
                        (flagItem2.b as JSONArray).put(experiment)
                    }
                }
            }
            entries?.asIterable()?.filter { it.a != null }?.associate { it.a!! to it.b }
        }
        else -> {
            entries?.asIterable()?.filter { it.a != null }?.associate { it.a!! to it.b }
        }
    } ?: emptyMap()
}
