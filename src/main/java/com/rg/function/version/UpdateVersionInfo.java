package com.rg.function.version;

/**
 * A newer version the server offers: its number, what is new, where to download it, and whether
 * the app may still be used without it.
 */
public class UpdateVersionInfo {
    private String version;
    private String message;
    private String title;
    private String url;
    private boolean mandatory;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isMandatory() {
        return mandatory;
    }

    public void setMandatory(boolean mandatory) {
        this.mandatory = mandatory;
    }
}
