/*
 * Shows the second onboarding page, which embeds a YouTube player as a child fragment and cues a
 * sample video in it. onViewCreated adds a new player fragment and initializes it with this
 * fragment as the listener. On success, the player is stored in the companion object, so it is
 * shared by every instance of this class. onPause, onStop, onDestroyView and onDestroy pause that
 * shared player, and the two destroy callbacks also clear the reference.
 */
package app.onboarding.tutorial

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import constants.AppConstants
import app.databinding.YoutubeVideoBinding
import app.log.FileLogger
import com.google.android.youtube.player.YouTubeInitializationResult as InitializationResult
import com.google.android.youtube.player.YouTubePlayer
import com.google.android.youtube.player.YouTubePlayerSupportFragment
import com.pridatro.drarotro.R
import com.pridatro.drarotro.data.model.NetworkState
import com.pridatro.drarotro.ui.onboarding.onBoardingTutorial.OnBoardingPage2ViewModel

class OnBoardingPage2Fragment : BaseBindingFragment(), YouTubePlayer.OnInitializedListener{

  @JvmField
  val views = mutableMapOf<Int, View>()
  private lateinit var youTubePlayerFragment: YouTubePlayerSupportFragment

  @get:JvmName("viewModelDelegate") private val viewModel by viewModels<OnBoardingPage2ViewModel>()
  override fun getViewModel() = viewModel

  val pageBinding: YoutubeVideoBinding
    get() = binding as YoutubeVideoBinding

  /**
   * The player lives here rather than on the instance, so a newer page instance's player can be
   * paused or cleared by an older instance's lifecycle callbacks.
   */
  companion object
  {
    // Shared player, kept once initialization succeeds
    private var youTubePlayer: YouTubePlayer? = null
    fun setPlayer(player: YouTubePlayer?) {
      youTubePlayer = player
    }

    fun getPlayer() : YouTubePlayer? {
      return youTubePlayer
    }
  }

  /**
   * Releasing here and again in onDestroy is harmless: after the first call the player is null, so
   * the second call skips the pause.
   */
  override fun onDestroyView() {
    super.onDestroyView()
    releaseYoutubePlayer()
    clearViews()
  }

  override fun onPause() {
    super.onPause()
    pauseYoutubePlayer()
  }

  override fun onStop() {
    super.onStop()
    pauseYoutubePlayer()
  }

  override fun onDestroy() {
    super.onDestroy()
    releaseYoutubePlayer()
  }

  /**
   * A new player fragment is created each time the view is created and replaces whatever is in
   * framelayout_youtube; the commit runs asynchronously, so it is not attached yet when this
   * method returns.
   */
  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    youTubePlayerFragment = YouTubePlayerSupportFragment.newInstance()
    youTubePlayerFragment.initialize("YOUR_YOUTUBE_API_KEY", this)
    val youtubeFragmentTransaction = childFragmentManager.beginTransaction()
    youtubeFragmentTransaction.replace(R.id.framelayout_youtube, youTubePlayerFragment)
    youtubeFragmentTransaction.commit()
  }

  override fun getLayoutId(): Int =
      R.layout.on_boarding_page2_fragment

  override fun logTag(): String = OnBoardingPage2Fragment::class.java.simpleName

  override fun onClick(view: View?) {
  }

  override fun onActionsReceived(triple: Triple<String, Pair<Runnable, Runnable>, String>) {
  }

  override fun onNetworkSuccess(networkState: NetworkState.Success)  = Unit
  override fun onNetworkError(networkState: NetworkState.NetworkException) = Unit

  override fun onIntentResult(pair: Pair<Intent, Boolean>) {
  }

  override fun restoreState(bundle: Bundle?) {
  }

  override fun clearClickListener() {
    pageBinding.rootLayout.setOnClickListener(null)
  }

  override fun clearViews() {
    views.clear()
  }

  /**
   * A null player gives null, which is not true, so nothing is paused; any exception from the
   * player is only logged to file.
   */
  private fun pauseYoutubePlayer() {
    try {
      if (getPlayer()?.isPlaying() == true) {
        getPlayer()?.pause()
      }
    } catch (ex: Exception) {
      FileLogger.logToFileOnly(logTag(), "pauseYoutubePlayer(): $ex")
    }
  }

  /**
   * Only pauses and drops the shared reference; after this, getPlayer returns null until the next
   * successful initialization.
   */
  private fun releaseYoutubePlayer() {
    try {
      pauseYoutubePlayer()
      setPlayer(null)
    } catch (ex: Exception) {
      FileLogger.logToFileOnly(logTag(), "releaseYoutubePlayer(): $ex")
    }
  }


  override fun onInitializationSuccess(provider: YouTubePlayer.Provider?, player: YouTubePlayer?, value: Boolean) {
    // The third argument reports whether the player was restored, so the video is cued and styled
    // only on a fresh initialization.
    if (!value) {
      try {
        // A null player leaves any earlier shared player in place, and the calls below then act on
        // that one.
        player?.let {
          setPlayer(player)
        }
        getPlayer()?.cueVideo(AppConstants.SampleAssets.videoId())
        getPlayer()?.setPlayerStyle(YouTubePlayer.PlayerStyle.DEFAULT)
        getPlayer()?.setShowFullscreenButton(false)
      } catch (ex: Exception) {
        FileLogger.logToFileOnly(logTag(), "onInitializationSuccess(): $ex")
      }
    }
  }

  /**
   * On failure the shared player stays as it was, so with no earlier player the pause and release
   * calls do nothing.
   */
  override fun onInitializationFailure(provider: YouTubePlayer.Provider?, errorReason: InitializationResult?) {
  }
}
