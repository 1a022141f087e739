package com.pridatro.drarotro.PojoClasses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The reply to a file or image upload: the outcome ("success"), the error code ("0" when the file
 * was stored) and text, and the name the server stored the file under.
 */
public class UploadResponse extends OrderCallResponse {

    @Expose
    @SerializedName("fileName")
    private String fileName;

    public String getErrorCode() {
        return getError();
    }

    public String getErrorDesc() {
        return getErrordesc();
    }

    public String getErrorMessage() {
        return getErrordesc();
    }

    public String getFileName() {
        return fileName;
    }
}
