/*
 * Groups NotificationMessage entries under one key string; KeyTextListResponse holds a list of
 * these groups, and text is null when its key is missing.
 */
package com.pridatro.drarotro.PojoClasses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class KeyTextGroup {

    @Expose
    @SerializedName("key")
    private String key;
    @Expose
    @SerializedName("text")
    private List<NotificationMessage> text = null;

    public String getKey() {
        return key;
    }

    public List<NotificationMessage> getText() {
        return text;
    }

}
