package com.filter.camera.lite.data

/** A feed request that failed; errorMessage is the server's or the network's message. */
class DataException(val errorMessage: String?) : Exception(errorMessage)
