package ui.base

import androidx.lifecycle.MutableLiveData

/**
 * Sets the value of one of BaseViewModel's state streams, as [mh.MediatorLiveEvent.o] does for the
 * merged one.
 */
fun <T> MutableLiveData<T>.o(value: T) {
    setValue(value)
}
