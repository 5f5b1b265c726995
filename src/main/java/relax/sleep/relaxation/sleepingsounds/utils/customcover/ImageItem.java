/*
 * Holds one scanned image's media id, label and file path, and lets it travel between Android
 * components as a Parcelable. writeToParcel writes the three strings in id, label, path order, and
 * CREATOR rebuilds an item through the private Parcel constructor.
 */
package relax.sleep.relaxation.sleepingsounds.utils.customcover;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 图片实体
 */
public class ImageItem implements Parcelable {

    private String id;

    private String label;

    private String path;//原始文件路径

    public void setId(String id) {
        this.id = id;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.label);
        dest.writeString(this.path);
    }

    public ImageItem() {
    }

    /**
     * Fields must be read in exactly the order writeToParcel wrote them, or the values land in the
     * wrong fields on the receiving side.
     */
    private ImageItem(Parcel in) {
        this.id = in.readString();
        this.label = in.readString();
        this.path = in.readString();
    }

    public static final Parcelable.Creator<ImageItem> CREATOR = new Parcelable.Creator<ImageItem>() {
        @Override
        public ImageItem createFromParcel(Parcel source) {
            return new ImageItem(source);
        }

        @Override
        public ImageItem[] newArray(int size) {
            return new ImageItem[size];
        }
    };
}
