/*
 * Starts an update check through the shared UpdateManager when the attached view is clicked,
 * passing true to checkUpdate.
 */
package com.selrevik.video.activity;

import android.view.View;

import com.selrevik.video.biz.update.UpdateManager;

public final class UpdateCheckClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        UpdateManager updateManager = UpdateManager.INSTANCE;
        updateManager.checkUpdate(true);
    }
}
