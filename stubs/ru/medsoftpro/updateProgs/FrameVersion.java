// Stand-in for the maker's library (ru.medsoftpro.updateProgs), written from this program's calls only.
package ru.medsoftpro.updateProgs;

/** The program's main window as the update manager knows it. */
public interface FrameVersion {
}
