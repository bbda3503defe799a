package com.solmera.widget.searchview.suggestions.model;

import android.os.Parcelable;

/***
 * An abstract interface that needs to be implemented by a custom {@link SearchSuggestion}.
 */
public interface SearchSuggestion extends Parcelable {
    // Text shown for this suggestion
    String getBody();
}
