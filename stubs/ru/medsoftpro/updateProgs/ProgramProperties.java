// Stand-in for the maker's library (ru.medsoftpro.updateProgs), written from this program's calls only.
package ru.medsoftpro.updateProgs;

/** The program's settings as the update manager knows them. */
public interface ProgramProperties {
}
