/*
 * Shows a picture frame that plays the currently selected sound when touched. The upload button
 * opens the system image picker and the option button opens Main2Activity with the current sound
 * code. Both are started for a result, and onActivityResult tells them apart by request code. It
 * then either shows the picked image or stores the new code and swaps in a MediaPlayer for it. The
 * media and checkedVoice fields are shared between the touch and click listeners and
 * onActivityResult, and media is released in onDestroy.
 */
package com.zenroro.platonic;

import android.content.Intent;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public class MainActivity extends AppCompatActivity {
    /**
     * Request codes passed to startActivityForResult and matched again in onActivityResult.
     */
    public static final int CHOOSE_SOUND = 1; // setting
    public static final int PICK_PICTURE = 2; // upload

    /**
     * Sound codes sent both ways in the "checked" extra between this activity and Main2Activity.
     */
    public static final int SOUND1 = 1;
    public static final int SOUND2 = 2;
    public static final int SOUND3 = 3;
    public static final int SOUND4 = 4;
    public static final int SOUND5 = 5;

    RelativeLayout mainBackground;
    ImageView picture ;
    Button uploadButton, optionButton;

    MediaPlayer media;
    /**
     * Starts at SOUND1 to match the kiss1 player created in onCreate.
     */
    public int checkedVoice = SOUND1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        getSupportActionBar().hide(); // 隱藏操作列

        media = MediaPlayer.create(MainActivity.this, R.raw.kiss1);

        // Background
        mainBackground = (RelativeLayout) findViewById(R.id.mainBackground);
        if(this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
            mainBackground.setBackgroundResource(R.drawable.portrait);
        else
            mainBackground.setBackgroundResource(R.drawable.landscape);

        // upload picture
        picture = (ImageView) findViewById(R.id.imageFrame);
        picture.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Reads the media field on every touch, so a player swapped in by onActivityResult
                // is used from then on. Returning false leaves the event unconsumed.
                media.start();
                return false;
            }
        });

        // uploadButton
        uploadButton = (Button) findViewById(R.id.uploadButton);

        uploadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(intent, PICK_PICTURE);
            }
        });

        // Setting Button
        optionButton = (Button) findViewById(R.id.optionButton);
        optionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, Main2Activity.class);
                intent.putExtra("checked", checkedVoice);
                startActivityForResult(intent, CHOOSE_SOUND);
            }
        });

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Both branches require RESULT_OK, so a cancelled pick or settings screen leaves the
        // picture and sound unchanged.
        if (resultCode == RESULT_OK && requestCode == PICK_PICTURE) {
            Uri uri = data.getData(); // 的到uri
            picture.setImageURI(uri);
        }
        else if(resultCode == RESULT_OK && requestCode == CHOOSE_SOUND)
        {
            // Falls back to SOUND1 when the result has no "checked" extra, which is what
            // Main2Activity sends when no label matches.
            checkedVoice = data.getIntExtra("checked", SOUND1);
            // The old player is kept until after the switch. If the code matches no case, media is
            // not reassigned, previous equals media, and nothing is released.
            MediaPlayer previous = media;
            switch(checkedVoice) {
                case SOUND1:
                    media = MediaPlayer.create(MainActivity.this, R.raw.kiss1);
                    break;
                case SOUND2:
                    media = MediaPlayer.create(MainActivity.this, R.raw.kiss2);
                    break;
                case SOUND3:
                    media = MediaPlayer.create(MainActivity.this, R.raw.kiss3);
                    break;
                case SOUND4:
                    media = MediaPlayer.create(MainActivity.this, R.raw.male_giggle);
                    break;
                case SOUND5:
                    media = MediaPlayer.create(MainActivity.this, R.raw.female_giggle);
                    break;
            }
            // A replaced player is released so its native resources are freed.
            if (previous != null && previous != media)
                previous.release();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers the case where MediaPlayer.create returned null because the player
        // could not be created.
        if (media != null)
            media.release();
    }


}
