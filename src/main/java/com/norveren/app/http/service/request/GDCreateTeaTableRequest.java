package com.norveren.app.http.service.request;

/**
 * Body of a request to create a tea suite. The description and introduction arrive Base64-encoded;
 * imageUuids is comma-separated.
 */
public class GDCreateTeaTableRequest extends BaseServiceRequest {
	private String name;
	private String imageUuids;
	private String description;
	private String introduction;
	private String location;

	public void setName(String name) {
		this.name = name;
	}

	public void setImageUuids(String imageUuids) {
		this.imageUuids = imageUuids;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setIntroduction(String introduction) {
		this.introduction = introduction;
	}

	public void setLocation(String location) {
		this.location = location;
	}

}
