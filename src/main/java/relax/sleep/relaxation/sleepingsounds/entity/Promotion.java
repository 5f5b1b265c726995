/*
 * Carries one sale as a flag, a numeric id and six strings, and moves it between screens as a
 * Parcelable. The class has only getters, so in the shown code its values come in through the
 * Parcel constructor. That constructor must read in the same order writeToParcel writes.
 */
package relax.sleep.relaxation.sleepingsounds.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A sale from remote config (key "promotion", JSON). flag "1" turns it on; id orders sales, so a
 * newer one shows even after "never show" on an older one.
 */
public class Promotion implements Parcelable {
    private String flag;
    /**
     * Orders sales: for example, a sale with id 3 still shows after the user hid the one with id
     * 2.
     */
    private int id;
    private String subject;
    private String message;
    private String click;
    private String saved;
    private String skuId;
    private String detail;

    /**
     * flag is a String, so a check compares text, for example "1".equals(getFlag()), which also
     * gives false for a null flag.
     */
    public String getFlag() {
        return flag;
    }

    public int getId() {
        return id;
    }

    public String getSubject() {
        return subject;
    }

    public String getMessage() {
        return message;
    }

    public String getClick() {
        return click;
    }

    public String getSaved() {
        return saved;
    }

    public String getSkuId() {
        return skuId;
    }

    public String getDetail() {
        return detail;
    }

    protected Promotion(Parcel in) {
        // Reads in the order writeToParcel writes: flag, then id, then the six strings. Swapping
        // two writes would put values into the wrong fields.
        flag = in.readString();
        id = in.readInt();
        subject = in.readString();
        message = in.readString();
        click = in.readString();
        saved = in.readString();
        skuId = in.readString();
        detail = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(flag);
        dest.writeInt(id);
        dest.writeString(subject);
        dest.writeString(message);
        dest.writeString(click);
        dest.writeString(saved);
        dest.writeString(skuId);
        dest.writeString(detail);
    }

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written to the parcel.
        return 0;
    }

    public static final Creator<Promotion> CREATOR = new Creator<Promotion>() {
        @Override
        public Promotion createFromParcel(Parcel in) {
            return new Promotion(in);
        }

        @Override
        public Promotion[] newArray(int size) {
            return new Promotion[size];
        }
    };
}
