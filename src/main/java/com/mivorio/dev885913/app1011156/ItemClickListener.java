/*
 * Called with the adapter position of a tapped list entry.
 */
package com.mivorio.dev885913.app1011156;

public interface ItemClickListener {
    void onItemClicked(int position);
}
