/*
 * Orders UserBadgeModel items so that achieved badges come before unachieved ones.
 */
package com.jalrivan.app.rewards.rewardboard;

import java.util.Comparator;

import app.points.UserBadgeModel;

/**
 * Compares badges by their achieved flag.
 */
public final class FlagOrderComparator<T> implements Comparator<T> {

    /**
     * An argument that is not a UserBadgeModel throws ClassCastException.
     */
    @Override
    public final int compare(Object a, Object b) {
        boolean booleanA = !((UserBadgeModel) a).isAchieved;
        boolean booleanB = !((UserBadgeModel) b).isAchieved;
        // Negated flags put achieved first: achieved vs unachieved compares false to true, giving
        // -1.
        return Boolean.compare(booleanA, booleanB);
    }
}
