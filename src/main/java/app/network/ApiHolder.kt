package app.network

import api.ApiService
import com.google.gson.internal.b

object ApiHolder {
  /**
   * Built on first access. Throws UninitializedPropertyAccessException when b.b is still null.
   */
  @JvmField
  val service: ApiService = (b.b ?: throw UninitializedPropertyAccessException("retrofit")).create(ApiService::class.java)
}
