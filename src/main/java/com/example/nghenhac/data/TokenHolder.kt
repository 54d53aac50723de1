package com.example.nghenhac.data

/** The bearer token of this session, read by the REST client on every request. */
object TokenHolder {
    @Volatile
    var token: String? = null
}
