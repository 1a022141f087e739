/*
 * Holds one audit row, filled by Gson from the JSON keys id, name and auditCount or built in code
 * through the constructor. The constructor passes each value through its setter.
 */
package api.rider;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AuditItem {

@SerializedName("id")
@Expose
private String id;
@SerializedName("name")
@Expose
private String name;
@SerializedName("auditCount")
@Expose
private String auditCount;

	public AuditItem(String id, String name, String auditCount)
{
		setId(id);
		setName(name);
		setAuditCount(auditCount);
}

public String getAuditCount() {
return auditCount;
}

public String getId() {
return id;
}

public String getName() {
return name;
}

public void setAuditCount(String auditCount) {
this.auditCount = auditCount;
}

public void setId(String id) {
this.id = id;
}

public void setName(String name) {
this.name = name;
}

	}
