/*
 * One notification with id, title, message and identifier strings mapped by Gson; identifier is
 * its own JSON key, separate from id, and each getter returns its field unchanged.
 */
package com.pridatro.drarotro.PojoClasses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class NotificationMessage {
    @Expose
    @SerializedName("id")
    private String id;
    @Expose
    @SerializedName("title")
    private String title;

    public String getIdentifier() {
        return identifier;
    }

    public String getMessage() {
        return message;
    }

    public String getTitle() {
        return title;
    }

    @Expose
    @SerializedName("message")
    private String message;
    @Expose
    @SerializedName("identifier")
    private String identifier;
}
