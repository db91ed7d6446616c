/*
 * Stand-in for the channel SDK's signed-in user (com.keyueuc, not rebuilt): the stand-in sign-in
 * fills uid, user name and token; the other fields stay empty.
 */
package com.keyueuc.entity;

public class UserInfo {
    private final String uid;
    private final String userName;
    private final String token;

    public UserInfo(String uid, String userName, String token) {
        this.uid = uid;
        this.userName = userName;
        this.token = token;
    }

    public String getToken() { return token; }
    public String getUID() { return uid; }
    public String getUserName() { return userName; }
    public String getAge() { return ""; }
    public String getRealName() { return ""; }
    public String getChannelToken() { return ""; }
    public String getIsQGPay() { return ""; }
    public String getPlatformUid() { return ""; }
    public String getPlatformUsername() { return ""; }
    public String getPlatformStatus() { return ""; }
    public String getPlatformPassword() { return ""; }
    public boolean isStopCreateRole() { return false; }
    public String getStopCreateTime() { return ""; }
    public String getExtra() { return ""; }
}
