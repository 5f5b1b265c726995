/*
 * Carries one file path, fixed when the event is created and read by its subscribers.
 */
package unnamed;

/** Event: the user's own photo for a cover was copied to this path. */
public class ImagePathEvent {
    private final String imagePath;

    public ImagePathEvent(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getImagePath() {
        return imagePath;
    }
}
