/*
 * Reuses launch from MainActivityTest and awaitCallback from SearchResultActivityTest, and builds
 * each next screen from the Intent recorded by the previous activity's shadow, so screens follow
 * the same path as on a device. The run stops after printing at the first screen that leads
 * nowhere: no intent, no adapter or no rows.
 */
package com.fentatro.mp3downloaderpro.activity;

import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fentatro.mp3downloaderpro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start command where Robolectric is its host: starts the manifest's launcher activity, types
 * the search property, taps Search, follows each activity the app starts (the results, then the first
 * row's details) and prints what each screen shows. See the README for the command.
 */
@RunWith(RobolectricTestRunner.class)
public class AppRun {

    /**
     * Joins the four track texts with " | "; both a list row and the details screen carry these
     * ids, and a view lacking one would make getText throw a NullPointerException.
     */
    private static String describe(View screen) {
        StringBuilder shown = new StringBuilder();
        for (int id : new int[]{R.id.artistName, R.id.trackTitle, R.id.trackTime, R.id.dayAgo}) {
            shown.append(shown.length() == 0 ? "" : " | ").append(((TextView) screen.findViewById(id)).getText());
        }
        return shown.toString();
    }

    @Test
    public void run() throws Exception {
        MainActivity main = MainActivityTest.launch();
        EditText input = (EditText) main.findViewById(R.id.inpSearch);
        // With no search property the term is empty, so MainActivity sets the input's error and
        // starts nothing, which the null check below reports.
        input.setText(System.getProperty("search", ""));
        main.findViewById(R.id.btnSearch).performClick();
        System.out.println("Search screen: typed \"" + input.getText() + "\", tapped Search");
        Intent next = shadowOf(main).getNextStartedActivity();
        if (next == null) {
            System.out.println("Search screen shows the error: " + input.getError());
            return;
        }

        SearchResultActivity results = Robolectric.buildActivity(SearchResultActivity.class, next).setup().get();
        RecyclerView list = SearchResultActivityTest.awaitCallback(results);
        // A null adapter means the wait ended on the error AlertDialog instead of the list.
        if (list.getAdapter() == null) {
            AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
            System.out.println("Results screen shows the alert: "
                    + ((TextView) alert.findViewById(android.R.id.message)).getText());
            return;
        }
        int count = list.getAdapter().getItemCount();
        // RecyclerView only creates holders for rows that fit its laid-out area, so giving it 1080
        // pixels of width and up to 2000 pixels per row lets every row get a holder; otherwise
        // findViewHolderForAdapterPosition would return null below.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(count * 2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, count * 2000);
        System.out.println("Results screen: " + count + " tracks");
        for (int i = 0; i < count; i++) {
            System.out.println("  " + describe(list.findViewHolderForAdapterPosition(i).itemView));
        }
        if (count == 0) {
            return;
        }

        // The click makes the results activity start DetailActivity, and that recorded intent is
        // passed to a new controller so the details screen goes through its whole setup.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        DetailActivity detail = Robolectric.buildActivity(DetailActivity.class,
                shadowOf(results).getNextStartedActivity()).setup().get();
        System.out.println("Details screen: " + describe(detail.getWindow().getDecorView())
                + (detail.btnDownload.getVisibility() == View.VISIBLE ? " | Download button shown" : ""));
    }
}
