/*
 * Declares one callback, createArgumentCallback, which takes no arguments and returns nothing.
 */
package com.torletor.pozit.interfaces

interface OpenHomeInterface {

    fun createArgumentCallback()
}
