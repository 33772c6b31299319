// Stand-in for the maker's library (ru.medsoftpro.util), written from this program's calls only.
package ru.medsoftpro.util;

/** A pair of values. */
public class ToupleTwo<A, B> {
    public A first;
    public B second;

    public ToupleTwo(A first, B second) {
        this.first = first;
        this.second = second;
    }
}
