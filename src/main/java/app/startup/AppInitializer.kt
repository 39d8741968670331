/*
 * Singleton object offering one init entry point that receives the Application.
 */
package app.startup

import android.app.Application

object AppInitializer {
    fun init(application: Application) {
    }
}
