/*
 * Carries one scene between the database, the lists and the screens. MainSoundDao reads and writes
 * its public fields column by column. Parcelable lets an Intent carry the scene, as
 * MainSoundActivity's "extra_sound" does. The Parcel constructor reads the fields in exactly the
 * order writeToParcel writes them. itemType travels in the parcel even though the database never
 * stores it.
 */
package relax.sleep.relaxation.sleepingsounds.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A scene on the scenes tab, stored by greenDAO in table MAIN_SOUND: a preset (savedName is its
 * English key) or a saved mix (savedName is the key of its sounds in PrefsUtil). The list shows
 * rows by index, highest first.
 */
public class MainSound implements Parcelable {
    /**
     * Null until greenDAO inserts the row and writes the new row id back into it.
     */
    public Long id;
    public String name;
    public String savedName;
    public int resId;
    public int imageIndex;
    /**
     * When empty, screens load resId instead; the sort grid ignores it for presets.
     */
    public String imagePath;
    public int index;
    public boolean isPreset;
    public String description;
    /** Not stored: 0 for a scene, 1 for the ad row of the list. */
    public int itemType;

    public MainSound() {
    }

    /**
     * MainSoundDao.readEntity uses this constructor with the values in column order. itemType is
     * left at 0, so every row read from the database counts as a scene.
     */
    public MainSound(Long id, String name, String savedName, int resId, int imageIndex, String imagePath,
                     int index, boolean isPreset, String description) {
        this.id = id;
        this.name = name;
        this.savedName = savedName;
        this.resId = resId;
        this.imageIndex = imageIndex;
        this.imagePath = imagePath;
        this.index = index;
        this.isPreset = isPreset;
        this.description = description;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSavedName() {
        return savedName;
    }

    public int getResId() {
        return resId;
    }

    public int getImageIndex() {
        return imageIndex;
    }

    public void setImageIndex(int imageIndex) {
        this.imageIndex = imageIndex;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public boolean getPreset() {
        return isPreset;
    }

    protected MainSound(Parcel in) {
        // readValue keeps a null id, which readLong could not, because writeValue stores a type
        // tag before the value.
        id = (Long) in.readValue(Long.class.getClassLoader());
        name = in.readString();
        savedName = in.readString();
        resId = in.readInt();
        imageIndex = in.readInt();
        imagePath = in.readString();
        index = in.readInt();
        // The boolean travels as one byte, 1 for true, and any nonzero byte reads back as true.
        isPreset = in.readByte() != 0;
        description = in.readString();
        itemType = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match the Parcel constructor: a new field has to be written and read at
        // the same position in both.
        dest.writeValue(id);
        dest.writeString(name);
        dest.writeString(savedName);
        dest.writeInt(resId);
        dest.writeInt(imageIndex);
        dest.writeString(imagePath);
        dest.writeInt(index);
        dest.writeByte((byte) (isPreset ? 1 : 0));
        dest.writeString(description);
        dest.writeInt(itemType);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MainSound> CREATOR = new Creator<MainSound>() {
        @Override
        public MainSound createFromParcel(Parcel in) {
            return new MainSound(in);
        }

        @Override
        public MainSound[] newArray(int size) {
            return new MainSound[size];
        }
    };
}
