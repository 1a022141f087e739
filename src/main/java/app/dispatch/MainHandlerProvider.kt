/*
 * Builds a Handler on the main Looper and wraps it in ServiceHelper to expose as main. It prefers
 * an asynchronous handler, whose messages are not held back by synchronization barriers.
 * createHandler uses Handler.createAsync through reflection on API 28 and later, and the hidden
 * three-argument constructor on older versions. It returns a plain Handler when async is not
 * requested, when the SDK is below Jelly Bean, or when the hidden constructor is missing.
 */
package app.dispatch

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer

object MainHandlerProvider {
    @Volatile
    private var choreographer: Choreographer?=null

    /**
     * Evaluated once, when the object is initialized. Any Throwable from building the handler or
     * the wrapper leaves main as null.
     */
    val main: MainHandlerDispatcher? = try {
        ServiceHelper(createHandler(Looper.getMainLooper(), true))
    } catch (e: Throwable) {
        null
    }


    fun createHandler(looper: Looper, async: Boolean): Handler {
        if (!async || Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) { return Handler(looper) }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val method = Handler::class.java.getDeclaredMethod(
                "createAsync",
                Looper::class.java
            )

            return method.invoke(null, looper) as Handler
        }
        return try {
            Handler::class.java.getDeclaredConstructor(
                Looper::class.java,
                Handler.Callback::class.java,
                Boolean::class.javaPrimitiveType
            ).newInstance(looper, null, true)
        } catch (e: NoSuchMethodException) {
            // Hidden constructor absent. Fall back to non-async handler.
            Handler(looper)
        }

    }
}
