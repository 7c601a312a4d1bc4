/*
 * Shows a ten-page sequence of images in an ImageSwitcher that fades between pages, with back and
 * forward buttons and a play button that plays the audio clip for the page on screen. When the
 * activity is created it also asks for an interstitial ad and shows it as soon as the ad finishes
 * loading. The page on screen is held in currentIndex: the navigation methods move it within the
 * bounds of imageNames, and the play handler maps it to a raw clip. At most one MediaPlayer is
 * kept in mp, and play presses, page changes and pauses each release it and null it first.
 */
package fenrevex.kolaysureezberle;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class Tesbihat extends AppCompatActivity {

    private Button buttonPrevious;
    private Button buttonNext;
    private Button startMedia;
    private ImageSwitcher imageSwitcher;
    /**
     * Index into imageNames of the page on screen, kept from 0 to imageNames.length - 1 (0 to 9
     * here); the play handler also uses it to pick the clip.
     */
    private int currentIndex;
    /**
     * The one live player, or null when there is none; any old player is released and nulled
     * before a new one is made.
     */
    private MediaPlayer mp;

    /**
     * The interstitial ad for this screen, created and asked to load once in onCreate.
     */
    private InterstitialAd interAd;


    /**
     * Page order, with the opening page at index 0 and pages 1 to 9 after it. Position i here must
     * match the branch for currentIndex == i in the play handler, so a name added without a
     * matching branch gives a silent page.
     */
    private final String[] imageNames = new String[] {"tesbihatgiris", "tesbihat1", "tesbihat2",  "tesbihat3",  "tesbihat4",  "tesbihat5",  "tesbihat6",
            "tesbihat7",  "tesbihat8",  "tesbihat9"};
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tesbihat);

        // The ad request is sent once per creation of the activity, and the listener below shows
        // the ad once it has loaded, on top of the pages.
        interAd = new InterstitialAd(this);
        interAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        AdRequest adRequest= new AdRequest.Builder().build();
        interAd.loadAd(adRequest);
        interAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Shows the ad the moment it is ready, with no user action needed.
                displayInterstitial();
            }
        });

        getSupportActionBar().setTitle("Tesbihat");
        getSupportActionBar().setIcon( R.drawable.ic_launcher);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        buttonPrevious = (Button) findViewById(R.id.geri);
        buttonNext = (Button) findViewById(R.id.ileri);
        startMedia = (Button) findViewById(R.id.oynat);

        imageSwitcher = (ImageSwitcher) findViewById(R.id.imageSwitcher);

        Animation animationOut = AnimationUtils.loadAnimation(this, android.R.anim.fade_out);


        Animation animationIn = AnimationUtils.loadAnimation(this,
                android.R.anim.fade_in);

        imageSwitcher.setInAnimation(animationIn);
        imageSwitcher.setOutAnimation(animationOut);

        // Set ViewFactory
        imageSwitcher.setFactory(new ViewSwitcher.ViewFactory() {
            // The switcher calls this to build its views; each ImageView fills the switcher and
            // scales the page to fit inside it without cropping.
            public View makeView() {
                ImageView imageView = new ImageView(
                        getApplicationContext());

                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                FrameLayout.LayoutParams params = new       FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.FILL_PARENT,
                        FrameLayout.LayoutParams.FILL_PARENT);
                imageView.setLayoutParams(params);
                return imageView;
            }
        });


        // This must run after setFactory, because setImageResource draws into the views the
        // factory makes.
        currentIndex =0;
        showImage(currentIndex);

        // OnClick Listener for button.
        buttonPrevious.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view)
            {
                previousImage();
            }
        });

        buttonNext.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view)
            {

                nextImage();
            }
        });
        startMedia.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view)
            {

                // Each index plays the raw clip named like its page, e.g. index 3 shows and plays
                // tesbihat3. An index outside 0 to 9 plays nothing.
                // A player left from an earlier press is released first, so clips do not overlap.
                if (mp != null) {
                    mp.release();
                    mp = null;
                }
                if (currentIndex == 0  ) {
                    mp = MediaPlayer.create(getApplicationContext(), R.raw.tesbihatgiris);
                    mp.start();
                }
                if (currentIndex == 1  ) {
                    mp = MediaPlayer.create(getApplicationContext(), R.raw.tesbihat1);
                    mp.start();
                }
                if (currentIndex == 2  ) {
                    mp = MediaPlayer.create(getApplicationContext(), R.raw.tesbihat2);
                    mp.start();
                }
                if (currentIndex == 3  ) {
                    mp = MediaPlayer.create(getApplicationContext(), R.raw.tesbihat3);
                    mp.start();
                }
                if (currentIndex == 4  ) {
                    mp = MediaPlayer.create(getApplicationContext(), R.raw.tesbihat4);
                    mp.start();
                }
                if (currentIndex == 5  ) {
                    mp = MediaPlayer.create(getApplicationContext(), R.raw.tesbihat5);
                    mp.start();
                }
                if (currentIndex == 6  ) {
                    mp = MediaPlayer.create(getApplicationContext(), R.raw.tesbihat6);
                    mp.start();
                }
                if (currentIndex == 7  ) {
                    mp = MediaPlayer.create(getApplicationContext(), R.raw.tesbihat7);
                    mp.start();
                }
                if (currentIndex == 8  ) {
                    mp = MediaPlayer.create(getApplicationContext(), R.raw.tesbihat8);
                    mp.start();
                }
                if (currentIndex == 9  ) {
                    mp = MediaPlayer.create(getApplicationContext(), R.raw.tesbihat9);
                    mp.start();
                }
            }
        });
    }
    /**
     * Shows the ad only if loading has finished, so a call before that point, or after a failed
     * load, does nothing.
     */
    public void displayInterstitial() {
        if(interAd.isLoaded()) {
            interAd.show();
        }
    }
    public void onPause() {
        super.onPause();
        // A playing player is stopped, and any player, finished or not, is released. The field is
        // then nulled so later checks see no player.
        if (mp != null) {

            if (mp.isPlaying()) {
                mp.stop();
            }
            mp.release();
            mp = null;
        }
    }
    /**
     * Any clip is stopped and freed before moving, so audio never goes on playing for a page that
     * is no longer shown. At index 0 the index stays as it is and only a toast appears.
     */
    private void previousImage() {
        if (mp != null) {
            if (mp.isPlaying()) {
                mp.stop();
            }
            mp.release();
            mp = null;
        }
        if (currentIndex  > 0) {


            currentIndex --;

            showImage(currentIndex);
        } else {
            Toast.makeText(getApplicationContext(), "Tesbihat Ba\u015f\u0131", Toast.LENGTH_SHORT).show();
        }
    }


    private void nextImage() {
        if (mp != null) {
            if (mp.isPlaying()) {
                mp.stop();
            }
            mp.release();
            mp = null;
        }
        // With ten names the last index is 9, so pressing next at index 9 fails this test, leaves
        // the page as it is and shows the end toast.
        if (currentIndex < imageNames.length -1) {
            currentIndex++;

            showImage(currentIndex);
        } else {
            Toast.makeText(getApplicationContext(), "Tesbihat Sonu", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * imgIndex must be in range or the array access throws. A resource id of 0 means no drawable
     * has that name, and the switcher then keeps showing its previous image.
     */
    private void showImage(int imgIndex)   {
        String imageName= imageNames[imgIndex];


        int resId= this.getDrawableResIdByName(imageName);


        if(resId!=0)  {
            imageSwitcher.setImageResource(resId);
        }
    }

    // Find Id Of Resource by name.
    public int getDrawableResIdByName(String resName)  {
        // Searches the app's own package for a drawable named resName; getIdentifier gives 0 when
        // nothing matches, and every lookup and its result are logged.
        String pkgName= this.getPackageName();

        int resID= this.getResources().getIdentifier(resName, "drawable", pkgName);
        Log.i("MyLog", "Res Name: "+ resName+"==> Res ID = "+ resID);
        return resID;
    }
    /**
     * Returns true without adding any items, so the options menu has no entries, while the action
     * bar's Up button is still handled below.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                // Closes this screen and returns to the one that opened it.
                finish();
                return true;
        }
        // Any item other than Up falls through to the default handling.
        return super.onOptionsItemSelected(item);
    }
}
