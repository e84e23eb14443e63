package holder

import android.app.Application
import kotlin.properties.Delegates

/** The running Application, set once by GameApp.onCreate. */
object AppHolder {
    var app: Application by Delegates.notNull()
}
