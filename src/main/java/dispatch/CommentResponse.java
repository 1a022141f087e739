/*
 * Gson model of a comment reply: status strings plus the comments, read as ChatAlert objects from
 * the key comment, in the singular. The list is null when that key is missing.
 */
package dispatch;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import model.ChatAlert;

public class CommentResponse {
    @SerializedName("response")
    @Expose
    private String response;
    @SerializedName("error")
    @Expose
    private String error;
    @SerializedName("errordesc")
    @Expose
    private String errorDesc;

    @SerializedName("comment")
    @Expose
    private List<ChatAlert> comments = null;

    public List<ChatAlert> getComments() {
        return comments;
    }

    public String getError() {
        return error;
    }

    public String getErrorDesc() {
        return errorDesc;
    }

    public String getResponse() {
        return response;
    }
}
