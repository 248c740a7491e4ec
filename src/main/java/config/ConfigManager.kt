/*
 * Holds the app's single Config; reading it before assignment throws
 * UninitializedPropertyAccessException.
 */
package config

object ConfigManager {
    lateinit var config: Config
}
