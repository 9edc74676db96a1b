/*
 * Static helpers, each wrapping one platform call: building a NotificationChannel or MediaSession,
 * casting to a back or insets-animation callback type, reading a dialog's back dispatcher, or
 * setting a Configuration's color mode; they share no state and need no call order.
 */
package androidx.activity

import android.app.NotificationChannel
import android.content.Context
import android.content.res.Configuration
import android.media.session.MediaSession
import android.os.Bundle
import android.view.WindowInsetsAnimationControlListener
import android.window.OnBackInvokedCallback
import android.window.OnBackInvokedDispatcher

class ComponentDialogExternalSyntheticApiModelOutline0 {
  @Suppress("NOTHING_TO_INLINE")
  companion object {
    @JvmStatic
    inline fun newNotificationChannel(
      id: String?,
      name: CharSequence?,
      importance: Int,
    ): NotificationChannel = NotificationChannel(id, name, importance)

    /**
     * The cast throws if the object is null or of another type, rather than returning null.
     */
    @JvmStatic
    inline fun asWindowInsetsAnimationControlListener(
      `object`: Any?,
    ): WindowInsetsAnimationControlListener = `object` as WindowInsetsAnimationControlListener

    @JvmStatic
    inline fun asOnBackInvokedCallback(
      `object`: Any?,
    ): OnBackInvokedCallback = `object` as OnBackInvokedCallback

    @JvmStatic
    inline fun onBackInvokedDispatcherOf(
      dialog: ComponentDialog,
    ): OnBackInvokedDispatcher = dialog.onBackInvokedDispatcher

    @JvmStatic
    inline fun setColorMode(
      configuration: Configuration,
      colorMode: Int,
    ) {
      configuration.colorMode = colorMode
    }

    /**
     * A null context or tag throws at the !! before any session is built; extras may stay null.
     */
    @JvmStatic
    inline fun newMediaSession(
      context: Context?,
      tag: String?,
      extras: Bundle?,
    ): MediaSession = MediaSession(context!!, tag!!, extras)
  }
}
