/*
 * Shows the help layout with one Back button, which ends this screen with RESULT_OK and an empty
 * result Intent.
 */
package com.zentator.remotesoundbtprank;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.Button;

public class Help extends Activity {

    // Declare variables
    private Button BtBack;

    int StigaoScore = 0;
    String mIntentString = "";

    View.OnClickListener BtBackList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_help);

        BtBack = (Button) findViewById(R.id.BtBack2);
        BtBack.setText("Back");

        // MainActivity starts this screen with request code 102, and its onActivityResult only
        // acts on code 104, so nothing in this result is read.
        BtBackList = new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //Create Intent for result
                Intent dataIntent = new Intent();
                Bundle dataBundle = new Bundle();
                //If invoked the callback method of MainActivity will be called
                Help.this.setResult(Activity.RESULT_OK, dataIntent);
                //Finish this activity
                Help.this.finish();

            }
        };

        BtBack.setOnClickListener(BtBackList);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }


}
