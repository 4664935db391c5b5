/*
 * Serializable model of one comment, rating or praise attached to a target item identified by
 * targetId. The type and targetType fields hold int codes named by the constants. A comment can
 * hold the comment it replies to, forming a chain followed through repliedComment. All members are
 * plain getters and setters without checks.
 */
package com.norveren.app.model;

public class GDComment extends GDBaseModel {

    /**
     * Altering this value breaks reading of GDComment objects serialized before the change.
     */
    private static final long serialVersionUID = 1L;
    
    /**
     * Values for type; setType stores any int, including these.
     */
    public static final int TYPE_COMMENT = 0;
    public static final int TYPE_RATE = 1;
    public static final int TYPE_PRAISE = 2;
    
    /**
     * Codes named for targetType values; setTargetType stores any int without comparing it to
     * them.
     */
    public static final int TARGET_NEWS = 0;
    public static final int TARGET_TEA_TABLE = 1;
    public static final int TARGET_TEA_ACTIVITY = 2;
    
    private String id;
    private String targetId;
    private int targetType;
    private int type;
    private String creatorName;
    private String avatarThumbnailId;
    private String content;
    /**
     * Serialized along with this comment, so a long reply chain is written in full, one nested
     * object per level.
     */
    private GDComment repliedComment;
    private String location;
    private String createTime;
    private String avatarId;
    private String replyTo;
    
    public String getAvatarId() {
        return avatarId;
    }

    public String getAvatarThumbnailId() {
        return avatarThumbnailId;
    }

    /**
     * Reads field id; its pair is setCommentId, and no getId or setId exists.
     */
    public String getCommentId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getCreatorName() {
        return creatorName;
    }

    public String getLocation() {
        return location;
    }

    public GDComment getRepliedComment() {
        return repliedComment;
    }

    public String getReplyTo() {
        return replyTo;
    }

    public String getTargetId() {
        return targetId;
    }

    public int getTargetType() {
        return targetType;
    }

    public int getType() {
        return type;
    }

    public void setAvatarId(String avatarId) {
        this.avatarId = avatarId;
    }

    public void setAvatarThumbnailId(String avatarThumbnailId) {
        this.avatarThumbnailId = avatarThumbnailId;
    }

    public void setCommentId(String id) {
        this.id = id;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setCreatorName(String creatorName) {
        this.creatorName = creatorName;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setRepliedComment(GDComment repliedComment) {
        this.repliedComment = repliedComment;
    }

    public void setReplyTo(String replyTo) {
        this.replyTo = replyTo;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public void setTargetType(int targetType) {
        this.targetType = targetType;
    }

    public void setType(int type) {
        this.type = type;
    }
    
}
