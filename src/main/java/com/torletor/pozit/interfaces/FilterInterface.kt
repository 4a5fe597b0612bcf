/*
 * Declares one callback that passes a leaderboard flag, a category and a time frame.
 */
package com.torletor.pozit.interfaces

interface FilterInterface{

    fun filterCallback( leaderBoard: Boolean, category: String, timeFrame: String)
}
