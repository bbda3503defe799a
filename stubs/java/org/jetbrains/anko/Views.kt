/*
 * Stand-in for org.jetbrains.anko.find (Anko commons, not served by any registry): the one
 * extension function the app calls.
 */
package org.jetbrains.anko

import android.view.View

/** The child view with this id, cast to T. */
inline fun <reified T : View> View.find(id: Int): T = findViewById<View>(id) as T
