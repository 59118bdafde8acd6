/*
 * Checks, under the plain Application class rather than the app's own, that the built resources
 * load. A bare AppCompatActivity takes AppTheme, inflates activity_main into a FrameLayout that
 * has a container child, and app_name resolves to MiMi.
 */
package jp.tortetor.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The resource table that aapt builds is the one Robolectric loads, with AppCompat's theme in it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ResourceBuildTest {

    @Test
    public void appLayoutInflatesUnderTheAppCompatTheme() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).get();
        // The theme is set before inflation so that AppCompat attributes in the layout can
        // resolve.
        activity.setTheme(R.style.AppTheme);
        View root = LayoutInflater.from(activity).inflate(R.layout.activity_main, null);
        assertEquals(FrameLayout.class, root.getClass());
        assertNotNull(root.findViewById(R.id.container));
        assertEquals("MiMi", RuntimeEnvironment.getApplication().getString(R.string.app_name));
    }
}
