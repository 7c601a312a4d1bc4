/*
 * Shows a five-page sequence of images in an ImageSwitcher that fades between pages, with back and
 * forward buttons and a play button that plays the audio clip for the page on screen. The page on
 * screen is held in currentIndex: the navigation methods move it within the bounds of imageNames,
 * and the play handler maps it to a raw clip. At most one MediaPlayer is kept in mp. Each play
 * press, page change and pause releases that player and sets mp to null before doing anything
 * else. Images are looked up by name at run time, so each entry in imageNames must exist as a
 * drawable.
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

public class Tebbet extends AppCompatActivity {

    private Button buttonPrevious;
    private Button buttonNext;
    private Button startMedia;
    private ImageSwitcher imageSwitcher;
    /**
     * Index into imageNames of the page on screen, kept from 0 to imageNames.length - 1 (0 to 4
     * here); the play handler also uses it to pick the clip.
     */
    private int currentIndex;
    /**
     * The one live player, or null when there is none; any old player is released and nulled
     * before a new one is made, so a player for another page is never left running.
     */
    private MediaPlayer mp;
    /**
     * Page order. Position i here must match the branch for currentIndex == i in the play handler,
     * so a name added here without a matching branch gives a page whose play button stays silent.
     */
    private final String[] imageNames = new String[] {"tebbet2", "tebbet3", "tebbet4",
            "tebbet5", "tebbet6"};
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tebbet);

        getSupportActionBar().setTitle("Tebbet Suresi");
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


        // This must run after setFactory: setImageResource draws into the views the factory makes,
        // so showing the first page any earlier would leave it no view to fill.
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

                // Each index plays the raw clip named like its page, e.g. index 2 shows and plays
                // tebbet4. An index outside 0 to 4 plays nothing.
                // A player left from an earlier press is released first, so clips do not overlap.
                if (mp != null) {
                    mp.release();
                    mp = null;
                }
                if (currentIndex == 0  ) {
                    mp = MediaPlayer.create(getApplicationContext(), R.raw.tebbet2);
                    mp.start();
                }
                if (currentIndex == 1  ) {
                    mp = MediaPlayer.create(getApplicationContext(), R.raw.tebbet3);
                    mp.start();
                }
                if (currentIndex == 2  ) {
                    mp = MediaPlayer.create(getApplicationContext(), R.raw.tebbet4);
                    mp.start();
                }
                if (currentIndex == 3  ) {
                    mp = MediaPlayer.create(getApplicationContext(), R.raw.tebbet5);
                    mp.start();
                }
                if (currentIndex == 4  ) {
                    mp = MediaPlayer.create(getApplicationContext(), R.raw.tebbet6);
                    mp.start();
                }
            }
        });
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
            Toast.makeText(getApplicationContext(), "Sure Ba\u015f\u0131", Toast.LENGTH_SHORT).show();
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
        // With five names the last index is 4, so pressing next at index 4 fails this test, leaves
        // the page as it is and shows the end toast.
        if (currentIndex < imageNames.length -1) {
            currentIndex++;

            showImage(currentIndex);
        } else {
            Toast.makeText(getApplicationContext(), "Sure Sonu", Toast.LENGTH_SHORT).show();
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
                finish();
                return true;
        }
        // Any item other than Up falls through to the default handling.
        return super.onOptionsItemSelected(item);
    }
}
