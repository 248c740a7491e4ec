package app.json

import com.google.gson.Gson

/** The app's shared Gson, the one [JsonUtils.gsonLazy] makes. */
object GsonHolder {
    val gson: Gson
        get() = JsonUtils.gsonLazy.value
}
