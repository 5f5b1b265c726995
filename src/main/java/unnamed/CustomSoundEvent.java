/*
 * Carries the new scene's name, the index of the chosen cover and the path of the user's photo for
 * the cover. All three are fixed when the event is created.
 */
package unnamed;

/** Event: save the mixer's sounds as a new scene with this name and cover. */
public class CustomSoundEvent {
    private final String name;
    private final int imageIndex;
    private final String imagePath;

    public CustomSoundEvent(String name, int imageIndex, String imagePath) {
        this.name = name;
        this.imageIndex = imageIndex;
        this.imagePath = imagePath;
    }

    public String getName() {
        return name;
    }

    public int getImageIndex() {
        return imageIndex;
    }

    public String getImagePath() {
        return imagePath;
    }
}
