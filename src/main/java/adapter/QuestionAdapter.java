/*
 * Renders a list of quiz questions, each with a set of tappable answer options, and records the
 * user's choices per question. The constructor copies the questions and builds one SelectionData
 * per question in answers, keyed by question id in first. onBindViewHolder inflates one option
 * view per answer, laid out two per row in layoutMode 1 or one per row in layoutMode 2. Each
 * option's click listener updates the answers' selected flags and unchecks sibling boxes for
 * single-choice questions. It then rewrites second (comma-joined chosen answer ids) and fifth
 * (comma-joined descriptive flags) of that question's entry, showing a free-text field whose text
 * goes into third when the joined flags contain a "1".
 */
package adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.pridatro.drarotro.R;

import java.util.ArrayList;
import java.util.List;

import app.common.AppCommon;
import training.QuestionItem;
import training.SelectionData;

public class QuestionAdapter extends RecyclerView.Adapter<QuestionAdapter.QuestionViewHolder> {
    private Context context;
    /**
     * List owned by the adapter, but addAll copies references only, so the selected flags the
     * click listeners set on its answers change the same QuestionItem objects the caller passed
     * in.
     */
    public List<QuestionItem> questions = new ArrayList<>();
    /**
     * One entry per question in the same order as questions. first holds the question id, second
     * the chosen answer ids, third the typed text, fourth the multiple flag and fifth the
     * descriptive flags.
     */
    public ArrayList<SelectionData> answers = new ArrayList<>();
    /**
     * Reassigned for every option inflated, so after binding it refers only to the last option's
     * text view.
     */
    TextView optionText;
    ArrayList<CheckBox> checkBoxes = new ArrayList<>();
    /**
     * Chooses the option layout: 1 puts two options per horizontal row and 2 adds each option
     * directly. Any other value adds no option views to the container.
     */
    public int layoutMode;

    /**
     * Looks up the row's views once per inflated item so binding does not repeat findViewById.
     */
    public class QuestionViewHolder extends RecyclerView.ViewHolder {
        public TextView questionText;
        public LinearLayout answerContainer;
        public EditText descriptiveInput;
        public TextView slNoText, questionNoText, totalQuestionText;

        public QuestionViewHolder(View itemView) {
            super(itemView);
            questionText = itemView.findViewById(R.id.question);
            answerContainer = itemView.findViewById(R.id.answerlinear);
            descriptiveInput = itemView.findViewById(R.id.ed_descriptive);
            slNoText = itemView.findViewById(R.id.txt_slno1);
            questionNoText = itemView.findViewById(R.id.questionno);
            totalQuestionText = itemView.findViewById(R.id.totalquestionno);
        }
    }

    /**
     * Seeds an answer entry for every question up front, so getAnswers returns one entry per
     * question even before any option is tapped.
     */
    public QuestionAdapter(Context context, List<QuestionItem> questions, int layoutMode) {
        this.context = context;
        this.layoutMode = layoutMode;
        this.questions.clear();
        this.questions.addAll(questions);
        answers.clear();
        for (int i = 0; i < this.questions.size(); i++) {
            SelectionData data = new SelectionData();
            data.first = this.questions.get(i).getId();
            // third is reset to "" and fifth is overwritten for each answer, so fifth ends as the
            // descriptive value of the question's last answer. With no answers, neither is set
            // here.
            for (int j = 0; j < this.questions.get(i).getAnswers().size(); j++) {
                data.setThird("");
                data.setFifth(this.questions.get(i).getAnswers().get(j).getDescriptive());
            }

            data.setSecond("");

            data.setFourth(this.questions.get(i).getIsMultiple());
            answers.add(data);
        }
    }

    /**
     * Walks backward so the indices still to visit stay valid as children are removed. Each child
     * is removed through its own parent, and an exception is printed and leaves the remaining
     * children in place.
     */
    public void clearChildViews(LinearLayout container) {
        try {
            if (container.getChildCount() > 0) {
                for (int i = container.getChildCount() - 1; i >= 0; i--) {
                    View childView = container.getChildAt(i);
                    ViewManager parent = (ViewManager) childView.getParent();
                    parent.removeView(childView);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the live list rather than a copy, so later taps keep changing what the caller holds.
     */
    public ArrayList<SelectionData> getAnswers() {
        return answers;
    }

    @Override
    public QuestionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.question_list_item, parent, false);
        return new QuestionViewHolder(view);
    }

    /**
     * Sets the question text and numbering, then builds the option views and the text watcher
     * inside the null-tag block.
     */
    @Override
    public void onBindViewHolder(QuestionViewHolder holder, int position) {
        holder.itemView.setTag(questions.get(position));
        final QuestionItem question = questions.get(position);
        AppCommon.applyBoldFontToTextView(context, holder.questionText);
        holder.questionText.setText(question.getQuestionData());
        // For the third of ten questions this shows "Question 3 / 10".
        holder.questionNoText.setText("Question " + (position + 1) + " / " + questions.size());
        try {
            AppCommon.applyBoldFontToTextView(context, holder.slNoText);
            holder.slNoText.setText(position + 1 + ". ");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Options are built only while the container's tag is null. Nothing here sets that tag, so
        // the block runs on each bind and relies on clearChildViews to drop the options built by
        // an earlier bind.
        if (holder.answerContainer.getTag() == null) {
            // Placeholder row. In mode 1 it is replaced at every even index before any option is
            // added to it.
            LinearLayout linearLayout = new LinearLayout(context);
            if (question.getAnswers().size() > 0) {
                clearChildViews(holder.answerContainer);
            }
            // i is the answer index. In mode 1 it also becomes the check box tag that the listener
            // reads back as tagpos.
            for (int i = 0; i < question.getAnswers().size(); i++) {
                final View optionView = LayoutInflater.from(holder.itemView.getContext())
                        .inflate(R.layout.answer_option_layout, (ViewGroup) holder.itemView, false);
                TextView numText = (TextView) optionView.findViewById(R.id.slno);

                final CheckBox checkBox = (CheckBox) optionView.findViewById(R.id.checkboxlayout);
                optionText = (TextView) optionView.findViewById(R.id.answertextlayout);

                numText.setText("" + (i + 1));
                optionText.setText(question.getAnswers().get(i).getAnswers());
                checkBox.setText(question.getAnswers().get(i).getAnswers());
                checkBox.setTextColor(context.getResources().getColor(R.color.blackcolor));

                AppCommon.applyRegularFontToCheckBox(context, checkBox);
                AppCommon.applyRegularFontToTextView(context, optionText);

                checkBox.setTextSize(16);

                // Restores check state and colours from the model's selected flag, so a rebound
                // row shows earlier taps.
                if (questions.get(position).getAnswers().get(i).isSelected()) {
                    checkBox.setChecked(true);
                    checkBox.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.question_background_selected));
                    checkBox.setTextColor(Color.WHITE);
                } else {
                    checkBox.setChecked(false);
                    checkBox.setTextColor(Color.BLACK);
                    checkBox.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.question_background_notselected));
                }
                checkBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The tag is the answer index in mode 1 and the container child index in
                        // mode 2. These match in mode 2 because options are appended in answer
                        // order to a container cleared just before.
                        int tagpos = Integer.parseInt(checkBox.getTag().toString());
                        // isChecked already reflects the new state, because a CheckBox toggles
                        // itself before its click listener runs.
                        if (checkBox.isChecked()) {
                            checkBox.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.question_background_selected));
                            checkBox.setTextColor(context.getResources().getColor(R.color.white));
                            String selectedansid;
                            selectedansid = question.getAnswers().get(tagpos).getId();
                            if (questions != null && questions.size() > 0) {
                                // Every question whose id matches, ignoring case, is updated. A
                                // single-choice question has all its answers cleared first, then
                                // the tapped answer, matched by id, is set selected.
                                for (int positionid = 0; positionid < questions.size(); positionid++) {
                                    if (question.getId().equalsIgnoreCase(questions.get(positionid).getId())) {
                                        for (int j = 0; j < questions.get(positionid).getAnswers().size(); j++) {
                                            if (question.getIsMultiple().equalsIgnoreCase("0")) {
                                                questions.get(positionid).getAnswers().get(j).setSelected(false);
                                            }
                                            if (selectedansid.equalsIgnoreCase(questions.get(positionid).getAnswers().get(j).getId())) {
                                                questions.get(positionid).getAnswers().get(j).setSelected(true);
                                            }
                                        }
                                    }
                                }
                                // Asks RecyclerView to rebind all rows so their options are
                                // redrawn from the flags just set.
                                notifyDataSetChanged();
                            }
                            // Single-choice question: uncheck the other options
                            if (questions.get(position).getIsMultiple().equalsIgnoreCase("0")) {
                                for (int i = 0; i < holder.answerContainer.getChildCount(); i++) {
                                    if (layoutMode == 1) {
                                        ViewGroup rowVg = (ViewGroup) holder.answerContainer.getChildAt(i);
                                        for (int j = 0; j < rowVg.getChildCount(); j++) {
                                            ViewGroup cellVg = (ViewGroup) rowVg.getChildAt(j);
                                            for (int k = 0; k < cellVg.getChildCount(); k++) {
                                                View child = cellVg.getChildAt(k);
                                                if (child instanceof CheckBox) {
                                                    CheckBox mulcheck = (CheckBox) child;
                                                    if (mulcheck.getTag() != view.getTag()) {
                                                        if (mulcheck.isChecked()) {
                                                            mulcheck.setChecked(false);
                                                            mulcheck.setTextColor(context.getResources().getColor(R.color.blackcolor));
                                                            mulcheck.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.question_background_notselected));
                                                            // The break leaves only the innermost loop, so at
                                                            // most one checked box per cell is cleared and
                                                            // scanning goes on with the next cell.
                                                            break;
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    } else if (layoutMode == 2) {
                                        ViewGroup vg = (ViewGroup) holder.answerContainer.getChildAt(i);
                                        for (int j = 0; j < vg.getChildCount(); j++) {
                                            View child = vg.getChildAt(j);
                                            if (child instanceof CheckBox) {
                                                CheckBox mulcheck = (CheckBox) child;
                                                if (mulcheck.getTag() != view.getTag()) {
                                                    if (mulcheck.isChecked()) {
                                                        mulcheck.setChecked(false);
                                                        mulcheck.setTextColor(context.getResources().getColor(R.color.blackcolor));
                                                        mulcheck.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.question_background_notselected));
                                                        break;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        } else {
                            // Unchecking clears only this answer's flag, and every other answer
                            // keeps its own.
                            questions.get(position).getAnswers().get(tagpos).setSelected(false);
                            checkBox.setTextColor(context.getResources().getColor(R.color.blackcolor));
                            checkBox.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.question_background_notselected));
                        }
                        // Both strings are rebuilt from the boxes' current check state, not from
                        // the model flags.
                        String id = "", isanswerdiscreptive = "";

                        if (layoutMode == 1) {
                            // Mode 1 walks row, then cell, then the cell's children, taking the
                            // answer index from each checked box's tag. Example: answers 0 and 2
                            // checked, with ids "a" and "c" and descriptive flags "0" and "1",
                            // give id "a,c" and flags "0,1".
                            for (int i = 0; i < holder.answerContainer.getChildCount(); i++) {

                                ViewGroup rowVg = (ViewGroup) holder.answerContainer.getChildAt(i);
                                for (int j = 0; j < rowVg.getChildCount(); j++) {
                                    ViewGroup cellVg = (ViewGroup) rowVg.getChildAt(j);
                                    for (int k = 0; k < cellVg.getChildCount(); k++) {
                                        View child = cellVg.getChildAt(k);
                                        if (child instanceof CheckBox) {
                                            CheckBox ck = (CheckBox) child;
                                            if (ck.isChecked()) {
                                                if (!id.isEmpty())
                                                    id = id + ",";
                                                id = id + question.getAnswers().get(Integer.parseInt(ck.getTag().toString())).getId();
                                                if (!isanswerdiscreptive.isEmpty())
                                                    isanswerdiscreptive = isanswerdiscreptive + ",";
                                                isanswerdiscreptive = isanswerdiscreptive + question.getAnswers().get(Integer.parseInt(ck.getTag().toString())).getDescriptive();
                                                break;
                                            }
                                        }
                                    }
                                }
                            }
                        } else if (layoutMode == 2) {
                            questions.get(position).setSelected(false);
                            // Mode 2 uses the row index k as the answer index, relying on one
                            // option view per container child.
                            for (int k = 0; k < holder.answerContainer.getChildCount(); k++) {
                                ViewGroup vg = (ViewGroup) holder.answerContainer.getChildAt(k);
                                for (int j = 0; j < vg.getChildCount(); j++) {
                                    View child = vg.getChildAt(j);
                                    if (child instanceof CheckBox) {
                                        // The question's selected flag was reset before the loop.
                                        // It ends up true if any row visited has a checked box.
                                        if (((CheckBox) child).isChecked()) {
                                            questions.get(position).setSelected(true);
                                            if (!id.isEmpty())
                                                id = id + ",";
                                            id = id + question.getAnswers().get(k).getId();
                                            if (!isanswerdiscreptive.isEmpty())
                                                isanswerdiscreptive = isanswerdiscreptive + ",";
                                            isanswerdiscreptive = isanswerdiscreptive + question.getAnswers().get(k).getDescriptive();
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                        // Substring test on the joined flags: "0,1" shows the free-text field.
                        // "0,0" hides it and clears its text, which notifies the watcher below and
                        // sets third to empty.
                        if (isanswerdiscreptive.contains("1")) {
                            holder.descriptiveInput.setVisibility(View.VISIBLE);
                        } else {
                            holder.descriptiveInput.setVisibility(View.GONE);
                            holder.descriptiveInput.setText("");
                        }
                        // Only the first entry with this question id is updated.
                        for (int i = 0; i < answers.size(); i++) {
                            if (answers.get(i).first.equalsIgnoreCase(question.getId())) {
                                answers.get(i).setSecond(id);
                                answers.get(i).setFifth(isanswerdiscreptive);
                                break;
                            }
                        }
                    }
                });
                // Mode 1: two options per horizontal row; mode 2: one option per row
                if (layoutMode == 1) {
                    // Weight 1 lets the two options in a row share its spare width equally.
                    LinearLayout.LayoutParams layoutparams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
                    layoutparams.setMargins(10, 0, 0, 0);
                    optionView.setLayoutParams(layoutparams);
                    checkBox.setTag(i);
                    // Even indices start a new row and odd ones close it. A row is attached after
                    // its second option, or after its first if that option is the last. Example:
                    // three options give rows [0,1] and [2].
                    if (i % 2 == 0 || i == 0) {
                        linearLayout = new LinearLayout(context);
                        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                        linearLayout.addView(optionView);
                        if (i == question.getAnswers().size() - 1) {
                            holder.answerContainer.addView(linearLayout);
                        }
                    } else {
                        linearLayout.addView(optionView);
                        holder.answerContainer.addView(linearLayout);
                    }
                } else if (layoutMode == 2) {
                    // The tag is the option's position among the container's children.
                    holder.answerContainer.addView(optionView);
                    int index = holder.answerContainer.indexOfChild(optionView);
                    checkBox.setTag(index);
                }
            }
            // The watcher from an earlier bind is kept in the field's tag and removed first, so
            // only one watcher per field writes into answers.
            if (holder.descriptiveInput.getTag() instanceof TextWatcher) {
                holder.descriptiveInput.removeTextChangedListener((TextWatcher) holder.descriptiveInput.getTag());
            }
            TextWatcher watcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Copies the whole field text into third of every entry whose id matches this
                    // question, ignoring case, with no early exit.
                    for (int i = 0; i < answers.size(); i++) {
                        if (answers.get(i).first.equalsIgnoreCase(question.getId())) {
                            answers.get(i).third = holder.descriptiveInput.getText().toString();
                        }
                    }
                }
            };
            holder.descriptiveInput.addTextChangedListener(watcher);
            holder.descriptiveInput.setTag(watcher);
        }
    }

    @Override
    public int getItemCount() {
        return questions.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }
}
