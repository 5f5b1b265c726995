package relax.sleep.relaxation.sleepingsounds.entity;

/**
 * Has no fields or methods, so an instance carries nothing but its type.
 */
public class FEvent {

}
