/*
 * Holds one news item. Identity and content fields are read-only. The like id, collection id and
 * the two counters have setters, so a screen can update them after the user likes, collects or
 * comments.
 */
package com.norveren.app.model;

/**
 * Serializable news item. content is the plain text used when sharing; the page itself is loaded
 * from ServiceApi.getNewsUrl. likeId and collectionId are set for the signed-in user.
 */
public class GDNews extends GDBaseModel {

    /**
     * Changing this value makes previously serialized items unreadable.
     */
    private static final long serialVersionUID = 1L;

    private String id;
    private String title;
    private String source;
    private String content;
    private String imageUuid;
    private String categoryId;
    /**
     * Kept as text, unparsed.
     */
    private String createTime;
    private String likeId;
    private String collectionId;
    /**
     * Both counters default to 0 when absent.
     */
    private int likesCount;
    private int commentsCount;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getSource() {
        return source;
    }

    public String getContent() {
        return content;
    }

    public String getImageUuid() {
        return imageUuid;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getLikeId() {
        return likeId;
    }

    public void setLikeId(String likeId) {
        this.likeId = likeId;
    }

    public String getCollectionId() {
        return collectionId;
    }

    public void setCollectionId(String collectionId) {
        this.collectionId = collectionId;
    }

    public int getLikesCount() {
        return likesCount;
    }

    public void setLikesCount(int likesCount) {
        this.likesCount = likesCount;
    }

    public int getCommentsCount() {
        return commentsCount;
    }

    public void setCommentsCount(int commentsCount) {
        this.commentsCount = commentsCount;
    }

}
