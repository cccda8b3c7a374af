/*
 * Turns the phone into a sound board with eight picture buttons, each tied to one clip. In local
 * mode a tap plays the clip on this device. In remote mode the tap sends its digit "1" to "8" over
 * a Bluetooth link run by BluetoothChatService, and the peer's mHandler plays the matching clip.
 * onCreate loads the clips, creates the service through setupChat and builds the grid in
 * pocetakNivoa. onStart asks for Bluetooth to be turned on, onResume starts the service when its
 * state is 0, and connecting goes through DeviceListActivity, onActivityResult and connectDevice.
 * Every exit path returns an Intent carrying "LvlEnd" to the caller.
 */
package com.zentator.remotesoundbtprank;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.drawable.ShapeDrawable;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView.ScaleType;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Timer;

/**
 * The sound players, the service and the local/remote flag are fields shared by the lifecycle
 * callbacks, the service handler and the button listeners, all of which run on the main thread.
 */
public class BltDuel extends Activity 
{
	private final int SEVENTH_ACTIVITY_REQUEST_CODE = 105;	
	int uradiojednom=0;
	String tempst="",tempMess="";
	boolean stigla=false;

	/**
	 * Set to 1 by mHandler when the service reports the connected device's name; nothing in this
	 * class sets it back.
	 */
	public int blconnected=0;	
	// Debugging
	private static final String TAG = "BluetoothChat";
	private static final boolean D = false;

	// Message types sent from the BluetoothChatService Handler
	public static final int MESSAGE_STATE_CHANGE = 1;
	public static final int MESSAGE_READ = 2;
	public static final int MESSAGE_WRITE = 3;
	public static final int MESSAGE_DEVICE_NAME = 4;
	public static final int MESSAGE_TOAST = 5;

	// Key names received from the BluetoothChatService Handler
	public static final String DEVICE_NAME = "device_name";
	public static final String TOAST = "toast";

	// Intent request codes
	private static final int REQUEST_CONNECT_DEVICE = 2;
	private static final int REQUEST_ENABLE_BT = 3;

	// Name of the connected device
	private String mConnectedDeviceName = null;
	// Array adapter for the conversation thread
	private ArrayAdapter<String> mConversationArrayAdapter;
	// String buffer for outgoing messages
	private StringBuffer mOutStringBuffer;
	// Local Bluetooth adapter
	private BluetoothAdapter mBluetoothAdapter = null;
	// Member object for the chat services
	private BluetoothChatService mChatService = null;
	Intent serverIntent=null;


	/**
	 * Chooses what each sound button does: true plays the clip here, false sends its digit to the
	 * peer. The third top button toggles it, and that button's label shows the current mode.
	 */
	boolean Mylocal=true;

	/**
	 * Value returned to the caller under the "LvlEnd" key; onCreate reads it from saved state or
	 * the launch Intent, and the exit paths overwrite it with "4".
	 */
	private String mIntentString;
	private boolean mInitialized; 
	private Bitmap mBitmap;

	private final int FIRST_ACTIVITY_REQUEST_CODE = 1;

	int MaxLvl=20;
	int[][] Teleport = new int[10][2];
	int Teleportkomada=0;

	float ScrScale=1;
	int ScrWidth=0,ScrHeight=0;
	int HEDER=50,LeftHEDER=0,InterSectOutOld=10,InterSectOut;
	int TimerStart=0;
	final Handler myHandler = new Handler();
	ShapeDrawable mDrawable = new ShapeDrawable();

	public float frameTime = 0.1f;
	
	SensorManager sm=null;
	private final float NOISE = 2;


	boolean SoundOnOff=true;
	int GlSen=0;

	boolean poslao1=false,poslao2=false,parnepar=false,reading=false;
	boolean
	prviposlao=false,primio,poslao,potvrdjenoStartJeStigao=false;	
	String sendst3="",sendst="",sendst2="",recvst="",backst="";


	RelativeLayout rl;
	private TextView textViewLevel,textViewScore,textViewCandy,textViewTime,textViewScore2,textViewAutor;
	RelativeLayout.LayoutParams twLevelParams, twScoreParams, twCandyParams,twTimeParams,twScoreParams2,twAutorParams,par1,par2,par3,par4,par5,par6,par7,par8,CVparams,par;
	private ImageButton Bt1,Bt2,Bt3,Bt4,Bt5,Bt6,Bt7,Bt8;
	private Button BtConn,BtVisb,BtLocRem,BtPlay1,BtPlay2,BtStart;
	View.OnClickListener Bt1List,Bt2List,Bt3List,Bt4List,Bt5List,Bt6List,Bt7List,Bt8List,
	BtList,BtConnList,BtVisbList,BtLocRemList,BtPlay1List,BtPlay2List,BtStartList;
	
	Button bt;

	MediaPlayer mp1,mp2,mp3,mp4,mp5,mp6,mp7,mp8;	

	
	private Timer myTimer;

	
	/**
	 * Passes poruka to sendMessage and returns 1 whether or not anything was written; komada is
	 * not read.
	 */
	private int salji(int komada, String poruka)
    {
    	sendMessage(poruka);
		return 1;
    }	
	
	/**
	 * Loads a default clip first. With no Bluetooth adapter it finishes with a result; otherwise
	 * it loads the eight clips, fills mIntentString, creates the service and builds the button
	 * grid.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{

		super.onCreate(savedInstanceState);
		Mylocal=true;
		
		// In the Bluetooth branch below, mp1 is released and reassigned to the cat clip.
		mp1 = MediaPlayer.create(getApplicationContext(), R.raw.sound001);

		sm = (SensorManager)getSystemService(SENSOR_SERVICE);


		setContentView(R.layout.activity_bltduel);


		// Get local Bluetooth adapter
		mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

		// If the adapter is null, then Bluetooth is not supported
		if (mBluetoothAdapter == null) {
			Toast.makeText(this, "Bluetooth is not available", Toast.LENGTH_LONG).show();
			// onStart and onActivityResult build the same "LvlEnd"/"LvlEndType" extras; the caller
			// receives them when this activity finishes.
			mIntentString="4";
			// Send result Intent to initiating Activity
			Intent intent = new Intent();
			Bundle extras = new Bundle();
			extras.putString("LvlEnd", mIntentString);
			extras.putInt("LvlEndType", 2);
			intent.putExtras(extras);
			setResult(RESULT_OK, intent);//Activity.RESULT_OK
			finish();
		}
		else
		{
			getWindow().getAttributes().format = PixelFormat.RGBA_8888;	
			
			
			if (mp1 != null) mp1.release();
			mp1 = MediaPlayer.create(getApplicationContext(), R.raw.wav1cat);
			mp2 = MediaPlayer.create(getApplicationContext(), R.raw.wav2dog);
			mp3 = MediaPlayer.create(getApplicationContext(), R.raw.wav3rooster);
			mp4 = MediaPlayer.create(getApplicationContext(), R.raw.wav4geese);
			mp5 = MediaPlayer.create(getApplicationContext(), R.raw.wav5cow);
			mp6 = MediaPlayer.create(getApplicationContext(), R.raw.wav6hammer);
			mp7 = MediaPlayer.create(getApplicationContext(), R.raw.wav7bike);
			mp8 = MediaPlayer.create(getApplicationContext(), R.raw.wav8toilet);
			
			// Saved state takes precedence over the launching Intent, and the placeholder text
			// stays only when neither supplies a value.
			if (savedInstanceState != null) {
				mIntentString = savedInstanceState.getString("LvlEnd");
			} else {
				mIntentString = null;
			}           
			if (mIntentString == null) {
				Bundle extras = getIntent().getExtras();
				if(extras != null) {
					mIntentString = extras.getString("LvlEnd");
				}else{
					mIntentString="nothing passed in";
				}
			}	

			// mChatService is null on a fresh creation, so setupChat runs here and the matching
			// check in onStart then skips it. The 10 ms runnable starts together with the service.
			if (mChatService == null && mBluetoothAdapter != null) {
				setupChat();
				customHandler1.postDelayed(updateTimerThread1, 10);
			}

			// pocetakNivoa calls setContentView again and adds every button. The listeners read
			// mp1 to mp8 when clicked, so the clips loaded above are what they play.
			pocetakNivoa();
		}
	}
	
	@Override
    public void onStart() {
        super.onStart();

        // If BT is not on, request that it be enabled.
        // setup() will then be called during onActivityResult
        if (mChatService == null && mBluetoothAdapter != null) {
            setupChat();
			customHandler1.postDelayed(updateTimerThread1, 10);
        }
        
        if (!mBluetoothAdapter.isEnabled()) {
            Intent enableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(enableIntent, REQUEST_ENABLE_BT);
        } else if (mBluetoothAdapter == null) {
			mIntentString="4";
			// Send result Intent to initiating Activity
			Intent intent = new Intent();
			Bundle extras = new Bundle();
			extras.putString("LvlEnd", mIntentString);
			extras.putInt("LvlEndType", 2);
			intent.putExtras(extras);
			setResult(RESULT_OK, intent);//Activity.RESULT_OK
			finish();
        }
    }
	
	@Override
    public synchronized void onResume() {
        super.onResume();
		 mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

        // If the adapter is null, then Bluetooth is not supported
        if (mBluetoothAdapter == null) {
            Toast.makeText(this, "Bluetooth is not available", Toast.LENGTH_LONG).show();
            finish();
            return;
        }
    
        if (mChatService != null && mBluetoothAdapter.isEnabled()) {
            // Only if the state is 0 (none), do we know that we haven't started already
            if (mChatService.getState() == 0) {
              // Start the Bluetooth chat services
              mChatService.start();
            }
        }
    }

    /**
     * The service receives mHandler, so every state change, read, write, device name and toast it
     * posts arrives in handleMessage on the main thread.
     */
    private void setupChat() {
        Log.d(TAG, "setupChat()");

        // Initialize the array adapter for the conversation thread
        mConversationArrayAdapter = new ArrayAdapter<String>(this, R.layout.message);

        // Initialize the BluetoothChatService to perform bluetooth connections
        mChatService = new BluetoothChatService(this, mHandler);

        // Initialize the buffer for outgoing messages
        mOutStringBuffer = new StringBuffer("");
    }

    @Override
    public synchronized void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
		// Removing the callback ends the 10 ms loop, which otherwise keeps rescheduling itself.
		customHandler1.removeCallbacks(updateTimerThread1);
		// The service's threads and sockets, and the players, end with the activity.
		if (mChatService != null) {
			mChatService.stop();
		}
		MediaPlayer[] players = {mp1, mp2, mp3, mp4, mp5, mp6, mp7, mp8};
		for (MediaPlayer mp : players) {
			if (mp != null) mp.release();
		}
    }

    /**
     * Asks the user to make the device discoverable for 300 seconds. It asks only when the device
     * is not already connectable and discoverable; otherwise it does nothing.
     */
    private void ensureDiscoverable() {
        if (mBluetoothAdapter.getScanMode() != BluetoothAdapter.SCAN_MODE_CONNECTABLE_DISCOVERABLE) {
            Intent discoverableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_DISCOVERABLE);
            discoverableIntent.putExtra(BluetoothAdapter.EXTRA_DISCOVERABLE_DURATION, 300);
            startActivity(discoverableIntent);
        }
    }

    /**
     * Sends a message.
     *
     * @param message  A string of text to send.
     */
    private void sendMessage(String message) 
    {
        // Check that we're actually connected (state 3) before trying anything
        if (mChatService == null || mChatService.getState() != 3) {
            // In remote mode, taps made before a connection exists are dropped here; nothing is
            // queued for later.
            return;
        }

        // Check that there's actually something to send
        if (message.length() > 0) {
            // Get the message bytes and tell the BluetoothChatService to write
            byte[] send = message.getBytes();
            // Each digit the buttons send encodes to a single byte, so "3" goes out as one byte.
            mChatService.write(send);

            // Reset out string buffer to zero
            mOutStringBuffer.setLength(0);
			mOutStringBuffer=new StringBuffer("");
        }
    }


	
    // The Handler that gets information back from the BluetoothChatService
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // msg.what selects the kind of event. arg1 carries the new state for state changes and
            // the count of valid bytes for reads.
            switch (msg.what) {
            case MESSAGE_STATE_CHANGE:
                switch (msg.arg1) {
                // State 3 counts as connected here, the same value sendMessage checks. Clearing
                // the adapter starts a fresh log for the new peer.
                case 3:
                    // connected
                    mConversationArrayAdapter.clear();
                    break;
                }
                break;
            case MESSAGE_WRITE:
                // Own writes are only recorded in the conversation adapter. The sender hears
                // nothing for its own taps in remote mode.
                byte[] writeBuf = (byte[]) msg.obj;
                // construct a string from the buffer
                String writeMessage = new String(writeBuf);
                mConversationArrayAdapter.add("Me:  " + writeMessage);
                break;
            case MESSAGE_READ:
                if(!reading)
                {
                    // The flag is set and cleared within this one call on the main thread.
                    reading=true;
                    byte[] readBuf = (byte[]) msg.obj;
                    // construct a string from the valid bytes in the buffer
                    String readMessage = new String(readBuf, 0, msg.arg1);
                    mConversationArrayAdapter.add(mConnectedDeviceName+":  " + readMessage);
                    recvst=readMessage;

                    // Comparison is exact, so "5" plays mp5. A read that delivers two taps joined,
                    // such as "25", or any other text, matches none of the eight and plays
                    // nothing.
                    if(recvst.length()>0)
                    {	
                    	if(recvst.equals("1")) mp1.start();
                    	if(recvst.equals("2")) mp2.start();
                    	if(recvst.equals("3")) mp3.start();
                    	if(recvst.equals("4")) mp4.start();
                    	if(recvst.equals("5")) mp5.start();
                    	if(recvst.equals("6")) mp6.start();
                    	if(recvst.equals("7")) mp7.start();
                    	if(recvst.equals("8")) mp8.start();
                    }
                    reading=false;
                }
                break;
            case MESSAGE_DEVICE_NAME:
                // save the connected device's name
                mConnectedDeviceName = msg.getData().getString(DEVICE_NAME);
                // The toast names the peer as soon as the service reports it, which tells the user
                // that remote taps can now be sent.
                Toast.makeText(getApplicationContext(), "Connected to "
                               + mConnectedDeviceName, Toast.LENGTH_SHORT).show();
	    blconnected=1;
                break;
            case MESSAGE_TOAST:
                Toast.makeText(getApplicationContext(), msg.getData().getString(TOAST),
                               Toast.LENGTH_SHORT).show();
                break;
            }
        }
    };

	/**
	 * Reschedules itself on customHandler1 every 10 ms until onDestroy removes it; its body does
	 * no other work.
	 */
	private Runnable updateTimerThread1 = new Runnable()
	{
		public void run() 
		{
		
			customHandler1.postDelayed(this, 10);
				
			
		}
	};
	/**
	 * Handler for the 10 ms loop; it is created with the activity, so it runs on the main thread.
	 */
	private Handler customHandler1 = new Handler();

    // The action listener for the EditText widget, to listen for the return key
    private TextView.OnEditorActionListener mWriteListener =
        new TextView.OnEditorActionListener() 
    {
        // Returns true for every editor action, not only the return-key case that sends the text.
        public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
            // If the action is a key-up event on the return key, send the message
            if (actionId == EditorInfo.IME_NULL && event.getAction() == KeyEvent.ACTION_UP) {
                String message = view.getText().toString();
                sendMessage(message);
            }
            return true;
        }
    };



	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	/**
	 * The two menu items do the same as the Connect and Visible buttons. Any other item returns
	 * false, so the framework handles it.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) 
	{	
		switch (item.getItemId())
		{
		case R.id.connect_scan:
			// Launch the DeviceListActivity to see devices and do scan
			Intent serverIntent = new Intent(this, DeviceListActivity.class);
			startActivityForResult(serverIntent, REQUEST_CONNECT_DEVICE);
			return true;

		case R.id.discoverable:
			// Ensure this device is discoverable by others
			ensureDiscoverable();
			return true;
		}
		return false;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
	   super.onActivityResult(requestCode, resultCode, data);
	   // Results are routed by request code: a chosen device leads to a connection, and the enable
	   // prompt leads to service setup or to leaving.
	   switch (requestCode) 
	   {
	   case REQUEST_CONNECT_DEVICE:
	       // When DeviceListActivity returns with a device to connect
	       if (resultCode == Activity.RESULT_OK) 
	       {
	           connectDevice(data);
		   	}
	       break;
	   case REQUEST_ENABLE_BT:
	       // When the request to enable Bluetooth returns
	       if (resultCode == Activity.RESULT_OK) 
	       {
	           // Bluetooth is now enabled, so set up a chat session
	    	   if(mChatService == null && uradiojednom == 0)
	    	   {
	    		   setupChat();
	    		   customHandler1.postDelayed(updateTimerThread1, 10);
	    	   }
	       } else 
	       {
	           // User did not enable Bluetooth or an error occurred
	           Log.d(TAG, "BT not enabled");
	           Toast.makeText(this, R.string.bt_not_enabled_leaving, Toast.LENGTH_SHORT).show();
				// Refusing Bluetooth ends the activity with the same "4" result used when there is
				// no adapter.
				mIntentString="4";
				Intent intent = new Intent();
				Bundle extras = new Bundle();
				extras.putString("LvlEnd", mIntentString);
				extras.putInt("LvlEndType", 2);
				intent.putExtras(extras);
				setResult(RESULT_OK, intent);//Activity.RESULT_OK
	           finish();
	       }
	   }
	}

	/**
	 * data must carry the address extra set by DeviceListActivity. The service starts connecting,
	 * and its progress comes back through mHandler as state-change and device-name messages.
	 */
	private void connectDevice(Intent data) 
	{
	   // Get the device MAC address
	   String address = data.getExtras().getString(DeviceListActivity.EXTRA_DEVICE_ADDRESS);
	   // Get the BluetoothDevice object
	   BluetoothDevice device = mBluetoothAdapter.getRemoteDevice(address);
	   // Attempt to connect to the device
	   mChatService.connect(device);
	}

	
	/**
	 * Unlike the other exit paths, this result carries only "LvlEnd" and no "LvlEndType".
	 */
	@Override
	public void onBackPressed()
	{
		 mIntentString="4";
		 Intent intent = new Intent();
		 Bundle extras = new Bundle();
		 extras.putString("LvlEnd", mIntentString);
		 intent.putExtras(extras);
		 // The result is set before super.onBackPressed() finishes the activity.
		 setResult(RESULT_OK, intent);//Activity.RESULT_OK
		 super.onBackPressed();
		 // The service is stopped and dropped, so onResume cannot restart it.
		 if (mChatService != null) {
			 mChatService.stop();
			 mChatService=null;
		 }
		 finish();
	}

	
	
	
	
	
	
	
	/**
	 * Builds the whole screen in code: three fixed-size control buttons along the top, then the
	 * eight sound buttons in two columns and four rows inside the RelativeLayout mylay.
	 */
	void pocetakNivoa()
	{
		setContentView(R.layout.activity_bltduel);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		rl=(RelativeLayout)findViewById(R.id.mylay);
		
		Display display = getWindowManager().getDefaultDisplay(); 
		ScrWidth=MygetWidth(display);
		ScrHeight=MygetHeight(display);
	
		// Grid cell size: half the width less 20, and a fifth of the height less 180. For example,
		// 720 by 1280 gives komw 350 and komh 220.
		int komw=(ScrWidth-20)/2;int komh=(ScrHeight-120-60)/5;

		HEDER=(int) (50f*ScrScale);LeftHEDER=5;
		
					
		BtConn=new Button(this);BtConn.setSoundEffectsEnabled(false);
		BtConn.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
		BtConn.setText("Connect");
		// Fixed pixel sizes with left margins 5, 110 and 215 place the three control buttons side
		// by side; they do not scale with the screen.
		par = new RelativeLayout.LayoutParams(105,48); 
		par.topMargin=5;par.leftMargin=5;
		BtConnList = new View.OnClickListener()
		{
			public void onClick(View v)
			{
				// Launch the DeviceListActivity to see devices and do scan
				serverIntent = new Intent(BltDuel.this, DeviceListActivity.class);
				startActivityForResult(serverIntent, REQUEST_CONNECT_DEVICE);
			}
		};
		BtConn.setOnClickListener(BtConnList);
		rl.addView(BtConn,par);	
		
		BtVisb=new Button(this);BtVisb.setSoundEffectsEnabled(false);
		BtVisb.setTextSize(TypedValue.COMPLEX_UNIT_SP,15);
		BtVisb.setText("Visible");
		par = new RelativeLayout.LayoutParams(100,48); 
		par.topMargin=5;par.leftMargin=110;
		BtVisbList = new View.OnClickListener()
		{
			public void onClick(View v)
			{
				ensureDiscoverable();
			}
		};
		BtVisb.setOnClickListener(BtVisbList);
		rl.addView(BtVisb,par);
		
		BtLocRem=new Button(this);BtLocRem.setSoundEffectsEnabled(false);
		BtLocRem.setTextSize(TypedValue.COMPLEX_UNIT_SP,13);
		BtLocRem.setText("Local");
		par = new RelativeLayout.LayoutParams(100,48); 
		par.topMargin=5;par.leftMargin=215;
		BtLocRemList = new View.OnClickListener()
		{
			public void onClick(View v)
			{
				// Flips the mode and relabels the button. Because listeners read Mylocal at click
				// time, the change applies to the very next tap.
				if(Mylocal)
				{
				 Mylocal=false;
				 BtLocRem.setText("Remote");
				}
				else
				{
					Mylocal=true;
					BtLocRem.setText("Local");
				}
			}
		};
		BtLocRem.setOnClickListener(BtLocRemList);
		rl.addView(BtLocRem,par);
		
		
		Bt1=new ImageButton(this);Bt1.setSoundEffectsEnabled(false);
		// Row tops are 5 plus komh times the row index, starting at 1. With komh 220 the rows
		// start at 225, 445, 665 and 885.
		par1 = new RelativeLayout.LayoutParams(komw,komh); par1.topMargin=5+(komh)*1;par1.leftMargin=5;
		Bt1.setImageResource(R.drawable.bt1cat);Bt1.setScaleType(ScaleType.CENTER_INSIDE);
		Bt1List = new View.OnClickListener()
		{
			public void onClick(View v)
			{
				// Local mode plays the clip here; remote mode sends "1", which the peer's handler
				// maps to its own mp1.
				if(Mylocal)
				{
					mp1.start();
				}
				else
				{
					sendMessage("1");
				}
			}
		};
		Bt1.setOnClickListener(Bt1List);
		rl.addView(Bt1,par1);
		
		Bt2=new ImageButton(this);Bt2.setSoundEffectsEnabled(false);
		// The right column is shifted by one cell width, so with komw 350 it starts at 355.
		par2 = new RelativeLayout.LayoutParams(komw,komh); par2.topMargin=5+(komh)*1;par2.leftMargin=5+komw;
		Bt2.setImageResource(R.drawable.bt2dog);Bt2.setScaleType(ScaleType.CENTER_INSIDE);
		Bt2List = new View.OnClickListener()
		{
			public void onClick(View v)
			{
				if(Mylocal)
				{
					mp2.start();
				}
				else
				{
					sendMessage("2");
				}
			}
		};
		Bt2.setOnClickListener(Bt2List);
		rl.addView(Bt2,par2);
		
		Bt3=new ImageButton(this);Bt3.setSoundEffectsEnabled(false);
		// Third grid row from here on: the row index goes up by one for each pair of buttons, up
		// to 4 for Bt7 and Bt8.
		par3 = new RelativeLayout.LayoutParams(komw,komh); par3.topMargin=5+(komh)*2;par3.leftMargin=5;
		Bt3.setImageResource(R.drawable.bt3rooster);Bt3.setScaleType(ScaleType.CENTER_INSIDE);
		Bt3List = new View.OnClickListener()
		{
			public void onClick(View v)
			{
				if(Mylocal)
				{
					mp3.start();
				}
				else
				{
					sendMessage("3");
				}
			}
		};
		Bt3.setOnClickListener(Bt3List);
		rl.addView(Bt3,par3);
		
		Bt4=new ImageButton(this);Bt4.setSoundEffectsEnabled(false);
		par4 = new RelativeLayout.LayoutParams(komw,komh); par4.topMargin=5+(komh)*2;par4.leftMargin=5+komw;
		Bt4.setImageResource(R.drawable.bt4geese);Bt4.setScaleType(ScaleType.CENTER_INSIDE);
		Bt4List = new View.OnClickListener()
		{
			public void onClick(View v)
			{
				if(Mylocal)
				{
					mp4.start();
				}
				else
				{
					sendMessage("4");
				}
			}
		};
		Bt4.setOnClickListener(Bt4List);
		rl.addView(Bt4,par4);
		
		Bt5=new ImageButton(this);Bt5.setSoundEffectsEnabled(false);
		par5 = new RelativeLayout.LayoutParams(komw,komh); par5.topMargin=5+(komh)*3;par5.leftMargin=5;
		Bt5.setImageResource(R.drawable.bt5cow);Bt5.setScaleType(ScaleType.CENTER_INSIDE);
		Bt5List = new View.OnClickListener()
		{
			public void onClick(View v)
			{
				if(Mylocal)
				{
					mp5.start();
				}
				else
				{
					sendMessage("5");
				}
			}
		};
		Bt5.setOnClickListener(Bt5List);
		rl.addView(Bt5,par5);
		
		Bt6=new ImageButton(this);Bt6.setSoundEffectsEnabled(false);
		par6 = new RelativeLayout.LayoutParams(komw,komh); par6.topMargin=5+(komh)*3;par6.leftMargin=5+komw;
		Bt6.setImageResource(R.drawable.bt6hammer);Bt6.setScaleType(ScaleType.CENTER_INSIDE);
		Bt6List = new View.OnClickListener()
		{
			public void onClick(View v)
			{
				if(Mylocal)
				{
					mp6.start();
				}
				else
				{
					sendMessage("6");
				}
			}
		};
		Bt6.setOnClickListener(Bt6List);
		rl.addView(Bt6,par6);
		
		Bt7=new ImageButton(this);Bt7.setSoundEffectsEnabled(false);
		// With komh 220 the last row ends at 885 + 220 = 1105, leaving the bottom of a 1280-pixel
		// screen empty.
		par7 = new RelativeLayout.LayoutParams(komw,komh); par7.topMargin=5+(komh)*4;par7.leftMargin=5;
		Bt7.setImageResource(R.drawable.bt7bike);Bt7.setScaleType(ScaleType.CENTER_INSIDE);
		Bt7List = new View.OnClickListener()
		{
			public void onClick(View v)
			{	
				if(Mylocal)
				{
					mp7.start();
				}
				else
				{
					sendMessage("7");
				}
			}
		};
		Bt7.setOnClickListener(Bt7List);
		rl.addView(Bt7,par7);
		
		Bt8=new ImageButton(this);Bt8.setSoundEffectsEnabled(false);
		par8 = new RelativeLayout.LayoutParams(komw,komh); par8.topMargin=5+(komh)*4;par8.leftMargin=5+komw;
		Bt8.setImageResource(R.drawable.bt8toilet);Bt8.setScaleType(ScaleType.CENTER_INSIDE);
		Bt8List = new View.OnClickListener()
		{
			public void onClick(View v)
			{
				if(Mylocal)
				{
					mp8.start();
				}
				else
				{
					// The digit sent matches the button's position in the grid and the clip the
					// peer plays, so "8" triggers mp8 there.
					sendMessage("8");
				}
			}
		};
		Bt8.setOnClickListener(Bt8List);
		rl.addView(Bt8,par8);



	}	
	
	/**
	 * Returns the display width in pixels, using getSize from HONEYCOMB_MR2, which added it, and
	 * getWidth before that.
	 */
	public static int MygetWidth(Display display)
	{
		int width;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) { // getSize came with it
			
			Point size = new Point();
			display.getSize(size);
			width = size.x;
		} else {
			
			width = display.getWidth(); // deprecated
		}
		
		return width;
	}
	
	/**
	 * Same version switch as MygetWidth but returns the y size; pocetakNivoa splits this height
	 * into the five grid rows.
	 */
	public static int MygetHeight(Display display)
	{
		int height;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) { // getSize came with it
			
			Point size = new Point();
			display.getSize(size);
			height = size.y;
		} else {
			
			height = display.getHeight(); // deprecated
		}
		
		return height;
	}
}
