/*
 * Holds one contact's name, phone numbers, avatar and account fields, and can travel between
 * Android components as a Parcelable. writeToParcel and the Parcel constructor stream the nine
 * fields in one fixed order, and CREATOR rebuilds instances from that stream. Equality and hashing
 * look only at hash, so hash-based collections treat two contacts with the same hash as one entry.
 */
package com.miladex.entities;

import android.os.Parcel;
import android.os.Parcelable;

public class ContactUserPhone implements Parcelable {

    private String id;
    private Avatar avatar;
    private String fullName;
    private String number;
    private String numberOriginal;
    /**
     * The only input to equals and hashCode; changing it while the object sits in a HashSet or
     * serves as a HashMap key leaves it in the wrong bucket.
     */
    private String hash;
    private boolean checked;
    private String userName;
    private String email;

    public Avatar getAvatar() {
        return avatar;
    }

    public void setAvatar(Avatar avatar) {
        this.avatar = avatar;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getNumberOriginal() {
        return numberOriginal;
    }

    public void setNumberOriginal(String numberOriginal) {
        this.numberOriginal = numberOriginal;
    }

    public String getHash() {
        return hash;
    }

    public void setHash(String hash) {
        this.hash = hash;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    @Override
    public String toString() {
        return "ContactUserPhone{" +
                "id='" + id + '\'' +
                ", avatar=" + avatar +
                ", fullName='" + fullName + '\'' +
                ", number='" + number + '\'' +
                ", numberOriginal='" + numberOriginal + '\'' +
                ", hash='" + hash + '\'' +
                ", checked=" + checked +
                ", userName='" + userName + '\'' +
                ", email='" + email + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeParcelable(this.avatar, 0);
        dest.writeString(this.fullName);
        dest.writeString(this.number);
        dest.writeString(this.numberOriginal);
        dest.writeString(this.hash);
        // The flag travels as a byte, 1 for true and 0 for false; the constructor treats any
        // nonzero byte as true.
        dest.writeByte(this.checked ? (byte) 1 : (byte) 0);
        dest.writeString(this.userName);
        dest.writeString(this.email);
    }

    public ContactUserPhone() {
    }

    protected ContactUserPhone(Parcel in) {
        this.id = in.readString();
        // Avatar's class loader is passed so the nested Parcelable's class can be resolved while
        // unmarshalling.
        this.avatar = in.readParcelable(Avatar.class.getClassLoader());
        this.fullName = in.readString();
        this.number = in.readString();
        this.numberOriginal = in.readString();
        this.hash = in.readString();
        this.checked = in.readByte() != 0;
        this.userName = in.readString();
        this.email = in.readString();
    }

    /**
     * Android looks up this static field by name to rebuild instances from a Parcel and to
     * allocate typed arrays.
     */
    public static final Parcelable.Creator<ContactUserPhone> CREATOR = new Parcelable.Creator<ContactUserPhone>() {
        @Override
        public ContactUserPhone createFromParcel(Parcel source) {
            return new ContactUserPhone(source);
        }

        @Override
        public ContactUserPhone[] newArray(int size) {
            return new ContactUserPhone[size];
        }
    };

    @Override
    public boolean equals(Object o) {

        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ContactUserPhone that = (ContactUserPhone) o;

        // Two contacts whose hash is "a1" are equal even if their names and numbers differ; two
        // with a null hash are also equal, while a null and a non-null hash never match.
        return hash != null ? hash.equals(that.hash) : that.hash == null;

    }

    @Override
    public int hashCode() {
        // A null hash maps to 0, which keeps hashCode consistent with equals treating all
        // null-hash contacts as equal.
        return hash != null ? hash.hashCode() : 0;
    }
}
