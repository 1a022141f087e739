/*
 * Holds one rejection reason that Gson fills from a JSON object with the keys id, desc,
 * captureImage and isResonReschdule, each field marked @Expose so Gson still reads it when set to
 * handle only exposed fields. The many accessors read and write just two of these fields under
 * several names: every id getter and setter shares one value and every text getter and setter
 * shares another, so a write through any setter is seen by each matching getter.
 */
package app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RejectionItem {
        @SerializedName("id")
        @Expose
        private String id;
        @SerializedName("desc")
        @Expose
        private String desc;

        @SerializedName("captureImage")
        @Expose
        private String captureImage;

        /**
         * The serialized key keeps the spelling isResonReschdule, which must match the JSON
         * exactly or this field stays null after parsing.
         */
        @SerializedName("isResonReschdule")
        @Expose
        private String resonReschedule;

        public String getDesc() {
            return desc;
        }

        public String getId() {
            return id;
        }

        public String getResonReschedule() {
            return resonReschedule;
        }

        /** The reason's id, as sent back with the chosen reason. */
        public String getReasonId() {
            return id;
        }

        /** The reason's text, as the lists show it. */
        public String getReasonDesc() {
            return desc;
        }

        public String getReasonName() {
            return desc;
        }

        /** "1" when the reason needs a photo. */
        public String getCaptureImageFlag() {
            return captureImage;
        }

        /** "1" when the reason reschedules the order. */
        public String getRescheduleFlag() {
            return resonReschedule;
        }

        public String getCaptureImage() {
            return captureImage;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setId(String id) {
            this.id = id;
        }

        @Override
        public String toString() {
            // The text uses the labels RejectionListRel and needToCaptureImage rather than the
            // Java names, so log searches must use these labels.
            return "RejectionListRel{" +
                    "id='" + id + '\'' +
                    ", desc='" + desc + '\'' +
                    ", needToCaptureImage='" + captureImage + '\'' +
                    ", isResonReschdule='" + resonReschedule + '\'' +
                    '}';
        }

        /** The reason's id (its code). */
        public String getCode() {
            return id;
        }

        /** The reason's text. */
        public String getDescription() {
            return desc;
        }

        public void setReasonId(String reasonId) {
            this.id = reasonId;
        }

        public void setReasonName(String reasonName) {
            this.desc = reasonName;
        }
}
