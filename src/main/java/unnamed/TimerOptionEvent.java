/*
 * Carries a timer choice and whether it came from the mixer, both fixed at creation, plus a length
 * in milliseconds that is set afterwards.
 */
package unnamed;

/**
 * Event: a sleep-timer choice. option 0 is "no timer", 1 to 10 the preset lengths and 11 a custom
 * length in timeMillis; custom is true when the timer screen was opened from the mixer.
 */
public class TimerOptionEvent {
    private final int option;
    private final boolean custom;
    /**
     * Not final and starts at 0, so it reads 0 until setTimeMillis is called.
     */
    private long timeMillis;

    public TimerOptionEvent(int option, boolean custom) {
        this.option = option;
        this.custom = custom;
    }

    public int getOption() {
        return option;
    }

    public boolean isCustom() {
        return custom;
    }

    public long getTimeMillis() {
        return timeMillis;
    }

    public void setTimeMillis(long timeMillis) {
        this.timeMillis = timeMillis;
    }
}
