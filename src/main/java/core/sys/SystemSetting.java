/*
 * Wraps a SharedPreferences store with typed getters and setters for login, user and device
 * values. Each setter puts its key through the one editor made in the constructor and commits at
 * once, so a getter called afterwards sees the new value. String getters return null and int
 * getters return 0 when a key is absent, except the company ID, which falls back to a fixed
 * default.
 */
package core.sys;

import android.content.SharedPreferences;

public class SystemSetting {
    SharedPreferences sp = null;
    /**
     * The editor is created once and reused by every setter, so each commit writes whatever keys
     * have been put since the last commit.
     */
    SharedPreferences.Editor edit = null;

    public SystemSetting(SharedPreferences sp) {
        this.sp = sp;
        this.edit = sp.edit();
    }

    public String getmCompanyID() {
        // Unlike the other string getters, this never yields null for a missing key and returns
        // the built-in default instead.
        return sp.getString("mCompanyID", "402885b14af0a9e6014af0ace9e70000");
    }

    public void setmCompanyID(String mCompanyID) {
        edit.putString("mCompanyID", mCompanyID);
        edit.commit();
    }

    public String getIp() {
        return sp.getString("ip", null);
    }

    public void setIp(String ip) {
        edit.putString("ip", ip);
        edit.commit();
    }

    public String getUserName() {
        return sp.getString("username", null);
    }

    public void setUserName(String username) {
        edit.putString("username", username);
        edit.commit();
    }

    public String getFactName() {
        return sp.getString("factname", null);
    }

    public void setFactName(String factname) {
        edit.putString("factname", factname);
        edit.commit();
    }

    public void setHeadUrl(String headurl) {
        edit.putString("headurl", headurl);
        edit.commit();
    }

    public String getHeadUrl() {
        return sp.getString("headurl", null);
    }

    public String getPassWord() {
        return sp.getString("password", null);
    }

    public void setPassWord(String password) {
        edit.putString("password", password);
        edit.commit();
    }

    public String getCredential() {
        return sp.getString("credential", null);
    }

    public void setCredential(String credential) {
        edit.putString("credential", credential);
        edit.commit();
    }

    public int getDeviceWidth() {
        // A result of 0 means no width has been stored yet.
        return sp.getInt("device_width", 0);
    }

    public void setDeviceWidth(int device_width) {
        edit.putInt("device_width", device_width);
        edit.commit();
    }

    public int getDeviceHeight() {
        return sp.getInt("device_height", 0);
    }

    public void setDeviceHeight(int device_height) {
        edit.putInt("device_height", device_height);
        edit.commit();
    }

    public String getUserType() {
        return sp.getString("userType", null);
    }

    public void setUserType(String userType) {
        edit.putString("userType", userType);
        edit.commit();
    }

    /**
     * Reads the "id" key that setId writes.
     */
    public String getUserId() {
        return sp.getString("id", null);
    }

    public void setId(String id) {
        edit.putString("id", id);
        edit.commit();
    }
}
