// Stand-in for the maker's library (ru.medsoftpro.util), written from this program's calls only.
package ru.medsoftpro.util;

/** The callback that the program's forms hand to each other. */
public interface InterformListener {
    void action(Object arg);
}
