/*
 * Empty abstract class that defines no state or methods.
 */
package unnamed;

public abstract class AbstractSpacer {}
