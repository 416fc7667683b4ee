/*
 * Orders category API details by ascending index, so they can be fetched in that order.
 */
package com.jalrivan.app.allhomevideos.viewmodels

import app.category.HomeCategoryOrderApiDetails
import java.util.Comparator

class ApiDetailIndexComparator : Comparator<HomeCategoryOrderApiDetails> {
    override fun compare(
        o1: HomeCategoryOrderApiDetails, o2: HomeCategoryOrderApiDetails,
    ): Int = compareValues(o1.index, o2.index)
}
