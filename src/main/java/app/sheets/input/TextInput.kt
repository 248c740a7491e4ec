/*
 * Text field that holds text, hint, maximum length and an optional validator. setText runs the
 * validator on non-null text and passes the result to callback before it stores the text. isValid
 * runs the validator again on the stored text and combines the result with the required flag.
 * saveTo writes the text as it is.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE") // ValidationResult.valid is internal in sheets-input 2.3.1

package app.sheets.input

import android.os.Bundle
import com.maxkeppeler.sheets.input.ValidationResult

/**
 * 输入 sheet 的文本字段, 带 hint, 最大长度和验证器.
 * 设置文本时把验证结果交给 [callback].
 */
class TextInput(func: TextInput.() -> Unit) : BaseInput() {
    private var text: CharSequence? = null
    private var hint: String? = null
    private var maxLength: Int? = null
    var mode: Int? = null
    var callback: ((ValidationResult) -> Unit)? = null
    private var validator: ((CharSequence) -> ValidationResult)? = null

    init {
        func()
    }

    override fun isValid(): Boolean {
        val value = text
        // With no text, or with no validator, this part of the check counts as valid.
        val valid = value?.let { validator?.invoke(it)?.valid } ?: true
        // Example: a required field with null text fails even though the validator part is true,
        // and a non-required field with null text passes.
        return (!required || !value.isNullOrEmpty()) && valid
    }

    override fun saveTo(optionId: Int, bundle: Bundle) {
        bundle.putCharSequence(keyFor(optionId), text)
    }

    override fun resolve(): Unit? = null

    fun markInvalid() {
        mode = 2
    }

    fun setHint(hint: String) {
        this.hint = hint
    }

    fun setMaxLength(maxLength: Int) {
        this.maxLength = maxLength
    }

    fun setText(text: CharSequence?) {
        // Null text skips both validation and callback, but it still replaces the stored text.
        if (text != null) {
            validator?.invoke(text)?.let { callback?.invoke(it) }
        }
        this.text = text
    }

    fun setValidator(validator: (CharSequence) -> ValidationResult) {
        this.validator = validator
    }
}
