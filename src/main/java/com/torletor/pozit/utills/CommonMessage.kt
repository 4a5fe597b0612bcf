/*
 * Holds the shared message shown when there is no network connection.
 */
package com.torletor.pozit.utills

class CommonMessage {
    companion object {
        val NETWORK_CONNECTION = "Please check your internet connection"
    }
}
