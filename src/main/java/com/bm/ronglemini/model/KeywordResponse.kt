/*
 * Wraps a nullable list of keyword items as one response payload.
 */
package com.bm.ronglemini.model

data class KeywordResponse(
    val data: List<KeywordItem>?,
)
