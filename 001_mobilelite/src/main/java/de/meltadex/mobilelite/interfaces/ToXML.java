/*
 * Contract for objects that can render themselves as an XML string.
 */
package de.meltadex.mobilelite.interfaces;

public interface ToXML {
    public String toXML();
}
