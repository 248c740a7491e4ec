package ui.indicator;

import android.view.View;

import androidx.annotation.NonNull;

import base.IndicatorBase;
import config.IndicatorConfig;

/**
 * An indicator supplies its view, which must not be null, and its configuration.
 */
public interface Indicator extends IndicatorBase {

    @NonNull
    View getIndicatorView();

    IndicatorConfig getIndicatorConfig();

}
