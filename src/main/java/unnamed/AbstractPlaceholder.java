/*
 * Empty abstract class with nothing inside it to inherit.
 */
package unnamed;

public abstract class AbstractPlaceholder {}
