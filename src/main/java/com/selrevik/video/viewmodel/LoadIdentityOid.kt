/*
 * Returns RequestApiHolder.api.initIdentity() unchanged, for fetchIdentityOid to call on the IO
 * context.
 */
package com.selrevik.video.viewmodel

import com.selrevik.video.repo.RequestApiHolder

internal suspend fun loadIdentityOid() = RequestApiHolder.api.initIdentity()
