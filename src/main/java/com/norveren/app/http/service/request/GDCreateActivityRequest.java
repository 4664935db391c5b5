/*
 * Describes a new activity as plain fields that getJson turns into the JSON body, each key being
 * the field name, while the session id and token set by the base constructor travel in the header
 * map. Callers fill the fields through the setters before getJson is called. A String field left
 * null is dropped from the JSON, but the numeric fields are always written and read 0 when unset.
 * The getters only read back what the setters stored.
 */
package com.norveren.app.http.service.request;

public class GDCreateActivityRequest extends BaseServiceRequest {
	private String activityAddress;
	private String beginTime;
	private String checkCode;
	private String city;
	private String currentLocation;
	private String description;
	private String endTime;
	private String hostName;
	private String hostPhoneNumber;
	private String hostWechatAccount;
	private String id;
	private String idImageUuid;
	private String imageUuids;
	private String introduction;
	/**
	 * Doubles default to 0.0 and are always serialized, so a request built without coordinates
	 * sends 0.0 for both.
	 */
	private double latitude;
	/**
	 * The JSON key comes from this field's name, longitude, whatever the accessors getLogitude and
	 * setLogitude are called.
	 */
	private double longitude;
	/**
	 * An int that defaults to 0, so an unset limit is sent as membersLimit 0 rather than left out.
	 */
	private int membersLimit;
	private String name;
	/**
	 * A float that defaults to 0 and, like the other primitives, is written even when unset.
	 */
	private float price;
	private String readme;
	private String requestPeriod;

	/**
	 * super() runs first and copies the saved session id and token into the header map before any
	 * setter here is called.
	 */
	public GDCreateActivityRequest() {
		super();
	}

	public String getActivityAddress() {
		return activityAddress;
	}

	public String getBeginTime() {
		return beginTime;
	}

	public String getCheckCode() {
		return checkCode;
	}

	public String getCity() {
		return city;
	}

	public String getCurrentLocation() {
		return currentLocation;
	}

	public String getDescription() {
		return description;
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

	public double getLogitude() {
		return longitude;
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

	public void setActivityAddress(String activityAddress) {
		this.activityAddress = activityAddress;
	}

	public void setBeginTime(String beginTime) {
		this.beginTime = beginTime;
	}

	public void setCheckCode(String checkCode) {
		this.checkCode = checkCode;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setCurrentLocation(String currentLocation) {
		this.currentLocation = currentLocation;
	}

	public void setDescription(String description) {
		this.description = description;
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

	public void setLogitude(double logitude) {
		this.longitude = logitude;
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
}
