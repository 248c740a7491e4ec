// Stand-in for MagicIndicator's (hackware1993) CommonNavigatorAdapter, under the name the app imports:
// the page count, a title view per page and the indicator for a CommonNavigator.
package indicator;

import android.content.Context;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public abstract class NavigatorAdapter {
    public abstract int getCount();

    public abstract IPagerTitleView getTitleView(Context context, int index);

    public abstract IPagerIndicator createIndicator(Context context);
}
