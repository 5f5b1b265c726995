/*
 * An empty class with no fields, constructors or methods of its own.
 */
package relax.sleep.relaxation.sleepingsounds.utils.customcover;

public class CustomCover {}
