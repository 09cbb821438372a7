package com.selbetor.jl.jlyf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;

import com.bridarix.cache.PWYSp;
import com.selbetor.jl.jlyf.view.activity.GuideActivity;
import com.selbetor.jl.jlyf.view.activity.MainActivity;
import com.selbetor.jl.jlyf.view.activity.WelcomeActivity;
import com.selbetor.jl.jlyf.view.activity.newTemp.NewLoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: runs the real app from its launcher screen against the back-end stand-in, as a user would on a
 * fresh install, printing each screen and writing it to target/screens/. Run alone with
 * {@code mvn -B test -Dtest=AppStart#start}.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    /** Launches the manifest's launcher activity and follows the screens it opens. */
    static Activity fromLauncher() {
        AppRunner.server();
        AppRunner.grantAll();
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertNotNull("no launcher activity", launch);
        Activity a = AppRunner.open(launch);
        assertEquals(WelcomeActivity.class, a.getClass());
        AppRunner.screen(a);
        for (Intent next; (next = AppRunner.nextStarted(5000)) != null; ) {
            a = AppRunner.open(next);
            if (a instanceof GuideActivity && !a.isFinishing()) {
                for (int page = 0; page < 3; page++) {
                    AppRunner.screen(a);
                    AppRunner.settle(2100);
                }
                AppRunner.click(a, R.id.iv_tiyan);
                continue;
            }
            AppRunner.screen(a);
        }
        return a;
    }

    @Test
    public void start() {
        assertEquals(NewLoginActivity.class, fromLauncher().getClass());
    }

    @Test
    public void returningUserSkipsGuideToMain() {
        PWYSp.putBoolean("sp.guide.showed", true);
        PWYSp.putString("sp.password", "secret1");
        assertEquals(MainActivity.class, fromLauncher().getClass());
    }
}
