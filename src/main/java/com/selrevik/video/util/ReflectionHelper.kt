package com.selrevik.video.util

import java.lang.reflect.Field
import java.lang.reflect.Member
import java.lang.reflect.Modifier

/** Reaches a private field of [obj] (or of its class, for a static field), searching superclasses. */
class ReflectionHelper private constructor(val obj: Any?) {
    lateinit var field: Field

    fun findField(name: String) {
        var type: Class<*>? = obj?.javaClass
        while (type != null) {
            try {
                field = type.getDeclaredField(name).apply { isAccessible = true }
                return
            } catch (e: NoSuchFieldException) {
                type = type.superclass
            }
        }
        throw NoSuchFieldException(name)
    }

    /** An instance member needs a target. */
    fun checkMember(target: Any?, member: Member, kind: String) {
        if (target == null && !Modifier.isStatic(member.modifiers)) {
            throw IllegalArgumentException("$kind ${member.name} needs an instance")
        }
    }

    companion object {
        fun of(obj: Any?) = ReflectionHelper(obj)
    }
}
