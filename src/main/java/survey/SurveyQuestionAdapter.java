/*
 * Shows survey questions in a RecyclerView, one row per question, with a checkbox row for each
 * answer option, and writes each tap straight back into the SurveyQuestion and answer objects it
 * holds. onBindViewHolder builds the option rows and attaches a click handler to each. That
 * handler reads the answer index from the checkbox tag and updates selection on every question
 * sharing the tapped question's id. For single-select questions it also clears the other answers,
 * and it finally sets the question's own selected flag when any box on screen stays checked.
 * Choosing an answer whose text is "unhappy" opens a prompt that either starts
 * GrievanceMainActivity or, on close, undoes that choice through clearAnswerSelection. The model
 * list is shared through getQuestions, and most changes are followed by notifyDataSetChanged so
 * rows redraw from it.
 */
package survey;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.common.AppCommon;
import app.common.DebugLog;
import app.log.FileLogger;
import app.survey.SubAnswer;
import app.survey.SurveyQuestion;
import com.pridatro.drarotro.Grievance.GrievanceActivities.GrievanceMainActivity;
import com.pridatro.drarotro.R;
import errors.ViewUtils;
import preference.PreferenceHelper;

import java.util.ArrayList;
import java.util.List;

public class SurveyQuestionAdapter extends RecyclerView.Adapter<SurveyQuestionAdapter.QuestionViewHolder>{

    /**
     * Log tag passed to DebugLog and FileLogger; it is the class's simple name.
     */
    final String tag = SurveyQuestionAdapter.class.getSimpleName();

    /**
     * Filled in the constructor by copying the caller's entries, but the SurveyQuestion objects
     * inside are the caller's own, so selection changes made here show in them too.
     */
    public ArrayList<SurveyQuestion> questions = new ArrayList<>();
    public ArrayList<SubAnswer> reasons = new ArrayList<>();
    /**
     * Loop counter for the option rows in onBindViewHolder, kept as a field; after a bind it holds
     * that question's answer count, which is why the click handler takes its index from the
     * checkbox tag instead.
     */
    public int currentAnswerIndex = 0;
    /**
     * Used to inflate the dialog, apply fonts, load drawables and start GrievanceMainActivity.
     */
    private Context context;
    /**
     * Preferences from PreferenceHelper; showUnhappyConfirmDialog writes the
     * isGrievanceTicketRaised entry here.
     */
    SharedPreferences prefs ;
    /**
     * These row views are reassigned on each pass of the bind loop, so after a bind they point at
     * the last option row built, not at any particular answer.
     */
    TextView reasonText;
    TextView answerText;
    TextView reasonSelectedText;
    TextView commentsSelectedText;
    /**
     * Set on each tap that checks an option, from the clicked answer's getContainSubAns and
     * getIsDescriptive values turned into strings.
     */
    String selectedOptionId;
    String selectedOptionCode;

    ArrayList<SubAnswer> selectedReasons = new ArrayList<>();
    /**
     * Kept as a field so the button handlers can drop it; each call to showUnhappyConfirmDialog
     * creates a fresh builder.
     */
    private AlertDialog.Builder dialogBuilder;
    boolean grievanceRaised = false;


    /**
     * Clears questions and copies the given entries into it, then logs every question and answer;
     * a null quesList makes addAll throw.
     */
    public SurveyQuestionAdapter(Context context, List<SurveyQuestion> quesList) {
        this.context = context;
        prefs = PreferenceHelper.getPreferences(context);
        this.questions.clear();
        this.questions.addAll(quesList);
        logQuestions();

    }


    /**
     * The position itself serves as the item id.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Each position gets its own view type, so a recycled holder is only handed back to the same
     * position number, and the option rows inside a holder belong to the question at that
     * position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * Removes every child of l, walking from the last index down so that removing one child never
     * shifts the indices still to be visited; each child is detached through its own parent cast
     * to ViewManager. An exception is printed and stops the loop there.
     */
    public void clearLayout(LinearLayout l){
        try {
            if(l.getChildCount() > 0)
                for(int i=l.getChildCount()-1; i >= 0; i--) {
                    View child = l.getChildAt(i);
                    ((ViewManager) child.getParent()).removeView(child);
                }
        }
        catch (Exception ex){
            ex.printStackTrace();
        }

    }


    /**
     * Writes each question's id and text, then each of its answers with id, text, reason id,
     * reason description and free-text reason; an exception such as a null answer list ends the
     * logging and is printed.
     */
    public void logQuestions(){
        try{
            for(int i=0;i<questions.size();i++){
                DebugLog.log(tag, "Question id "+questions.get(i).getId() + " "+questions.get(i).getQuestionData(), 2);
                for(int j=0;j<questions.get(i).getAnswerData().size();j++){
                    DebugLog.log(tag, "Answer id "+questions.get(i).getAnswerData().get(j).getId() + " " + questions.get(i).getAnswerData().get(j).getAnswers()+ " " +questions.get(i).getAnswerData().get(j).getReasonId() + " "+ questions.get(i).getAnswerData().get(j).getReasonDesc() + " " +questions.get(i).getAnswerData().get(j).getReasonFreeDesc(), 2);

                }
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }



    /**
     * Returns the adapter's live list rather than a copy, so callers read the selections made by
     * the click handlers, and any change they make shows after the next refresh.
     */
    public ArrayList<SurveyQuestion> getQuestions(){

        return questions;

    }



    @Override
    public int getItemCount() {
        return questions.size();
    }

    /**
     * Shows the grievance prompt after an answer reading "unhappy" is chosen; answercode and
     * questionCode let the close button undo exactly that selection.
     */
    public void showUnhappyConfirmDialog(final int pos, final int answerCheckboxPos, final SurveyQuestion question, final String answercode,final String questionCode){

        try
        {
            // Resets isGrievanceTicketRaised to an empty string each time the prompt opens; a
            // failure here is printed and the dialog is still built.
            prefs.edit().putString("isGrievanceTicketRaised","").apply();
            prefs.edit().commit();
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }


        try {
            // The dialog body is inflated without a parent because the builder's setView attaches
            // it.
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            dialogBuilder = new AlertDialog.Builder(context);
            View layout = inflater.inflate(R.layout.activity_surveydialog, null);

            Button oksurebtnid = (Button) layout.findViewById(R.id.oksurebtn);
            AppCommon.applyBoldFontToButton(context, oksurebtnid);
            TextView buttontv = (TextView) layout.findViewById(R.id.maybelatertv);
            AppCommon.applyRegularFontToTextView(context, buttontv);
            ImageView closesurveyid = (ImageView) layout.findViewById(R.id.closesurvey);

            ImageView bellicon = (ImageView) layout.findViewById(R.id.bellicon);
            TextView hearfromyou = (TextView) layout.findViewById(R.id.hearfromyoutv);
            AppCommon.applyBoldFontToTextView(context, hearfromyou);
            TextView interestedtv = (TextView) layout.findViewById(R.id.interestedtv);
            AppCommon.applyRegularFontToTextView(context, interestedtv);
            // The prompt text is set here, replacing whatever the layout holds.
            String interestedtext = "Seems like you are unhappy , Do you want to raise the grievance ?";
            interestedtv.setText(interestedtext);

            //Hide the "maybe later" option and the heading
            buttontv.setVisibility(View.GONE);
            hearfromyou.setVisibility(View.GONE);

            try
            {
                // A failure setting the icon background is caught on its own so the dialog still
                // opens.
                bellicon.setBackgroundResource(R.drawable.new_grievances);
            } catch (Exception ex){

                ex.printStackTrace();
            }

            dialogBuilder.setView(layout);
            // Cancelling is turned off on both the builder and the dialog, so back presses and
            // outside touches do not close it; in this code only the two handlers below dismiss
            // it.
            dialogBuilder.setCancelable(false);
            final AlertDialog dialog = dialogBuilder.create();
            dialog.setCancelable(false);


            // The dialog window's background is made transparent. Any failure here is caught, and
            // the dialog is still shown.
            try {
                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            // The dialog is shown before its click listeners are attached; this runs on the UI
            // thread inside a click handler, so no tap on the dialog is processed before the
            // listeners are set.
            dialog.show();
            // Accepting hides the keyboard, dismisses the dialog and opens GrievanceMainActivity;
            // the "unhappy" answer stays selected in the model.
            oksurebtnid.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    ViewUtils.hideKeyboard(v);
                    dialog.dismiss();
                    // Drops the builder reference; the next prompt creates its own.
                    dialogBuilder = null;
                    Intent intent = new Intent(context,
                            GrievanceMainActivity.class);

                    context.startActivity(intent);

                }
            });


            // Closing dismisses the dialog and deselects the "unhappy" answer through
            // clearAnswerSelection, which also redraws the list; answers that single-select mode
            // cleared earlier stay cleared.
            closesurveyid.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    dialogBuilder = null;
                    //clear Selection
                    clearAnswerSelection(false,answercode,questionCode);

                }
            });


            //Color the title divider white, if the theme has one
            View divider = dialog.findViewById(dialog.getContext().getResources().getIdentifier("android:id/titleDivider", null, null));
            // The divider is recoloured only when the id lookup finds a view in this dialog.
            if (divider != null)
                divider.setBackgroundColor(Color.WHITE);

        }
        catch (Exception ex){
            // Any failure while building or showing the dialog is printed and also written to the
            // file log.
            ex.printStackTrace();
            FileLogger.logToFileOnly(tag, "Unable to ShowUnhappyConfirmDialog -"+ ex.toString());
        }


    }

    /**
     * With clearAll true, every answer of every question is deselected. Otherwise only the first
     * selected answer whose id matches answercode, within questions whose id matches
     * questionCode, is deselected; both matches ignore case. The list is redrawn in either case.
     */
    public void clearAnswerSelection(boolean clearAll, String answercode,String questionCode){

        // Example with clearAll false: for a matching question with answers A and B where B is
        // selected, answercode "b" matches B ignoring case, so B is deselected and the inner loop
        // stops, leaving A as it was.
        try {
            for (int i = 0; i < questions.size(); i++) {
                // When clearAll is false, a question with a null id throws here; the exception is
                // caught, so later questions are not checked and notifyDataSetChanged is skipped.
                if(clearAll || questions.get(i).getId().equalsIgnoreCase(questionCode) ){
                    for (int j = 0; j < questions.get(i).getAnswerData().size(); j++) {
                        if(clearAll || (questions.get(i).getAnswerData().get(j).isSelected() && questions.get(i).getAnswerData().get(j).getId().equalsIgnoreCase(answercode)) ){
                            questions.get(i).getAnswerData().get(j).setSelected(false);
                            if(!clearAll) break;
                        }
                    }
                }
            }

            notifyDataSetChanged();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

    }


    @Override
    public void onBindViewHolder(final QuestionViewHolder holder, final int position) {
        // The row's itemView carries its SurveyQuestion as a tag.
        holder.itemView.setTag(questions.get(position));



        final SurveyQuestion question = questions.get(position);
        holder.questionText.setText(question.getQuestionData());
        // Numbers are one-based: position 0 shows "1. ".
        holder.questionNumber.setText((position+1)+". ");


        // Option rows are rebuilt only while answerContainer has no tag; nothing in this class
        // sets one, so each redraw from notifyDataSetChanged rebuilds the rows from the current
        // model.
        if (holder.answerContainer.getTag() == null) {

            try {

                new LinearLayout(context);

                // The question's selected flag, which the click handler sets when any option is
                // checked, chooses the highlighted background and shows mandatoryIcon; otherwise
                // the row is transparent and the icon hidden.
                if (questions.get(position).isSelected()) {
                    //Mandatory = Yes
                    holder.mainLayout.setBackgroundResource(R.color.questionbackground);
                    holder.mandatoryIcon.setVisibility(View.VISIBLE);
                } else {
                    holder.mainLayout.setBackgroundResource(R.color.transparentcolor);
                    holder.mandatoryIcon.setVisibility(View.GONE);
                }

                //display the answers also
                currentAnswerIndex = 0;

                if (question.getAnswerData().size() > 0) {
                    // Rows are removed before rebuilding so that child index i in answerContainer
                    // always matches answer i in question.getAnswerData(). The checkbox tags and the click
                    // handler depend on that match.
                    clearLayout(holder.answerContainer);
                }


                // currentAnswerIndex runs from 0 up to the answer count; each pass inflates, fills
                // and appends one option row.
                for (currentAnswerIndex = 0; currentAnswerIndex < question.getAnswerData().size(); currentAnswerIndex++) {
                    //One row per answer option
                    View optionLayout = LayoutInflater.from(holder.itemView.getContext()).inflate(R.layout.answer_option, (ViewGroup) holder.itemView, false);
                    TextView slno = (TextView) optionLayout.findViewById(R.id.slno);
                    final CheckBox checkBox = (CheckBox) optionLayout.findViewById(R.id.checkboxlayout);
                    answerText = (TextView) optionLayout.findViewById(R.id.answertextlayout);
                    answerText.setText(question.getAnswerData().get(currentAnswerIndex).getAnswers());
                    RelativeLayout commentsLayout = (RelativeLayout) optionLayout.findViewById(R.id.rlCommentsLayout);
                    RelativeLayout reasonLayout = (RelativeLayout) optionLayout.findViewById(R.id.rlReasonLayout);
                    reasonSelectedText = (TextView) optionLayout.findViewById(R.id.textviewReasonSelected);
                    AppCommon.applyRegularFontToTextView(context, reasonSelectedText);
                    reasonText = (TextView) optionLayout.findViewById(R.id.textviewReason);
                    AppCommon.applyBoldFontToTextView(context, reasonText);
                    commentsSelectedText = (TextView) optionLayout.findViewById(R.id.textviewCommentsSelected);
                    AppCommon.applyRegularFontToTextView(context, commentsSelectedText);



                    // The checkbox itself carries the answer text; the default look is bold 16sp
                    // text in colour 51b4e5 on the not-selected background.
                    checkBox.setText(question.getAnswerData().get(currentAnswerIndex).getAnswers());
                    checkBox.setTextColor(Color.parseColor("#51b4e5"));
                    checkBox.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    checkBox.setTextSize(16);


                    // Checked state and styling come from the answer's selected flag, so a rebuilt
                    // row shows what the model holds. setChecked here does not reach the click
                    // listener, which only reacts to taps.
                    if (questions.get(position).getAnswerData().get(currentAnswerIndex).isSelected()) {

                        checkBox.setChecked(true);
                        checkBox.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.question_background_selected));
                        checkBox.setTextColor(Color.WHITE);
                    } else {

                        checkBox.setChecked(false);
                        checkBox.setTextColor(Color.parseColor("#51b4e5"));
                        checkBox.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.question_background_notselected));


                    }


                    // By the time onClick runs the CheckBox has already toggled, so isChecked
                    // reports the state the user just chose.
                    checkBox.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {

                            ViewGroup viewgrp;
                            View parentview;


                            // The tag holds the row's index in answerContainer, which matches the
                            // answer's index in getAnswerData(); currentAnswerIndex can't be used
                            // here because it holds the loop's end value when the tap happens.
                            int currentCheckBoxPosition = Integer.parseInt(checkBox.getTag().toString());
                            //Add check box selection logic..
                            if (checkBox.isChecked()) {

                                DebugLog.log("Click on Check Box", "Insie", 2);

                                try {

                                    checkBox.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.question_background_selected));
                                    checkBox.setTextColor(Color.WHITE);

                                    String aCheckBoxValue = "0";

                                    //Get answercode of Value...
                                    final String answercode = question.getAnswerData().get(currentCheckBoxPosition).getId();
                                    // Concatenating with an empty string turns both values into
                                    // strings.
                                    selectedOptionId = "" + question.getAnswerData().get(currentCheckBoxPosition).getContainSubAns();
                                    selectedOptionCode = "" + question.getAnswerData().get(currentCheckBoxPosition).getIsDescriptive();
                                    // The answer's display text picks the path: text equal to
                                    // "unhappy", ignoring case, leads to the grievance prompt.
                                    aCheckBoxValue = question.getAnswerData().get(currentCheckBoxPosition).getAnswers().toString();
                                    FileLogger.logToFileOnly(tag, " aCheckBoxValue = " + aCheckBoxValue);

                                    if (aCheckBoxValue.equalsIgnoreCase("unhappy")) {

                                        //Now select the only the answer..
                                        questions.get(position).getAnswerData().get(currentCheckBoxPosition).setSelected(true);

                                        if (questions != null && questions.size() > 0) {
                                            for (int j = 0; j < questions.size(); j++) {

                                                // Questions are matched by id, ignoring case, so
                                                // every list entry sharing this question's id gets
                                                // the same selection.
                                                if (question.getId().equalsIgnoreCase(questions.get(j).getId())) {

                                                    // Example for a single-select question with answers
                                                    // A, B and C where A was selected: tapping C clears
                                                    // all three flags, then sets C because its id
                                                    // matches answercode. In this branch reason fields
                                                    // and sub-answers are left as they were.
                                                    for (int k = 0; k < questions.get(j).getAnswerData().size(); k++) {


                                                        String ansCode = questions.get(j).getAnswerData().get(k).getId();
                                                        // When getIsMultiple() equals "0" (the single-select case, per
                                                        // the comment below), all answers are deselected
                                                        // before the clicked one is reselected. For other
                                                        // values the existing selections are kept.
                                                        if (question.getIsMultiple().equalsIgnoreCase("0"))
                                                        {
                                                            questions.get(j).getAnswerData().get(k).setSelected(false);
                                                        }

                                                        if (answercode.equalsIgnoreCase(ansCode)) {
                                                            questions.get(j).getAnswerData().get(k).setSelected(true);
                                                        }


                                                    }


                                                }
                                            }


                                        }

                                        // The list redraws from the model before the prompt
                                        // appears.
                                        notifyDataSetChanged();

                                        //show Alert to pick Grievance..
                                        showUnhappyConfirmDialog(position, currentCheckBoxPosition, question,answercode,question.getId());
                                    } else {

                                        //Now select the only the answer..
                                        questions.get(position).getAnswerData().get(currentCheckBoxPosition).setSelected(true);

                                        if (questions != null && questions.size() > 0) {
                                            for (int j = 0; j < questions.size(); j++) {

                                                if (question.getId().equalsIgnoreCase(questions.get(j).getId())) {

                                                    for (int k = 0; k < questions.get(j).getAnswerData().size(); k++) {



                                                        // In single-select mode each answer of the matching
                                                        // question also loses its reason id, reason
                                                        // description, free-text reason, grievance id and
                                                        // sub-answer selections before the tapped one is
                                                        // reselected, so details given for a previous choice
                                                        // don't carry over; in multi-select mode the other
                                                        // answers keep theirs.
                                                        if (question.getIsMultiple().equalsIgnoreCase("0"))
                                                        {
                                                            questions.get(j).getAnswerData().get(k).setReasonId("");
                                                            questions.get(j).getAnswerData().get(k).setReasonDesc("");
                                                            questions.get(j).getAnswerData().get(k).setReasonFreeDesc("");
                                                            questions.get(j).getAnswerData().get(k).setSelected(false);
                                                            questions.get(j).getAnswerData().get(k).setIsGreivanceId("");

                                                            // Sub-answer flags feed the reason line drawn under
                                                            // each option, so clearing them empties that line on
                                                            // the next redraw.
                                                            for(int l1=0;l1<questions.get(j).getAnswerData().get(k).getSubAns().size();l1++){
                                                                questions.get(j).getAnswerData().get(k).getSubAns().get(l1).setSelected(false);
                                                            }
                                                        }

                                                        String ansCode = questions.get(j).getAnswerData().get(k).getId();
                                                        if (answercode.equalsIgnoreCase(ansCode)) {
                                                            questions.get(j).getAnswerData().get(k).setSelected(true);
                                                        }


                                                    }


                                                }
                                            }


                                        }

                                        notifyDataSetChanged();
                                    }

                                    //Single Select
                                    if (questions.get(position).getIsMultiple().equalsIgnoreCase("0")) {

                                        // For single-select questions the on-screen rows are
                                        // brought in line too: the direct children of each row are
                                        // scanned, and another checked CheckBox is unchecked, its
                                        // answer details cleared by its tag index and its styling
                                        // reset; the break leaves that row once one box is
                                        // handled.
                                        try {
                                            //Uncheck the other checked option
                                            for (int i = 0; i < holder.answerContainer.getChildCount(); i++) {
                                                //Parent View
                                                viewgrp = (ViewGroup) holder.answerContainer.getChildAt(i);

                                                for (int j = 0; j < viewgrp.getChildCount(); j++) {
                                                    //Check the type of object in ViewGroup
                                                    parentview = (View) viewgrp.getChildAt(j);

                                                    if (parentview instanceof CheckBox) {


                                                        CheckBox ch = (CheckBox) parentview;
                                                        // v is the tapped CheckBox and holds the same tag
                                                        // object, so the reference comparison skips it.
                                                        if (ch.getTag() != v.getTag()) {
                                                            if (ch.isChecked()) {
                                                                ch.setChecked(false);


                                                                // Details are cleared at the index held in
                                                                // the tag of the box being unchecked.
                                                                int uncheckedPosition = Integer.parseInt(ch.getTag().toString());
                                                                question.getAnswerData().get(uncheckedPosition).setReasonId("");
                                                                question.getAnswerData().get(uncheckedPosition).setReasonDesc("");
                                                                question.getAnswerData().get(uncheckedPosition).setReasonFreeDesc("");
                                                                question.getAnswerData().get(uncheckedPosition).setIsGreivanceId("");

                                                                ch.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.question_background_notselected));
                                                                ch.setTextColor(Color.parseColor("#51b4e5"));


                                                                break;
                                                            }
                                                        }

                                                    }
                                                }


                                            }
                                        } catch (Exception e1) {
                                            e1.printStackTrace();
                                        }

                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                //Un-Checked
                                DebugLog.log("Inside Else", "Else", 2);
                                // Unchecking clears this answer's selection and every detail
                                // attached to it, including its sub-answer flags, then redraws.
                                try {


                                    //Deselect the answer and clear its details
                                    questions.get(position).getAnswerData().get(currentCheckBoxPosition).setSelected(false);

                                    questions.get(position).getAnswerData().get(currentCheckBoxPosition).setReasonId("");

                                    questions.get(position).getAnswerData().get(currentCheckBoxPosition).setReasonDesc("");

                                    questions.get(position).getAnswerData().get(currentCheckBoxPosition).setReasonFreeDesc("");

                                    questions.get(position).getAnswerData().get(currentCheckBoxPosition).setIsGreivanceId("");

                                    checkBox.setTextColor(Color.parseColor("#51b4e5"));
                                    checkBox.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.question_background_notselected));

                                    for(int l=0;l<questions.get(position).getAnswerData().get(currentCheckBoxPosition).getSubAns().size();l++){
                                        //Reset
                                        questions.get(position).getAnswerData().get(currentCheckBoxPosition).getSubAns().get(l).setSelected(false);
                                    }

                                    notifyDataSetChanged();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }


                            // mark the question answered if any option is checked

                            questions.get(position).setSelected(false);
                            // Runs after either branch and reads the CheckBox views on screen, not
                            // the model, to decide the question's selected flag.
                            for (int l = 0; l < holder.answerContainer.getChildCount(); l++) {
                                //Parent View
                                viewgrp = (ViewGroup) holder.answerContainer.getChildAt(l);

                                for (int j = 0; j < viewgrp.getChildCount(); j++) {
                                    //Check the type of object in ViewGroup
                                    parentview = (View) viewgrp.getChildAt(j);

                                    if (parentview instanceof CheckBox) {

                                        // The answered flag was reset before the loop and is set
                                        // to true on the first checked box found. It therefore
                                        // ends true if any option is checked.
                                        CheckBox ch = (CheckBox) parentview;
                                        if (ch.isChecked()) {

                                            final String answercode = question.getAnswerData().get(l).getId();

                                            questions.get(position).setSelected(true);
                                            break;
                                        }


                                    }
                                }
                            }


                        }


                    });


                    //Show the reasons and comments already picked for this answer

                    question.getAnswerData().get(currentAnswerIndex).getReasonId();
                    question.getAnswerData().get(currentAnswerIndex).getReasonDesc();
                    // The free-text reason becomes the comments line under the option.
                    String commentsSelectedValue = question.getAnswerData().get(currentAnswerIndex).getReasonFreeDesc();

                    String reasonSelectedValue ="";

                    // Names of selected sub-answers are joined with commas. A comma follows each
                    // selected name unless it is the list's last entry, so a trailing comma can
                    // remain: with X and Y selected and Z not, the loop builds "X,Y," and the step
                    // below trims it to "X,Y".
                    for(int i2=0;i2<question.getAnswerData().get(currentAnswerIndex).getSubAns().size();i2++ ){
                        if(question.getAnswerData().get(currentAnswerIndex).getSubAns().get(i2).isSelected()){
                            reasonSelectedValue+= question.getAnswerData().get(currentAnswerIndex).getSubAns().get(i2).getSubAnsName();
                            if(i2 < question.getAnswerData().get(currentAnswerIndex).getSubAns().size()-1){
                                reasonSelectedValue+=",";
                            }
                        }
                    }

                    // The reason line is made visible only when at least one sub-answer is
                    // selected; otherwise it keeps the visibility it was inflated with.
                    if (!reasonSelectedValue.isEmpty()) {
                        //Reason Selected
                        DebugLog.log("Inside Else 2", "Else ", 2);
                        //Remove Last Comma.
                        if (reasonSelectedValue.endsWith(",")) {
                            reasonSelectedValue = reasonSelectedValue.substring(0, reasonSelectedValue.length() - 1);

                        }
                        reasonLayout.setVisibility(View.VISIBLE);
                        reasonSelectedText.setText(" " + reasonSelectedValue);
                    }

                    // Comments appear only for a non-null, non-empty free-text reason.
                    if (commentsSelectedValue != null && !commentsSelectedValue.isEmpty()) {

                        //Comments Selected
                        commentsLayout.setVisibility(View.VISIBLE);
                        commentsSelectedText.setText(commentsSelectedValue);


                    }

                    // Setting the tag after addView lets indexOfChild report the row's slot, 0 for
                    // the first option, 1 for the next, and so on.
                    holder.answerContainer.addView(optionLayout);
                    checkBox.setTag(holder.answerContainer.indexOfChild(optionLayout));


                }


            }
            catch (Exception ex)
            {
                // A failure while building rows is printed, and the rows added so far stay on
                // screen.
                ex.printStackTrace();
            }

        }
    }

    @Override
    public QuestionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflated with the RecyclerView as parent for layout parameters but not attached, since
        // RecyclerView adds the row itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.question_list, parent, false);

        return new QuestionViewHolder(itemView);
    }

    /**
     * Holds the views of one question row, looked up once when the holder is created.
     */
    public class QuestionViewHolder extends RecyclerView.ViewHolder  {


        public TextView questionText;
        public LinearLayout answerContainer;
        public EditText descriptiveInput;
        public TextView questionNumber;
        public TextView mandatoryIcon;
        LinearLayout mainLayout;

        public QuestionViewHolder(View itemView) {
            super(itemView);

            questionText = (TextView) itemView.findViewById(R.id.question);
            answerContainer =  (LinearLayout) itemView.findViewById(R.id.answerlinear);
            descriptiveInput =  (EditText) itemView.findViewById(R.id.ed_descriptive);
            questionNumber =  (TextView) itemView.findViewById(R.id.questionno);
            mandatoryIcon =  (TextView) itemView.findViewById(R.id.madatory_icon);
            // mainLayout is the row background that onBindViewHolder recolours from the question's
            // selected flag.
            mainLayout =  (LinearLayout) itemView.findViewById(R.id.linearlayout);



        }


    }
}
