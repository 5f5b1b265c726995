/*
 * Checks where ImageFiles.getImagePath points, and that the call leaves the folder in place but
 * does not create the file.
 */
package relax.sleep.relaxation.sleepingsounds.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class ImageFilesTest {

    /** The cover path is a file to copy into: its folder exists, the path itself is not made a folder. */
    @Test
    public void coverPathLeavesRoomForTheFile() {
        File cover = new File(ImageFiles.getImagePath("my-cover"));
        assertTrue(cover.getPath().endsWith("sleep_sounds/my-cover.jpg"));
        // No step of this test makes the folder, yet it exists once the path has been asked for.
        assertTrue(cover.getParentFile().isDirectory());
        assertFalse(cover.exists());
    }
}
