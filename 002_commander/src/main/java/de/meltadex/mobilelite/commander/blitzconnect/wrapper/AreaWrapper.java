/*
 * An empty class that declares no fields and no methods.
 */
package de.meltadex.mobilelite.commander.blitzconnect.wrapper;

public class AreaWrapper {

}
