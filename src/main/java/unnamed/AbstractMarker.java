/*
 * Empty abstract class declaring no members and adding no behavior.
 */
package unnamed;

public abstract class AbstractMarker {}
