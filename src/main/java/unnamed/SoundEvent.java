package unnamed;

/** Event: a scene starts playing, so the mixer stops its own sounds. */
public class SoundEvent {
}
