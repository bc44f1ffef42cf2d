/*
 * Sends a location update through the repository and reports its progress as LiveData.
 * hittpLocationApi subscribes on the IO scheduler and delivers on the main thread. It sets a
 * loading value on subscribe, then a success value for each result, or an error value on failure.
 * Observers read these through LocationResponse, and onCleared clears every subscription kept in
 * the shared CompositeDisposable.
 */
package com.zalsavel.sameeraestates.Location

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.zalsavel.sameeraestates.RequestDAO.LocationUpdateRequestDAO
import com.zalsavel.sameeraestates.ResponseDAO.login.Repository
import com.zalsavel.sameeraestates.location.LocationApiResponse

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class LocationViewModel(private val repository: Repository): ViewModel() {

    private val disposables: CompositeDisposable = CompositeDisposable()

    private val responseLiveData: MutableLiveData<LocationApiResponse> = MutableLiveData<LocationApiResponse>()

    fun LocationResponse(): MutableLiveData<LocationApiResponse> {
        return responseLiveData
    }

    /**
     * Each call adds a new subscription without cancelling earlier ones, so overlapping calls all
     * write to the same LiveData in the order they finish.
     */
    fun hittpLocationApi(moduleName: String, userid: String, requestDAO: LocationUpdateRequestDAO) {
        disposables.add(repository.add_Location(moduleName, userid, requestDAO)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe({ disposable -> responseLiveData.setValue(LocationApiResponse.loading()) })
                .subscribe(
                        { result -> responseLiveData.setValue(LocationApiResponse.success(result)) },
                        { throwable -> responseLiveData.setValue(LocationApiResponse.error(throwable)) }
                ))
    }

    override fun onCleared() {
        disposables.clear()
    }
}
