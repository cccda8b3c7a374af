/*
 * Runs one level of a tilt-controlled maze game: a level text resource is parsed into a grid of
 * cell codes, each cell is shown as an ImageView, and a full-screen custom view draws the player
 * sprite on top. Tilt readings from the orientation or accelerometer sensor land in shared fields
 * that updateBall turns into a clamped step, a wall check against the grid, candy pickup, teleport
 * jumps and a sprite index. A Handler loop on the UI thread reposts MyRun every 10 ms to call
 * updateBall, while a java.util.Timer ticks once a second and hands the countdown back to the UI
 * thread. Screen scale and offsets must be computed before the level is drawn, since tile
 * positions and sprite size depend on them. The level ends when the time reaches zero or no plain
 * candy is left, and the score and end type then go back to the caller as the activity result.
 */
package com.zentator.remotesoundbtprank;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.drawable.ShapeDrawable;
import android.hardware.SensorListener;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Display;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Uses the older int-based SensorListener, so one listener gets both orientation and accelerometer
 * readings, told apart by the sensor id passed to onSensorChanged.
 */
public class MainActivityPac extends Activity implements SensorListener{

    /**
     * Latest tilt values, written by onSensorChanged and read by updateBall on each loop pass.
     */
    public float xAcceleration;
	public float yAcceleration;
	private boolean mInitialized;
	
	private final float NOISE = 2f;
	SensorManager sm=null;
	
	RelativeLayout rl ;
	RelativeLayout.LayoutParams CVparams;
	
	RelativeLayout.LayoutParams twTimeParams;
	RelativeLayout.LayoutParams twCandyParams;
	RelativeLayout.LayoutParams twScoreParams;
	RelativeLayout.LayoutParams twLevelParams;
	RelativeLayout.LayoutParams twAutorParams;
	
	private TextView textViewTime;
	private TextView textViewCandy;
	private TextView textViewScore;
	private TextView textViewLevel;
	private TextView textViewAutor;
	
	private final int FIRST_ACTIVITY_REQUEST_CODE = 1;
	
	private String mIntentString;
	
	//game settings
	int MaxLvl = 101;
	/**
	 * The arrays are MAXX by MAXY, but loading, drawing and counting only use indices up to MAXX-2
	 * and MAXY-2, so a level is 24 columns by 27 rows; the spare column and row stay 0 (ROAD) and
	 * give the +1 neighbour probes in updateBall an index inside the array.
	 */
	int MAXX = 25;
	int MAXY = 28;
	/**
	 * Cell edge in unscaled units; on screen a cell is round(BLCSIZE*ScrScale) pixels, e.g. 20 px
	 * at scale 2.0.
	 */
	int BLCSIZE = 10;
	int PACBLCSIZE = 10;	
	
	/**
	 * Indexed [column][row], i.e. [x][y], matching how LoadLevel stores characters and how
	 * updateBall computes cell indices.
	 */
	int MainMatrix[][] = new int[MAXX][MAXY];
	/**
	 * Rows 0..9 hold the cell of letters a..j; each even row (a, c, e, g, i) is an entrance, and
	 * the row after it is that entrance's exit.
	 */
	int Teleport[][] = new int[10][2];
	/**
	 * After loading, this is the 1-based row of the last teleport letter read; updateBall sets it
	 * to the exit row of the entrance being stood on.
	 */
	int Teleportkomada = 0;
	
    float ScrScale = 1;
    int ScrWidth =0;
    int ScrHeight =0;
    /**
     * Top offset of the grid in pixels; pocetakNivoa sets it to 50*ScrScale, but only after
     * GetScrScale has used its current value.
     */
    int HEDER  = 50 ;
    /**
     * Left margin that centres the grid horizontally; it is added to every tile and sprite x
     * coordinate.
     */
    int LeftHEDER = 0 ;
    int InterSectOut;
    int InterSectOutOld = 10;
    
    //surfaces
    int MATRUBBER = 4;
    /**
     * Cell codes stored in MainMatrix. Digit characters in a level file are stored as their own
     * value, so these codes match the file digits and DrawBlock's cases, where 2 marks the start
     * cell and 3 the end cell.
     */
    int MATWALL = 1;
    int CANDY =5;
    /**
     * Counts come from CountCandies; only CANDYKomada reaching 0 ends a level.
     */
    int CANDYKomada=0;
    int CANDYEX1 =6;
    int CANDYEX1Komada=0;
	int CANDYEX2 =7;
    int CANDYEX2Komada=0;
    int ENTER =8;
    int EXIT =9;
    int ROAD = 0;      
    int score = 0;
    boolean passth = false;
    /**
     * Sprite index 0..8 chosen by updateBall from the velocity and read by onDraw to pick the
     * bitmap.
     */
    int smer = 1;
   
    /**
     * Set by DrawBlock when it meets code 2 or 3, so they are only valid after DrawLevel, and hold
     * the last such cell in column order.
     */
    int StartX = 0;
    int StartY = 0;
    int EndX   = 0;
    int EndY   = 0;
    
    /**
     * 0 while playing, 1 when time ran out, 2 when every plain candy was eaten; MyRun sends it
     * back as LvlEndType.
     */
    int LvlEnd = 0;
    int LastLvl = 2;
    int CurrentLvl = 1;
    /**
     * Seconds left on the level clock, taken from the level file and decremented by Timer_Tick.
     */
    int Timer = 0;
    /**
     * Points per plain candy; it doubles on each CANDYEX2 pickup.
     */
    int ScoreCoef = 1;
    String Autor = "";
    //ball
        
    int TimerStart = 0;
    private Timer myTimer;
    /**
     * Created while the activity is constructed on the main thread, so MyRun and its reposts run
     * on the UI thread.
     */
    final Handler myHandler = new Handler();
    CustomDrawableView mCustomDrawableView = null;
    ShapeDrawable mDrawable = new ShapeDrawable();
    
    /**
     * Top-left pixel of the sprite in the custom view, which is where onDraw places the bitmap.
     */
    public float xPosition, xVelocity = 0.0f;
    public float yPosition, yVelocity = 0.0f;
    /**
     * Position before the current step; the wall checks restore it when a move is blocked.
     */
    public float xPositionOld, yPositionOld = 0.0f;
    int DrawXPos = 10;
    int DrawYPos = 10;
    
    boolean mytouch = false;
    public float xFrame, yFrame;
    /**
     * Factor that turns a tilt reading into a per-pass velocity.
     */
    public float frameTime = 0.1f;
    /**
     * Sprite size in unscaled units; with DrawXPos equal to BLCSIZE the sprite is exactly one cell
     * wide.
     */
    int ballsize = DrawXPos;
     
    private Bitmap mBitmap;
    
    private Bitmap mBitPac1;
    private Bitmap mBitPac2;
    private Bitmap mBitPac3;
    private Bitmap mBitPac4;
    private Bitmap mBitPac5;
    private Bitmap mBitPac6;
    private Bitmap mBitPac7;
    private Bitmap mBitPac8;
    //ball
    
    ImageView[][] iv = new ImageView[MAXY][MAXY];
	/**
	 * Same [column][row] indexing as MainMatrix; MAXY in both dimensions is enough since column
	 * indices stay below MAXX-1.
	 */
	RelativeLayout.LayoutParams[][] params = new RelativeLayout.LayoutParams[MAXY][MAXY];
    /**
     * One player, created in onCreate and restarted for every candy and teleport.
     */
    MediaPlayer mp;
    boolean SoundOnOff = true;
	/**
	 * Which sensor sent the last reading: 0 none yet, 1 orientation, 2 accelerometer; with 0,
	 * updateBall makes no move.
	 */
	int GlSen = 0;
    
    /**
     * Order matters: LoadLevel fills MainMatrix, DrawLevel creates the tiles and sets
     * StartX/StartY, and only then can the sprite be placed. It needs rl, ScrScale, HEDER and
     * LeftHEDER set already, because DrawBlock positions tiles with them.
     */
    void SetNewLvl(int Lvl)
    {
       // A default clock; LoadLevel replaces it with the time line of the level file when that
       // line is read.
       Timer = 60;
       LvlEnd = 0;
       LoadLevel(Lvl);
 	   DrawLevel(Lvl);
 	   CountCandies();
       // Start cell to pixels, e.g. StartX 3, LeftHEDER 0, scale 2.0 gives round(0 + 3*10*2) = 60.
       xPosition = java.lang.Math.round(LeftHEDER + StartX*BLCSIZE*ScrScale);
       yPosition = java.lang.Math.round(HEDER + StartY*BLCSIZE*ScrScale); 
       xPositionOld=xPosition;
       yPositionOld=yPosition;
       // Puts MyRun straight into its playing state.
       TimerStart = 1;
    }
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		//set window pixel format
		getWindow().getAttributes().format = PixelFormat.RGBA_8888;
		// Raw resource sound shared by candy pickups and teleports; released in onDestroy.
		mp=MediaPlayer.create(getApplicationContext(),R.raw.sound001);
		
		if (savedInstanceState != null) {
			mIntentString = savedInstanceState.getString("LvlEnd");
		} else {
			mIntentString = null;
		} 
	    if (mIntentString == null) {
	        Bundle extras = getIntent().getExtras();
	        if(extras != null) {
           	mIntentString = extras.getString("LvlEnd");
           } else {
           // Without extras the level starts as the Start button starts it, LvlEnd "0".
           mIntentString = "0";
        }
     }

	    // Bundle.getInt returns 0 for a missing key, and the intent extras read next replace this
	    // value whenever they exist.
	    if (savedInstanceState != null) {
		  CurrentLvl = savedInstanceState.getInt("currlvlkey");
		} else {
		  CurrentLvl = 0;
		} 
		
	    Bundle extras = getIntent().getExtras();
		if(extras != null) {
		CurrentLvl = extras.getInt("currlvlkey");	
	   } else {
		// There is no raw/level0; level 1 is the first.
		CurrentLvl = 1;
	   }
	
	// Only 0 and 1 change SoundOnOff; any other value, or no extras, keeps the default of true.
	if (extras != null && extras.getInt("soundonoff")==0){
		SoundOnOff = false;
	}
	
	if (extras != null && extras.getInt("soundonoff")==1){
		SoundOnOff = true;
	}
     mIntentString= String.valueOf(Integer.parseInt(mIntentString)+1);
     System.out.println("MAinActivity Primioooooooooooooooooooooooooooooooooooo");
     System.out.println(mIntentString);
     System.out.println("MAinActivity Primioooooooooooooooooooooooooooooooooooo lvl");
     System.out.println(CurrentLvl);
     
     // Only the upper bound is clamped, to MaxLvl.
     if (CurrentLvl>MaxLvl)
  	 {
        CurrentLvl=MaxLvl;
  	 }
     
     // Builds the screen, loads the level and starts both loops; everything after it sees a
     // running level.
     pocetakNivoa();
     ballsize = DrawXPos ;
	}
    
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}
    
	/**
	 * Back leaves the level with the score so far and LvlEnd "3", unlike the "4" sent from MyRun,
	 * and without a LvlEndType extra.
	 */
	@Override
	public void onBackPressed() {
		mIntentString = "3";
        Intent intent = new Intent();
        intent.putExtra("LvlEnd", mIntentString);
        Bundle extras = new Bundle();
        extras.putInt("Score", score);
        extras.putString("LvlEnd", mIntentString);
        intent.putExtras(extras);
        setResult(RESULT_OK, intent);
        finish(); 	
    }
    
	/**
	 * Steps run in a fixed order: measure the screen, derive scale and offsets, draw the level,
	 * add the sprite view, add the labels, then start the loops.
	 */
	void pocetakNivoa() {
		setContentView(R.layout.activity_main);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        rl = (RelativeLayout) findViewById(R.id.mylay);
        Display display = getWindowManager().getDefaultDisplay();
        //Find Screen Width and Height 
        ScrWidth   = MygetWidth(display);
        ScrHeight  = MygetHeight(display);
        // Example: 480x800 with HEDER still 50 gives scale 2.0, so HEDER becomes 100 on the next
        // step.
        ScrScale   = GetScrScale(ScrWidth,ScrHeight);
        
        //otstupi od contole
        HEDER  = (int)(50*ScrScale) ;
        
        // Grid width of 24 cells at that scale (480 px in the example), used only to centre the
        // grid: LeftHEDER = round(|480-480|/2) = 0.
        xFrame = java.lang.Math.round(0+((MAXX-1)*BLCSIZE*ScrScale));
        yFrame = java.lang.Math.round(HEDER+((MAXY-1)*BLCSIZE*ScrScale));
        
        LeftHEDER = java.lang.Math.round(Math.abs(ScrWidth-xFrame)/2f);
        System.out.println("LeftHEDER");
        System.out.println(LeftHEDER);
        
        xFrame = java.lang.Math.round(LeftHEDER+MAXX*BLCSIZE*ScrScale);
        
        // Must follow the scale and offset lines and the lookup of rl, because DrawBlock sizes,
        // places and adds the tiles with them.
        SetNewLvl(CurrentLvl);
        
        // Registration happens in onResume, which runs after onCreate, so sm is set by then.
        sm = (SensorManager)getSystemService(SENSOR_SERVICE);
        
        // The sprite view covers the whole screen and is added after the tiles, so it draws above
        // them; the labels added later sit above it.
        CVparams = new RelativeLayout.LayoutParams(
        		ScrWidth, ScrHeight);
        
        // Its constructor scales the sprite bitmaps by ScrScale, so it has to come after
        // GetScrScale.
        mCustomDrawableView = new CustomDrawableView(this);
        
        mCustomDrawableView.setLayoutParams(CVparams) ;
        mCustomDrawableView.setOnTouchListener(mCustomDrawableView);
        rl.addView(mCustomDrawableView);
 
        textViewTime = new TextView(this);
        textViewTime.setText("Time");
        textViewTime.setTextColor( Color.WHITE);
        twTimeParams = new RelativeLayout.LayoutParams(100,100);
        // Labels share a left margin of two cells and stack at rows 2, 3, 4 and 5 below HEDER; at
        // scale 2.0 they sit at 140, 160, 180 and 200 px from the top.
        twTimeParams.leftMargin = java.lang.Math.round(BLCSIZE*2*ScrScale);
        twTimeParams.topMargin =  HEDER+java.lang.Math.round(BLCSIZE*2*ScrScale);
        textViewTime.setLayoutParams(twTimeParams);
        rl.addView(textViewTime);
        
        textViewCandy = new TextView(this);
        textViewCandy.setText("Candy");
        textViewCandy.setTextColor( Color.WHITE);
        twCandyParams = new RelativeLayout.LayoutParams(120,120);
        twCandyParams.leftMargin = java.lang.Math.round(BLCSIZE*2*ScrScale);
        twCandyParams.topMargin =  HEDER+java.lang.Math.round(3*BLCSIZE*ScrScale);
        textViewCandy.setLayoutParams(twCandyParams);
        rl.addView(textViewCandy);
        
        textViewScore = new TextView(this);
        textViewScore.setText("Score");
        textViewScore.setTextColor( Color.WHITE);
        twScoreParams = new RelativeLayout.LayoutParams(120,120);
        twScoreParams.leftMargin = java.lang.Math.round(BLCSIZE*2*ScrScale);
        twScoreParams.topMargin =  HEDER+java.lang.Math.round(4*BLCSIZE*ScrScale);
        textViewScore.setLayoutParams(twScoreParams);
        rl.addView(textViewScore);
        
        textViewLevel = new TextView(this);
        textViewLevel.setText("Level");
        textViewLevel.setTextColor( Color.WHITE);
        twLevelParams = new RelativeLayout.LayoutParams(120,120);
        twLevelParams.leftMargin = java.lang.Math.round(BLCSIZE*2*ScrScale);
        twLevelParams.topMargin =  HEDER+java.lang.Math.round(5*BLCSIZE*ScrScale);
        textViewLevel.setLayoutParams(twLevelParams);
        rl.addView(textViewLevel);
        
        textViewAutor = new TextView(this);
        textViewAutor.setText("designed "+Autor);
        textViewAutor.setTextColor( Color.WHITE);
        twAutorParams = new RelativeLayout.LayoutParams(320,120);
        twAutorParams.leftMargin = java.lang.Math.round(BLCSIZE*2*ScrScale);
        // BLCSIZE/2 is integer 5 and is not scaled, so the author line sits 5 px above the grid
        // top.
        twAutorParams.topMargin =   HEDER- BLCSIZE/2;        
        textViewAutor.setLayoutParams(twAutorParams);
        rl.addView(textViewAutor);
  
        // The timer's first run has no delay, so the clock drops by one second as soon as the
        // level starts, e.g. 60 shows 59.
        myHandler.post(MyRun);
        myTimer = new Timer();
    	myTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				TimerMethod();
			}
		}, 0, 1000);
	}
	
	private void TimerMethod()
	{
		//This method is called directly by the timer
		//and runs in the same thread as the timer.
		
		//We call the method that will work with the UI
		//through the runOnUiThread method.
		this.runOnUiThread(Timer_Tick);
	}

	/**
	 * Counts down and refreshes labels only while LvlEnd is 0, so the clock stops once a level
	 * ends; between ticks the labels can lag behind pickups by up to a second.
	 */
	private Runnable Timer_Tick = new Runnable() {
		public void run() {
			if (LvlEnd == 0) {
	        //update time
			  Timer--;
			  textViewTime.setText("Time: "+String.valueOf(Timer));
			  textViewCandy.setText("Candy: "+String.valueOf(CANDYKomada));
			  textViewScore.setText("Score: "+String.valueOf(score)+" (x"+String.valueOf(ScoreCoef)+")");
			  textViewLevel.setText("Level: "+String.valueOf(CurrentLvl));
			}
		}
	};
	
    /**
     * This is a state machine driven by TimerStart: 0 loads the level, 1 plays, and 2 returns the
     * result and finishes. It reposts itself every 10 ms until state 2 has finished the level.
     */
    private Runnable MyRun = new Runnable() {
        public void run() {

        	// SetNewLvl sets TimerStart to 1 before this runnable is first posted.
        	switch(TimerStart) {
        	   case 0: 
                 SetNewLvl(CurrentLvl);
                 break;
        	   case 1: 
        		   
        		 // When updateBall sets LvlEnd, the result is sent on the next pass, 10 ms later.
        		 if (LvlEnd == 0 ){
                    updateBall();
        		 }
        		 else
        		 {
            	   TimerStart = 2;
            	   System.out.println("TimerStart=2");
        		 }
        		
                 break;
        	   case 2: 
        		   
        	       // Seconds left are a bonus for a cleared level, e.g. score 40 with 17 s left
        	       // returns 57; a timeout adds nothing.
        	       if (LvlEnd == 2 ){
        	    	   score= score + Timer;
        	       }
    				mIntentString = String.valueOf(4);
    				Intent intent = new Intent();
    				Bundle extras = new Bundle();
    				extras.putInt("Score", score);
    				extras.putString("LvlEnd", mIntentString);
    				extras.putInt("LvlEndType", LvlEnd);
    				intent.putExtras(extras);
    				setResult(RESULT_OK, intent);
    				finish();
                 // Returning here skips the repost, so the loop stops after one finish.
                 return;
                 
        	}    	
           myHandler.postDelayed(MyRun, 10);
        }
    };
    
	/**
	 * Picks the scale that lets 24 by 27 cells fit both the width and the height below HEDER,
	 * rounded to one decimal. Example: 480x800, HEDER 50: x 480/240 = 2.0, y 750/270 = 2.78, so
	 * 2.0; had y won, 2.78 would round to 2.8.
	 */
	float GetScrScale(int Width,int Height)
	{
	  int MWidth = Width;
	  int MHeight = Height - HEDER;
	  
	  float xScal = (float)MWidth /(float)(BLCSIZE* (MAXX-1));
	  float yScal = (float)MHeight/(float)(BLCSIZE* (MAXY-1));
	  float out = xScal; 
      if (yScal<xScal)
      {
          out = yScal;
      }
	  return java.lang.Math.round(out*10)/10f;
	}
    
    
	/**
	 * Recounts every loaded cell; called after loading and after each pickup, so CANDYKomada
	 * always matches the grid.
	 */
	void CountCandies()
	{
		CANDYKomada = 0;
		CANDYEX1Komada = 0;
		CANDYEX2Komada = 0;
        for(int i=0;i<MAXX-1;i++)
          { 
        	for(int j=0;j<MAXY-1;j++)
        	  { 	
                int tempint = MainMatrix[i][j];	
                if(tempint == CANDY) 
                   CANDYKomada++;
                if(tempint == CANDYEX1) 
                   CANDYEX1Komada++;
                if(tempint == CANDYEX2) 
                   CANDYEX2Komada++;
        	}
          }
	}
    
	/**
	 * Reads resource "level"+lvl: 27 lines of at least 24 characters, then a line with the time in
	 * seconds, then the author line. Each grid character must be a digit, '.', or a letter a..j;
	 * anything else makes Integer.parseInt throw NumberFormatException, which the IOException
	 * catch does not handle.
	 */
	void LoadLevel(int lvl) {

		String MyStr = "level";
		MyStr += String.valueOf(lvl);
		int resID = getResources().getIdentifier(MyStr, "raw", getPackageName());

		try {
			InputStream is = this.getResources().openRawResource(resID);
			BufferedReader br = new BufferedReader(new InputStreamReader(is));
			String line;
			// Reset so a previous level's count does not carry over; the Teleport rows themselves
			// are only overwritten.
			Teleportkomada = 0;
			// Outer loop is rows, inner is columns, but cells are stored as
			// MainMatrix[column][row].
			for (int j = 0; j < MAXY - 1; j++) {
				line = br.readLine();
				for (int i = 0; i < MAXX - 1; i++) {
					String tempst = line.substring(i, i + 1);
					if (!tempst.equals("a") && !tempst.equals("b")
							&& !tempst.equals("c") && !tempst.equals("d")
							&& !tempst.equals("e") && !tempst.equals("f")
							&& !tempst.equals("g") && !tempst.equals("h")
							&& !tempst.equals("i") && !tempst.equals("j")
							&& !tempst.equals(".")) {
						MainMatrix[i][j] = Integer.parseInt(tempst);
					}
					if (tempst.equals(".")) {
						MainMatrix[i][j] = ROAD;
					}
					// Letters map to Teleport rows in pairs: a to row 0 as entrance, b to row 1 as
					// its exit, and so on up to i and j. A repeated letter overwrites its row, so
					// the last one read wins.
					if (tempst.equals("a")) {
						Teleportkomada = 1;
						Teleport[Teleportkomada - 1][0] = i;
						Teleport[Teleportkomada - 1][1] = j;
						MainMatrix[i][j] = ENTER;
						System.out.println(i + "  " + j);
					}
					if (tempst.equals("b")) {
						Teleportkomada = 2;
						Teleport[Teleportkomada - 1][0] = i;
						Teleport[Teleportkomada - 1][1] = j;
						MainMatrix[i][j] = EXIT;
						System.out.println(i + "  " + j);
					}
					if (tempst.equals("c")) {
						Teleportkomada = 3;
						Teleport[Teleportkomada - 1][0] = i;
						Teleport[Teleportkomada - 1][1] = j;
						MainMatrix[i][j] = ENTER;
						System.out.println(i + "  " + j);
					}
					if (tempst.equals("d")) {
						Teleportkomada = 4;
						Teleport[Teleportkomada - 1][0] = i;
						Teleport[Teleportkomada - 1][1] = j;
						MainMatrix[i][j] = EXIT;
						System.out.println(i + "  " + j);
					}
					if (tempst.equals("e")) {
						Teleportkomada = 5;
						Teleport[Teleportkomada - 1][0] = i;
						Teleport[Teleportkomada - 1][1] = j;
						MainMatrix[i][j] = ENTER;
						System.out.println(i + "  " + j);
					}
					if (tempst.equals("f")) {
						Teleportkomada = 6;
						Teleport[Teleportkomada - 1][0] = i;
						Teleport[Teleportkomada - 1][1] = j;
						MainMatrix[i][j] = EXIT;
						System.out.println(i + "  " + j);
					}
					if (tempst.equals("g")) {
						Teleportkomada = 7;
						Teleport[Teleportkomada - 1][0] = i;
						Teleport[Teleportkomada - 1][1] = j;
						MainMatrix[i][j] = ENTER;
						System.out.println(i + "  " + j);
					}
					if (tempst.equals("h")) {
						Teleportkomada = 8;
						Teleport[Teleportkomada - 1][0] = i;
						Teleport[Teleportkomada - 1][1] = j;
						MainMatrix[i][j] = EXIT;
						System.out.println(i + "  " + j);
					}
					if (tempst.equals("i")) {
						Teleportkomada = 9;
						Teleport[Teleportkomada - 1][0] = i;
						Teleport[Teleportkomada - 1][1] = j;
						MainMatrix[i][j] = ENTER;
						System.out.println(i + "  " + j);
					}
					if (tempst.equals("j")) {
						Teleportkomada = 10;
						Teleport[Teleportkomada - 1][0] = i;
						Teleport[Teleportkomada - 1][1] = j;
						MainMatrix[i][j] = EXIT;
						System.out.println(i + "  " + j);
					}

				}
			}
			
			line = br.readLine();
			// Overrides the 60 seconds set by SetNewLvl.
			Timer = Integer.parseInt(line);
			Autor = br.readLine();

			is.close();
			br.close();

		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Creates a fresh ImageView for every loaded cell and, through DrawBlock, records the start
	 * and end cells.
	 */
	void DrawLevel(int lvl)
	{
        for(int i=0;i<MAXX-1;i++)
        { 
      	  for(int j=0;j<MAXY-1;j++)
      	  { 
      		int tempint = MainMatrix[i][j];
      		DrawBlock(tempint,i,j,0);
      	  }	    
        }	
	}
	
	/**
	 * Maps a cell code to a drawable name and shows it at cell (i, j). With mynew 0 it creates and
	 * adds a new tile; with mynew 1 it reuses the tile made earlier, swaps its image and re-adds
	 * it at index 0 so it stays beneath the sprite view and labels instead of covering them.
	 */
	void DrawBlock(int tempint,int i,int j,int mynew)
	{
		String MyStr = "";
		
        switch(tempint) 
        { 
        case 0:  //ROAD
           MyStr = "road";         	
           break; 
        case 1:  //MATWALL
        	MyStr = "wall";       
          	break; 
        case 2:  // StartX StartY
           MyStr = "mynull"; 
           StartX = i;
           StartY = j;
              	break; 
        case 3:  //EndX EndY
           MyStr = "end"; 
           EndX = i;
           EndY = j;
              	break; 	
        case 4:  //rubber
        	MyStr= "rubber";
        	break;
        case 5: 
        	MyStr= "candy";
        	break;
        	
        case 6: 
        	MyStr= "candyex1";
        	break;
        case 7: 
        	MyStr= "candyex2";
        	break;
        case 8: 
            MyStr= "enter";
            break;
        case 9: 
            MyStr= "exit";
            break;
        default : 
            break; 
        }			
		int resID = getResources().getIdentifier(MyStr, "drawable", getPackageName());

		if (mynew == 0) {
			iv[i][j] = new ImageView(this);
			iv[i][j].setImageResource(resID);
			// Example at scale 2.0 and LeftHEDER 0: 20 px square, cell (3, 5) at left 60 and top
			// HEDER+100.
			params[i][j] = new RelativeLayout.LayoutParams(java.lang.Math.round(BLCSIZE*ScrScale), java.lang.Math.round(BLCSIZE*ScrScale));
			params[i][j].leftMargin = java.lang.Math.round(LeftHEDER+BLCSIZE*i*ScrScale); 
			params[i][j].topMargin =  java.lang.Math.round(HEDER+BLCSIZE*j*ScrScale); 
			
			rl.addView(iv[i][j], params[i][j]);
		}
		if (mynew == 1) {
			rl.removeView(iv[i][j]);
			iv[i][j].setImageResource(resID);
			System.out.println(params[i][j].topMargin);
		    rl.addView(iv[i][j],0,params[i][j]);			
		}

	}
    
    /** Get Android version independent screen width **/
	@SuppressWarnings("deprecation")
	public static int MygetWidth(Display display) {

		int width = 0;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) { // getSize came with it
			Point size = new Point();
			display.getSize(size);
			width = size.x;
		} else {
			width = display.getWidth(); 
		}
		return width;
    }
    
	/** Get Android version independent screen height **/
	@SuppressWarnings("deprecation")
	public static int MygetHeight(Display display) {
		int height = 0;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) { // getSize came with it
			Point size = new Point();
			display.getSize(size);
			height = size.y;
		} else {
			height = display.getHeight(); 
		}
		return height;

    }
    
    /**
     * Full-screen view that draws only the sprite at (xPosition, yPosition) and keeps itself
     * redrawing; touches are consumed here.
     */
    public class CustomDrawableView extends View implements View.OnTouchListener{
    	public CustomDrawableView(Context context) {
    		super(context);
    		// Sprite edge, e.g. 10 * 2.0 = 20 px, one cell.
    		int ballWidth = java.lang.Math.round(ballsize*ScrScale);
    		int ballHeight = java.lang.Math.round(ballsize*ScrScale);
    		mBitmap  = LoadBall(R.drawable.ball, ballWidth, ballHeight);
    		mBitPac1 = LoadBall(R.drawable.pac1, ballWidth, ballHeight);
    		mBitPac2 = LoadBall(R.drawable.pac2, ballWidth, ballHeight);
    		mBitPac3 = LoadBall(R.drawable.pac3, ballWidth, ballHeight);
    		mBitPac4 = LoadBall(R.drawable.pac4, ballWidth, ballHeight);
    		mBitPac5 = LoadBall(R.drawable.pac5, ballWidth, ballHeight);
    		mBitPac6 = LoadBall(R.drawable.pac6, ballWidth, ballHeight);
    		mBitPac7 = LoadBall(R.drawable.pac7, ballWidth, ballHeight);
    		mBitPac8 = LoadBall(R.drawable.pac8, ballWidth, ballHeight);
    	}

    	/** The ball's picture, scaled to one ball. smer picks which one is drawn. */
    	Bitmap LoadBall(int resID, int width, int height) {
    		return Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), resID), width, height, true);
    	}
    	@Override
    	protected void onDraw(Canvas canvas) {

    		// Opaque paint, so bitmaps are drawn at full alpha.
    		Paint p = new Paint(); 
    		p.setARGB(255, 255, 255, 255);  		
    		switch (smer){
    		   case 0:
        			canvas.drawBitmap(mBitmap, xPosition, yPosition, p);	    			   
    			break;
    		   case 1:
        			canvas.drawBitmap(mBitPac1, xPosition, yPosition, p);	    			   
    			break;
    		   case 2:
       			canvas.drawBitmap(mBitPac2, xPosition, yPosition, p);	    			   
    			break; 
    		   case 3:
       			canvas.drawBitmap(mBitPac3, xPosition, yPosition, p);	    			   
    			break; 
    		   case 4:
       			canvas.drawBitmap(mBitPac4, xPosition, yPosition, p);	    			   
    			break; 
    		   case 5:
       			canvas.drawBitmap(mBitPac5, xPosition, yPosition, p);	    			   
    			break; 
    		   case 6:
       			canvas.drawBitmap(mBitPac6, xPosition, yPosition, p);	    			   
    			break; 
    		   case 7:
       			canvas.drawBitmap(mBitPac7, xPosition, yPosition, p);	    			   
    			break; 
    		   case 8:
       			canvas.drawBitmap(mBitPac8, xPosition, yPosition, p);	    			   
    			break; 
   		      }

    		// Invalidating from inside onDraw requests the next frame, so the view keeps picking
    		// up positions changed by updateBall.
    		invalidate();
    	}	
    	 
        /**
         * Returns true for every event so the view keeps getting the gesture; only ACTION_DOWN
         * changes state.
         */
        @Override
        public boolean onTouch(View v, MotionEvent event) {
 		    float eventX = event.getX();
			float eventY = event.getY();
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
			   mytouch = true;
 			   break;
			case MotionEvent.ACTION_MOVE:
  			   break;
			case MotionEvent.ACTION_UP:
 			   break;
			}	 
    		return true;
        }    
    }
    
	@Override
	public void onSensorChanged(int sensor, float[] values) {
		  synchronized (this) {
			  // The two sensors feed different value indices and GlSen records which one wrote
			  // last, so updateBall applies the matching scale.
			  if (sensor==SensorManager.SENSOR_ORIENTATION){  
				yAcceleration = values[1];
				xAcceleration = values[2];
				GlSen = 1;

			  }
			  if (sensor==SensorManager.SENSOR_ACCELEROMETER){  
					yAcceleration = values[1];
					xAcceleration = values[0];
					GlSen = 2;
				  }

		  }
	}
	
	@Override
	public void onAccuracyChanged(int sensor, int accuracy) {
		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// One call registers both sensors with a bitmask, at the game rate.
		sm.registerListener(this, SensorManager.SENSOR_ORIENTATION | SensorManager.SENSOR_ACCELEROMETER,SensorManager.SENSOR_DELAY_GAME);
	}
	
	@Override
	protected void onStop() {
		// Pairs with the registration in onResume, which runs again when the activity comes back.
		sm.unregisterListener(this);
		super.onStop();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The loop, the clock's thread and the player end with the level.
		myHandler.removeCallbacks(MyRun);
		myTimer.cancel();
		if (mp != null) mp.release();
	}
	
	
    /**
     * Runs once per 10 ms loop pass. It turns tilt into a clamped velocity, moves the sprite by
     * twice that velocity against its sign (xPosition - 2*xS) unless walls or rubber block it,
     * then handles candy, teleport, sprite index and level end.
     */
    private void updateBall() {
    	
		// Per-pass velocity cap in pixels, e.g. 800/240 = 3.33, so one step is at most about 6.67
		// px.
		float myconst = ScrHeight/240f ;
		float xS=0 ; float yS=0; 
		
		if (GlSen==1){
		// Orientation readings in degrees use factor 0.1, e.g. 20 gives -2.0.
		xVelocity = -1*xAcceleration * frameTime;
		if (xVelocity > myconst)
			xVelocity = myconst;
		if (xVelocity < -myconst)
			xVelocity = -myconst;

		yVelocity = yAcceleration * frameTime;
		if (yVelocity > myconst)
			yVelocity = myconst;
		if (yVelocity < -myconst)
			yVelocity = -myconst;
		
		    xS = xVelocity;
            yS = yVelocity;
            
		    xPositionOld = xPosition;
		    yPositionOld = yPosition;
		}
		if (GlSen==2){
			// Accelerometer readings get factor 2, e.g. 2.5 gives -5.0, clamped to -3.33 at height
			// 800.
			xVelocity = -20*xAcceleration * frameTime;
			if (xVelocity > myconst)
				xVelocity = myconst;
			if (xVelocity < -myconst)
				xVelocity = -myconst;

			yVelocity = 20*yAcceleration * frameTime;
			if (yVelocity > myconst)
				yVelocity = myconst;
			if (yVelocity < -myconst)
				yVelocity = -myconst;
			
			xS = xVelocity;
            yS = yVelocity;
            
			xPositionOld = xPosition;
			yPositionOld = yPosition;
		}
		// grid cells under the ball centre and its corners
		int KvXn  = (int)(((xPosition - LeftHEDER + (BLCSIZE/2*ScrScale))/(BLCSIZE*ScrScale)));
		int KvYn  = (int)(((yPosition - HEDER     + (BLCSIZE/2*ScrScale))/(BLCSIZE*ScrScale))); 
		int KvXUR = (int)(((xPosition - LeftHEDER + ((BLCSIZE-1)*ScrScale))/(BLCSIZE*ScrScale)));
		int KvYUR = (int)(((yPosition - HEDER     + 1*ScrScale)/(BLCSIZE*ScrScale)));
		int KvXDL = (int)(((xPosition - LeftHEDER + 1*ScrScale)/(BLCSIZE*ScrScale)));
		int KvYDL = (int)(((yPosition - HEDER     + ((BLCSIZE-1)*ScrScale))/(BLCSIZE*ScrScale)));
		int KvXDR = (int)(((xPosition - LeftHEDER + ((BLCSIZE-1)*ScrScale)) /(BLCSIZE*ScrScale)));
		int KvYDR = (int)(((yPosition - HEDER     + ((BLCSIZE-1)*ScrScale))/(BLCSIZE*ScrScale)));
		
		// Upper-left corner inset by one unit. Example at scale 2.0, LeftHEDER 0, x 72: KvX =
		// 74/20 = 3 and KvXUR = 90/20 = 4, so the sprite spans columns 3 and 4, and KvXn = 82/20 =
		// 4 is the centre column.
		int KvX = (int)(((xPosition - LeftHEDER + 1*ScrScale))/(BLCSIZE*ScrScale));
        int KvY = (int)(((yPosition - HEDER     + 1*ScrScale))/(BLCSIZE*ScrScale)); 
		
		// Since steps subtract the velocity, xS < 0 moves right and yS > 0 moves up. The four
		// conditions give every non-zero step exactly one block and a zero step none; only MATWALL
		// and MATRUBBER block.
		if (xS < 0 && yS >= 0)
 		{
		  	if (yS > 0) {
		  		// For a diagonal step, ta/tb is the cell one row toward the y move and tc/td one
		  		// column toward the x move. Both blocked cancels the step; one blocked keeps that
		  		// axis at its old value and moves the other; neither moves both.
		  		int ta = KvXDL; int tb = KvYDL-1;int tc = KvXDL+1; int td = KvYDL;
		           if ( (MainMatrix[ta][tb]==MATWALL || MainMatrix[ta][tb]==MATRUBBER) & (MainMatrix[tc][td]==MATWALL || MainMatrix[tc][td]==MATRUBBER)) {
			             yPosition = yPositionOld;
			             xPosition = xPositionOld;
		           }else if( (MainMatrix[ta][tb]==MATWALL || MainMatrix[ta][tb]==MATRUBBER) | (MainMatrix[tc][td]==MATWALL || MainMatrix[tc][td]==MATRUBBER))
		           {
		        	  if( (MainMatrix[ta][tb]==MATWALL || MainMatrix[ta][tb]==MATRUBBER) ){
		        		  	          	yPosition = yPositionOld;
		           				      xPosition = xPosition - 2*xS;
		        	  }
		        	  else{
		        		      xPosition = xPositionOld;
		           				      yPosition = yPosition - 2*yS;
		        	  }
		           }else{
					 xPosition = xPosition - 2*xS;
					 yPosition = yPosition - 2*yS;		           
		         }
		  	}
			else { 
  					// Straight right: blocked if the cell right of either right-hand corner is a
  					// wall or rubber.
  					if( (MainMatrix[KvXUR+1][KvYUR]==MATWALL || MainMatrix[KvXUR+1][KvYUR]==MATRUBBER)
  	  	        	    || (MainMatrix[KvXDR+1][KvYDR]==MATWALL || MainMatrix[KvXDR+1][KvYDR]==MATRUBBER)	) {
			           xPosition = xPositionOld;
		             }else{
  		        	   xPosition = xPosition - 2*xS;	
	  		         }
			}
		}
		
		if (yS < 0 && xS <= 0)
		{ 
			if (xS < 0) {
		       int ta = KvX; int tb = KvY+1;int tc = KvX+1; int td = KvY;
		           if ( (MainMatrix[ta][tb]==MATWALL || MainMatrix[ta][tb]==MATRUBBER) & (MainMatrix[tc][td]==MATWALL || MainMatrix[tc][td]==MATRUBBER)) {
			             yPosition = yPositionOld;
			             xPosition = xPositionOld;
		           }else if( (MainMatrix[ta][tb]==MATWALL || MainMatrix[ta][tb]==MATRUBBER) | (MainMatrix[tc][td]==MATWALL || MainMatrix[tc][td]==MATRUBBER))
		           {
		        	  if( (MainMatrix[ta][tb]==MATWALL || MainMatrix[ta][tb]==MATRUBBER) ){
		        		  	          	yPosition = yPositionOld;
		           				      xPosition = xPosition - 2*xS;
		        	  }
		        	  else{
		        		      xPosition = xPositionOld;
		           				      yPosition = yPosition - 2*yS;
		        	  }
		           }else{
					 xPosition = xPosition - 2*xS;
					 yPosition = yPosition - 2*yS;		           
		         }
			 }
			 else{ 
 						 // Straight down: checks the cells under the two lower corners.
 						 if( (MainMatrix[KvXDL][KvYDL]==MATWALL || MainMatrix[KvXDL][KvYDL]==MATRUBBER)
	   	  	        	    || (MainMatrix[KvXDR][KvYDR]==MATWALL || MainMatrix[KvXDR][KvYDR]==MATRUBBER) ) {
		  		           yPosition = yPositionOld;
			     	     }else{
			    	    	 yPosition = yPosition - 2*yS;
					      }
			 }
		}
		
		if (xS > 0 && yS <= 0)
		{ 
		   	if (yS < 0) {
	 		       int ta = KvXUR; int tb = KvYUR+1;int tc = KvXUR-1; int td = KvYUR;
	 		           if ( (MainMatrix[ta][tb]==MATWALL || MainMatrix[ta][tb]==MATRUBBER) & (MainMatrix[tc][td]==MATWALL || MainMatrix[tc][td]==MATRUBBER)) {
				             yPosition = yPositionOld;
				             xPosition = xPositionOld;
			           }else if( (MainMatrix[ta][tb]==MATWALL || MainMatrix[ta][tb]==MATRUBBER) | (MainMatrix[tc][td]==MATWALL || MainMatrix[tc][td]==MATRUBBER))
			           {
			        	  if( (MainMatrix[ta][tb]==MATWALL || MainMatrix[ta][tb]==MATRUBBER) ){
			        		  	          	yPosition = yPositionOld;
			           				      xPosition = xPosition - 2*xS;
			        	  }
			        	  else{
			        		      xPosition = xPositionOld;
			           				      yPosition = yPosition - 2*yS;
			        	  }
			           }else{
						 xPosition = xPosition - 2*xS;
						 yPosition = yPosition - 2*yS;		           
			         }
			 }
			 else{ 
			 			 // Straight left: checks the cells under the two left-hand corners.
			 			 if( (MainMatrix[KvX][KvY]==MATWALL || MainMatrix[KvX][KvY]==MATRUBBER)
			   	  	        	    || (MainMatrix[KvXDL][KvYDL]==MATWALL || MainMatrix[KvXDL][KvYDL]==MATRUBBER) ) {
			  		           xPosition = xPositionOld;
				       	     }else{
				    	         xPosition = xPosition - 2*xS;
				
			              }
					}
			 }
 
		if (yS > 0 && xS >= 0)
		{ 
			if (xS > 0) {
		 		   int ta = KvXDR; int tb = KvYDR-1;int tc = KvXDR-1; int td = KvYDR;
		 		   if ( (MainMatrix[ta][tb]==MATWALL || MainMatrix[ta][tb]==MATRUBBER) & (MainMatrix[tc][td]==MATWALL || MainMatrix[tc][td]==MATRUBBER)) {
			             yPosition = yPositionOld;
			             xPosition = xPositionOld;
		           }else if( (MainMatrix[ta][tb]==MATWALL || MainMatrix[ta][tb]==MATRUBBER) | (MainMatrix[tc][td]==MATWALL || MainMatrix[tc][td]==MATRUBBER))
		           {
		        	  if( (MainMatrix[ta][tb]==MATWALL || MainMatrix[ta][tb]==MATRUBBER) ){
		        		  	          	yPosition = yPositionOld;
		           				      xPosition = xPosition - 2*xS;
		        	  }
		        	  else{
		        		      xPosition = xPositionOld;
		           				      yPosition = yPosition - 2*yS;
		        	  }
		           }else{
					 xPosition = xPosition - 2*xS;
					 yPosition = yPosition - 2*yS;		           
		         }
			 }
			 else{ 
 		 
			 			 // Straight up: checks the cells under the two upper corners.
			 			 if( (MainMatrix[KvX][KvY]==MATWALL || MainMatrix[KvX][KvY]==MATRUBBER)
			    	  		|| (MainMatrix[KvXUR][KvYUR]==MATWALL || MainMatrix[KvXUR][KvYUR]==MATRUBBER)) {
		  		           yPosition = yPositionOld;
			     	     }else{
				    	    yPosition = yPosition - 2*yS;
				
			              }
			 }
		}		
		// Pickups and teleports use the cell under the sprite's centre, after the move.
		int tempint = MainMatrix[KvXn][KvYn];

		// The eaten cell becomes ROAD both in the grid and on screen, so each candy counts once.
		// Plain candy adds ScoreCoef (4 after two CANDYEX2), CANDYEX1 adds 10 s and CANDYEX2
		// doubles the coefficient.
		if (tempint == CANDY | tempint == CANDYEX1 | tempint == CANDYEX2) {
			MainMatrix[KvXn][KvYn] = ROAD;
			DrawBlock(ROAD, KvXn, KvYn, 1);
			if (SoundOnOff) {
				mp.start();
			}
			if (tempint == CANDY) {
				score = score + ScoreCoef;
			}
			if (tempint == CANDYEX1) {
				Timer = Timer + 10;
			}
			if (tempint == CANDYEX2) {
				ScoreCoef = ScoreCoef * 2;
			}

			CountCandies();
			passth = true;
		}

		// Only entrance cells are ENTER, so landing on an exit does not jump back. Standing on 'c'
		// sets row 4, and rows are 1-based here, so the jump uses Teleport[3], the 'd' cell, with
		// the sprite's top-left on that cell.
		if (tempint == ENTER) { // teleport
			if (KvXn == Teleport[0][0] && KvYn == Teleport[0][1]) {
				Teleportkomada = 2;

			}
			if (KvXn == Teleport[2][0] && KvYn == Teleport[2][1]) {
				Teleportkomada = 4;
			}
			if (KvXn == Teleport[4][0] && KvYn == Teleport[4][1]) {
				Teleportkomada = 6;
			}
			if (KvXn == Teleport[6][0] && KvYn == Teleport[6][1]) {
				Teleportkomada = 8;
			}
			if (KvXn == Teleport[8][0] && KvYn == Teleport[8][1]) {
				Teleportkomada = 10;
			}

			int tx = Teleport[Teleportkomada - 1][0];
			int ty = Teleport[Teleportkomada - 1][1];
			xPosition = tx * (BLCSIZE * ScrScale) + LeftHEDER;
			yPosition = ty * (BLCSIZE * ScrScale) + HEDER;
			if (SoundOnOff) {
				mp.start();
			}

		}
		// Facing rules: an axis wins when it is over twice the other, e.g. xVelocity 2, yVelocity
		// 0 gives 3. Then the velocity is turned 45 degrees (0.707 = cos 45) and the same test
		// picks 5..8, e.g. (2, -2) gives nx 2.83, ny 0, so 6. If none wins, 0 stays.
		smer = 0;
		if (xVelocity > 0 && java.lang.Math.abs(yVelocity * 2) < xVelocity) {
			smer = 3;
		}
		if (xVelocity < 0
				&& java.lang.Math.abs(yVelocity * 2) < java.lang.Math
						.abs(xVelocity)) {
			smer = 1;
		}
		if (yVelocity > 0 && java.lang.Math.abs(xVelocity * 2) < yVelocity) {
			smer = 4;
		}
		if (yVelocity < 0
				&& java.lang.Math.abs(xVelocity * 2) < java.lang.Math
						.abs(yVelocity)) {
			smer = 2;
		}

		float nxVelocity = 0.707f * xVelocity - 0.707f
				* yVelocity;
		float nyVelocity = 0.707f * xVelocity + 0.707f
				* yVelocity;

		if (nxVelocity > 0
				&& java.lang.Math.abs(2 * nyVelocity) < nxVelocity) {
			smer = 6;
		}
		if (nxVelocity < 0
				&& java.lang.Math.abs(2 * nyVelocity) < java.lang.Math
						.abs(nxVelocity)) {
			smer = 5;
		}
		if (nyVelocity > 0
				&& java.lang.Math.abs(2 * nxVelocity) < nyVelocity) {
			smer = 8;
		}
		if (nyVelocity < 0
				&& java.lang.Math.abs(2 * nxVelocity) < java.lang.Math
						.abs(nyVelocity)) {
			smer = 7;
		}

		// Candy is checked second, so if both hold on one pass the level counts as cleared.
		if (Timer == 0 && TimerStart == 1) {
			LvlEnd = 1;
		}
		if (CANDYKomada == 0 && TimerStart == 1) {
			LvlEnd = 2;
		}
    }
    
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Requests portrait whenever a configuration change is delivered to the activity.
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}
	
    /**
     * True when (cx, cy) lies in the box from (px, py) of width sir and height vis, edges
     * included; e.g. px 10, py 20, sir 5, vis 5 accepts (15, 25) and rejects (16, 25).
     */
    boolean CheckEend(int px,int py,int vis,int sir,int cx,int cy)
    {
       boolean pripada = false;
       int gore = py;
       int dole = py + vis;
       int levo = px;
       int desno = px + sir;
       
       if  ((cy >= gore && cy <= dole) && (cx >= levo && cx <= desno))
       {
    	  pripada = true;
       }
       return pripada;
    }	
}
