/*
 * Contract for types that give a CSV header line and their own CSV row.
 */
package de.meltadex.mobilelite.commander.interfaces;

public interface ToCSV {
    public String getCSVFieldsName();
    public String toCSV();
}
