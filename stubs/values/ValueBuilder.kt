// Stands in for Play services measurement's values builder (library-private): named values, copied before a value is put.
package values

class ValueBuilder(val values: LinkedHashMap<String, Any?> = LinkedHashMap()) {
    fun copy(): ValueBuilder = ValueBuilder(LinkedHashMap(values))

    fun put(key: String, value: Any?) {
        values[key] = value
    }
}
