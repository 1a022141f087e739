/*
 * Shows onboarding steps in a RecyclerView, numbering each row by its position and styling it by
 * the step's moduleStatus string. ListAdapter diffs each submitted list, matching steps by
 * moduleId and comparing their contents with equals, so only rows that changed are rebound. Each
 * bind resets the row, applies the style for the status and wires the description view's click.
 * onStartClick then forwards that click to the listener only for status "0", and only while the
 * holder still has an adapter position.
 */
package app.onboarding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.databinding.StepsUnverifiedItemBinding
import app.ui.util.FragmentUtils
import unnamed.ViewVisibilityUtils
import com.pridatro.drarotro.R
import com.pridatro.drarotro.data.model.onboardingSteps.response.OnboardStep
import errors.ViewUtils

/**
 * The listener is optional; when it is null, clicks on steps have no effect.
 */
class OnboardStepAdapter(val listener: StepClickListener?) :
    ListAdapter<OnboardStep, OnboardStepAdapter.StepViewHolder>(diffCallback) {
    companion object {
        private val diffCallback =
            object : DiffUtil.ItemCallback<OnboardStep>() {
                override fun areItemsTheSame(
                    oldItem: OnboardStep,
                    newItem: OnboardStep,
                ): Boolean {
                    // Steps with the same moduleId count as one row, so a step whose status
                    // changes from "-1" to "0" keeps its row and is simply rebound.
                    return oldItem.moduleId == newItem.moduleId
                }

                override fun areContentsTheSame(
                    oldItem: OnboardStep,
                    newItem: OnboardStep,
                ): Boolean {
                    return oldItem == newItem
                }
            }
    }

    override fun onBindViewHolder(
        holder: StepViewHolder,
        position: Int,
    ) {
        holder.bind(getItem(position))
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): StepViewHolder {
        val binding =
            StepsUnverifiedItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false,
            )
        return StepViewHolder(binding)
    }

    /**
     * Implemented by the host screen, which receives the step whose row was tapped.
     */
    interface StepClickListener {
        fun onStepClick(onBoardStep: OnboardStep)
    }

    inner class StepViewHolder(private val binding: StepsUnverifiedItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * The adapter and holder are passed in from bind, not read from scope. A holder that is
         * being removed reports NO_POSITION, and its click is then ignored. Steps with any status
         * other than "0" only hide the keyboard.
         */
        private fun onStartClick(
            onBoardStep: OnboardStep,
            adapter: OnboardStepAdapter,
            holder: StepViewHolder,
            it: View?,
        ) {
            it?.let { view ->
                FragmentUtils.hideKeyboard(view)
            }
            ViewUtils.preventDoubleClick(it)
            if (onBoardStep.moduleStatus == "0") {
                adapter.listener?.takeIf {
                    holder.absoluteAdapterPosition != RecyclerView.NO_POSITION
                }?.onStepClick(onBoardStep)
            }
        }

        fun bind(onBoardStep: OnboardStep) {
            binding.apply {
                val adapter = this@OnboardStepAdapter
                val holder = this@StepViewHolder
                // The number is 1-based from the last layout pass, so the third row shows "3".
                lable.text = "${layoutPosition + 1}"
                uhh.text = onBoardStep.moduleTitle
                texxt.text = onBoardStep.moduleDescription
                // Views are recycled, so the row starts plain as inflated; a status that sets
                // nothing (such as "3" or an unknown value) shows it so.
                view.background = null
                lable.background = null
                descTxt.text = ""
                descTxt.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                when (onBoardStep.moduleStatus) {
                    // Status "3" leaves the row plain
                    "3" -> {
                    }
                    "1" -> {
                        view.background =
                            ContextCompat.getDrawable(
                                itemView.context,
                                R.drawable.border_green_2,
                            )
                        lable.text = ""
                        lable.background =
                            ContextCompat.getDrawable(
                                itemView.context,
                                R.drawable.icon_check_green,
                            )
                        descTxt.text = ""
                        descTxt.setCompoundDrawablesWithIntrinsicBounds(
                            0,
                            0,
                            0,
                            0,
                        )
                    }
                    "0" -> {
                        // Status "0" is the only case that makes descTxt visible, and it shows the
                        // "start" string there, which is the text the click handler acts on.
                        ViewVisibilityUtils.setVisible(descTxt)
                        view.background =
                            ContextCompat.getDrawable(
                                itemView.context,
                                R.drawable.border_blue_2,
                            )
                        lable.background =
                            ContextCompat.getDrawable(
                                itemView.context,
                                R.drawable.border_blue_circle,
                            )
                        descTxt.text =
                            itemView.context.getString(
                                R.string.start,
                            )
                        descTxt.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                    }
                    "-1" -> {
                        view.background =
                            ContextCompat.getDrawable(
                                itemView.context,
                                R.drawable.border_blue_2,
                            )
                        lable.background =
                            ContextCompat.getDrawable(
                                itemView.context,
                                R.drawable.border_blue_circle,
                            )
                        descTxt.text = ""
                        descTxt.setCompoundDrawablesWithIntrinsicBounds(
                            R.drawable.ic_grey_lock,
                            0,
                            0,
                            0,
                        )
                    }
                }
                // The listener is set again on every bind, so it always captures the step
                // currently bound to this recycled row, and the status check runs when the click
                // happens.
                descTxt.setOnClickListener {
                    onStartClick(onBoardStep, adapter, holder, it)
                }
            }
        }
    }
}
