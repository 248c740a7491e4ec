/*
 * Text-length rules for input sheets. Each object fixes a range and an error string, and
 * LengthRule's invoke turns a field's text into a passing or failing ValidationResult.
 */
package com.selrevik.video.fragment.home

import androidx.annotation.StringRes
import app.config.AppConfig
import com.maxkeppeler.sheets.input.ValidationResult
import com.selrevik.video.olcs.R

/** A text field's rule: its trimmed length within min..max, else the field shows errorRes. */
open class LengthRule(private val min: Int, private val max: Int, @StringRes private val errorRes: Int) :
    (CharSequence) -> ValidationResult {
    /**
     * The text is trimmed first, so "  ab " counts as 2 and passes the 2..16 nick rule, while
     * spaces alone fail every rule here.
     */
    override fun invoke(text: CharSequence): ValidationResult =
        if (text.trim().length in min..max) ValidationResult(true) else ValidationResult(false, AppConfig.context.getString(errorRes))
}

object CityValidateAction : LengthRule(1, 20, R.string.city_validate)

object WishIntroductionValidator : LengthRule(1, 200, R.string.wish_input_video_introduction_validate)

object NickValidationRule : LengthRule(2, 16, R.string.nick_validate)

object ProfileSignatureValidator : LengthRule(1, 50, R.string.sinature_validate)
