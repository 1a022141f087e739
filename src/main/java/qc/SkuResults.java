/*
 * Links an SKU id to its list of QcResult entries and serialises both into one JSONObject, nesting
 * each result's own toJson in an array under "result".
 */
package qc;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SkuResults {

    @SerializedName("id")
    @Expose
    private String id;

    @SerializedName("sku_Id")
    @Expose
    private String skuId;

    @SerializedName("result")
    @Expose
    private List<QcResult> results = null;

    public String getId() {
        return id;
    }

    public JSONObject toJson(){
        try {
            JSONObject data = new JSONObject();
            // put drops a null id or skuId instead of writing a JSON null.
            data.put("id", id);
            data.put("sku_Id", skuId);

            JSONArray resultArray = new JSONArray("[]");
            // results must be set first; a null list throws inside the try and toJson returns
            // null.
            for (int i = 0; i < results.size(); i++) {
                resultArray.put(results.get(i).toJson());
            }

            data.put("result", resultArray);


            return data;
        }catch (Exception e){
            e.printStackTrace();
        }

        return null;
    }

    public List<QcResult> getResults() {
        return results;
    }

    public String getSkuId() {
        return skuId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setResults(List<QcResult> results) {
        this.results = results;
    }

    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }
}
