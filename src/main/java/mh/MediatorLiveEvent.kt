package mh

import androidx.lifecycle.MediatorLiveData

/**
 * The merged stream of a view model's screen states; [o] sets the next state.
 */
class MediatorLiveEvent<T> : MediatorLiveData<T>() {
    fun o(value: T) {
        setValue(value)
    }
}
