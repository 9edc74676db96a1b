/*
 * Draws one pager page of the game details from the image URL at that page's index. A URL
 * containing "youtube" becomes an embedded player, and any other URL becomes a cropped image. The
 * shared can-play state is read during composition, so changing it recomposes the page and updates
 * the player's canPlay flag.
 */
package ru.talbetra.apocalypsis.ui.screens.gameDetails

import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalLifecycleOwner
import coil.compose.AsyncImage
import ru.talbetra.apocalypsis.ui.screens.gameDetails.state.ScreenState

class ScreenContentPagerPage(
    private val screenState: ScreenState.ShowGame,
    private val isCanPlayState: MutableState<Boolean>
) : @Composable (PagerScope, Int) -> Unit {

    @Composable
    override fun invoke(pagerScope: PagerScope, page: Int) {
        // getOrNull makes a page index past the end of the list draw nothing instead of throwing.
        screenState.gameDetails.imageUrlsList.getOrNull(page)?.let { imageSrc ->
            val isCanPlay by isCanPlayState

            // YouTube links are shown as an embedded player, everything else as an image
            if (imageSrc.contains("youtube")) {
                // This keeps the text after the last "watch?v=", so a URL ending in watch?v=abc123
                // gives abc123. If the marker is missing, the whole URL is passed as the id.
                val videoId = imageSrc.substringAfterLast("watch?v=")

                YoutubePlayer(
                    videoId = videoId,
                    lifecycleOwner = LocalLifecycleOwner.current,
                    canPlay = isCanPlay
                )
            } else {
                // aspectRatio sets the height from the full width at 1.884 to 1, and Crop fills
                // that box while trimming any overflow.
                AsyncImage(
                    model = imageSrc,
                    contentDescription = imageSrc,
                    modifier = Modifier
                        .aspectRatio(1.884f)
                        .fillMaxWidth(),
                    contentScale = ContentScale.Crop
                )
            }
        }
    }
}
