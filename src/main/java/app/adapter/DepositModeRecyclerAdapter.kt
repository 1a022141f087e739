/*
 * Shows deposit modes as rows with a name, an amount line, an optional min/max limit line, an icon
 * and either a radio button or a checkbox. The adapter shares one selectedPosition across all
 * rows. A radio press sets it and calls notifyDataSetChanged, and every rebind then checks only
 * the row at that position. Checkbox state lives on each DepositMode as isDefault and
 * isCheckBoxChecked strings. bindItem reads these flags and also writes them back, so the model
 * and the views stay in step as rows are recycled.
 */
package app.adapter

import android.graphics.Color
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.databinding.MopRvAdapterItemBinding
import app.duty.ViewIds
import com.pridatro.drarotro.R
import com.pridatro.drarotro.cms.model.response.common.DepositMode
import com.pridatro.drarotro.utils.customViews.textView.RobotoBoldTextView
import com.pridatro.drarotro.utils.customViews.textView.RobotoRegularTextView

/**
 * Rows find their child views by id in bindItem. Every change of list or selection rebinds all
 * rows, not just the ones that changed.
 */
class DepositModeRecyclerAdapter(callBack: () -> Unit) :
    RecyclerView.Adapter<DepositModeRecyclerAdapter.DepositModeViewHolder>() {

    private val TAG: String = DepositModeRecyclerAdapter::class.java.getSimpleName()
    private var depositModes: List<DepositMode>? =null
    /**
     * A value of -1 means no radio row is chosen. A default radio row sets it while binding, and a
     * user press sets it later. Each bind compares it with that row's position.
     */
    private var selectedPosition = -1


    private fun bindItem(position: Int, holder: DepositModeViewHolder) {
        try {
            val v: View = holder.itemView
            // A null list gives a null model, so every later step works through safe calls. An
            // out-of-range position throws, and the catch at the end takes it.
            val model =if(depositModes !=null ) depositModes?.get(position) else null
            v.findViewById<RobotoBoldTextView>(ViewIds.modeName).text =model?.name
            // When the model is null, amt reads as null and isNullOrEmpty is true, so a missing
            // amount falls to the else branch and shows the bare label.
            if(!model?.amt.isNullOrEmpty()) {
                // a mode with id "2" and a zero amount shows only its label
                if (model?.id.equals("2") && model?.amt?.equals("0",true)==true) {
                    model?.label?.let {
                        v.findViewById<RobotoRegularTextView>(ViewIds.amount).text = it
                    }
                }else {
                    // Take a label of 6 characters. The rs string then starts at index 6, and the
                    // size, gray and bold spans cover everything from there to the end. indexOf
                    // takes the first match, so a label that itself contains the rs text moves the
                    // start earlier.
                    val wholeString = "${model?.label }${v.context.getString(R.string.rs)}${model?.amt}"
                    val subString = v.context.getString(R.string.rs)
                    val needToSetSpanStartIndex = wholeString.indexOf(subString)
                    val spannable = SpannableString(wholeString)
                    val graySpan = ForegroundColorSpan(Color.GRAY)
                    val boldEndSpan = StyleSpan(Typeface.BOLD)
                    spannable.setSpan(
                        AbsoluteSizeSpan(v.resources.getDimensionPixelSize(R.dimen.sp12)),
                        needToSetSpanStartIndex,
                        spannable.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    spannable.setSpan(
                        graySpan,
                        needToSetSpanStartIndex,
                        spannable.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    spannable.setSpan(
                        boldEndSpan,
                        needToSetSpanStartIndex,
                        spannable.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    v.findViewById<RobotoRegularTextView>(ViewIds.amount).text = spannable

                }
            }else {
                v.findViewById<RobotoRegularTextView>(ViewIds.amount).text = model?.label
            }

            // Ids other than "1" and "2" leave the limit line and the icon as the recycled row
            // last had them.
            if (model?.id.equals("1")) {
                v.findViewById<TextView>(ViewIds.amountLimit).visibility = View.GONE
                v.findViewById<ImageView>(ViewIds.modeIcon)
                    .setImageResource(R.drawable.wallet_transfer)
            }else if (model?.id.equals("2")) {
                v.findViewById<TextView>(ViewIds.amountLimit).visibility = View.VISIBLE

                // The line reads as the min label, Rs, minimumAmt, the semicolon text, the max
                // label, Rs, maximumAmt, with spaces joining the parts.
                v.findViewById<TextView>(ViewIds.amountLimit).text =v.context.getString(R.string.Min_Amount)+" "+v.context.getString(R.string.Rs)+model?.minimumAmt+" "+v.context.getString(R.string.semicolon)+" "+v.context.getString(R.string.Max_Amount)+" "+v.context.getString(R.string.Rs)+model?.maximumAmt

                v.findViewById<ImageView>(ViewIds.modeIcon)
                    .setImageResource(R.drawable.cash_transfer)
            }
            // The matching control is made visible and the other hidden, so a recycled row does
            // not keep the control of its earlier mode.
            if (model?.action.equals("radio")) {
                v.findViewById<RadioButton>(ViewIds.radioButton).visibility = View.VISIBLE
                v.findViewById<CheckBox>(ViewIds.checkBox).visibility = View.GONE
            } else if (model?.action.equals("checkbox")) {
                v.findViewById<CheckBox>(ViewIds.checkBox).visibility =View.VISIBLE
                v.findViewById<RadioButton>(ViewIds.radioButton).visibility = View.GONE
            }
            // only user presses change the model, not programmatic setChecked calls
            v.findViewById<CheckBox>(ViewIds.checkBox)
                .setOnCheckedChangeListener { button, isChecked ->
                    if (isChecked && button.isPressed) {
                        model?.isDefault = "0"
                        model?.isCheckBoxChecked = "trueString"
                    } else if (button.isPressed) {
                        model?.isDefault = "0"
                        model?.isCheckBoxChecked ="falseString"
                    }
                }

            v.findViewById<RadioButton>(ViewIds.radioButton)
                .setOnCheckedChangeListener { button, isChecked ->
                    if (isChecked && button.isPressed) {
                        // Rebinding every row sends the row that was selected before into the
                        // unchecked radio branch below. That gives one selection across the whole
                        // list.
                        selectedPosition = position
                        notifyDataSetChanged()
                    }
                }


            // A default radio row takes the selection only once. isDefault is cleared here, so
            // later binds follow selectedPosition and a press on another row can move it. If
            // several rows are default, selectedPosition ends at the last one bound.
            if (model?.isDefault == "1" && model?.action.equals("radio")) {
                v.findViewById<RadioButton>(ViewIds.radioButton).isChecked = true
                model?.isRadioButtonChecked = "trueString"
                model?.isDefault ="0"
                selectedPosition = position
            } else if (selectedPosition == position && model?.action.equals("radio")) {
                model?.isRadioButtonChecked = "trueString"
                v.findViewById<RadioButton>(ViewIds.radioButton).isChecked = true
            } else if (model?.action.equals("radio")) {
                model?.isRadioButtonChecked ="falseString"
                v.findViewById<RadioButton>(ViewIds.radioButton).isChecked = false
            }
            // Unlike the radio case, isDefault stays "1" until the user presses the box, so until
            // then the box shows checked on every bind. After a press, the stored
            // isCheckBoxChecked string decides.
            if (model?.action.equals("checkbox") && model?.isDefault == "1") {
                v.findViewById<CheckBox>(ViewIds.checkBox).isChecked = true
            } else if (model?.action.equals("checkbox")) {
                v.findViewById<CheckBox>(ViewIds.checkBox).isChecked = model?.isCheckBoxChecked == "trueString"
            }
            // Elvis binds tighter than ==, so this compares isEnabled with "0". The else branch
            // makes the controls clickable again for recycled rows.
            if (model?.isEnabled ?: null == "0") {
                v.findViewById<ConstraintLayout>(ViewIds.itemLayout)
                    .setBackgroundResource(R.drawable.round_edge_blue_grey)
                v.findViewById<CheckBox>(ViewIds.checkBox).isClickable = false
                v.findViewById<RadioButton>(ViewIds.radioButton).isClickable =false
            } else {
                v.findViewById<CheckBox>(ViewIds.checkBox).isClickable = true
                v.findViewById<RadioButton>(ViewIds.radioButton).isClickable =true
            }

        }catch (e:Exception){
            e.printStackTrace()
        }

    }


    override fun onBindViewHolder(holder: DepositModeViewHolder, position: Int) {
        bindItem(position, holder)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DepositModeViewHolder {
        val binding =
            MopRvAdapterItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false)
        return DepositModeViewHolder(binding)
    }


    override fun getItemCount(): Int {
        // A null list counts as EMPTY_COUNT, so no rows bind until setDepositModes supplies a
        // list.
        return if (depositModes != null) depositModes?.size!! else EMPTY_COUNT
    }


    /**
     * Replaces the list reference and rebinds every row. selectedPosition keeps its current value.
     */
    fun setDepositModes(depositModes: List<DepositMode>?){
        try {
            this.depositModes =depositModes
            notifyDataSetChanged()
        }catch (e:Exception){
            e.printStackTrace()
        }
    }

    /**
     * The row's root is the binding's constraintLayout4 view, and that is the view bindItem
     * searches by id.
     */
    class DepositModeViewHolder(viewDataBinding: MopRvAdapterItemBinding) :
        RecyclerView.ViewHolder(viewDataBinding.constraintLayout4) {

    }


    companion object {

        private const val EMPTY_COUNT = 0
        private val TAG: String = DepositModeRecyclerAdapter::class.java.getSimpleName()
    }



}
