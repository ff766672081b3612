/*
 * Lets the user pick one of five sounds with radio buttons and sends the choice back to the
 * activity that started it. The incoming "checked" extra, defaulting to SOUND1, decides which
 * button starts checked. Pressing apply maps the checked button's label back to a sound code,
 * returns it in the "checked" extra with RESULT_OK, and closes the screen.
 */
package com.zenroro.platonic;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

public class Main2Activity extends Activity {

    RadioGroup group;
    LinearLayout background;
    Button button;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main2);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        background = (LinearLayout) findViewById(R.id.background);
        // Picks the background from the orientation in the current configuration: the portrait
        // image for portrait, the landscape image for anything else.
        if(this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
            background.setBackgroundResource(R.drawable.portrait);
        else
            background.setBackgroundResource(R.drawable.landscape);



        group = (RadioGroup) findViewById(R.id.radioGroup);
        int checkedVoice = getIntent().getIntExtra("checked", MainActivity.SOUND1);
        // Each sound code selects its own radio button; a value outside SOUND1 to SOUND5 matches
        // no case, so this switch checks nothing.
        switch(checkedVoice) {
            case MainActivity.SOUND1:
                group.check(R.id.radio1);
                break;
            case MainActivity.SOUND2:
                group.check(R.id.radio2);
                break;
            case MainActivity.SOUND3:
                group.check(R.id.radio3);
                break;
            case MainActivity.SOUND4:
                group.check(R.id.radio4);
                break;
            case MainActivity.SOUND5:
                group.check(R.id.radio5);
                break;
        }


        button = (Button) findViewById(R.id.applyButton);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int checkedId = group.getCheckedRadioButtonId();
                RadioButton selectRadio = (RadioButton) findViewById(checkedId);
                String radioText = selectRadio.getText().toString();

                Intent returnIntent = new Intent();
                // The code is chosen by comparing the button's visible text with the voice
                // strings, not by the button id. If the text matches none of them, no "checked"
                // extra is added, and MainActivity then reads its SOUND1 default.
                if(radioText.equals(getResources().getString(R.string.voice1)))
                    returnIntent.putExtra("checked",MainActivity.SOUND1);
                else if(radioText.equals(getResources().getString(R.string.voice2)))
                    returnIntent.putExtra("checked",MainActivity.SOUND2);
                else if(radioText.equals(getResources().getString(R.string.voice3)))
                    returnIntent.putExtra("checked",MainActivity.SOUND3);
                else if(radioText.equals(getResources().getString(R.string.voice4)))
                    returnIntent.putExtra("checked",MainActivity.SOUND4);
                else if(radioText.equals(getResources().getString(R.string.voice5)))
                    returnIntent.putExtra("checked",MainActivity.SOUND5);

                // The caller receives this intent in onActivityResult under the request code it
                // used to start this screen.
                setResult(RESULT_OK,returnIntent);
                finish();
            }
        });
    }
}
