// Stand-in for GSYVideoPlayer's GSYVideoManager.backFromWindowFull, under the name the app imports: the
// back key leaves a player's full screen in the given activity, if one is shown.
package fullscreen;

import android.content.Context;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

public class FullscreenHelper {
    public static boolean backFromFullscreen(Context context) {
        GSYBaseVideoPlayer inline = GSYVideoManager.instance().lastListener();
        if (inline == null || inline.getFullWindowPlayer() == null
                || CommonUtil.scanForActivity(inline.getContext()) != CommonUtil.scanForActivity(context)) {
            return false;
        }
        inline.onBackFullscreen();
        return true;
    }
}
