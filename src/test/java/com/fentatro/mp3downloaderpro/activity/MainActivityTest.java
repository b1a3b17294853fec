/*
 * Checks MainActivity, the search screen, each time started from the manifest's launcher intent by
 * launch, which AppRun also uses. The tests cover what the screen first shows, where a search term
 * goes, the error for an empty term, the confirmation dialog on back and how the banner depends on
 * connectivity.
 */
package com.fentatro.mp3downloaderpro.activity;

import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.fentatro.mp3downloaderpro.R;
import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** Starts the activity that the manifest names as the launcher, as the host does. */
    static MainActivity launch() {
        Application app = RuntimeEnvironment.getApplication();
        // getLaunchIntentForPackage returns null when no activity declares the launcher category,
        // which would end in a NullPointerException on the next line.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Fails at once if the manifest's launcher is not MainActivity, so tests and AppRun start
        // on the screen a device would open.
        assertEquals(MainActivity.class.getName(), launcher.getComponent().getClassName());
        return Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
    }

    @Test
    public void launcherShowsTheSearchScreen() {
        MainActivity activity = launch();
        assertEquals("Search", ((TextView) activity.findViewById(R.id.btnSearch)).getText().toString());
        assertEquals("", ((EditText) activity.findViewById(R.id.inpSearch)).getText().toString());
        // The banner is added in code on launch, giving adView one child.
        assertEquals(1, ((ViewGroup) activity.findViewById(R.id.adView)).getChildCount());
    }

    @Test
    public void searchOpensResultsWithTheTerm() {
        MainActivity activity = launch();
        ((EditText) activity.findViewById(R.id.inpSearch)).setText("blue sky");
        activity.findViewById(R.id.btnSearch).performClick();

        // getNextStartedActivity removes and returns the intent recorded by startActivity;
        // Robolectric does not actually start that activity.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchResultActivity.class.getName(), next.getComponent().getClassName());
        // The term travels under MainActivity.EXTRA_MESSAGE, the key SearchResultActivityTest also
        // uses to open the results.
        assertEquals("blue sky", next.getStringExtra(MainActivity.EXTRA_MESSAGE));
    }

    @Test
    public void emptySearchShowsTheErrorAndOpensNothing() {
        MainActivity activity = launch();
        activity.findViewById(R.id.btnSearch).performClick();

        // An empty input is refused with this error on the EditText rather than a new screen.
        assertEquals("Please Input Song Title To Download",
                ((EditText) activity.findViewById(R.id.inpSearch)).getError().toString());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void backPressAsksBeforeClosing() {
        MainActivity activity = launch();
        ((EditText) activity.findViewById(R.id.inpSearch)).setText("blue sky");
        // Back only raises the confirmation dialog: nothing is started and the activity keeps
        // running.
        activity.onBackPressed();
        assertNull(shadowOf(activity).getNextStartedActivity());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Are you sure you want to close this activity?",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // The negative button's dismissal is posted through a handler, so the main looper is idled
        // before isShowing and isFinishing are read.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void bannerIsAddedOnlyWhenOnline() {
        ViewGroup adLayout = (ViewGroup) launch().findViewById(R.id.adLayout);
        assertEquals(1, adLayout.getChildCount());
        assertTrue(adLayout.getChildAt(0) instanceof AdView);

        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Clearing the active network makes MyUtil.isOnline return false, so the second launch
        // leaves adLayout without a banner.
        shadowOf(cm).setActiveNetworkInfo(null);
        assertEquals(0, ((ViewGroup) launch().findViewById(R.id.adLayout)).getChildCount());
    }
}
