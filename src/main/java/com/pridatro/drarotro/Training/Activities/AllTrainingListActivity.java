/*
 * Shows the training modules as a vertical list. onCreate loads the layout, initViews finds the
 * list and the logo, and setBackButtonListener makes the logo go back. It then parses a JSON
 * string that is built into the code into TrainingModulesResponse with Gson, and passes the module
 * list to ModuleListAdapter. The view fields are shared by these steps, so initViews must run
 * after setContentView and before the listener and adapter are set up.
 */
package com.pridatro.drarotro.Training.Activities;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapter.ModuleListAdapter;
import app.log.FileLogger;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pridatro.drarotro.R;
import training.TrainingModulesResponse;

import java.util.ArrayList;

public class AllTrainingListActivity extends AppCompatActivity {
    public String logTag = AllTrainingListActivity.class.getSimpleName();
    RecyclerView moduleRecyclerView;
    ModuleListAdapter adapter;

    ImageView profileLogo;

    /**
     * Looks up both views in the layout set in onCreate. If an id is missing, the field stays
     * null, and any exception here is dropped silently, so later steps can meet a null view.
     */
    public void initViews(){
        try{
            moduleRecyclerView = findViewById(R.id.module_recyclerview);
            profileLogo = findViewById(R.id.profilelogo);
        }catch (Exception e){}
    }

    /**
     * Makes the profile logo act as a back button. If profileLogo is null, the exception is
     * printed and the screen stays without that shortcut.
     */
    public void setBackButtonListener(){
        try{
            profileLogo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must come before initViews, because findViewById only searches the layout that is
        // currently set.
        setContentView(R.layout.activity_training_list);
        initViews();
        setBackButtonListener();

        // Placeholder module data until the list is loaded from a server
        String dummyResponse = "{\"response\":\"success\",\"error\":\"\",\"errorDesc\":\"\",\"data\":[{\"module\":\"Payout\",\"moduleid\":\"1\", \"training\":[{\"id\":\"1\",\"name\":\"How to withdraw money?\",\"thumbnail\":\"https://imag.malavida.com/mvimgbig/download-fs/winamax-22219-3.jpg\",\"url\":\"https://images.all-free-download.com/footage_preview/mp4/ants_72.mp4\",\"isVideoDescriptiveText\":\"abcdf\",\"text2\":\"abcdg\",\"isskipable\":\"0/1\",\"status\":\"0/1\"},{\"id\":\"2\",\"name\":\"Change Bank Account Details\",\"thumbnail\":\"https://imag.malavida.com/mvimgbig/download-fs/winamax-22219-3.jpg\",\"url\":\"https://images.all-free-download.com/footage_preview/mp4/ants_72.mp4\",\"isVideoDescriptiveText\":\"abcdf\",\"text2\":\"abcdg\",\"isskipable\":\"0/1\",\"status\":\"0/1\"},{\"id\":\"3\",\"name\":\"HOw to get slip?\",\"thumbnail\":\"https://imag.malavida.com/mvimgbig/download-fs/winamax-22219-3.jpg\",\"url\":\"https://images.all-free-download.com/footage_preview/mp4/ants_72.mp4\",\"isVideoDescriptiveText\":\"abcdf\",\"text2\":\"abcdg\",\"isskipable\":\"0/1\",\"status\":\"0/1\"},{\"id\":\"4\",\"name\":\"How to save money?\",\"thumbnail\":\"https://imag.malavida.com/mvimgbig/download-fs/winamax-22219-3.jpg\",\"url\":\"https://images.all-free-download.com/footage_preview/mp4/ants_72.mp4\",\"isVideoDescriptiveText\":\"abcdf\",\"text2\":\"abcdg\",\"isskipable\":\"0/1\",\"status\":\"0/1\"},{\"id\":\"5\",\"name\":\"HOw to tranfer money?\",\"thumbnail\":\"https://imag.malavida.com/mvimgbig/download-fs/winamax-22219-3.jpg\",\"url\":\"https://images.all-free-download.com/footage_preview/mp4/ants_72.mp4\",\"isVideoDescriptiveText\":\"abcdf\",\"text2\":\"abcdg\",\"isskipable\":\"0/1\",\"status\":\"0/1\"},{\"id\":\"6\",\"name\":\"How to cancel transaction?\",\"thumbnail\":\"https://imag.malavida.com/mvimgbig/download-fs/winamax-22219-3.jpg\",\"url\":\"https://images.all-free-download.com/footage_preview/mp4/ants_72.mp4\",\"isVideoDescriptiveText\":\"abcdf\",\"text2\":\"abcdg\",\"isskipable\":\"0/1\",\"status\":\"0/1\"}]},{\"module\":\"Grooming\",\"moduleid\":\"2\", \"training\":[{\"id\":\"1\",\"name\":\"How to cancel transaction?\",\"thumbnail\":\"https://imag.malavida.com/mvimgbig/download-fs/winamax-22219-3.jpg\",\"url\":\"https://images.all-free-download.com/footage_preview/mp4/ants_72.mp4\",\"isVideoDescriptiveText\":\"abcdf\",\"text2\":\"abcdg\",\"isskipable\":\"0/1\",\"status\":\"0/1\"},{\"id\":\"2\",\"name\":\"How to cancel transaction?\",\"thumbnail\":\"https://imag.malavida.com/mvimgbig/download-fs/winamax-22219-3.jpg\",\"url\":\"https://images.all-free-download.com/footage_preview/mp4/ants_72.mp4\",\"isVideoDescriptiveText\":\"abcdf\",\"text2\":\"abcdg\",\"isskipable\":\"0/1\",\"status\":\"0/1\"},{\"id\":\"3\",\"name\":\"How to cancel transaction?\",\"thumbnail\":\"https://imag.malavida.com/mvimgbig/download-fs/winamax-22219-3.jpg\",\"url\":\"https://images.all-free-download.com/footage_preview/mp4/ants_72.mp4\",\"isVideoDescriptiveText\":\"abcdf\",\"text2\":\"abcdg\",\"isskipable\":\"0/1\",\"status\":\"0/1\"},{\"id\":\"4\",\"name\":\"How to cancel transaction?\",\"thumbnail\":\"https://imag.malavida.com/mvimgbig/download-fs/winamax-22219-3.jpg\",\"url\":\"https://images.all-free-download.com/footage_preview/mp4/ants_72.mp4\",\"isVideoDescriptiveText\":\"abcdf\",\"text2\":\"abcdg\",\"isskipable\":\"0/1\",\"status\":\"0/1\"}]}]}";
        // The full JSON text goes to the file log only, which helps compare what was parsed with
        // what appears on screen.
        FileLogger.logToFileOnly("dummyResponse : ", dummyResponse);
        Gson gson = new Gson();
        // The TypeToken gives Gson the full target type. The matching of JSON keys to fields
        // depends on TrainingModulesResponse.
        TrainingModulesResponse trainingModulesResponse = gson.fromJson(dummyResponse, new TypeToken<TrainingModulesResponse>() {
        }.getType());
        // The list is filled only when response equals "success" and data holds at least one
        // module. Otherwise the RecyclerView gets no adapter and shows nothing. For the string
        // above, data has two modules, with six and four training entries, so this branch runs.
        if(trainingModulesResponse.getResponse().equals("success") && trainingModulesResponse.getData() != null && trainingModulesResponse.getData().size() > 0) {

            // Detaches any earlier adapter before a new one is attached, so the old list and the
            // new list are never shown together.
            if(adapter != null)
            {
                adapter = null;
                moduleRecyclerView.setAdapter(adapter);
            }
            LinearLayoutManager layoutManager
                    = new LinearLayoutManager(this);
            // LinearLayoutManager is vertical by default, so the modules stack top to bottom.
            moduleRecyclerView.setLayoutManager(layoutManager);
            // The activity is passed as the context and the parsed module list as the data. The
            // cast assumes getData returns an ArrayList at runtime.
            adapter = new ModuleListAdapter(AllTrainingListActivity.this, (ArrayList) trainingModulesResponse.getData());
            moduleRecyclerView.setAdapter(adapter);
        }
    }


}
