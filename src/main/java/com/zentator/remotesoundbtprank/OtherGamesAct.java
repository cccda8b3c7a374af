package com.zentator.remotesoundbtprank;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

/**
 * Other games screen: a link to the studio's page. Back returns RESULT_OK to MainActivity, which
 * starts it with request code 103.
 */
public class OtherGamesAct extends Activity {

    // Declare variables
    private Button BtBack;
    private TextView MGELink;

    View.OnClickListener BtBackList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_othergames);

        MGELink = (TextView) findViewById(R.id.textViewMGE);
        MainActivity.StudioLink(MGELink);

        BtBack = (Button) findViewById(R.id.BtBack2);
        BtBack.setText("Back");

        BtBackList = new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                OtherGamesAct.this.setResult(Activity.RESULT_OK, new Intent());
                OtherGamesAct.this.finish();

            }
        };

        BtBack.setOnClickListener(BtBackList);

    }

}
