/*
 * Builds the app's calls to a REST tea service. Each request method joins a path onto a base URL
 * and fills a request object from its arguments. It then hands the URL, the request, the expected
 * response class and an HttpRequestConfig to HttpServiceExecutor, which returns the typed response
 * or throws. Callers usually build the config with createRequestConfig and pass it in, but
 * getImageStream and checkVersion build their own with the code 2, and uploadImage takes no
 * config. A second group of methods only composes page or WebSocket URLs and sends nothing. The
 * only shared state is three static strings fixed when the class loads.
 */
package com.norveren.app.http.service;

import android.text.TextUtils;

import com.norveren.app.http.service.request.BaseServiceRequest;
import com.norveren.app.http.service.request.GDActivityJoinRequest;
import com.norveren.app.http.service.request.GDActivityRequestList;
import com.norveren.app.http.service.request.GDActivityRequestOptionRequest;
import com.norveren.app.http.service.request.GDAddFeedBackRequest;
import com.norveren.app.http.service.request.GDCancelActivityRequest;
import com.norveren.app.http.service.request.GDCommentAddRequest;
import com.norveren.app.http.service.request.GDCreateActivityRequest;
import com.norveren.app.http.service.request.GDCreateTeaTableRequest;
import com.norveren.app.http.service.request.GDEditUserRequest;
import com.norveren.app.http.service.request.GDFindPasswordRequest;
import com.norveren.app.http.service.request.GDGetCommentListRequest;
import com.norveren.app.http.service.request.GDGetSmsCodeRequest;
import com.norveren.app.http.service.request.GDLogonRequest;
import com.norveren.app.http.service.request.GDNewsCollectionAddRequest;
import com.norveren.app.http.service.request.GDNewsCollectionRemoveRequest;
import com.norveren.app.http.service.request.GDNewsRequest;
import com.norveren.app.http.service.request.GDRegistorRequest;
import com.norveren.app.http.service.request.GDSearchActivityRequest;
import com.norveren.app.http.service.request.GDSearchNewsRequest;
import com.norveren.app.http.service.request.GDTableCollectionAddRequest;
import com.norveren.app.http.service.request.GDTableCollectionRemoveRequest;
import com.norveren.app.http.service.request.GDTeaActivityListRequest;
import com.norveren.app.http.service.request.GDTeaTableListRequest;
import com.norveren.app.http.service.request.GDVersionCheckRequest;
import com.norveren.app.http.service.response.BaseServiceResponse;
import com.norveren.app.http.service.response.GDActivityRequestListResponse;
import com.norveren.app.http.service.response.GDCategoriesResponse;
import com.norveren.app.http.service.response.GDCommentAddResponse;
import com.norveren.app.http.service.response.GDCreateActivityResponse;
import com.norveren.app.http.service.response.GDCreateTeaTableResponse;
import com.norveren.app.http.service.response.GDGetCollectionResponse;
import com.norveren.app.http.service.response.GDGetCommentListResponse;
import com.norveren.app.http.service.response.GDGetHotNewsResponse;
import com.norveren.app.http.service.response.GDGetJoinedActivityResponse;
import com.norveren.app.http.service.response.GDGetUserInfoResponse;
import com.norveren.app.http.service.response.GDLogonResponse;
import com.norveren.app.http.service.response.GDNewsCollectionAddResponse;
import com.norveren.app.http.service.response.GDNewsResponse;
import com.norveren.app.http.service.response.GDRegistorResponse;
import com.norveren.app.http.service.response.GDSearchActivityResponse;
import com.norveren.app.http.service.response.GDSearchNewsResponse;
import com.norveren.app.http.service.response.GDStreamResponse;
import com.norveren.app.http.service.response.GDTableCollectionAddResponse;
import com.norveren.app.http.service.response.GDTeaAcivityListResponse;
import com.norveren.app.http.service.response.GDTeaTableListResponse;
import com.norveren.app.http.service.response.GDUploadResponse;
import com.norveren.app.http.service.response.GDVersionCheckResponse;
import com.norveren.app.manager.UserManager;
import com.norveren.app.model.GDActivity;
import com.norveren.app.model.GDActivityRequest;
import com.norveren.app.model.GDComment;
import com.norveren.app.model.GDSuit;
import com.norveren.app.util.AppUtils;
import com.norveren.app.util.PreferenceUtils;

import java.io.File;

public class ServiceApi {
	
	/**
	 * Read once from the tea.service.domain system property when the class is initialised, with
	 * the default used if it is unset; setting the property later changes nothing because
	 * serviceUrl is already built from it.
	 */
	private static String serviceDomain = System.getProperty("tea.service.domain", "https://www.service.example");
	
	/**
	 * Every request method appends its path to this, so getTeaTableList calls
	 * "<domain>/tea/rest/tea/suites"; the page-URL builders below add "/tea/rest/" to
	 * serviceDomain themselves.
	 */
	private static String serviceUrl = serviceDomain + "/tea/rest/";
	/**
	 * WebSocket base that can be overridden through the tea.notification.url system property;
	 * getNotificationUrl appends the session id and the token directly, so the value needs its
	 * trailing slash.
	 */
	private static String notificationUrl = System.getProperty("tea.notification.url", "wss://www.service.example/tea/ws/notification/");
	
	/**
	 * Passes the HTTP method code straight through; callers pass this config to the request
	 * methods, which forward it to the executor unchanged.
	 */
	public static HttpRequestConfig createRequestConfig(int method)
	{
		return new HttpRequestConfig(method);
	}

	/**
	 * 获取茶叶活动列表
	 */
	public static GDTeaAcivityListResponse getTeaActivityList(int offset, int limitation, String city, String location, 
			HttpRequestConfig config) throws Exception{
		// offset and limitation page the list and are sent exactly as given, with no range check
		// here.
		String url = serviceUrl + "activities";
		GDTeaActivityListRequest request = new GDTeaActivityListRequest();
		request.setOffset(offset);
		request.setLimitation(limitation);
		request.setCity(city);
		request.setLocation(location);
		return HttpServiceExecutor
				.<GDTeaAcivityListResponse>executeRequest(url, request, GDTeaAcivityListResponse.class, config);
	}	

	/**
	 * 获取参加的活动或者创建的活动列表
	 */
	public static GDGetJoinedActivityResponse getJoinedActivities(HttpRequestConfig config) throws Exception{
		// The request has no fields of its own, so the result depends only on this path and on
		// what the config and executor add.
		String url = serviceUrl + "activities/createdAndJoined";
		BaseServiceRequest request = new BaseServiceRequest();
		return HttpServiceExecutor
				.<GDGetJoinedActivityResponse>executeRequest(url, request, GDGetJoinedActivityResponse.class, config);
	}

	/**
	 * 获取茶具列表
	 */
	public static GDTeaTableListResponse getTeaTableList(int offset, int limitation, 
			HttpRequestConfig config) throws Exception{
		String url = serviceUrl + "tea/suites";
		GDTeaTableListRequest request = new GDTeaTableListRequest();
		request.setOffset(offset);
		request.setLimitation(limitation);
		return HttpServiceExecutor
				.<GDTeaTableListResponse>executeRequest(url, request, GDTeaTableListResponse.class, config);
	}	

	/**
	 * 获取资讯列表
	 */
	public static GDNewsResponse getNews(String type, int offset, int limitation, 
			HttpRequestConfig config) throws Exception{
		// type is copied into the request's newsType field; the rest is the same paging as the
		// other list calls.
		String url = serviceUrl + "news";
		GDNewsRequest request = new GDNewsRequest();
		request.setNewsType(type);
		request.setOffset(offset);
		request.setLimitation(limitation);
		return HttpServiceExecutor
				.<GDNewsResponse>executeRequest(url, request, GDNewsResponse.class, config);
	}	

	/**
	 * 获取热点资讯页
	 */
	public static GDGetHotNewsResponse getHotNews(HttpRequestConfig config) throws Exception{
		String url = serviceUrl + "search/hotNews";
		BaseServiceRequest request = new BaseServiceRequest();
		return HttpServiceExecutor
				.<GDGetHotNewsResponse>executeRequest(url, request, GDGetHotNewsResponse.class, config);
	}	

	/**
	 * 搜索资讯页
	 */
	public static GDSearchNewsResponse searchNews(String key, HttpRequestConfig config) throws Exception{
		// The keyword goes to a combined search path, which is why the response type differs from
		// searchActivities even though the request shape matches.
		String url = serviceUrl + "search/newsAndTeaSuite";
		GDSearchNewsRequest request = new GDSearchNewsRequest();
		request.setKeyWord(key);
		return HttpServiceExecutor
				.<GDSearchNewsResponse>executeRequest(url, request, GDSearchNewsResponse.class, config);
	}	

	/**
	 * 搜索活动
	 */
	public static GDSearchActivityResponse searchActivities(String key, HttpRequestConfig config) throws Exception{
		String url = serviceUrl + "search/activity";
		GDSearchActivityRequest request = new GDSearchActivityRequest();
		request.setKeyWord(key);
		return HttpServiceExecutor
				.<GDSearchActivityResponse>executeRequest(url, request, GDSearchActivityResponse.class, config);
	}	

	/**
	 * 获取资讯目录列表
	 */
	public static GDCategoriesResponse getCategories(HttpRequestConfig config) throws Exception{
		String url = serviceUrl + "news/categories";
		BaseServiceRequest request = new BaseServiceRequest();
		return HttpServiceExecutor
				.<GDCategoriesResponse>executeRequest(url, request, GDCategoriesResponse.class, config);
	}	

	/**
	 * 获取评论列表
	 */
	public static GDGetCommentListResponse getCommentList(int type, int targetType, String targetId, 
			boolean isActivityMember, int offset, int limitation, HttpRequestConfig config) throws Exception{
		// All six values are copied unchanged; targetId is a string while type and targetType are
		// integer codes chosen by the caller.
		String url = serviceUrl + "comments";
		GDGetCommentListRequest request = new GDGetCommentListRequest();
		request.setType(type);
		request.setTargetType(targetType);
		request.setTargetId(targetId);
		request.setOffset(offset);
		request.setLimitation(limitation);
		request.setIsActivityMember(isActivityMember);
		return HttpServiceExecutor
				.<GDGetCommentListResponse>executeRequest(url, request, GDGetCommentListResponse.class, config);
	}		

	/**
	 * 登录
	 */
	public static GDLogonResponse logon(String name, String password, String source, String openId, HttpRequestConfig config) throws Exception{
		// All four fields are set whichever of them are null, so this one call serves both
		// password logon and logon by source and openId; the code does not choose between them.
		String url = serviceUrl + "user/token";
		GDLogonRequest request = new GDLogonRequest();
		request.setName(name);
		request.setPassword(password);
		request.setSource(source);
		request.setOpenId(openId);
		return HttpServiceExecutor
				.<GDLogonResponse>executeRequest(url, request, GDLogonResponse.class, config);
	}	
	
	/**
	 * 注册
	 */
	public static GDRegistorResponse register(String name, String pwd, String code, HttpRequestConfig config) throws Exception{
		// The check code is the SMS code requested for the same number through sendCheckCode.
		String url = serviceUrl + "user";
		GDRegistorRequest request = new GDRegistorRequest();
		request.setCheckCode(code);
		request.setName(name);
		request.setPassword(pwd);
		return HttpServiceExecutor
				.<GDRegistorResponse>executeRequest(url, request, GDRegistorResponse.class, config);
	}	

	/**
	 * 修改个人信息（userId 未被发送）
	 */
	public static BaseServiceResponse editUser(String userId, String nickName,
			String avatarId, String avatarThumbnailId, String password,
			String phoneNumber, String sex, HttpRequestConfig config) throws Exception{
		// Posts to the same "user" path as register and getUserInfo; the request type and the
		// config's method are what tell them apart.
		String url = serviceUrl + "user";
		GDEditUserRequest request = new GDEditUserRequest();
		request.setAvatarId(avatarId);
		request.setAvatarThumbnailId(avatarThumbnailId);
		request.setNickName(nickName);
		request.setPassword(password);
		request.setPhoneNumber(phoneNumber);
		request.setSex(sex);
		return HttpServiceExecutor
				.<BaseServiceResponse>executeRequest(url, request, BaseServiceResponse.class, config);
	}	

	/**
	 * 设置是否接受活动审核
	 * @param activityId
	 * @param userId
	 * @param result
	 */
	public static BaseServiceResponse setActivityRequestApproval(String activityId, long userId, boolean result, HttpRequestConfig config) throws Exception{
		// The flag only picks the path: true goes to approval and false to refuse, and the same
		// activityId and userId body is sent in both cases, so the empty initial value is always
		// replaced.
		String url = "";
		if(result)
			url = serviceUrl + "activity/request/approval";
		else
			url = serviceUrl + "activity/request/refuse";
		GDActivityRequestOptionRequest request = new GDActivityRequestOptionRequest();
		request.setActivityId(activityId);
		request.setUserId(userId);
		return HttpServiceExecutor
				.<BaseServiceResponse>executeRequest(url, request, BaseServiceResponse.class, config);
	}	
	
	/**
	 * 发表评论
	 * @param comment
	 */
	public static GDCommentAddResponse addComment(GDComment comment, HttpRequestConfig config) throws Exception{
		// comment must be non-null because its getters are called at once; five of its fields are
		// copied and nothing else is sent.
		String url = serviceUrl + "comment";
		GDCommentAddRequest request = new GDCommentAddRequest();
		request.setContent(comment.getContent());
		request.setReplyTo(comment.getReplyTo());
		request.setTargetId(comment.getTargetId());
		request.setTargetType(comment.getTargetType());
		request.setType(comment.getType());
		return HttpServiceExecutor
				.<GDCommentAddResponse>executeRequest(url, request, GDCommentAddResponse.class, config);
	}	

	/**
	 * 添加反馈
	 */
	public static BaseServiceResponse addFeedBack(String content, String link, HttpRequestConfig config) throws Exception{
		// Sends only content and link as the request body.
		String url = serviceUrl + "comment";
		GDAddFeedBackRequest request = new GDAddFeedBackRequest();
		request.setContent(content);
		request.setLink(link);
		return HttpServiceExecutor
				.<BaseServiceResponse>executeRequest(url, request, BaseServiceResponse.class, config);
	}	

	/**
	 * 发送短信验证码
	 */
	public static BaseServiceResponse sendCheckCode(String phoneNumber, HttpRequestConfig config) throws Exception{
		// The three code-request methods share GDGetSmsCodeRequest and differ only in their path,
		// so the path decides which kind of code is sent.
		String url = serviceUrl + "user/smsCode";
		GDGetSmsCodeRequest request = new GDGetSmsCodeRequest();
		request.setPhoneNumber(phoneNumber);
		return HttpServiceExecutor
				.<BaseServiceResponse>executeRequest(url, request, BaseServiceResponse.class, config);
	}	

	/**
	 * 发送重置密码验证码
	 */
	public static BaseServiceResponse sendFindPasswordCheckCode(String phoneNumber, HttpRequestConfig config) throws Exception{
		String url = serviceUrl + "user/passwordCode";
		GDGetSmsCodeRequest request = new GDGetSmsCodeRequest();
		request.setPhoneNumber(phoneNumber);
		return HttpServiceExecutor
				.<BaseServiceResponse>executeRequest(url, request, BaseServiceResponse.class, config);
	}	

	/**
	 * 发送创建活动验证码
	 */
	public static BaseServiceResponse requestCreateActivityCode(String phoneNumber, HttpRequestConfig config) throws Exception{
		String url = serviceUrl + "activity/createCode";
		GDGetSmsCodeRequest request = new GDGetSmsCodeRequest();
		request.setPhoneNumber(phoneNumber);
		return HttpServiceExecutor
				.<BaseServiceResponse>executeRequest(url, request, BaseServiceResponse.class, config);
	}	

	/**
	 * 修改密码
	 */
	public static BaseServiceResponse resetPassword(String phoneNumber, String pwd, String checkCode, HttpRequestConfig config) throws Exception{
		// The phone number goes into the request's name field, not a phone field, together with
		// the new password and the code from sendFindPasswordCheckCode.
		String url = serviceUrl + "user/password";
		GDFindPasswordRequest request = new GDFindPasswordRequest();
		request.setName(phoneNumber);
		request.setPassword(pwd);
		request.setCheckCode(checkCode);
		return HttpServiceExecutor
				.<BaseServiceResponse>executeRequest(url, request, BaseServiceResponse.class, config);
	}	


	/**
	 * 创建活动
	 * @param activity
	 * @param checkCode
	 */
	public static GDCreateActivityResponse createActivity(GDActivity activity, String checkCode, HttpRequestConfig config) throws Exception{
		// Copies each listed field of activity one for one; checkCode is the code from
		// requestCreateActivityCode.
		String url = serviceUrl + "activity";
		GDCreateActivityRequest request = new GDCreateActivityRequest();
		request.setActivityAddress(activity.getActivityAddress());
		request.setBeginTime(activity.getBeginTime());
		request.setCity(activity.getCity());
		request.setCurrentLocation(activity.getCurrentLocation());
		request.setDescription(activity.getDescription());
		request.setEndTime(activity.getEndTime());
		request.setHostName(activity.getHostName());
		request.setIdImageUuid(activity.getIdImageUuid());
		request.setImageUuids(activity.getImageUuids());
		request.setIntroduction(activity.getIntroduction());
		request.setMembersLimit(activity.getMembersLimit());
		request.setPrice(activity.getPrice());
		request.setReadme(activity.getReadme());
		request.setName(activity.getName());
		request.setHostPhoneNumber(activity.getHostPhoneNumber());
		request.setHostWechatAccount(activity.getHostWechatAccount());
		request.setRequestPeriod(activity.getRequestPeriod());
		request.setLatitude(activity.getLatitude());
		request.setLogitude(activity.getLongitude());
		request.setCheckCode(checkCode);
		// The id is sent only when it is non-empty, so an activity without an id goes out with no
		// id, while one that already has an id carries it in the same call.
		if(!TextUtils.isEmpty(activity.getId()))
			request.setId(activity.getId());
		return HttpServiceExecutor
				.<GDCreateActivityResponse>executeRequest(url, request, GDCreateActivityResponse.class, config);
	}	
	
	/**
	 * 取消活动
	 */
	public static BaseServiceResponse cancelActivity(String activityId, String comment, HttpRequestConfig config) throws Exception{
		// The comment is sent with the activity id as part of the cancel request.
		String url = serviceUrl + "activity/cancel";
		GDCancelActivityRequest request = new GDCancelActivityRequest();
		request.setActivityId(activityId);
		request.setComment(comment);
		return HttpServiceExecutor
				.<BaseServiceResponse>executeRequest(url, request, BaseServiceResponse.class, config);
	}	


	/**
	 * 添加茶席收藏
	 */
	public static GDTableCollectionAddResponse addTableCollection(String suiteId, HttpRequestConfig config) throws Exception{
		// Takes the suite id; removal needs the collection id instead, which the add response
		// presumably supplies.
		String url = serviceUrl + "tea/suite/collection";
		GDTableCollectionAddRequest request = new GDTableCollectionAddRequest();
		request.setSuiteId(suiteId);
		return HttpServiceExecutor
				.<GDTableCollectionAddResponse>executeRequest(url, request, GDTableCollectionAddResponse.class, config);
	}	

	/**
	 * 删除茶席收藏
	 * @param collectionId
	 * @param config
	 */
	public static BaseServiceResponse removeTableCollection(String collectionId,
			HttpRequestConfig config) throws Exception {
		// The id appears both in the path and in the body, and it is concatenated without
		// encoding, so collectionId "abc" gives "<rest>/tea/suite/collection/abc".
		String url = serviceUrl + "tea/suite/collection/" + collectionId;
		GDTableCollectionRemoveRequest request = new GDTableCollectionRemoveRequest();
		request.setCollectionId(collectionId);
		return HttpServiceExecutor
				.<BaseServiceResponse>executeRequest(url, request, BaseServiceResponse.class, config);
	}

	/**
	 * 添加资讯收藏
	 */
	public static GDNewsCollectionAddResponse addNewsCollection(String newsId, HttpRequestConfig config) throws Exception{
		// Same shape as the suite collection calls: add by news id here, remove by collection id
		// below.
		String url = serviceUrl + "news/collection";
		GDNewsCollectionAddRequest request = new GDNewsCollectionAddRequest();
		request.setNewsId(newsId);
		return HttpServiceExecutor
				.<GDNewsCollectionAddResponse>executeRequest(url, request, GDNewsCollectionAddResponse.class, config);
	}
	
	/**
	 * 删除资讯收藏
	 * @param collectionId
	 * @param config
	 */
	public static BaseServiceResponse removeNewsCollection(String collectionId,
			HttpRequestConfig config) throws Exception {
		String url = serviceUrl + "news/collection/" + collectionId;
		GDNewsCollectionRemoveRequest request = new GDNewsCollectionRemoveRequest();
		request.setCollectionId(collectionId);
		return HttpServiceExecutor
				.<BaseServiceResponse>executeRequest(url, request, BaseServiceResponse.class, config);
	}

	/**
	 * 获取图片二进制流
	 * @param uuid
	 * @param extension
	 */
	public static GDStreamResponse getImageStream(String uuid, String extension) throws Exception
	{
		// uuid and extension are joined directly, so the extension must carry its own dot: "1234"
		// with ".jpg" gives "image/1234.jpg". The config is built here with 2, not taken from the
		// caller, and executeStreamRequest returns the raw stream wrapped in GDStreamResponse.
		String url = serviceUrl + "image/" + uuid + extension;
		BaseServiceRequest request = new BaseServiceRequest();
		return HttpServiceExecutor.executeStreamRequest(url, request, ServiceApi.createRequestConfig(2));
	}
	

	/**
	 * 请求参加活动
	 */
	public static BaseServiceResponse joinActivity(
			GDActivityRequest request , String activityUuid,
			HttpRequestConfig config) throws Exception{

		// activityUuid supplies the activity id, and the remaining fields come from the
		// GDActivityRequest model.
		String url = serviceUrl + "activity/request";
		GDActivityJoinRequest activityRequest = new GDActivityJoinRequest();
		activityRequest.setActivityId(activityUuid);
		// Only address and comment are Base64-encoded through AppUtils before sending; email,
		// name, phone number, sex and image ids go out as they are.
		String address = AppUtils.encodeBase64(request.getAddress());
		activityRequest.setAddress(address);
		String comment = AppUtils.encodeBase64(request.getComment());
		activityRequest.setComment(comment);
		activityRequest.setEmail(request.getEmail());
		activityRequest.setImageUuids(request.getImageUuids());
		activityRequest.setName(request.getName());
		activityRequest.setPhoneNumber(request.getPhoneNumber());
		activityRequest.setSex(request.getSex());

		return HttpServiceExecutor
				.<BaseServiceResponse>executeRequest(url, activityRequest, BaseServiceResponse.class, config);
	}	

	/**
	 * Pages through the join requests sent for one activity; offset and limitation are passed
	 * through unchanged.
	 */
	public static GDActivityRequestListResponse getActivityRequestList(
			String activityId, int offset,
			int limitation, HttpRequestConfig config) throws Exception {

		String url = serviceUrl + "activity/requests";
		GDActivityRequestList request = new GDActivityRequestList();
		request.setActivityId(activityId);
		request.setLimitation(limitation);
		request.setOffset(offset);
		
		return HttpServiceExecutor
				.<GDActivityRequestListResponse>executeRequest(url, request, GDActivityRequestListResponse.class, config);
	}


	/**
	 * 创建茶席
	 * @param suit
	 * @param config
	 */
	public static GDCreateTeaTableResponse createTeaTable(GDSuit suit,
			HttpRequestConfig config) throws Exception {
		// Copies name, images, description and introduction from suit.
		String url = serviceUrl + "tea/suite";
		GDCreateTeaTableRequest request = new GDCreateTeaTableRequest();
		request.setName(suit.getName());
		request.setImageUuids(suit.getImageUuids());
		request.setDescription(suit.getDescription());
		request.setIntroduction(suit.getIntroduction());
		// Location is set only when non-empty, so an empty location leaves the request field unset
		// and is not sent as an empty string.
		if(!TextUtils.isEmpty(suit.getLocation())){
			request.setLocation(suit.getLocation());
		}
		return HttpServiceExecutor
				.<GDCreateTeaTableResponse>executeRequest(url, request, GDCreateTeaTableResponse.class, config);
	}
	
	public static String getNewsIntroductionUrl(String id){
		// Builds a page address without any request; id "42" gives
		// "<domain>/tea/rest/news-introduction/42.htm". The id is inserted without encoding.
		String url = serviceDomain + "/tea/rest/news-introduction/" + id + ".htm";
		return url;
	}
	
	public static String getNewsUrl(String id){
		// Same pattern as the introduction page, under "news/" instead.
		String url = serviceDomain + "/tea/rest/news/" + id + ".htm";
		return url;
	}

	public static String getActivityIntroductionUrl(String id){
		// Here the id is a query parameter, so characters such as '&' in it would change the
		// query.
		String url = serviceDomain + "/tea/introduction/.ActivityIntroduction.fo?activityId=" + id;
		return url;
	}
	

	public static String getTeaSuiteIntroductionUrl(String id){
		// Same form as the activity page, with suiteId as the parameter.
		String url = serviceDomain + "/tea/introduction/.TeaSuiteIntroduction.fo?suiteId=" + id;
		return url;
	}

	public static GDUploadResponse uploadImage(
			File file) throws Exception {
		// Upload passes the empty base request and the file to executeUploadRequest; no config
		// parameter exists, so the caller cannot choose the method.
		BaseServiceRequest request = new BaseServiceRequest();
		String url = serviceUrl + "image";
		return HttpServiceExecutor
				.executeUploadRequest(url, request, file);
	}

	public static String getNotificationUrl(){	
		String result = "";
		// The session id saved in preferences is part of the socket URL.
		String sessionId = PreferenceUtils.getSessionId();
		// '#' is replaced with "%23" because a raw '#' would start the URL fragment and cut off
		// the rest; "a#b" becomes "a%23b". Other characters are left as they are.
		if(!TextUtils.isEmpty(sessionId))
			sessionId = sessionId.replace("#", "%23");
		// Result form: notificationUrl + sessionId + "/" + token from UserManager.
		result = notificationUrl + sessionId + "/" + UserManager.getInstance().getToken();
		return result;
	}

	public static GDGetCollectionResponse getCollection(HttpRequestConfig config) throws Exception {
		// Unlike the other paths this one ends with a slash.
		String url = serviceUrl + "collection/";
		BaseServiceRequest request = new BaseServiceRequest();
		return HttpServiceExecutor
				.<GDGetCollectionResponse>executeRequest(url, request, GDGetCollectionResponse.class, config);
	}

	public static GDGetUserInfoResponse getUserInfo(HttpRequestConfig config) throws Exception {
		String url = serviceUrl + "user";
		BaseServiceRequest request = new BaseServiceRequest();
		return HttpServiceExecutor
				.<GDGetUserInfoResponse>executeRequest(url, request, GDGetUserInfoResponse.class, config);
	}

	/**
	 * The platform name is fixed as "Android", and the config is built here with 2, so callers
	 * pass nothing.
	 */
	public static GDVersionCheckResponse checkVersion() throws Exception{
		String url = serviceUrl + "client/version";
		GDVersionCheckRequest request = new GDVersionCheckRequest();
		request.setOptionSystem("Android");
		return HttpServiceExecutor
				.<GDVersionCheckResponse>executeRequest(url, request, GDVersionCheckResponse.class, createRequestConfig(
						2));
	}
}
