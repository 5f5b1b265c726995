/*
 * Wraps either a header title or a Sound for the sectioned list: the boolean constructor makes
 * headers, and the Sound constructor makes rows.
 */
package relax.sleep.relaxation.sleepingsounds.entity;

import com.chad.library.adapter.base.entity.SectionEntity;

/** A row of the mixer's list: a section header or a sound. */
public class SoundSection extends SectionEntity<Sound> {
    public SoundSection(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public SoundSection(Sound sound) {
        super(sound);
    }
}
