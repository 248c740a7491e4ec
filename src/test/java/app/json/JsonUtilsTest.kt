/*
 * Checks JsonUtils with the Gson from its lazy holder: an object and a list come back equal after
 * a write and read, a null list text gives an empty list, and an object where a list is expected
 * fails with IllegalStateException.
 */
package app.json

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class JsonUtilsTest {
    data class Item(val id: Int = 0, val name: String? = null)

    private val gson get() = JsonUtils.gsonLazy.value

    @Test
    fun roundTripsObjectsAndLists() {
        val json = JsonUtils.toJson(Item(7, "seven"), gson)
        assertEquals(Item(7, "seven"), JsonUtils.fromJson(json, Item::class.java, gson))
        assertEquals(listOf(Item(1, "a"), Item(2, "b")),
            JsonUtils.parseList("""[{"id":1,"name":"a"},{"id":2,"name":"b"}]""", Item::class.java, gson))
    }

    @Test
    fun nullListIsEmptyAndObjectIsRefused() {
        assertTrue(JsonUtils.parseList(null, Item::class.java, gson).isEmpty())
        // The AssertionError thrown in onSuccess escapes runCatching, so a parse that succeeds
        // fails the test.
        runCatching { JsonUtils.parseList("""{"id":1}""", Item::class.java, gson) }
            .onSuccess { throw AssertionError("an object is not a list") }
            .onFailure { assertTrue(it is IllegalStateException) }
    }
}
