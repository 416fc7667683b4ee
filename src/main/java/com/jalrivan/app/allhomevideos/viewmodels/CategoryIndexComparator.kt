package com.jalrivan.app.allhomevideos.viewmodels

import app.category.TopicBasedCategoryData

/**
 * Ascending by index, used to order topic categories before refresh; the fetched topic list is
 * sorted in place with it.
 */
class CategoryIndexComparator : Comparator<TopicBasedCategoryData>{
    override fun compare(o1: TopicBasedCategoryData, o2: TopicBasedCategoryData): Int {
        return compareValues(o1.index, o2.index)
    }
}
