/*
 * Orders comparables by their natural order, and reversed() returns the DescendingComparator
 * singleton.
 */
package app.comparison

import java.util.Comparator

object AscendingComparator : Comparator<Comparable<Any?>> {
    override fun compare(o1: Comparable<Any?>, o2: Comparable<Any?>): Int {
        return o1.compareTo(o2)
    }

    override fun reversed(): Comparator<Comparable<Any?>> {
        return DescendingComparator
    }
}
