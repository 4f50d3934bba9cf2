/*
 * Holds one list item of image and text: a logo resource id or an Icon, a name, hint ids, a click
 * id, a view tag and a mutable number. Constructors that take a nameId resolve the display name
 * right away through UtilsKt.getStringFromRemote. The other constructors take the name as a ready
 * string. Only logoId, nameId, hintId and idForClick go through a Parcel. After a restore, name,
 * icon, viewTag, smallHintId and number keep their field defaults.
 */
package ru.taltavia.faktura.multibank.model;

import android.os.Parcel;
import android.os.Parcelable;

import ru.taltavia.faktura.multibank.util.UtilsKt;

public class SimpleImgAndTextRecourseModel implements Parcelable {

    /**
     * Parcelable factory that rebuilds items through the Parcel constructor, so its read order is
     * what every restore relies on.
     */
    public static final Parcelable.Creator<SimpleImgAndTextRecourseModel> CREATOR = new Parcelable.Creator<SimpleImgAndTextRecourseModel>() {
        @Override
        public SimpleImgAndTextRecourseModel createFromParcel(final Parcel in) {
            return new SimpleImgAndTextRecourseModel(in);
        }

        @Override
        public SimpleImgAndTextRecourseModel[] newArray(final int size) {
            return new SimpleImgAndTextRecourseModel[size];
        }
    };
    private Integer logoId;
    private String viewTag;
    private Integer nameId;
    /**
     * Starts at 0 and changes only through setNumber; it is not written to the parcel, so a
     * restored item reads 0 again.
     */
    private int number = 0;
    private Integer hintId;
    private Integer smallHintId;
    private Integer idForClick;
    private String name;
    private Icon icon;

    /**
     * Restores logoId, nameId, hintId and idForClick, each of which may be null.
     */
    public SimpleImgAndTextRecourseModel(Parcel in) {
        // The reads must keep the order used in writeToParcel (logoId, nameId, hintId,
        // idForClick), or values land in the wrong fields.
        logoId = (Integer) in.readValue(Integer.class.getClassLoader());
        nameId = (Integer) in.readValue(Integer.class.getClassLoader());
        hintId = (Integer) in.readValue(Integer.class.getClassLoader());
        idForClick = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    public SimpleImgAndTextRecourseModel(Integer hintId) {
        this.hintId = hintId;
    }

    public SimpleImgAndTextRecourseModel(Integer nameId, Integer hintId) {
        this.nameId = nameId;
        // The name is looked up once here from nameId and stored, so getName returns that string
        // and does not look it up again.
        name = UtilsKt.getStringFromRemote(nameId);
        this.hintId = hintId;
    }

    public SimpleImgAndTextRecourseModel(Integer logoId, Integer nameId, Integer idForClick) {
        this.logoId = logoId;
        this.nameId = nameId;
        name = UtilsKt.getStringFromRemote(nameId);
        this.idForClick = idForClick;
    }

    public SimpleImgAndTextRecourseModel(Integer logoId, Integer nameId, Integer hintId, Integer idForClick) {
        this.logoId = logoId;
        this.nameId = nameId;
        name = UtilsKt.getStringFromRemote(nameId);
        this.hintId = hintId;
        this.idForClick = idForClick;
    }

    /**
     * Fills smallHintId and leaves hintId null, so an item built here returns null from getHintId
     * and its hint is read from getSmallHintId.
     */
    public SimpleImgAndTextRecourseModel(Integer logoId, Integer nameId, Integer smallHintId, Integer idForClick, boolean withoutName) {
        this.logoId = logoId;
        this.nameId = nameId;
        this.name = UtilsKt.getStringFromRemote(nameId);
        this.idForClick = idForClick;
        this.smallHintId = smallHintId;
    }

    /**
     * The name is taken as given and nameId stays null, so getNameId returns null for items built
     * here.
     */
    public SimpleImgAndTextRecourseModel(Integer logoId, String name, Integer hintId, Integer idForClick, String viewTag) {
        this.logoId = logoId;
        this.name = name;
        this.hintId = hintId;
        this.viewTag = viewTag;
        this.idForClick = idForClick;
    }

    /**
     * An Icon takes the place of a logo resource here, so getLogoId returns null and getIcon
     * carries the image.
     */
    public SimpleImgAndTextRecourseModel(Icon icon, String name, Integer hintId, Integer idForClick) {
        this.icon = icon;
        this.name = name;
        this.hintId = hintId;
        this.idForClick = idForClick;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so the contents mask is 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each field is written as a value that records null, so any of them may be unset.
        dest.writeValue(logoId);
        // Same four fields in the same order the Parcel constructor reads them back.
        dest.writeValue(nameId);
        dest.writeValue(hintId);
        dest.writeValue(idForClick);
    }

    public Integer getLogoId() {
        return logoId;
    }

    public Icon getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public String getViewTag() {
        return viewTag;
    }

    public Integer getNameId() {
        return nameId;
    }

    public Integer getHintId() {
        return hintId;
    }

    public Integer getIdForClick() {
        return idForClick;
    }

    public int getNumber() {
        return number;
    }

    public Integer getSmallHintId() {
        return smallHintId;
    }

    public void setNumber(final int number) {
        this.number = number;
    }
}
