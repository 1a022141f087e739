/*
 * Gson maps a lead reply onto this type: a status, error code and description, a message, and the
 * lead's id and status. Error is never read here because it has no getter.
 */
package app.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LeadResponse {

@SerializedName("response")
@Expose
private String response;
@SerializedName("error")
@Expose
private String error;
/**
 * The JSON key is all lowercase, while the Java field uses camel case.
 */
@SerializedName("errordesc")
@Expose
private String errorDesc;
@SerializedName("msg")
@Expose
private String msg;
@SerializedName("leadId")
@Expose
private String leadId;
@SerializedName("leadStatus")
@Expose
private String leadStatus;

public String getErrorDesc() {
return errorDesc;
}


public String getLeadId() {
	return leadId;
}

public String getLeadStatus() {
	return leadStatus;
}

public String getMsg() {
	return msg;
}

public String getResponse() {
	return response;
}
}
