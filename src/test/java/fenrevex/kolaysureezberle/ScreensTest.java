/*
 * Robolectric tests drive the Tebbet and Tesbihat screens through their buttons and check what
 * each shows and plays. Every test starts a screen through launch, clicks geri, ileri or oynat by
 * view id, then reads the page from the image switcher, the latest toast or the recorded
 * ShadowMediaPlayers. knowClips runs before each test, so every clip can be decoded and every
 * player created lands in players in creation order.
 */
package fenrevex.kolaysureezberle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageSwitcher;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/** Both screens, each started as the manifest's launcher entry starts it. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    /**
     * Expected page order: index 0 is the page shown on launch and the last is where ileri stops;
     * pages needs at least two entries.
     */
    private static final int[] TEBBET = {R.drawable.tebbet2, R.drawable.tebbet3, R.drawable.tebbet4,
            R.drawable.tebbet5, R.drawable.tebbet6};
    private static final int[] TESBIHAT = {R.drawable.tesbihatgiris, R.drawable.tesbihat1,
            R.drawable.tesbihat2, R.drawable.tesbihat3, R.drawable.tesbihat4, R.drawable.tesbihat5,
            R.drawable.tesbihat6, R.drawable.tesbihat7, R.drawable.tesbihat8, R.drawable.tesbihat9};

    /**
     * JUnit makes a new instance for each test, so this list starts empty every test; within one
     * test it only grows, so readers take the last element.
     */
    private final List<ShadowMediaPlayer> players = new ArrayList<>();

    @Before
    public void knowClips() {
        // The device's decoder knows every clip; each player made is kept to be looked at.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
    }

    /**
     * Finds the activity among the package's MAIN/LAUNCHER entries and builds it with that same
     * intent, so a screen that lost its launcher filter fails here with an AssertionError instead
     * of starting anyway.
     */
    private static <T extends Activity> ActivityController<T> launch(Class<T> screen) {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        for (ResolveInfo entry : RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(launcher, 0)) {
            if (entry.activityInfo.name.equals(screen.getName())) {
                // setup() takes the activity through create, start and resume, so its views and
                // action bar exist when the caller reads them.
                return Robolectric.buildActivity(screen,
                        launcher.setClassName(entry.activityInfo.packageName, entry.activityInfo.name)).setup();
            }
        }
        throw new AssertionError(screen.getName() + " is no launcher entry");
    }

    private static int page(Activity screen) {
        ImageSwitcher switcher = screen.findViewById(R.id.imageSwitcher);
        // Compares against R.drawable ids, because Robolectric records the resource a drawable was
        // created from; no pixels are checked.
        return shadowOf(((ImageView) switcher.getNextView()).getDrawable()).getCreatedFromResId();
    }

    private static void click(Activity screen, int button) {
        screen.findViewById(button).performClick();
    }

    /**
     * The title is read from the support action bar, which is why only AppCompatActivity
     * subclasses are accepted.
     */
    private static void startsOnFirstPage(Class<? extends AppCompatActivity> screen, String title, int first) {
        AppCompatActivity activity = launch(screen).get();
        assertEquals(title, activity.getSupportActionBar().getTitle());
        assertEquals(first, page(activity));
    }

    /**
     * geri on the first page shows the start toast and stays put, each ileri advances one page,
     * and one ileri past the last shows the end toast and stays. Then geri steps back one. For
     * TEBBET's five pages, four ileri reach tebbet6, a fifth gives Sure Sonu, and geri lands on
     * tebbet5.
     */
    private static void pages(Class<? extends Activity> screen, int[] pages, String start, String end) {
        Activity activity = launch(screen).get();
        click(activity, R.id.geri);
        assertEquals(start, ShadowToast.getTextOfLatestToast());
        assertEquals(pages[0], page(activity));
        for (int i = 1; i < pages.length; i++) {
            click(activity, R.id.ileri);
            assertEquals(pages[i], page(activity));
        }
        click(activity, R.id.ileri);
        assertEquals(end, ShadowToast.getTextOfLatestToast());
        assertEquals(pages[pages.length - 1], page(activity));
        click(activity, R.id.geri);
        assertEquals(pages[pages.length - 2], page(activity));
    }

    /**
     * forward ileri presses pick the page; Tebbet with 2 reaches its third page and expects
     * R.raw.tebbet4. The second oynat must end the running player and leave a newer, started one
     * last in players; if no new player were made, the last entry would be the ended one and the
     * final check would fail.
     */
    private void playsPageClip(Class<? extends Activity> screen, int forward, int clip) {
        Activity activity = launch(screen).get();
        for (int i = 0; i < forward; i++) {
            click(activity, R.id.ileri);
        }
        click(activity, R.id.oynat);
        // Indexed from the end because tesbihatPlaysThePageClip calls this twice, and the list
        // still holds the first call's players.
        ShadowMediaPlayer player = players.get(players.size() - 1);
        assertEquals(clip, player.getSourceResId());
        assertEquals(ShadowMediaPlayer.State.STARTED, player.getState());
        click(activity, R.id.oynat);
        assertEquals(ShadowMediaPlayer.State.END, player.getState());
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(players.size() - 1).getState());
    }

    /**
     * Three oynat presses must make exactly three players, and paging away or pausing the activity
     * must leave every one of them ended, none still playing.
     */
    private void stopsClip(Class<? extends Activity> screen) {
        ActivityController<? extends Activity> controller = launch(screen);
        Activity activity = controller.get();
        click(activity, R.id.oynat);
        click(activity, R.id.ileri);
        click(activity, R.id.oynat);
        click(activity, R.id.geri);
        click(activity, R.id.oynat);
        controller.pause();
        assertEquals(3, players.size());
        for (ShadowMediaPlayer player : players) {
            assertEquals(ShadowMediaPlayer.State.END, player.getState());
        }
    }

    private static void closesWithUp(Class<? extends Activity> screen) {
        Activity activity = launch(screen).get();
        // clickMenuItem is true when the activity reports the home item handled; isFinishing then
        // shows that handling closed the screen.
        assertTrue(shadowOf(activity).clickMenuItem(android.R.id.home));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void tebbetStartsOnItsFirstPage() {
        startsOnFirstPage(Tebbet.class, "Tebbet Suresi", R.drawable.tebbet2);
    }

    @Test
    public void tesbihatStartsOnItsFirstPage() {
        startsOnFirstPage(Tesbihat.class, "Tesbihat", R.drawable.tesbihatgiris);
    }

    @Test
    public void tebbetPagesBetweenItsEnds() {
        pages(Tebbet.class, TEBBET, "Sure Başı", "Sure Sonu");
    }

    @Test
    public void tesbihatPagesBetweenItsEnds() {
        pages(Tesbihat.class, TESBIHAT, "Tesbihat Başı", "Tesbihat Sonu");
    }

    @Test
    public void tebbetPlaysThePageClip() {
        playsPageClip(Tebbet.class, 2, R.raw.tebbet4);
    }

    @Test
    public void tesbihatPlaysThePageClip() {
        playsPageClip(Tesbihat.class, 0, R.raw.tesbihatgiris);
        playsPageClip(Tesbihat.class, 5, R.raw.tesbihat5);
    }

    @Test
    public void tebbetStopsItsClipOnPagingAndPause() {
        stopsClip(Tebbet.class);
    }

    @Test
    public void tesbihatStopsItsClipOnPagingAndPause() {
        stopsClip(Tesbihat.class);
    }

    @Test
    public void tebbetClosesWithUp() {
        closesWithUp(Tebbet.class);
    }

    @Test
    public void tesbihatClosesWithUp() {
        closesWithUp(Tesbihat.class);
    }

    @Test
    public void tesbihatShowsTheInterstitialOnceLoaded() {
        launch(Tesbihat.class);
        // Runs what the ad stub posted to the main looper, so the load has completed and its
        // listener has run before the log is read.
        shadowOf(Looper.getMainLooper()).idle();
        // get(0) throws if nothing was logged under the tag, which fails the test when the
        // interstitial was never shown.
        assertEquals("Interstitial shown for ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX",
                ShadowLog.getLogsForTag("InterstitialAd").get(0).msg);
    }
}
