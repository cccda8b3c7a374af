/*
 * Keeps a high-score table in a private text file and lets the player add one entry for the score
 * the launching screen passes in. The file holds records such as "1. aaa@55#". StringToHSArea
 * parses them into the parallel HSName and HSNumber arrays and the read-only HSarea display, with
 * HSNumOf as the index of the last entry. On creation the table is loaded, or seeded with seven
 * defaults if the file is missing. Submit adds the name and score, sorts by score, keeps at most
 * nine entries, writes the renumbered records back and re-reads the file to refresh the display.
 */
package com.zentator.remotesoundbtprank;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

public class HighScore extends Activity {

    // Declare variables
    private static final String TAG = MainActivity.class.getName();
    private TextView HiScoreLab;
    private Button BtBack;
    private Button BtSubmit;
    private Button BtReset;

    EditText HSarea;
    EditText ETName;

    /**
     * Largest index kept after a submit, so the table holds at most 9 entries. The arrays have
     * spare room because a submit stores one entry past the last before trimming.
     */
    int MaxHSNumb = 8;
    String HSName[] = new String[MaxHSNumb + 10];
    int HSNumber[] = new int[MaxHSNumb + 10];
    /**
     * Index of the last filled entry, not a count: the seven defaults give 6, and an empty file
     * gives -1.
     */
    int HSNumOf = 0;
    String buffer = "";
    String HiScoTxt = "HiScoTxt.txt";
    private static final String FILENAME = "HiScoTxt.txt";

    Boolean SubmitLock = false;
    int StigaoScore = 0;
    String mIntentString = "";

    View.OnClickListener BtBackList;
    View.OnClickListener BtResetList;
    View.OnClickListener BtSubmitList;

    InputMethodManager imm;
    String s;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        Bundle extras = null;

        if (savedInstanceState != null) {

            StigaoScore = savedInstanceState.getInt("TotalScore");

        } else {

            StigaoScore = 0;
        }

        // The launch extras decide the score over any saved state, and a missing bundle or missing
        // "TotalScore" key gives 0.
        extras = getIntent().getExtras();

        if (extras != null) {

            StigaoScore = extras.getInt("TotalScore");
        } else {

            StigaoScore = 0;
        }

        System.out.println("MAinActivity Primioooooooooooooooooooooooooooooooooooo HS");
        System.out.println(mIntentString);
        System.out.println("MAinActivity Primioooooooooooooooooooooooooooooooooooo lvl HS");
        System.out.println(StigaoScore);

        // A screen recreated after a submission, as on rotation, keeps Submit locked.
        SubmitLock = savedInstanceState == null || savedInstanceState.getBoolean("SubmitLock");

        setContentView(R.layout.activity_hiscore);

        BtBack = (Button) findViewById(R.id.BtBack2);
        BtBack.setText("Back");

        BtSubmit = (Button) findViewById(R.id.BtSubmit2);
        BtSubmit.setText("Submit");

        BtReset = (Button) findViewById(R.id.BtReset2);
        BtReset.setText("Reset");

        // MainActivity starts this screen with request code 101, which its onActivityResult does
        // not act on.
        BtBackList = new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //Creating the instance of Intent
                Intent dataIntent = new Intent();
                Bundle dataBundle = new Bundle();

                dataBundle.putInt("LvlEndType", 10);

                //If invoked the callback method of MainActivity will be called
                HighScore.this.setResult(Activity.RESULT_OK, dataIntent);
                //Finish this activity
                HighScore.this.finish();
            }
        };

        BtBack.setOnClickListener(BtBackList);

        BtResetList = new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Overwrites the stored table with the seven defaults and redisplays it, which
                // also resets the arrays and sets HSNumOf to 6.
                String tempSt = "1. aaa@55#2. bbb@50#3. ccc@45#4. ddd@40#5. eee@35#6. fff@30#7. ggg@25#";
                StringToHSArea(tempSt);
                writeToFile(tempSt);

            }
        };

        BtReset.setOnClickListener(BtResetList);

        BtSubmitList = new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Cleared before writing, so a state save after this point keeps Submit disabled
                // when the screen is recreated.
                SubmitLock = false;
                SetTxtFileHS();
                // Allows one submission per screen.
                BtSubmit.setEnabled(false);

            }
        };

        BtSubmit.setOnClickListener(BtSubmitList);

        HiScoreLab = (TextView) findViewById(R.id.HiScoLab2);
        HiScoreLab.setText("Input Name");

        ETName = (EditText) findViewById(R.id.editText2);

        ETName.setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // if the event is a key down event on the enter button
                if ((event.getAction() == KeyEvent.ACTION_DOWN) &&
                        (keyCode == KeyEvent.KEYCODE_ENTER)) {

                    //---hide the keyboard---
                    imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(ETName.getApplicationWindowToken(), 0);
                    return true;
                }
                return false;
            }

        });

        // Read-only display of the table: with no focus, no key listener and disabled, only code
        // changes its text.
        HSarea = (EditText) findViewById(R.id.editText1);
        HSarea.setMaxWidth(200);
        HSarea.setMinHeight(200);
        HSarea.setFocusable(false);
        HSarea.setFocusableInTouchMode(false);
        HSarea.setClickable(false);
        HSarea.setMaxLines(10);
        HSarea.setKeyListener(null);
        HSarea.setEnabled(false);

        // Enabled on a fresh launch, where SubmitLock is true, and disabled after a submission
        // once the screen is recreated.
        if (SubmitLock) {

            BtSubmit.setEnabled(true);
        } else {

            BtSubmit.setEnabled(false);
        }

        // Shows the stored table, after writing the seven default entries if the file is missing.
        HSFileMakeIfNeeded();
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("SubmitLock", SubmitLock);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    /**
     * Parses records of the form "rank. name@score#" one character at a time. For example, "1.
     * aaa@55#" gives HSName[0] = "1. aaa", HSNumber[0] = 55 and the display line "1. aaa\t55\n".
     */
    void StringToHSArea(String tempSt) {

        int br = 0;
        String small = "";
        String big = "";

        int Mylength = tempSt.length();

        if (HSarea != null) {

            HSarea.setText("");
        }

        for (int i = 0; i < Mylength; i++) {

            String letter = tempSt.substring(i, i + 1);

            if (letter.equals("@") || letter.equals("#")) {

                if (letter.equals("@")) {

                    // big is empty at the first '@' of a record, so HSName gets the text before
                    // it, rank prefix included.
                    if (big.equals("")) {


                        HSName[br] = small;
                    }

                    big = small;
                    small = "";
                }

                if (letter.equals("#")) {

                    // Throws NumberFormatException if the text between '@' and '#' is not an
                    // integer.
                    HSNumber[br] = Integer.parseInt(small);
                    br++;
                    big = big + "\t" + small + "\n";

                    if (HSarea != null) {

                        HSarea.append(big);
                    }

                    big = "";
                    small = "";
                }
            } else {

                small += letter;
            }
        }

        // With 7 records br ends at 7, so HSNumOf is 6.
        HSNumOf = br - 1;

    }

    void RefreshHSArea() {

        String tempSt = readFromFile();
        StringToHSArea(tempSt);

    }

    /**
     * Returns true if the file already existed. An existing file is parsed, then written back with
     * the same text.
     */
    boolean HSFileMakeIfNeeded() {

        Boolean existed = false;

        File file = getBaseContext().getFileStreamPath(HiScoTxt);

        if (file.exists()) {

            String tempSt = readFromFile();
            StringToHSArea(tempSt);
            writeToFile(tempSt);
            existed = true;
        } else {

            String tempSt = "1. aaa@55#2. bbb@50#3. ccc@45#4. ddd@40#5. eee@35#6. fff@30#7. ggg@25#";
            StringToHSArea(tempSt);
            writeToFile(tempSt);
            existed = false;
        }

        return existed;
    }

    /**
     * MODE_PRIVATE replaces the whole file on each write; a failed write is only logged.
     */
    private void writeToFile(String data) {
        try {
            OutputStreamWriter outputStreamWriter = new OutputStreamWriter(openFileOutput(FILENAME, Context.MODE_PRIVATE));
            outputStreamWriter.write(data);
            outputStreamWriter.close();
        } catch (IOException e) {
            Log.e(TAG, "File write failed: " + e.toString());
        }
    }

    /**
     * Lines are joined without separators. A missing or unreadable file yields the empty string,
     * which parses to no entries.
     */
    private String readFromFile() {

        String ret = "";

        try {
            InputStream inputStream = openFileInput(FILENAME);

            if (inputStream != null) {
                InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
                BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
                String receiveString = "";
                StringBuilder stringBuilder = new StringBuilder();

                while ((receiveString = bufferedReader.readLine()) != null) {
                    stringBuilder.append(receiveString);
                }

                inputStream.close();
                ret = stringBuilder.toString();
            }
        } catch (FileNotFoundException e) {
            Log.e(TAG, "File not found: " + e.toString());
        } catch (IOException e) {
            Log.e(TAG, "Can not read file: " + e.toString());
        }

        return ret;
    }

    void SetTxtFileHS() {

        String OutStr = "";

        int winscore = StigaoScore;
        // The name is read from the field at Submit, Enter or not. The three leading spaces stand
        // in for a rank prefix, because the loop below drops the first 3 characters of every
        // name. '@' and '#' separate the stored records, so they are dropped from the name.
        String winname = "   " + ETName.getText().toString().replaceAll("[@#]", "");

        // Stores the new entry one past the last, for example at index 7 after the seven defaults.
        HSNumOf = HSNumOf + 1;
        HSName[HSNumOf] = winname;
        HSNumber[HSNumOf] = winscore;

        // Sorts into descending score order: for each j, any later entry with a higher score is
        // swapped into j. A score of 42 among the defaults ends up at index 3, between 45 and 40.
        for (int j = 0; j <= HSNumOf - 1; j++) {

            for (int i = j + 1; i <= HSNumOf; i++) {

                if (HSNumber[j] < HSNumber[i]) {

                    int tempbr = HSNumber[j];
                    String tempna = HSName[j];

                    HSNumber[j] = HSNumber[i];
                    HSName[j] = HSName[i];

                    HSNumber[i] = tempbr;
                    HSName[i] = tempna;
                }
            }
        }

        // Trims to indices 0 to 8. When a tenth entry arrives, the lowest score, now last, is
        // dropped.
        if (HSNumOf > MaxHSNumb) {

            HSNumOf = MaxHSNumb;
        }


        // Renumbers from 1. Continuing the example, the output reads "1. aaa@55#2. bbb@50#3.
        // ccc@45#4. Ann@42#5. ddd@40#" and so on, eight records in all.
        for (int i = 0; i <= HSNumOf; i++) {

            // drop the first 3 characters (rank prefix or leading spaces) before renumbering
            String skraceno = HSName[i];
            skraceno = skraceno.substring(3);
            OutStr = OutStr + Integer.toString(i + 1) + ". " + skraceno + "@" + String.valueOf(HSNumber[i]) + "#";
        }

        writeToFile(OutStr);
        // Re-reading the file reloads the arrays with fresh prefixes such as "4. Ann", which the
        // next submit strips again.
        RefreshHSArea();

    }


}
