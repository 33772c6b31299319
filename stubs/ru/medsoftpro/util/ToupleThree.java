// Stand-in for the maker's library (ru.medsoftpro.util), written from this program's calls only.
package ru.medsoftpro.util;

/** Three values. */
public class ToupleThree<A, B, C> {
    public A first;
    public B second;
    public C third;

    public ToupleThree(A first, B second, C third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }
}
