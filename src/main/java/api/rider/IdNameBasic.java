/*
 * Holds an id and name pair that only Gson fills, because the class has no setters and only the
 * default constructor.
 */
package api.rider;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class IdNameBasic {

@SerializedName("id")
@Expose
private String id;
@SerializedName("name")
@Expose
private String name;

public String getId() {
return id;
}

public String getName() {
return name;
}


}
