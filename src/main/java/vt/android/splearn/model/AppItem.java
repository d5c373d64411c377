/*
 * Holds one app entry as three strings (a display name, a share address and an icon reference),
 * set together by the constructor or one at a time by the setters.
 */
package vt.android.splearn.model;

public class AppItem {
    private String app_Name; //tên ứng dụng
    private String resourceAppIcon; // icon của ứng dụng
    private String url; // địa chỉ chia sẻ ứng dụng

    /**
     * Parameters come in the order name, url, icon, which differs from the field order, so callers
     * must pass the address second.
     */
    public AppItem(String app_Name, String url, String resourceAppIcon) {
        this.app_Name = app_Name;
        this.url = url;
        this.resourceAppIcon = resourceAppIcon;
    }

    public String getApp_Name() {
        return app_Name;
    }

    public String getResourceAppIcon() {
        return resourceAppIcon;
    }

    public String getUrl() {
        return url;
    }

    public void setApp_Name(String app_Name) {
        this.app_Name = app_Name;
    }

    public void setResourceAppIcon(String resourceAppIcon) {
        this.resourceAppIcon = resourceAppIcon;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
