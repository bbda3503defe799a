/*
 * Wraps one interviewer for the picker; a null name shows as an empty row while the id is still
 * carried.
 */
package com.solmera.oa.business.presentation.recruit

import com.bigkoo.pickerview.model.IPickerViewData

/**
 * An interviewer of the notice picker: the picker row shows the name, and the id is what the
 * notice is sent to.
 */
class PersonPicker(val name: String?, val id: Int) : IPickerViewData {

    override fun getPickerViewText(): String = name ?: ""
}
