/*
 * Serializable model of one activity: identity, text, location and distance, schedule, host
 * contacts, member limit and price, plus like, collection, comment and membership data. Every
 * field is a plain property with a getter and setter and no validation; times stay as strings
 * exactly as given. Image references are kept as single comma-joined strings and are split on
 * demand by idCardArray and imagesArray. The int constants name status and join codes, but status
 * and memberStatus are stored as raw ints and are never checked against them.
 */
package com.norveren.app.model;

import android.text.TextUtils;

public class GDActivity extends GDBaseModel {

    /**
     * Changing this value makes GDActivity objects serialized earlier fail to deserialize with
     * InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Named codes for status; setStatus accepts any int, so values outside these two are stored
     * unchanged.
     */
    public static final int STATUS_NORMAL = 0;
    public static final int STATUS_CANCELED = 1;
    
    /**
     * Join-state codes running from -1 to 2 without gaps.
     */
    public static final int JOIN_STATUS_UNJOINED = -1;
    public static final int JOIN_STATUS_APPLIED = 0;
    public static final int JOIN_STATUS_APPLY_REFUSED = 1;
    public static final int JOIN_STATUS_JOINED = 2;
    
    private String id;
    private String name;
    private String description;
    private double latitude;
    private double longitude;
    /**
     * Stored as given; nothing here computes it from latitude and longitude.
     */
    private double distance;
    private String activityAddress;
    /**
     * Comma-separated image ids, e.g. "a,b,c"; imagesArray splits the string.
     */
    private String imageUuids;
    private String beginTime;
    private String endTime;
    private String requestPeriod;
    private int membersLimit;
    private String hostName;
    private String hostPhoneNumber;
    private String hostWechatAccount;
    /**
     * Also a comma-separated string; idCardArray splits it.
     */
    private String idImageUuid;
    private int status;
    private String introduction;
    private String readme;
    private String createTime;
    private String city;
    private String currentLocation;
    private String likeId;
    private String collectionId;
    private int likesCount;
    private int commentsCount;
    private String creatorName;
    /**
     * A numeric id, unlike the String id of the activity itself.
     */
    private long creatorId;
    private int memberStatus;
    /**
     * Held as float, so decimal prices are approximate; 0.1f, for example, is stored as about
     * 0.100000001.
     */
    private float price;
    
    public String getActivityAddress() {
        return activityAddress;
    }
    public String getBeginTime() {
        return beginTime;
    }
    public String getCity() {
        return city;
    }
    public String getCollectionId() {
        return collectionId;
    }
    public int getCommentsCount() {
        return commentsCount;
    }
    public String getCreateTime() {
        return createTime;
    }
    public long getCreatorId() {
        return creatorId;
    }
    public String getCreatorName() {
        return creatorName;
    }
    public String getCurrentLocation() {
        return currentLocation;
    }
    public String getDescription() {
        return description;
    }
    public double getDistance() {
        return distance;
    }
    public String getEndTime() {
        return endTime;
    }
    public String getHostName() {
        return hostName;
    }
    public String getHostPhoneNumber() {
        return hostPhoneNumber;
    }
    public String getHostWechatAccount() {
        return hostWechatAccount;
    }
    public String getId() {
        return id;
    }
    public String getIdImageUuid() {
        return idImageUuid;
    }
    public String getImageUuids() {
        return imageUuids;
    }
    public String getIntroduction() {
        return introduction;
    }
    public double getLatitude() {
        return latitude;
    }
    public String getLikeId() {
        return likeId;
    }
    public int getLikesCount() {
        return likesCount;
    }
    public double getLongitude() {
        return longitude;
    }
    public int getMemberStatus() {
        return memberStatus;
    }
    public int getMembersLimit() {
        return membersLimit;
    }
    public String getName() {
        return name;
    }
    public float getPrice() {
        return price;
    }
    public String getReadme() {
        return readme;
    }
    public String getRequestPeriod() {
        return requestPeriod;
    }
    public int getStatus() {
        return status;
    }
    
    /**
     * Returns null, not an empty array, when the string is null or empty, so callers must check
     * for null. String.split drops trailing empty parts: "a,b," gives [a, b], ",a" gives ["", a],
     * and "a, b" keeps the space in " b".
     */
    public String[] idCardArray() {
        return !TextUtils.isEmpty(idImageUuid)? idImageUuid.split(",") : null;
    }
    
    /**
     * Same splitting rules as idCardArray: "x,y" gives two ids, and "" gives null.
     */
    public String[] imagesArray() {
        return !TextUtils.isEmpty(imageUuids)? imageUuids.split(",") : null;
    }
    
    public void setActivityAddress(String activityAddress) {
        this.activityAddress = activityAddress;
    }
    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }
    public void setCity(String city) {
        this.city = city;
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
    public void setCreatorId(long creatorId) {
        this.creatorId = creatorId;
    }
    public void setCreatorName(String creatorName) {
        this.creatorName = creatorName;
    }
    public void setCurrentLocation(String currentLocation) {
        this.currentLocation = currentLocation;
    }
    public void setDescription(String description) {
        this.description = description;
    }
    public void setDistance(double distance) {
        this.distance = distance;
    }
    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }
    public void setHostName(String hostName) {
        this.hostName = hostName;
    }
    public void setHostPhoneNumber(String hostPhoneNumber) {
        this.hostPhoneNumber = hostPhoneNumber;
    }
    public void setHostWechatAccount(String hostWechatAccount) {
        this.hostWechatAccount = hostWechatAccount;
    }
    public void setId(String id) {
        this.id = id;
    }
    public void setIdImageUuid(String idImageUuid) {
        this.idImageUuid = idImageUuid;
    }
    public void setImageUuids(String imageUuids) {
        this.imageUuids = imageUuids;
    }
    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }
    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }
    public void setLikeId(String likeId) {
        this.likeId = likeId;
    }
    public void setLikesCount(int likesCount) {
        this.likesCount = likesCount;
    }
    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
    public void setMemberStatus(int memberStatus) {
        this.memberStatus = memberStatus;
    }
    public void setMembersLimit(int membersLimit) {
        this.membersLimit = membersLimit;
    }
    public void setName(String name) {
        this.name = name;
    }
    public void setPrice(float price) {
        this.price = price;
    }
    public void setReadme(String readme) {
        this.readme = readme;
    }
    public void setRequestPeriod(String requestPeriod) {
        this.requestPeriod = requestPeriod;
    }
    /**
     * No check against STATUS_NORMAL or STATUS_CANCELED.
     */
    public void setStatus(int status) {
        this.status = status;
    }
    
}
