/*
 * Contract for types that can render themselves as an XML string.
 */
package de.meltadex.mobilelite.commander.interfaces;

public interface ToXML {
    public String toXML();
}
