package unnamed;

/** Event: audio focus is back, so what VolumeEvent paused plays again. */
public class ResumeEvent {
}
