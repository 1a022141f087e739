package mh

import androidx.lifecycle.MediatorLiveData

/**
 * The merged stream of a view model's screen states.
 */
class MediatorLiveEvent<T> : MediatorLiveData<T>()
