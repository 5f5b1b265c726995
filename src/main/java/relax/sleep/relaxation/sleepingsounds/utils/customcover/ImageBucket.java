/*
 * Holds one image album for the album list: an image count, display name, image list and bucket
 * id, passable between screens as a Parcelable. writeToParcel writes count, name and images in
 * that order, and the Parcel constructor must read them back in the same order. bucketId is
 * neither written nor read, so a copy rebuilt from a parcel has a null bucketId.
 */
package relax.sleep.relaxation.sleepingsounds.utils.customcover;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class ImageBucket implements Parcelable {
    public int count;
    public String bucketName;
    /**
     * Sent whole to the detail screen when bucketId is empty, so ImageItem must itself be
     * Parcelable.
     */
    public ArrayList<ImageItem> imageItems;
    public String bucketId;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.count);
        dest.writeString(this.bucketName);
        dest.writeTypedList(this.imageItems);
    }

    public ImageBucket() {
    }

    /**
     * Reads fields in the order writeToParcel wrote them; changing one side without the other
     * misaligns every later field.
     */
    protected ImageBucket(Parcel in) {
        this.count = in.readInt();
        this.bucketName = in.readString();
        this.imageItems = in.createTypedArrayList(ImageItem.CREATOR);
    }

    /**
     * Android looks up this static CREATOR field to rebuild ImageBucket objects and arrays from a
     * Parcel.
     */
    public static final Parcelable.Creator<ImageBucket> CREATOR = new Parcelable.Creator<ImageBucket>() {
        @Override
        public ImageBucket createFromParcel(Parcel source) {
            return new ImageBucket(source);
        }

        @Override
        public ImageBucket[] newArray(int size) {
            return new ImageBucket[size];
        }
    };
}
