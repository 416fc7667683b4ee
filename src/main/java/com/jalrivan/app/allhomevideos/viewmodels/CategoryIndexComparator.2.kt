package com.jalrivan.app.allhomevideos.viewmodels

import comparison.LazyFactory
import app.category.TopicBasedCategoryData
import java.util.Comparator

/**
 * Orders topic categories by index; the fetched topic list is sorted in place with it.
 */
class CategoryIndexComparator : Comparator<TopicBasedCategoryData> {
    override fun compare(
        o1: TopicBasedCategoryData, o2: TopicBasedCategoryData,
    ): Int = LazyFactory.compareValues(o1.index, o2.index)
}
