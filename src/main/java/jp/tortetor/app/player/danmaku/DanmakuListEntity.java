/*
 * Parcelable row for one danmaku, built from a renderer that must be a DanmakuCollection. asEntity
 * wraps the collection's last item and asList walks every item; both copy the tag as id, the base
 * time and the text. Equality and hashing use only text and time, and the checked flag starts
 * false and is carried through parcels.
 */
package jp.tortetor.app.player.danmaku;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import java.util.ArrayList;

import app.player.LayoutItem;
import app.player.Renderer;

import danmaku.render.DanmakuCollection;

@Keep
public class DanmakuListEntity implements Parcelable {

    public static final Creator<DanmakuListEntity> CREATOR = new Creator<DanmakuListEntity>() {
        @Override
        public DanmakuListEntity createFromParcel(Parcel parcel) {
            return new DanmakuListEntity(parcel);
        }

        @Override
        public DanmakuListEntity[] newArray(int size) {
            return new DanmakuListEntity[size];
        }
    };
    /**
     * Taken from the item's tag when it holds a Long; 0 when the tag is null.
     */
    private long id;
    private boolean isChecked;
    private String text;
    /**
     * Holds the item's base time as given; getTime returns it divided by 1000.
     */
    private long time;

    public DanmakuListEntity() {
    }

    private DanmakuListEntity(long id, long time, String text) {
        this.id = id;
        this.time = time;
        this.text = text;
        this.isChecked = false;
    }

    /**
     * The renderer is cast to DanmakuCollection, so any other Renderer type throws; the result is
     * null when the collection has no last item.
     */
    public static DanmakuListEntity asEntity(Renderer viewRenderer) {
        long id = 0;
        LayoutItem last = ((DanmakuCollection) viewRenderer).last2();
        if (last == null) {
            return null;
        }
        if (last.tag != null) {
            id = (long) ((Long) last.tag);
        }
        return new DanmakuListEntity(id, last.baseTime, String.valueOf(last.text));
    }

    public static ArrayList<DanmakuListEntity> asList(Renderer renderer) {
        ArrayList<DanmakuListEntity> arrayList = new ArrayList<>();
        // A null or empty renderer gives an empty list rather than null.
        if (renderer == null) {
            return arrayList;
        }
        if (((DanmakuCollection) renderer).isEmpty()) {
            return arrayList;
        }
        ((DanmakuCollection) renderer).forEachDanmaku(new Renderer.AsyncTask<Object, Void>() {
            @Override
            public final int doInBackground(Object item) {
                LayoutItem danmaku = (LayoutItem) item;
                arrayList.add(new DanmakuListEntity(danmaku.tag != null ? (long) ((Long) danmaku.tag) : 0, danmaku.baseTime, String.valueOf(danmaku.text)));
                return 0;
            }
        });
        return arrayList;
    }

    /**
     * id and the checked flag are ignored, so two rows with the same text and time are equal even
     * when their ids differ.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DanmakuListEntity)) {
            return false;
        }
        DanmakuListEntity danmakuListEntity = (DanmakuListEntity) obj;
        if (!this.text.equals(danmakuListEntity.text) || this.time != danmakuListEntity.time) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Mixes the same two fields as equals: a null text counts as 0, and the high and low 32
        // bits of time are folded together.
        int result = this.text != null ? this.text.hashCode() : 0;
        return 31 * result + (int) (this.time ^ (this.time >>> 32));
    }

    public int describeContents() {
        return 0;
    }

    public long getId() {
        return this.id;
    }

    public String getText() {
        return this.text;
    }

    /**
     * Integer division truncates, so a stored 65999 becomes 65.
     */
    public long getTime() {
        return this.time / 1000;
    }

    public boolean isChecked() {
        return this.isChecked;
    }

    public void setChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

    /**
     * The int argument is widened to long.
     */
    public void setId(int i) {
        this.id = (long) i;
    }

    public void setText(String str) {
        this.text = str;
    }

    public void setTime(long time) {
        this.time = time;
    }

    /**
     * The write order here must match the read order in the Parcel constructor below, or values
     * land in the wrong fields.
     */
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeLong(this.id);
        parcel.writeLong(this.time);
        parcel.writeString(this.text);
        // The boolean travels as a byte, 1 for true and 0 for false.
        parcel.writeByte((byte) (this.isChecked ? 1 : 0));
    }


    private DanmakuListEntity(Parcel parcel) {
        this.id = parcel.readLong();
        this.time = parcel.readLong();
        this.text = parcel.readString();
        this.isChecked = parcel.readByte() != 0;
    }
}
