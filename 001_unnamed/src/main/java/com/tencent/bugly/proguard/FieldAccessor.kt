/*
 * Groups field reads on Reflective.Instance objects by field name, optionally qualified by a
 * declaring class; the object and string reads that take a declaring class hand the lookup to the
 * instance's getField.
 */
package com.tencent.bugly.proguard

import unnamed.Reflective

object FieldAccessor {
    fun getIntField(target: Reflective.Instance?, filedName: String): Int { return -1 }

    fun getStringField(target: Reflective.Instance?, filedName: String): String { return "" }

    fun getObjectField(instance: Reflective.Instance, declaringClass: String, filedName: String): Reflective.Instance? { return instance.getField(declaringClass, filedName) }

    fun getIntField(target: Reflective.Instance?, declaringClass: String, filedName: String): Int { return -1 }

    fun getStringField(instance: Reflective.Instance, declaringClass: String, filedName: String): String { return instance.getField(declaringClass, filedName) }
}
