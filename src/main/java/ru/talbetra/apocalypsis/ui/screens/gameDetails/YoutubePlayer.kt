/*
 * Embeds a full-width 16:9 YouTube player view, cues one video without autoplay once the player is
 * ready, and pauses it whenever canPlay turns false. The ready callback stores the player in
 * Compose state so the effect can reach it.
 */
package ru.talbetra.apocalypsis.ui.screens.gameDetails

import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.*
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.LifecycleOwner
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView

@Composable
fun YoutubePlayer(videoId: String, lifecycleOwner: LifecycleOwner, canPlay: Boolean) {
    // Null until onReady fires, so the pause effect does nothing before then.
    var player by remember { mutableStateOf<YouTubePlayer?>(null) }

    AndroidView(
        modifier = Modifier
            .fillMaxWidth()
            .aspectRatio(16 / 9f),
        factory = { context ->
            YouTubePlayerView(context).apply {
                // The observer added here is removed again in onRelease, so the two stay paired.
                lifecycleOwner.lifecycle.addObserver(this)
                addYouTubePlayerListener(object : AbstractYouTubePlayerListener() {
                    override fun onReady(youTubePlayer: YouTubePlayer) {
                        // cueVideo loads the video at 0 seconds without starting playback.
                        youTubePlayer.cueVideo(videoId, 0f)
                        player = youTubePlayer
                    }
                })
            }
        },
        onRelease = { view ->
            lifecycleOwner.lifecycle.removeObserver(view)
            view.release()
        },
    )

    // Keyed on both values, so it also runs when the player arrives: an alert already shown at
    // ready time still pauses it. When canPlay is true nothing happens, and the user resumes
    // playback.
    LaunchedEffect(player, canPlay) {
        if (!canPlay) player?.pause()
    }
}
