/*
 * Gson model of one QC entry, with its ids, label, value, mandatory flag, input type, state and
 * parent link. toJson turns it back into a JSONObject under the same keys Gson reads.
 */
package qc;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class QcList {

    @SerializedName("qc_id")
    @Expose
    private List<QcId> qcId;

    @SerializedName("qc_label")
    @Expose
    private String qcLabel;

    @SerializedName("value")
    @Expose
    private String value;

    @SerializedName("mandatory")
    @Expose
    private String mandatory;

    @SerializedName("input_type")
    @Expose
    private String inputType;

    @SerializedName("state")
    @Expose
    private String state;

    @SerializedName("isParent")
    @Expose
    private String isParent;

    @SerializedName("prnt_Id")
    @Expose
    private String prntId;

    public String getIsParent() {
        return isParent;
    }

    public JSONObject toJson(){
        try {
            JSONObject data = new JSONObject();
            // Parsing "[]" yields an empty array, and each QcId then adds its own object in list
            // order.
            JSONArray qcIds = new JSONArray("[]");
            // qcId must be set; a null list throws inside the try and toJson returns null instead
            // of a partial object.
            for (int i = 0; i < qcId.size(); i++) {
                qcIds.put(qcId.get(i).toJson());
            }

            data.put("qc_id", qcIds);
            // put drops null strings, so absent fields give absent keys rather than JSON nulls.
            data.put("qc_label", qcLabel);
            data.put("value", value);
            data.put("mandatory", mandatory);
            data.put("input_type",inputType);
            data.put("state", state);
            data.put("isParent",isParent);
            data.put("prnt_Id",prntId);

            return data;
        }catch (Exception e){
            e.printStackTrace();
        }

        return null;
    }
    public String getMandatory() {
        return mandatory;
    }

    public List<QcId> getQcIds() {
        return qcId;
    }

    public String getQcLabel() {
        return qcLabel;
    }

    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        return "QcList{" +
                "qcId=" + qcId +
                ", qcLabel='" + qcLabel + '\'' +
                ", value='" + value + '\'' +
                ", mandatory='" + mandatory + '\'' +
                ", inputType='" + inputType + '\'' +
                ", state='" + state + '\'' +
                '}';
    }
}
