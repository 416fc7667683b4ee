/*
 * Value holder for a Java Type, its KClass and an optional KType. Equality compares all three
 * fields. hashCode folds in type, then reifiedType, then kotlinType with multiplier 31, treating a
 * null kotlinType as 0, so equal instances hash equally.
 */
package app.typeinfo

import java.lang.reflect.Type
import kotlin.reflect.KClass
import kotlin.reflect.KType

public class TypeInfo(
    @JvmField public val reifiedType: Type,
    @JvmField public val type: KClass<*>,
    @JvmField public val kotlinType: KType?
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is TypeInfo) {
            return false
        }
        if (type != other.type) {
            return false
        }
        if (reifiedType != other.reifiedType) {
            return false
        }
        if (kotlinType != other.kotlinType) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        var result = type.hashCode() * 31
        result = (reifiedType.hashCode() + result) * 31
        // Example: hashes 1 and 2 with a null kotlinType give ((1*31)+2)*31+0 = 1023.
        return result + (kotlinType?.hashCode() ?: 0)
    }

    override fun toString(): String {
        return "TypeInfo(type=$type, reifiedType=$reifiedType, kotlinType=$kotlinType)"
    }
}
