/*
 * Stand-in for the app's REST backend (http://www.service.example/tea/rest/), which cannot be had:
 * the records it keeps. Field names are the JSON keys the app's Gson models read (GDUser, GDNews,
 * GDCategory, GDSuit, GDActivity, GDActivityRequest, GDComment). Transient fields are the server's
 * own and never go out; per-user keys (likeId, collectionId, memberStatus, distance) are added to a
 * record's JSON when it is answered.
 */
package backend;

final class Model {

	private Model() {
	}

	static final class User {
		long userId;
		String name, nickName, avatarId, avatarThumbnailId, sex, phoneNumber;
		/** the password as the app sends it (an MD5 hex string) */
		transient String password;
		/** "QQ", "wechat" or "weibo" for accounts made by a social sign-in */
		transient String source;
		transient String accountId;
	}

	static final class Category {
		String id, name;
		int type;
	}

	static final class News {
		String id, title, source, content, imageUuid, categoryId, createTime;
		int likesCount, commentsCount;
		/** the article body served as the news page */
		transient String html;
	}

	static final class Suit {
		String id, name, location, description, introduction, imageUuids, createTime, creatorName;
		int likesCount, commentsCount;
		transient long creatorId;
	}

	static final class Activity {
		String id, name, description;
		double latitude, longitude;
		String activityAddress, imageUuids, beginTime, endTime, requestPeriod;
		int membersLimit;
		String hostName, hostPhoneNumber, hostWechatAccount, idImageUuid;
		int status;
		String introduction, readme, createTime, city, currentLocation;
		int likesCount, commentsCount;
		String creatorName;
		long creatorId;
		float price;
	}

	static final class JoinRequest {
		String id, activityId;
		long userId;
		String name;
		int sex;
		String phoneNumber, email, wechat, address, comment, imageUuids;
		/** 0 pending, 1 refused, 2 approved */
		int status;
		String createTime;
	}

	static final class Comment {
		String id, targetId;
		int targetType, type;
		String creatorName, avatarThumbnailId, avatarId, content, location, createTime, replyTo;
		transient long creatorId;
	}

	static final class Collection {
		String id;
		long userId;
		/** "news" or "suite" */
		String kind, targetId;
	}

	static final class Feedback {
		long userId;
		String content, link, createTime;
	}

	static final class Version {
		String latestVersion, compatibleVersion;
		String[] newFeatures;
	}

	/** a WeChat account of the sign-in service, made from the authorization code */
	static final class WechatAccount {
		String openid, nickname;
		int sex;
		String headimgurl;
	}
}
