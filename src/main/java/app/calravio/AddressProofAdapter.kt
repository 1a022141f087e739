package app.calravio

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.AbstractAddressProofRowBinding
import com.pridatro.drarotro.R
import com.pridatro.drarotro.data.model.AddressProof

/**
 * The address proofs the rider may upload for the current address, one row each; a tap selects
 * that proof alone (isSelected "1", the others "0") and tells the listener.
 */
class AddressProofAdapter(private val listener: (AddressProof) -> Unit) :
    RecyclerView.Adapter<AddressProofAdapter.ProofViewHolder>() {

    private val proofs = mutableListOf<AddressProof>()

    fun submit(list: List<AddressProof>?) {
        proofs.clear()
        list?.let { proofs.addAll(it) }
        notifyDataSetChanged()
    }

    /** The proof the rider picked, or null when none is selected. */
    fun selected(): AddressProof? = proofs.firstOrNull { it.isSelected == "1" }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProofViewHolder =
        ProofViewHolder(AbstractAddressProofRowBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ProofViewHolder, position: Int) = holder.bind(proofs[position])

    override fun getItemCount(): Int = proofs.size

    inner class ProofViewHolder(private val rowBinding: AbstractAddressProofRowBinding) :
        RecyclerView.ViewHolder(rowBinding.root) {

        fun bind(proof: AddressProof) {
            rowBinding.nameText.text = proof.name
            rowBinding.checkIcon.setImageResource(R.drawable.icon_check_blue)
            rowBinding.checkIcon.visibility = if (proof.isSelected == "1") View.VISIBLE else View.INVISIBLE
            rowBinding.root.setOnClickListener {
                proofs.forEach { it.isSelected = "0" }
                proof.isSelected = "1"
                notifyDataSetChanged()
                listener(proof)
            }
        }
    }
}
