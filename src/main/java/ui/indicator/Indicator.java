/*
 * Page-change listener that also supplies the banner's indicator View and its IndicatorConfig
 * settings.
 */
package ui.indicator;

import android.view.View;

import androidx.annotation.NonNull;

import com.youth.banner.config.IndicatorConfig;
import com.youth.banner.listener.OnPageChangeListener;

public interface Indicator extends OnPageChangeListener {

    @NonNull
    View getIndicatorView();

    IndicatorConfig getIndicatorConfig();

}
