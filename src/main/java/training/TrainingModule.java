/*
 * Gson model of one module: its name, its id and the Training entries it groups.
 */
package training;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TrainingModule {

    public List<Training> getTraining() {
        return training;
    }

    @SerializedName("training")
    @Expose
    private List<Training> training = null;

    public String getModule() {
        return module;
    }

    public String getModuleId() {
        return moduleId;
    }

    @SerializedName("module")
    @Expose
    private String module;

    /**
     * Mapped from the lowercase key moduleid; null if the JSON lacks it.
     */
    @SerializedName("moduleid")
    @Expose
    private String moduleId;

}
