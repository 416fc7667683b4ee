/*
 * Raw Comparator whose compare casts both arguments to String, so a non-String element throws
 * ClassCastException.
 */
package com.jalrivan.meetup.data.repository.impl;

/**
 * Orders strings with {@code LazyFactory.compare}.
 */
public final class BuzzListener<T> implements java.util.Comparator {
    @Override
    public final int compare(Object first, Object second) {
        return common.LazyFactory.compare((String) first, (String) second);
    }
}
