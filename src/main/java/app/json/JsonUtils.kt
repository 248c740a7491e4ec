package app.json

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonElement
import com.google.gson.JsonParser

object JsonUtils {
    /**
     * Created on first access and then shared; Kotlin's lazy synchronizes this by default.
     */
    val gsonLazy = lazy { GsonBuilder().create() }

    fun fromJson(json: String?, clz: Class<*>, gson: Gson): Any? = gson.fromJson(json, clz)

    fun toJson(obj: Any?, gson: Gson): String = gson.toJson(obj)

    /**
     * Null input gives an empty list. Non-array JSON throws IllegalStateException from
     * asJsonArray.
     */
    fun parseList(json: String?, clz: Class<*>, gson: Gson): ArrayList<Any?> =
        json?.let {
            arrayListOf<Any?>().apply {
                for (jsonElem: JsonElement in JsonParser.parseString(json).asJsonArray) {
                    add(gson.fromJson(jsonElem, clz))
                }
            }
        } ?: arrayListOf()
}
