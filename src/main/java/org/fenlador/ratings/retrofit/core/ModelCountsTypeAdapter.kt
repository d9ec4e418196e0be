/*
 * Base Gson adapter that reads a single integer field, named by the subclass, out of a JSON
 * object. For example {"a":1,"testedProductsCount":4,"b":{}} gives 4 when fieldName is
 * "testedProductsCount".
 */
package org.fenlador.ratings.retrofit.core

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

abstract class ModelCountsTypeAdapter : TypeAdapter<Int>() {

    abstract val fieldName: String

    override fun write(out: JsonWriter?, value: Int?) {
    }

    override fun read(reader: JsonReader?): Int {
        if (reader != null) {
            reader.beginObject()

            var name = reader.nextName()

            // If the field is missing, nextName is eventually called at the end of the object and
            // throws.
            while (name != fieldName) {
                reader.skipValue()
                name = reader.nextName()
            }


            val testedProductsCount = reader.nextInt()

            goToEnd(reader)

            return testedProductsCount
        } else {
            return 0
        }
    }

    /**
     * Skips every remaining entry, whatever its type, so that endObject sits at the closing brace
     * and the reader is left right after this object.
     */
    private fun goToEnd(reader: JsonReader?) {

        while (reader != null && reader.hasNext()) {
            when (reader.peek()) {
                JsonToken.NAME -> {
                    reader.nextName()
                }

                else -> {
                    reader.skipValue()
                }
            }
        }

        reader?.endObject()
    }
}
