/*
 * Builds HomeViewModel with the given repository for ViewModelProvider. create accepts any
 * requested class that HomeViewModel can be assigned to and throws IllegalArgumentException for
 * every other class.
 */
package com.android.aero_x.ui.home

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.android.aero_x.data.repository.RfidRepository

// HomeViewModel を生成するファクトリ
// 必要な repository を注入して初期化する
class HomeViewModelFactory(private val repository: RfidRepository) :
    ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(HomeViewModel::class.java)) {
            return HomeViewModel(repository) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
