/*
 * Plain data holder for one user's account fields, each read and written only through its own
 * getter and setter, which store and return the value unchanged with no checks, so null or any
 * string is kept as given.
 */
package com.norveren.app.model;

/**
 * Serializable user. sex is "1" for male and "2" for female; platform is the sign-in source, set
 * on the client.
 */
public class GDUser extends GDBaseModel {

    /**
     * Fixed serialization id, so stored or passed instances stay readable while the field set
     * stays compatible.
     */
    private static final long serialVersionUID = 1L;

    /**
     * A new instance holds 0 here until setUserId is called.
     */
    private long userId;
    private String name;
    private String nickName;
    private String avatarId;
    private String avatarThumbnailId;
    private String sex;
    /**
     * Kept as text, so no number format is enforced.
     */
    private String phoneNumber;
    private String platform;

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getAvatarId() {
        return avatarId;
    }

    public void setAvatarId(String avatarId) {
        this.avatarId = avatarId;
    }

    public String getAvatarThumbnailId() {
        return avatarThumbnailId;
    }

    public void setAvatarThumbnailId(String avatarThumbnailId) {
        this.avatarThumbnailId = avatarThumbnailId;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getPlatform() {
        return platform;
    }

}
