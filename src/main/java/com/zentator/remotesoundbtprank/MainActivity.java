package com.zentator.remotesoundbtprank;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Start screen. Launches the duel level and tracks lives, level and total score between levels,
 * using the results handled in onActivityResult.
 */
public class MainActivity extends Activity {	

	// Declare variables
	private final int SECONDARY_ACTIVITY_REQUEST_CODE = 100;
	private final int THIRD_ACTIVITY_REQUEST_CODE = 101;
	private final int FOURTH_ACTIVITY_REQUEST_CODE = 102;
	private final int FIFTH_ACTIVITY_REQUEST_CODE = 103;
	private final int SIXTH_ACTIVITY_REQUEST_CODE = 104;

	private TextView textViewLvl;
	private TextView textViewInfo;
	private TextView textViewScore;
	private TextView MGELink;

	private Button BtHelp;
	private Button BtOtherGames;
	private Button BtBltDuel;

	View.OnClickListener BtBltDuelList;
	View.OnClickListener BtOtherGamesList;
	View.OnClickListener BtHelpList;

	String zaPrijem = "0";
	String zaSlanje = "1";
	int levelrez = 0;

	int MainLives = 111;
	int currlvl = 1;
	int MainScore = 0;
	int MainScore2 = 0;
	int TotalScore = 0;
	int TotalScore2 = 0;
	int LvlEndType = 0;
	int soundonoff = 1;
	int Timer = 0;

	RelativeLayout rl;

	final Handler myHandler = new Handler(); 

	InterstitialAd mInterstitialAd;

	Handler handler = new Handler();

	Timer timer = new Timer();

	boolean StartPress = false;

	AdRequest adRequest;
	private AdView adView;
	private InterstitialAd interstitial;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_start);

		mInterstitialAd = new InterstitialAd(this);
		mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

		// Shows the interstitial as soon as loading finishes.
		mInterstitialAd.setAdListener(new AdListener() {
			public void onAdLoaded() {
				mInterstitialAd.show();
			}
		});


		requestNewInterstitial();

		mInterstitialAd.show();

		// A new game starts with 9 lives. After a game over, lives are reset to 3.
		MainLives = 9;

		currlvl = 1;
		TotalScore = 0;
		TotalScore2 = 0;

		textViewLvl = (TextView) findViewById(R.id.textViewLvl);
		textViewLvl.setTextColor(Color.WHITE);
		textViewScore = (TextView) findViewById(R.id.textViewScore);
		textViewScore.setTextColor(Color.WHITE);
		textViewInfo = (TextView) findViewById(R.id.textViewInfo);
		textViewInfo.setTextColor(Color.WHITE);
		textViewInfo.setText("Press Start to start game");

		MGELink = (TextView) findViewById(R.id.textViewMGE);
		StudioLink(MGELink);


		BtHelp = (Button) findViewById(R.id.BtHelp);
		BtHelp.setText("Help");

		BtOtherGames = (Button) findViewById(R.id.BtOtherGames);
		BtOtherGames.setText("Games");

		BtBltDuel = (Button) findViewById(R.id.btBltDuel);
		BtBltDuel.setText("Start");


		BtHelpList = new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				Intent intent = new Intent(getApplicationContext(), Help.class);

				/*We are starting Activity with 'startActivityForResult', with a unique request code.
				That code is used by MainActivity to identify who did the callback.*/

				startActivityForResult(intent, FOURTH_ACTIVITY_REQUEST_CODE);

			}
		};

		BtHelp.setOnClickListener(BtHelpList);


		BtOtherGamesList = new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				Intent intent = new Intent(getApplicationContext(), OtherGamesAct.class);

				/*We are starting Activity with 'startActivityForResult', with a unique request code.
				That code is used by MainActivity to identify who did the callback.*/

				startActivityForResult(intent, FIFTH_ACTIVITY_REQUEST_CODE);

			}
		};

		BtOtherGames.setOnClickListener(BtOtherGamesList);


		BtBltDuelList = new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				Intent intent = new Intent(getApplicationContext(), BltDuel.class);

				Bundle extras = new Bundle();
				extras.putString("LvlEnd", String.valueOf(zaPrijem));
				// The level to play, 1 to 10.
				extras.putInt("currlvlkey", currlvl);
				extras.putInt("soundonoff", soundonoff);


				intent.putExtras(extras);

				startActivityForResult(intent, SIXTH_ACTIVITY_REQUEST_CODE);


			}
		};

		BtBltDuel.setOnClickListener(BtBltDuelList);

		// Runs once, after 1000 ms, on the Timer thread. handler was created on the UI thread, so
		// the posted Runnable runs there.
		TimerTask myTimerTask = new TimerTask() {
			@Override
			public void run() {
				handler.post(new Runnable() {
					public void run() {
						System.out.print("radi my run");
					}
				});
			}
		};                            

		timer.schedule(myTimerTask, 1*1000);

	}

	/**
	 * Shows the studio link, tappable. OtherGamesAct shows it too.
	 */
	static void StudioLink(TextView MGELink) {
		// Html.fromHtml renders the anchor. LinkMovementMethod is needed for a tap on it to open
		// the link.
		String value = "<html> <a href=\"http://studio.example/\">studio.example</a> </html>";

		MGELink.setText(Html.fromHtml(value));
		MGELink.setMovementMethod(LinkMovementMethod.getInstance());
	}

	private void requestNewInterstitial() {		

		AdRequest adRequest = new AdRequest.Builder()
		.build();

		mInterstitialAd.loadAd(adRequest);
	}

	/**
	 * Does nothing unless zaSlanje is null, and it starts as "1". Integer.parseInt throws
	 * NumberFormatException on the "nothing passed in" fallback.
	 */
	private Runnable Timer_Tick = new Runnable() {
		public void run() {
			//This method runs in the same thread as the UI.    

			if(zaSlanje == null) {

				Bundle extras = getIntent().getExtras();

				if (extras != null) {
					zaSlanje = extras.getString("LvlEnd");

				} else {

					zaSlanje = "nothing passed in";
				}

				System.out.println("Loop Primioooooooooooooooooooooooooooooooooooo");
				System.out.println(zaSlanje);

				levelrez = Integer.parseInt(zaSlanje);


			}
		}
	};

	private void TimerMethod() {
		//We call the method that will work with the UI
		//through the runOnUiThread method.
		this.runOnUiThread(Timer_Tick);
	}

	void pisiLiveLvlScore() {
		textViewLvl.setText("Level: " + currlvl + "   Lives: " + MainLives);
		textViewScore.setText("Score: " + TotalScore);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	/*The system calls this method when an activity, which the user launched, exits, 
	 including when the user presses the Back button. This callback lets you handle the 
	 resultCode, which your child activity specifies by calling setResult(), and any 
	 additional data from its Intent arguments bundle. The parent activity uses the 
	 startActivityForResult() method to start the child activity. The result code 
	 specified by the child activity indicates success or failure and the subsequent
	 processing behavior required by the parent activity's onActivityResult*/
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);

		System.out.println("Glavni Act Primioooooooooooooooooooooooooooooooooooo CODE ");
		System.out.println(requestCode);

		// Only the duel level (104) is handled. The outcome comes from the result's extras; a
		// result without them changes nothing.
		if (requestCode == SIXTH_ACTIVITY_REQUEST_CODE) {

			Bundle extras = (data != null && data.getExtras() != null) ? data.getExtras() : new Bundle();
			zaPrijem = extras.getString("LvlEnd", "0");
			MainScore = extras.getInt("Score");
			LvlEndType = extras.getInt("LvlEndType");

			System.out.println(resultCode);
			System.out.println(data);

			System.out.println("Glavni Act Primioooooooooooooooooooooooooooooooooooo  3 ili 4");
			System.out.println(zaPrijem);
			System.out.println("Glavni Act Primioooooooooooooooooooooooooooooooooooo score ");
			System.out.println(MainScore);
			System.out.println("Glavni Act Primioooooooooooooooooooooooooooooooooooo lvl type 1 ili 2 ");
			System.out.println(LvlEndType);


			// "3" means the level was interrupted: no score is added and no life is lost.
			if(zaPrijem.equals("3")){

				System.out.println("za prijem -- 3 usao");
				textViewInfo.setText("Level interrupted. Press Start to Restart level");


			}


			// "4" means the level ended. The score is added first, then LvlEndType 1 (failed) or 2
			// (completed) is applied.
			if(zaPrijem.equals("4")){

				System.out.println("za prijem -- 3 usao");

				TotalScore +=MainScore;
				TotalScore2 +=MainScore2;

				if(LvlEndType == 1) {

					MainLives--;

					// main lives na 1
					if (MainLives == 0) {

						Intent intent3 = new Intent(getApplicationContext(), HighScore.class);
						Bundle extras3 = new Bundle();
						// TotalScore is put into the extras before it is reset below, so HighScore
						// gets the final total.
						extras3.putInt("TotalScore", TotalScore);
						intent3.putExtras(extras3);
						startActivityForResult(intent3, THIRD_ACTIVITY_REQUEST_CODE);

						textViewInfo.setText("Game over. Press Start to start again");

						pisiLiveLvlScore();

						MainLives = 3;
						currlvl = 1;
						TotalScore = 0;
						TotalScore2 = 0;

						pisiLiveLvlScore();
					}

					else {

						textViewInfo.setText("Level failed. Press Start to start again");

						pisiLiveLvlScore();
					}

				}

				if(LvlEndType == 2) {

					currlvl++;

					// Levels run from 1 to 10, then wrap back to 1.
					if (currlvl == 11) {

						currlvl= 1;

					}

					pisiLiveLvlScore();

					textViewInfo.setText("Level completed. Press Start for next level");
				}

			}


		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Ends the Timer's thread, which would outlive this screen.
		timer.cancel();
	}

	@Override
	public void onBackPressed() {

		super.onBackPressed();
		finish();

	}

}
