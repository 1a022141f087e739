/*
 * Holds an id and name pair that Gson fills from JSON or code builds directly. The constructor
 * passes both values through the setters.
 */
package api.rider;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class IdNameItem {

@SerializedName("id")
@Expose
private String id;
@SerializedName("name")
@Expose
private String name;

public IdNameItem(String id, String name)
{
	setId(id);
	setName(name);
}


	public String getId() {
return id;
}

public String getName() {
return name;
}

public void setId(String id) {
this.id = id;
}

public void setName(String name) {
this.name = name;
}


}
