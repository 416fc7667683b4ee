// Stand-in: Guava's ImmutableSet under its shrunk name, as the app's activity component calls it;
// only the members it calls.
package com.google.common.collect;

import java.util.AbstractSet;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

public final class y_2 extends AbstractSet<String> {

    /** The initial capacity a set is built with. */
    public static final int c = 16;

    private final Set<String> elements;

    private y_2(Set<String> elements) {
        this.elements = Collections.unmodifiableSet(elements);
    }

    /** An unmodifiable set of the first {@code n} of {@code elements}, in order, without repeats. */
    public static y_2 s(int n, Object... elements) {
        Set<String> set = new LinkedHashSet<>(Math.max(c, n));
        for (int i = 0; i < n && i < elements.length; i++) {
            set.add((String) elements[i]);
        }
        return new y_2(set);
    }

    @Override
    public Iterator<String> iterator() {
        return elements.iterator();
    }

    @Override
    public int size() {
        return elements.size();
    }
}
