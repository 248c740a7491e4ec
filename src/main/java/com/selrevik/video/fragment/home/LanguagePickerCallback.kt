package com.selrevik.video.fragment.home

import com.selrevik.video.bean.parcel.FilterLang

/** The text the language picker shows for a language. */
class LanguagePickerCallback : (FilterLang) -> CharSequence {
    override fun invoke(lang: FilterLang): CharSequence = lang.langName
}
