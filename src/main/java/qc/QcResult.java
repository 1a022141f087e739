/*
 * Mutable QC result for one check: Gson fills it from JSON, the setters let callers change it, and
 * toJson writes the five fields under the same keys. clone gives a copy that can be edited without
 * touching the source.
 */
package qc;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.json.JSONObject;

public class QcResult implements Cloneable{

    @SerializedName("qc_id")
    @Expose
    private String qcId;

    @SerializedName("result")
    @Expose
    private String result;

    @SerializedName("mandatory")
    @Expose
    private String mandatory;

    @SerializedName("reasonId")
    @Expose
    private String reasonId;

    @SerializedName("reasonDesc")
    @Expose
    private String reasonDesc;

    public JSONObject toJson(){
        try {
            JSONObject data = new JSONObject();

            // The keys match the @SerializedName values, so Gson can read toJson output back into
            // a QcResult; null fields are left out.
            data.put("qc_id", qcId);
            data.put("result", result);
            data.put("mandatory", mandatory);
            data.put("reasonId",reasonId);
            data.put("reasonDesc", reasonDesc);

            return data;
        }catch (Exception e){
            e.printStackTrace();
        }

        return null;
    }
    public String getMandatory() {
        return mandatory;
    }

    public String getQcId() {
        return qcId;
    }


    @Override
    public Object clone() {
        try {
            // Object.clone copies the fields one by one; as they are all Strings, setters on the
            // copy leave the original unchanged.
            return super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }

        return null;
    }

    public String getReasonDesc() {
        return reasonDesc;
    }

    public String getReasonId() {
        return reasonId;
    }

    public String getResult() {
        return result;
    }

    public void setMandatory(String mandatory) {
        this.mandatory = mandatory;
    }

    public void setQcId(String qcId) {
        this.qcId = qcId;
    }

    public void setReasonDesc(String reasonDesc) {
        this.reasonDesc = reasonDesc;
    }

    public void setReasonId(String reasonId) {
        this.reasonId = reasonId;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
