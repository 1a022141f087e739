/*
 * A Gson-mapped reply of six strings, kept exactly as the server sends them; nothing here parses
 * or checks them.
 */
package app.vaccination;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply to getVaccinationDetails: the doses the rider has taken ("1" or "2"), whether each dose's
 * certificate is verified ("0" or "1"), and each certificate's image.
 */
public class VaccinationStatus {

    /**
     * Any key missing from the JSON leaves its field null, so each getter may return null.
     */
    @SerializedName("response")
    @Expose
    private String response;
    /**
     * The dose count is text as well; Integer.parseInt on it would throw on null or on text that
     * is not digits.
     */
    @SerializedName("vaccinationDose")
    @Expose
    private String vaccinationDose;
    /**
     * The flags stay text, so a check such as "1".equals(getVerifiedFirstDose()) is false on null
     * and does not throw.
     */
    @SerializedName("verifiedFirstDose")
    @Expose
    private String verifiedFirstDose;
    @SerializedName("verifiedSecondDose")
    @Expose
    private String verifiedSecondDose;
    @SerializedName("certificateFirstDoseImage")
    @Expose
    private String certificateFirstDoseImage;
    @SerializedName("certificateSecondDoseImage")
    @Expose
    private String certificateSecondDoseImage;

    public String getResponse() {
        return response;
    }

    public String getVaccinationDose() {
        return vaccinationDose;
    }

    public String getVerifiedFirstDose() {
        return verifiedFirstDose;
    }

    public String getVerifiedSecondDose() {
        return verifiedSecondDose;
    }

    public String getCertificateFirstDoseImage() {
        return certificateFirstDoseImage;
    }

    public String getCertificateSecondDoseImage() {
        return certificateSecondDoseImage;
    }
}
