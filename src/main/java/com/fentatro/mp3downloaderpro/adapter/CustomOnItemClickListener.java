/*
 * Callback that reports a tapped list row's view and its adapter position.
 */
package com.fentatro.mp3downloaderpro.adapter;

import android.view.View;

public interface CustomOnItemClickListener {
    void onItemClick(View view,int position);
}
