/*
 * Creates view models that need the injected Repository. The framework passes the requested class
 * to create, which returns a LocationViewModel or ListModuleViewModel built around the same
 * repository and throws IllegalArgumentException for any other class.
 */
package com.zalsavel.sameeraestates.web

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.zalsavel.sameeraestates.Location.ListModuleViewModel
import com.zalsavel.sameeraestates.Location.LocationViewModel
import com.zalsavel.sameeraestates.ResponseDAO.login.Repository

import javax.inject.Inject

class ViewModelFactory @Inject
constructor(private val repository: Repository) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
       // isAssignableFrom is also true when a supertype is requested, so asking for ViewModel
       // itself matches this first branch.
       if (modelClass.isAssignableFrom( LocationViewModel::class.java)) {
           return  LocationViewModel(repository) as T
       }
        else if (modelClass.isAssignableFrom( ListModuleViewModel::class.java)) {
            return  ListModuleViewModel(repository) as T
        }
        throw IllegalArgumentException("Unknown class name")
    }




}
