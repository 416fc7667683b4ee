/*
 * Holds a named attribute with a value and an int-coded type. Equality, hashing and toString all
 * use the three fields, and toString shows the type by its name.
 */
package app.core2

import app.enums.UnboxedEnums
import app.names.EnumNames

class Attribute(
    /**
     * name of the attribute
     */
    val name: String,
    /**
     * value of attribute
     */
    val value: Any,
    /**
     * type of attribute
     *
     */
    val attributeType: Int) {

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is Attribute) {
            return false
        }
        if (name != other.name) {
            return false
        }
        if (value != other.value) {
            return false
        }
        return attributeType == other.attributeType
    }

    override fun hashCode(): Int {
        val nameHash = name.hashCode() * 31
        // Each step multiplies by 31, so equal attributes always hash equally. For example, a name
        // hash of 1 and a value hash of 2 give (2 + 31) * 31 = 1023 before the type's hash is
        // added.
        val valueHash = (value.hashCode() + nameHash) * 31
        return UnboxedEnums.hashOf(attributeType) + valueHash
    }

    override fun toString(): String {
        return "Attribute(name=" + name + ", value=" + value + ", attributeType=" +
            EnumNames.attributeTypeName(attributeType) + ")"
    }
}
