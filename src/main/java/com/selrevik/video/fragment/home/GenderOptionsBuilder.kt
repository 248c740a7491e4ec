/*
 * Configures the gender radio group in the profile edit sheet as required, with three fixed
 * options: secret, male and female.
 */
package com.selrevik.video.fragment.home

import com.selrevik.video.olcs.R
import com.maxkeppeler.sheets.input.type.InputRadioButtons

class GenderOptionsBuilder(private val edit: ProfileEdit) : (InputRadioButtons) -> Unit {

  override fun invoke(input: InputRadioButtons) {
    with(input) {
      required(true)
      label(edit.getString(R.string.select_sex))
      // The list order fixes the positions: index 0 is secret, 1 is male and 2 is female.
      options(mutableListOf(
        edit.getString(R.string.sex_secret),
        edit.getString(R.string.male),
        edit.getString(R.string.female)
      ))
    }
  }
}
