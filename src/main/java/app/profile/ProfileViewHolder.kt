/*
 * Binds one profile row: it sets the data-binding variable, fills the completion bar, the status
 * icon and the photo, and wires the photo tap to the listener. When the profile is null, only the
 * binding variable is set before pending bindings are executed.
 */
package app.profile

import androidx.recyclerview.widget.RecyclerView
import app.databinding.ProfileBinding2
import errors.ViewUtils.handleClick
import app.ui.util.hideKeyboard
import app.ui.util.loadImageResource
import app.ui.util.loadImageUrl
import app.ui.util.nonBlankOrNull
import com.pridatro.drarotro.R
import com.pridatro.drarotro.data.model.fetchProfile.Profile

class ProfileViewHolder(private val profileProfileLayoutBinding: ProfileBinding2) : RecyclerView.ViewHolder(
    profileProfileLayoutBinding.root
) {

    fun bind(profile: Profile?, listener: ProfileAdapter.ProfileActionListener?) {
        // Set even when profile is null, so the layout's own bindings see the current value.
        profileProfileLayoutBinding.profile = profile

        profile?.let {
            // With a maximum of 100, the progress value reads directly as a percentage.
            profileProfileLayoutBinding.progressBar.max = 100

            val percentage = profile.percentage.nonBlankOrNull()

            percentage?.let {
                // A decimal value such as "75.5" is truncated. A null, blank or non-numeric value
                // falls back to 60.
                profileProfileLayoutBinding.progressBar.progress = it.toDoubleOrNull()?.toInt() ?: 60
            } ?: run {
                profileProfileLayoutBinding.progressBar.progress = 60
            }

            // Any status other than these three clears the icon, so a recycled view does not
            // keep the icon from an earlier bind.
            when (profile.status) {
                "Verified" -> {
                    loadImageResource(profileProfileLayoutBinding.statusIcon, R.drawable.icon_check_green)
                }
                "Pending" -> {
                    loadImageResource(profileProfileLayoutBinding.statusIcon, R.drawable.icon_check_yellow)
                }
                "Unverified" -> {
                    loadImageResource(profileProfileLayoutBinding.statusIcon, R.drawable.icon_check_red)
                }
                else -> {
                    profileProfileLayoutBinding.statusIcon.setImageDrawable(null)
                }
            }

            // A non-blank URL is loaded into the photo; otherwise the placeholder drawable is
            // shown.
            val image = profile.image.nonBlankOrNull()

            image?.let {
                loadImageUrl(profileProfileLayoutBinding.profileImage, image)
            } ?: run {
                profileProfileLayoutBinding.profileImage.setImageResource(R.drawable.profile_nopic)

            }


            // Rebinding replaces the previous listener, so a recycled row reports the profile it
            // now shows. The listener may be null, in which case the tap only hides the keyboard
            // and calls handleClick.
            profileProfileLayoutBinding.profileImage.setOnClickListener { v ->
                v?.let { hideKeyboard(it) }
                handleClick(v)
                listener?.onProfileClicked(profile)
            }

        }


        // Applies the binding changes now rather than on the next frame, so the row shows this
        // profile's data as soon as bind returns.
        profileProfileLayoutBinding.executePendingBindings()
    }
}
