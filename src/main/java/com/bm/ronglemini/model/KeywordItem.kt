/*
 * Holds one keyword with its search and song counts, all nullable.
 */
package com.bm.ronglemini.model

data class KeywordItem(
    val keyword: String?,
    val searchcount: Int?,
    val songcount:Int?,
)
