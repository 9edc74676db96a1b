/*
 * Robolectric tests of the app against the in-process StubServer. TestServer starts one shared
 * server on first use and points the api.base.url property at it. AppTest drives MainActivity
 * through the texts on screen, StartFailureTest points the app at a closed port to check the error
 * and retry path, and RulesTest calls the Koin-provided repository, interceptor, ad manager and
 * view models directly. Each class stops Koin after every test.
 */
package ru.talbetra.apocalypsis

import android.app.Activity
import android.content.Intent
import android.os.Looper
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.test.*
import androidx.compose.ui.test.junit4.*
import androidx.lifecycle.viewModelScope
import androidx.test.espresso.Espresso
import androidx.test.ext.junit.runners.AndroidJUnit4
import java.io.File
import java.net.ServerSocket
import kotlinx.coroutines.*
import okhttp3.*
import org.junit.*
import org.junit.Assert.assertEquals
import org.junit.runner.RunWith
import org.koin.core.context.*
import org.koin.core.parameter.*
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.*
import ru.talbetra.apocalypsis.data.*
import ru.talbetra.apocalypsis.data.network.*
import ru.talbetra.apocalypsis.domain.*
import ru.talbetra.apocalypsis.managers.*
import ru.talbetra.apocalypsis.objects.*
import ru.talbetra.apocalypsis.ui.MainActivity
import ru.talbetra.apocalypsis.ui.screens.categories.categoryGames.*
import ru.talbetra.apocalypsis.ui.screens.categories.categoryGames.state.State
import ru.talbetra.apocalypsis.ui.screens.feedback.*
import ru.talbetra.apocalypsis.ui.screens.gameDetails.*
import ru.talbetra.apocalypsis.ui.screens.gameDetails.downloads.*
import ru.talbetra.apocalypsis.ui.screens.gameDetails.state.ScreenState
import stubs.server.StubServer

object TestServer {
    val server = StubServer().start().also { System.setProperty("api.base.url", it.baseUrl) }
}

@RunWith(AndroidJUnit4::class)
class AppTest {
    /**
     * Reading TestServer while the instance is built starts the server and sets api.base.url
     * before the rule launches MainActivity.
     */
    val server = TestServer.server
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()
    private val prefs get() = GlobalContext.get().get<SharedPrefsManager>()

    @After
    fun tearDown() {
        stopKoin()
    }

    /**
     * Waits up to 10 s for any node whose text contains the given one; it asserts nothing else and
     * throws on timeout.
     */
    fun see(text: String) = rule.waitUntil(10_000) {
        rule.onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isNotEmpty()
    }

    /**
     * After see, the click needs an exact text match on a clickable node and takes the first, so a
     * plain label with the same words is skipped.
     */
    fun tap(text: String) {
        see(text)
        rule.onAllNodes(hasText(text) and hasClickAction())[0].performClick()
    }

    private fun tapDescription(description: String) = rule.onNodeWithContentDescription(description).performClick()

    @Test
    fun start_opensCategoriesWithServerData() {
        see("Популярное")
        see("Замок")
        // RulesTest reads this same value as colors.main; toInt keeps the Long literal's low 32
        // bits, which is the signed ARGB int that statusBarColor returns.
        assertEquals(0xFFE0662B.toInt(), rule.activity.window.statusBarColor)
    }

    @Test
    fun frame_barsFollowRoutesAndAlertCloses() {
        see("Популярное")
        rule.onNodeWithContentDescription("menu").assertDoesNotExist()
        tap("Избранное")
        see("Вы пока ничего не лайкнули")
        rule.onNodeWithContentDescription("about").assertExists()
        tap("Обратная связь")
        see("Напишите нам")
        tap("Категории")
        tap("Замок")
        tap("Не работает?")
        see("Отправить")
        // Back closes the report alert, and later a tap at (5, 5) on the root closes it too.
        Espresso.pressBack()
        rule.onNodeWithText("Отправить").assertDoesNotExist()
        tap("Не работает?")
        rule.onRoot().performTouchInput { click(Offset(5f, 5f)) }
        rule.onNodeWithText("Отправить").assertDoesNotExist()
        tapDescription("menu")
        see("Показать все")
    }

    @Test
    fun categories_groupAndAllCategoriesOpenGames() {
        tap("Показать все")
        see("Все типы")
        tapDescription("menu")
        // tap only finds composed nodes, so the first scrollable node is scrolled until the entry
        // exists.
        rule.onAllNodes(hasScrollAction())[0].performScrollToNode(hasText("Все категории"))
        tap("Все категории")
        tap("Мини-игры")
        see("Шахтёр")
    }

    @Test
    fun categoryGames_typeAndCategoryPickers() {
        tap("Показать все")
        tap("Все типы")
        tap("Карты")
        see("Замок")
        rule.onNodeWithText("Рыцарь").assertDoesNotExist()
        // Of the nodes with this text, only the clickable one is tapped to open the category
        // choice.
        rule.onAllNodes(hasText("Популярное") and hasClickAction())[0].performClick()
        tap("Выживание")
        see("Пещеры")
    }

    @Test
    fun game_likeReportAndInstall() {
        tap("Замок")
        see("Замок: карта для Minecraft.")
        tapDescription("Нравится")
        assertEquals(listOf("${server.baseUrl}games/1"), prefs.getStringList(SharedPrefsManager.LIKES_LIST))
        tap("Не работает?")
        rule.onNode(hasSetTextAction()).performTextInput("вылетает")
        tap("Отправить")
        // Posting is asynchronous, so this polls server.posted; the report arrives as the title,
        // "не работает." and the typed text, joined as shown.
        rule.waitUntil(10_000) { "Замок: не работает. вылетает" in server.posted }
        tap("Установить")
        see("1.20, 1.21")
        tap("Продолжить")
        see("map.mcworld")
    }

    @Test
    fun downloads_storeFileCountItAndHandItOn() {
        tap("Замок")
        tap("Установить")
        tap("Продолжить")
        tap("map.mcworld")
        see("Файл скачан и передан в Minecraft")
        val file = File(rule.activity.filesDir, "games/Замок/map.mcworld")
        assertEquals(File("stubs/data/files/map.mcworld").readText(), file.readText())
        // The download counter goes from 0 to 1 after one download.
        assertEquals(1, prefs.getInt(SharedPrefsManager.DOWNLOAD_COUNT, 0))
        // Robolectric records the started activity without running it; the file goes out as a
        // content URI in an ACTION_VIEW intent.
        val intent = shadowOf(rule.activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("content", intent.data?.scheme)
    }

    @Test
    fun instruction_leadsToBothGuides() {
        tap("Обратная связь")
        tapDescription("about")
        tap("Аддоны")
        see("Скачайте файл .mcaddon")
        Espresso.pressBack()
        tap("Карты")
        see("Скачайте файл .mcworld")
    }

    @Test
    fun favorites_showLikedGamesAndOpenThem() {
        see("Популярное")
        // The like is written straight into prefs once the first screen is up, and favorites must
        // then list that link as "Пещеры".
        prefs.putStringList(SharedPrefsManager.LIKES_LIST, listOf("${server.baseUrl}games/5"))
        tap("Избранное")
        tap("Пещеры")
        see("Пещеры: карта для Minecraft.")
    }

    @Test
    fun feedback_sendsTextAndToasts() {
        tap("Обратная связь")
        rule.onNode(hasSetTextAction()).performTextInput("Спасибо")
        tap("Отправить")
        // waitForIdle runs pending UI work on every poll, so the toast is shown before ShadowToast
        // is read.
        rule.waitUntil(10_000) { rule.waitForIdle(); ShadowToast.getTextOfLatestToast() == "Сообщение отправлено" }
        assertEquals("Спасибо", server.posted.last())
    }
}

@RunWith(AndroidJUnit4::class)
class StartFailureTest {
    /**
     * ServerSocket(0) picks a free port and closes it at once, so calls to it are refused until
     * the test starts a StubServer there; the property is set before the rule launches the
     * activity.
     */
    private val port = ServerSocket(0).use { it.localPort }
        .also { System.setProperty("api.base.url", "http://127.0.0.1:$it/v2/") }
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    @After
    fun tearDown() {
        stopKoin()
        System.setProperty("api.base.url", TestServer.server.baseUrl)
    }

    @Test
    fun serverDown_showsErrorThenRetryRecovers() {
        rule.waitUntil(10_000) { rule.onAllNodes(hasText("Не удалось загрузить данные")).fetchSemanticsNodes().isNotEmpty() }
        val server = StubServer(port).start()
        rule.onNodeWithText("Повторить").performClick()
        rule.waitUntil(10_000) { rule.onAllNodes(hasText("Популярное")).fetchSemanticsNodes().isNotEmpty() }
        server.stop()
    }
}

@RunWith(AndroidJUnit4::class)
class RulesTest {
    private val server = TestServer.server
    /**
     * Taken while the instance is built, so Koin must already be running; GlobalContext.get throws
     * otherwise.
     */
    private val koin = GlobalContext.get()

    @After
    fun tearDown() {
        stopKoin()
    }

    /**
     * Polls without Compose: each round idles Robolectric's main looper, where viewModelScope work
     * runs, then sleeps 10 ms; after 10 s it fails with "timed out".
     */
    private fun waitUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    @Test
    fun repository_mapsServerData() = runBlocking {
        val repository = koin.get<Repository>()
        val appData = repository.getApplicationData()
        assertEquals(Color(0xFFE0662B), appData.colors.main)
        assertEquals("${server.baseUrl}feedback", appData.links.sendFeedback)
        assertEquals("ya-native", appData.settings.yandex.native)
        val groups = repository.getGroups(1)
        // The stub returns groups sorted by like_amount, created_at and priority, which must map
        // to BEST, NEW and ALL in that order; each group holds at most three games.
        assertEquals(listOf(GameGroup.BEST, GameGroup.NEW, GameGroup.ALL), groups.map { it.group })
        assertEquals(listOf("Замок", "Рыцарь", "Оружие"), groups[0].games.map { it.title })
        assertEquals(GameType.MAPS, groups[0].games[0].type)
        val details = repository.getGameDetails(groups[0].games[0].links.gameDetailsUrl)
        assertEquals(GameFileBusiness("map.mcworld", "${server.baseUrl}files/map.mcworld"), details.files[0])
        assertEquals(listOf("1.20", "1.21"), details.supportedVersions.map { it.title })
    }

    @Test
    fun requiredHeaders_areAddedToRequests() {
        val request = Request.Builder().url("${server.baseUrl}categories").build()
        // The stub answers 400 when X-App-Package or X-Ad-Id is missing; with the interceptor, the
        // same request gets 200.
        assertEquals(400, OkHttpClient().newCall(request).execute().code)
        val interceptor = RequiredHeadersInterceptor(RuntimeEnvironment.getApplication(), koin.get())
        assertEquals(200, OkHttpClient.Builder().addInterceptor(interceptor).build().newCall(request).execute().code)
    }

    @Test
    fun adManager_offSwitchAndInterInterval() {
        val adManager = koin.get<AdManager>()
        val initialize = { isOn: Boolean, interval: Int ->
            adManager.initialize(isOn, true, true, interval, "", "", "", "", "", "", "", "", "")
        }
        // Counts the stub's log lines for inter attempts; the count is cumulative within the test.
        val inters = { ShadowLog.getLogsForTag("AdNetworks").count { it.msg.startsWith("inter") } }
        // Trace: with ads off there are 0 attempts; a 60 s interval lets one of two back-to-back
        // calls through (1); an interval of 0 lets the next one through at once (2).
        initialize(false, 0)
        adManager.showInterAd(Activity())
        assertEquals(0, inters())
        initialize(true, 60)
        adManager.showInterAd(Activity())
        adManager.showInterAd(Activity())
        assertEquals(1, inters())
        initialize(true, 0)
        adManager.showInterAd(Activity())
        assertEquals(2, inters())
    }

    @Test
    fun categoryGames_pagesOnceUntilTheEnd_filtersAndReloads() {
        val categories = listOf(CategoryBusiness(1, "Популярное"), CategoryBusiness(2, "Выживание"))
        val model = koin.get<CategoryGamesViewModel> { parametersOf(GameGroup.NEW, 9L) }
        val titles = { model.state.value.gamesFiltered.map { it.title } }
        val pages = { server.requests.count { it.startsWith("/v2/categories/1/games?sort=created_at") } }
        model.initialize(categories)
        // Stub pages hold three games: the first load gives three titles, the second adds the one
        // left for four, the third asks for page 3 and gets none, and the fourth must make no
        // request.
        model.loadItems()
        waitUntil { model.state.value.state == State.Loaded }
        assertEquals(listOf("Остров", "Оружие", "Замок"), titles())
        model.loadItems()
        waitUntil { titles().size == 4 }
        model.loadItems()
        waitUntil { pages() == 3 }
        model.loadItems()
        // Checked right after with no wait, so the type filter applies to the loaded games in
        // place.
        model.changeType(GameType.MAPS)
        assertEquals(listOf("Остров", "Замок"), titles())
        // Group and category changes reload; those requests use another sort or category, so the
        // created_at count of category 1 stays at 3.
        model.changeGroup(GameGroup.BEST)
        waitUntil { model.state.value.state == State.Loaded }
        assertEquals(listOf("Замок"), titles())
        model.changeCategory(categories[1])
        waitUntil { model.state.value.state == State.Loaded }
        assertEquals(listOf("Пещеры"), titles())
        assertEquals(3, pages())
    }

    @Test
    fun game_failedLoadAndLikeToggle() {
        // The details load of this link fails, leaving Error; liking still works because only the
        // link is stored.
        val link = "${server.baseUrl}games/99"
        val model = koin.get<GameViewModel> { parametersOf(link) }
        waitUntil { model.state.value == ScreenState.Error }
        val likes = { koin.get<SharedPrefsManager>().getStringList(SharedPrefsManager.LIKES_LIST) }
        model.changeLike()
        assertEquals(listOf(link), likes())
        model.changeLike()
        assertEquals(emptyList<String>(), likes())
    }

    @Test
    fun feedbackAndDownload_failuresGiveNoSuccess() {
        val feedback = koin.get<FeedbackViewModel>()
        val events = mutableListOf<FeedbackViewModel.Event>()
        feedback.viewModelScope.launch { feedback.eventState.collect { events += it } }
        // "nowhere" is not a stub route, so the post gets 404; the file "none" is absent, so the
        // download fails too.
        feedback.sendFeedback("текст", "${server.baseUrl}nowhere")
        val file = GameFileBusiness("none", "${server.baseUrl}files/none")
        val download = koin.get<DownloadViewModel> { parametersOf(listOf(file), "Игра") }
        download.download(file)
        waitUntil { download.state.value == DownloadViewModel.State.Failed && server.requests.any { "nowhere" in it } }
        repeat(20) { waitUntil { true }; Thread.sleep(10) }
        assertEquals(emptyList<FeedbackViewModel.Event>(), events)
    }
}
