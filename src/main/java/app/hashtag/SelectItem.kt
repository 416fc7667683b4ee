/*
 * Describes one selectable entry with a name, an Int image value, a description and a mutable
 * selected flag that starts false. Because the flag is part of hashCode and equals, toggling it
 * makes an item unequal to its earlier state and changes its hash.
 */
package app.hashtag

class SelectItem(val categoryName: String, val menuImg: Int, val categoryDescription: String) {

    var selected: Boolean = false

    /**
     * Int.hashCode returns the value itself, so for menuImg 5 the running result starts at 5 and
     * then becomes 5*31 plus the name hash.
     */
    override fun hashCode(): Int {
        var result = menuImg.hashCode()
        result = 31 * result + categoryName.hashCode()
        result = 31 * result + categoryDescription.hashCode()
        // the flag contributes 1 or 0
        result = 31 * result + (if (selected) 1 else 0)
        return result
    }

    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o !is SelectItem) return false

        val mySelectItem = o
        if (menuImg != mySelectItem.menuImg) return false
        if (categoryName != mySelectItem.categoryName) return false
        if (categoryDescription != mySelectItem.categoryDescription) return false
        return if (selected != mySelectItem.selected) false else true
    }

    override fun toString(): String {
        return "MySelectItem(menuImg=$menuImg, categoryName=$categoryName, categoryDescription=$categoryDescription, isSelected=$selected)"
    }
}
