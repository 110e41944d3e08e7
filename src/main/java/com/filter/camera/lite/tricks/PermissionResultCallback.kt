package com.filter.camera.lite.tricks

/** The answer of a permission request made for a child page. */
interface PermissionResultCallback {
    fun onPermissionChild(callback: Boolean, permissions: MutableList<String>?)
}
