// Stand-in for the device: starts the stand-in server, opens MainActivity in Robolectric and prints
// the texts on the screen whenever they change. README's start command runs it.
package stubs.server

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import ru.talbetra.apocalypsis.ui.MainActivity

@RunWith(AndroidJUnit4::class)
class AppLauncher {
    private val server = StubServer().start().also { System.setProperty("api.base.url", it.baseUrl) }
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    @Test
    fun run() {
        var shown = ""
        repeat(50) {
            val texts = rule.onAllNodes(hasText("", substring = true)).fetchSemanticsNodes()
                .joinToString(" | ") { it.config.getOrNull(SemanticsProperties.Text)?.joinToString().orEmpty() }
            if (texts != shown) println("Screen: $texts")
            shown = texts
            Thread.sleep(100)
        }
        server.stop()
    }
}
