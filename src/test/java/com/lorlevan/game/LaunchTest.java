/*
 * Robolectric checks of start-up. The launcher intent must resolve to one splash activity that
 * shows white and then starts GameActivity once its delay has passed. GameActivity must record
 * itself and relay lifecycle calls, which are read back from the log lines the SDK writes.
 */
package com.lorlevan.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.ViewGroup;

import com.keyueuc.GameSplashActivity;
import com.lorlevan.game.main.GameActivity;
import com.lorlevan.game.main.GameApplication;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.List;

public class LaunchTest extends GameTestBase {
    @Test
    public void launcherIntentShowsWhiteSplashThenStartsGameScreen() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof GameApplication);
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The activities are resolved from the manifest, so a second launcher entry or a missing
        // one fails the size check.
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0);
        assertEquals(1, found.size());
        launcher.setClassName(found.get(0).activityInfo.packageName, found.get(0).activityInfo.name);
        Activity splash = Robolectric.buildActivity(
                Class.forName(found.get(0).activityInfo.name).asSubclass(Activity.class), launcher).setup().get();

        ViewGroup content = splash.findViewById(android.R.id.content);
        assertEquals(Color.WHITE, ((ColorDrawable) content.getChildAt(0).getBackground()).getColor());

        // Advancing the main looper by exactly the splash delay runs the delayed handover, which
        // must start the game screen and finish the splash.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(GameSplashActivity.SPLASH_MILLIS));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(GameActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // Building the started intent creates a new GameActivity, and its onCreate must make that
        // object the static instance.
        assertSame(Robolectric.buildActivity(GameActivity.class, next).setup().get(), GameActivity.instance);
    }

    @Test
    public void gameScreenRegistersItselfAndForwardsLifecycleToSdk() throws Exception {
        ActivityController<GameActivity> game = Robolectric.buildActivity(GameActivity.class).setup();
        assertSame(game.get(), GameActivity.instance);
        assertTrue(sdkLog().containsAll(List.of("onCreate", "onStart", "onResume")));

        // The SDK's onNewIntent log line prints the intent, so the action "again" appears in it;
        // containsAll checks only that each call was made, not the order.
        game.newIntent(new Intent("again")).pause().stop();
        assertTrue(sdkLog().containsAll(List.of("onPause", "onStop")));
        assertTrue(sdkLog().stream().anyMatch(line -> line.startsWith("onNewIntent") && line.contains("again")));
    }
}
