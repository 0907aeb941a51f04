/*
 * Checks the launcher's logo screen and the game's start up to its first frame. The logo activity
 * shows its drawable and, after a delay, hands over to MainActivity through HostStart.follow. The
 * game test sets a device id and external storage, then starts MainActivity. It reads GameCore's
 * private primaryListener by reflection and checks that giving a surface sends nothing until the
 * first frame sends the init call.
 */
package com.velrivel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Build;
import android.os.Looper;
import android.provider.Settings;
import android.view.ViewGroup;

import com.payment.google.BillingManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

/** The launcher's logo, then the game's start up to its first frame. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void logoShowsThenStartsMainActivity() throws Exception {
        LogoActivity logo = Robolectric.buildActivity(LogoActivity.class).setup().get();
        ViewGroup content = logo.findViewById(android.R.id.content);
        int id = logo.getResources().getIdentifier("logo", "drawable", logo.getPackageName());
        // The content's first child is backed by the "logo" drawable resource.
        assertEquals(id, shadowOf(content.getChildAt(0).getBackground()).getCreatedFromResId());
        // Idling 1400 ms on the main looper starts nothing yet; HostStart.follow then yields
        // MainActivity and the logo is finishing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1400));
        assertNull(shadowOf(logo).peekNextStartedActivity());
        assertTrue(HostStart.follow(logo) instanceof com.app.main.MainActivity);
        assertTrue(logo.isFinishing());
    }

    @Test
    public void gameStartInitsEngineOnFirstFrame() throws Exception {
        ShadowEnvironment.addExternalDir("storage");
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "aa:bb:cc");
        PRActivity a = Robolectric.buildActivity(com.app.main.MainActivity.class).setup().get();
        ViewGroup content = a.findViewById(android.R.id.content);
        assertSame(a.getGameView(), content.getChildAt(0));
        // primaryListener is private, so reflection is needed to show that BillingManager is the
        // primary listener.
        Field primary = GameCore.class.getDeclaredField("primaryListener");
        primary.setAccessible(true);
        assertSame(BillingManager.getInstance(), primary.get(GameCore.getInstance()));

        EngineLog.clear();
        HostStart.surface(a, 1280, 720);
        // Giving a surface alone sends nothing; the init call waits for the first frame.
        assertTrue(EngineLog.lines().isEmpty());
        HostStart.frame(a);
        String files = a.getFilesDir().getPath() + "/";
        // The id "aa:bb:cc" arrives as "aa-bb-cc", the locale is expected as en_US, and the OBB
        // name uses the package name.
        String init = "CDirStateActionCloseIBTcp(" + Build.MODEL + ", aa-bb-cc, AssetManager, 1280, 720, 1, en_US, "
                + files + ", " + files + "doc/, " + a.getCacheDir().getPath() + "/, "
                + a.getObbDir() + "/main.1." + a.getPackageName() + ".obb, 0, true, true)";
        List<String> lines = EngineLog.lines();
        // The first frame sends exactly three lines; the init line's position is left open, but
        // the last line is fixed.
        assertEquals(3, lines.size());
        assertTrue(lines.contains("CTagsAtomicLangCenterSoft()"));
        assertTrue(lines.indexOf(init) >= 0);
        assertEquals("CPPtrAdRouterMethodStr()", lines.get(2));
        // The doc path in the init call exists as a directory after start.
        assertTrue(new File(files, "doc").isDirectory());
    }
}
