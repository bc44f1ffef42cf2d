/*
 * ViewModel that fetches a module's list records through the Repository and publishes each
 * request's progress and outcome as ListModuleApiResponse values in one LiveData, which the screen
 * observes through ListModuleResponse. Every subscription goes into a CompositeDisposable, so
 * requests still running when the ViewModel is cleared are disposed.
 */
package com.zalsavel.sameeraestates.Location

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.zalsavel.sameeraestates.RequestDAO.ListModuleRequestDAO
import com.zalsavel.sameeraestates.ResponseDAO.login.Repository
import com.zalsavel.sameeraestates.viewModelApiResponse.ListModuleApiResponse

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class ListModuleViewModel(private val repository: Repository): ViewModel() {

    /**
     * Holds each in-flight request so onCleared can dispose all of them together.
     */
    private val disposables: CompositeDisposable = CompositeDisposable()

    /**
     * Requests share this LiveData, so with overlapping calls the last value set wins.
     */
    private val responseLiveData: MutableLiveData<ListModuleApiResponse> = MutableLiveData<ListModuleApiResponse>()

    fun ListModuleResponse(): MutableLiveData<ListModuleApiResponse> {
        return responseLiveData
    }

    /**
     * Each call emits LOADING, then SUCCESS or ERROR, on the main thread.
     */
    fun hittpListModuleApi(moduleName: String, userid: String, requestDAO: ListModuleRequestDAO) {
        // Call this on the main thread: the LOADING setValue in doOnSubscribe runs on the calling
        // thread, while observeOn moves only the results to the main thread.
        disposables.add(repository.listModuleRecords(moduleName, userid, requestDAO)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe({ disposable -> responseLiveData.setValue(ListModuleApiResponse.loading()) })
                .subscribe(
                        { result -> responseLiveData.setValue(ListModuleApiResponse.success(result)) },
                        { throwable -> responseLiveData.setValue(ListModuleApiResponse.error(throwable)) }
                ))
    }

    override fun onCleared() {
        // clear disposes pending requests so no value is set after the ViewModel is gone, and it
        // leaves the container usable.
        disposables.clear()
    }
}
