package com.norveren.app.social.auth;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The Weibo account fields the app uses, read from a users/show answer: name, screen name and the
 * large avatar's address.
 */
public class WeiboUser {
    public String name;
    public String nickName;
    public String avatarUrl;

    /**
     * Gives null when the text is not a JSON object.
     */
    public static WeiboUser parse(String jsonString) {
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            WeiboUser user = new WeiboUser();
            user.name = jsonObject.optString("name");
            user.nickName = jsonObject.optString("screen_name");
            user.avatarUrl = jsonObject.optString("avatar_large");
            return user;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }
}
