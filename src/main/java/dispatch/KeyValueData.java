/*
 * One key/value entry. readyData is an int, so Gson leaves it at 0 when its key is absent, while a
 * missing dataVal leaves the value null.
 */
package dispatch;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class KeyValueData {
	@SerializedName("key")
	@Expose
	private String key;
	@SerializedName("dataVal")
	@Expose
	private String dataValue;
	@SerializedName("readyData")
	@Expose
	private int readyData;

	public String getDataValue() {
		return dataValue;
	}

	public int getReadyData() {
		return readyData;
	}
}
