/*
 * Data holder for one join request. Most fields have both a getter and a setter. wechat can be set
 * but not read, while imageUuids and createTime can be read but are never assigned by this class.
 */
package com.norveren.app.model;

/**
 * Serializable request to join an activity. address and comment are Base64-encoded when they come
 * from the server; sex is 1 male or 2 female; status is 0 pending, 1 refused, 2 approved.
 */
public class GDActivityRequest extends GDBaseModel {

    /**
     * Changing this value makes previously serialized instances unreadable.
     */
    private static final long serialVersionUID = 1L;

    private long userId;
    private String name;
    private String phoneNumber;
    private String email;
    private String wechat;
    private String address;
    private String comment;
    private String imageUuids;
    /**
     * Kept as text, unparsed.
     */
    private String createTime;
    /**
     * 0, the default when unset, is neither male nor female.
     */
    private int sex;
    /**
     * The default of 0 reads as pending, so a request with no status looks pending.
     */
    private int status;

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

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setWechat(String wechat) {
        this.wechat = wechat;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getImageUuids() {
        return imageUuids;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

}
