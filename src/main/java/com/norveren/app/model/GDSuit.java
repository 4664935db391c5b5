/*
 * Serializable model of one suite: name, location, text, creator and creation time, a comma-joined
 * image id string, and like, collection and comment data. All fields are plain properties without
 * validation. imagesArray turns the image string into an array on demand.
 */
package com.norveren.app.model;

import android.text.TextUtils;

public class GDSuit extends GDBaseModel {

    /**
     * Changing this value makes GDSuit objects serialized earlier unreadable.
     */
    private static final long serialVersionUID = 1L;

    private String id;
    private String name;
    private String location;
    private String description;
    private String introduction;
    /**
     * Comma-separated image ids, e.g. "a,b"; read raw through getImageUuids or split through
     * imagesArray.
     */
    private String imageUuids;
    private String createTime;
    private String creatorName;
    private String likeId;
    private String collectionId;
    
    /**
     * Plain ints set from outside; nothing here increments or decrements them.
     */
    private int likesCount;
    private int commentsCount;
    
    public String getCollectionId() {
        return collectionId;
    }

    public int getCommentsCount() {
        return commentsCount;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getCreatorName() {
        return creatorName;
    }

    public String getDescription() {
        return description;
    }

    public String getId() {
        return id;
    }

    public String getImageUuids() {
        return imageUuids;
    }

    public String getIntroduction() {
        return introduction;
    }

    public String getLikeId() {
        return likeId;
    }

    public int getLikesCount() {
        return likesCount;
    }

    public String getLocation() {
        return location;
    }

    public String getName() {
        return name;
    }
    
    /**
     * Returns null when imageUuids is null or empty. Otherwise it splits on commas, and trailing
     * empty parts drop out: "a,b," gives two ids, while "a,,b" gives three with an empty middle
     * one.
     */
    public String[] imagesArray() {
        return !TextUtils.isEmpty(imageUuids)? imageUuids.split(",") : null;
    }
    
    public void setCollectionId(String collectionId) {
        this.collectionId = collectionId;
    }

    public void setCommentsCount(int commentsCount) {
        this.commentsCount = commentsCount;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setCreatorName(String creatorName) {
        this.creatorName = creatorName;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImageUuids(String imageUuids) {
        this.imageUuids = imageUuids;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public void setLikeId(String likeId) {
        this.likeId = likeId;
    }

    public void setLikesCount(int likesCount) {
        this.likesCount = likesCount;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setName(String name) {
        this.name = name;
    }
    
}
