/*
 * Provides thin helpers over Gson for parsing one object, serializing one object and parsing a
 * JSON array into a typed list; gsonLazy creates a default Gson on first access.
 */
package app.json

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonElement
import com.google.gson.JsonParser

object JsonUtils {
    val gsonLazy = lazy { GsonBuilder().create() }

    fun <T> fromJson(json: String?, clz: Class<T>, gson: Gson): T? = gson.fromJson(json, clz)

    fun toJson(obj: Any?, gson: Gson): String = gson.toJson(obj)

    /**
     * A null string yields an empty list. Any other input must be a JSON array, or asJsonArray
     * throws. Each element is converted separately with clz.
     */
    fun <T> parseList(json: String?, clz: Class<T>, gson: Gson): ArrayList<T> =
        json?.let {
            arrayListOf<T>().apply {
                for (jsonElem: JsonElement in JsonParser.parseString(json).asJsonArray) {
                    add(gson.fromJson(jsonElem, clz))
                }
            }
        } ?: arrayListOf()
}
