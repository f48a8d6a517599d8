/*
 * Robolectric tests of the splash screen: its countdown and start button, the interstitial shown
 * before MainActivity, the remote settings cached into the MY_PREFERENCES preferences, and the
 * native ad. Preferences written before splash() are what the activity reads when it starts.
 * remote() puts the server's answer into the files directory before starting it. Settings are
 * fetched off the main thread, so tests await the key they expect before reading cached values,
 * which come from the answer or, for keys it lacks, from the defaults.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.Button;

import com.ixvofen.all.video.downloader.MainActivity;
import com.ixvofen.all.video.downloader.R;
import com.ixvofen.all.video.downloader.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashTest extends TestSupport {

    /**
     * The same preferences file the app reads; mode 0 is private.
     */
    SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("MY_PREFERENCES", 0);
    }

    SplashActivity splash() {
        // setup() runs the activity up to resumed, and idle() then runs what its start posted.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idle();
        return splash;
    }

    // the server answers with the native ad off and this modulus, then the splash starts
    void remote(String modulus) throws Exception {
        File answer = new File(RuntimeEnvironment.getApplication().getFilesDir(), "remote_config.json");
        // The modulus goes inside the quotes unchanged, so "3" gives a numeric string and "" an
        // empty one that cannot be parsed.
        Files.write(answer.toPath(), ("{\"video_downloader_native_ad_status\":\"false\",\"video_downloader_modulus_value_interstitial_splash_screen\":\"" + modulus + "\"}").getBytes());
        splash();
    }

    @Test
    public void countdownEnablesStartAndTheInterstitialsDismissalOpensMain() {
        SplashActivity splash = splash();
        Button start = splash.findViewById(R.id.customButton);
        assertTrue(start.getText().toString().startsWith("Start in : "));
        assertFalse(start.isEnabled());

        // Moves the main looper's fake clock 5 seconds ahead, running the countdown's ticks with
        // no real wait.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals("Start", start.getText().toString());
        assertTrue(start.isEnabled());

        // status "true" by default, a modulus of 1 draws every time, and the ad has loaded
        assertTrue(splash.showInterstitial && splash.interstitialAd.isAdLoaded());
        // MainActivity is read as the next started activity straight after the click, so with the
        // ad loaded, the start and the finishing both happen within the click here.
        start.performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void withTheInterstitialOffStartOpensMainWithoutAnAd() {
        // With the interstitial turned off before start, no ad is made and Start goes straight to
        // MainActivity.
        prefs().edit().putString("video_downloader_interstitial_splash_screen_ad_status", "false").commit();
        SplashActivity splash = splash();
        assertNull(splash.interstitialAd);
        splash.findViewById(R.id.customButton).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void remoteSettingsAreFetchedActivatedAndCached() throws Exception {
        remote("3");
        // Waits for the modulus key, the value checked next; the string "3" is cached as the int
        // 3.
        await(() -> prefs().contains("video_downloader_modulus_value_interstitial_splash_screen"));

        assertEquals(3, prefs().getInt("video_downloader_modulus_value_interstitial_splash_screen", 0));
        assertEquals("false", prefs().getString("video_downloader_native_ad_status", null));
        // values the server leaves out come from the defaults
        assertEquals("true", prefs().getString("video_downloader_interstitial_splash_screen_ad_status", null));
        assertEquals("native_ad_placement_id", prefs().getString("video_downloader_native_ad_id", null));
    }

    @Test
    public void aModulusThatIsNotANumberLeavesTheOtherSettingsCached() throws Exception {
        // An empty modulus cannot be parsed, so that key is never written, while the other values
        // are still cached.
        remote("");
        await(() -> prefs().contains("video_downloader_native_ad_status"));
        assertEquals("false", prefs().getString("video_downloader_native_ad_status", null));
        assertFalse(prefs().contains("video_downloader_modulus_value_interstitial_splash_screen"));
    }

    @Test
    public void withNoRemoteValuesTheDefaultsAreCached() throws Exception {
        // No answer file is written, so every cached value is a default, including the modulus of
        // 1.
        splash();
        await(() -> prefs().contains("video_downloader_modulus_value_interstitial_splash_screen"));
        assertEquals(1, prefs().getInt("video_downloader_modulus_value_interstitial_splash_screen", 0));
        assertEquals("true", prefs().getString("video_downloader_native_ad_status", null));
        assertEquals("interstitial_splash_placement_id", prefs().getString("video_downloader_interstitial_splash_screen_ad_id", null));
    }

    @Test
    public void theNativeAdFillsTheSplashOnlyWhileItsStatusIsTrue() {
        SplashActivity splash = splash();
        ViewGroup container = splash.findViewById(R.id.native_ad_container);
        assertEquals(splash.nativeAdView, container.getChildAt(0));
        assertEquals("Test Ad", ((android.widget.TextView) splash.findViewById(R.id.native_ad_title)).getText().toString());

        // The status is read when a splash starts, so it is changed before a new one is built, and
        // that one's container stays empty.
        prefs().edit().putString("video_downloader_native_ad_status", "false").commit();
        splash = splash();
        assertEquals(0, ((ViewGroup) splash.findViewById(R.id.native_ad_container)).getChildCount());
    }
}
