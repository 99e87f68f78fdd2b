/*
 * Contract for objects that can render themselves as a CSV string.
 */
package de.meltadex.mobilelite.interfaces;

public interface ToCSV {
    public String toCSV();
}
