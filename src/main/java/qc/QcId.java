/*
 * Holds one QC id that Gson reads from JSON and that toJson writes back as a one-field JSONObject.
 */
package qc;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.json.JSONObject;

public class QcId {

    @SerializedName("id")
    @Expose
    private String id;

    public String getId() {
        return id;
    }

    public JSONObject toJson(){
        try {
            JSONObject data = new JSONObject();

            // A null id is removed by put rather than stored, giving an empty object.
            data.put("id", id);

            return data;
        }catch (Exception e){
            e.printStackTrace();
        }

        // Reached only when building the object fails, so callers must allow a null result.
        return null;
    }

    @Override
    public String toString() {
        return "QcId{" +
                "id='" + id + '\'' +
                '}';
    }
}
