package app.network

import api.ApiService

object ApiHolder {
  /**
   * Built on first access. Throws UninitializedPropertyAccessException when AppHolder.retrofit is still null.
   */
  @JvmField
  val service: ApiService = (AppHolder.retrofit ?: throw UninitializedPropertyAccessException("retrofit")).create(ApiService::class.java)
}
