/*
 * Shows the 3D compass. onCreate builds an OpenGLRenderer and sets its north-leading mode from the
 * saved DIRECTION preference. onStart rebuilds the layout, queues the four textures, wires the
 * drawer buttons and attaches the renderer and a touch listener to the GLSurfaceView. Texture ids
 * come from launch extras, which are also saved, or else from this activity's preferences, each
 * defaulting to the first entry of BoussoleChooser's arrays. Button handlers flip the renderer's
 * north mode and lock, and onStop writes the north mode back to preferences.
 */
package com.calrorex.boussolepro;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.SlidingDrawer;
import android.widget.TextView;

import com.calrorex.boussolepro.util.ConstantesShared;
import com.calrorex.boussolepro.util.ModeBoussole;
import com.calrorex.boussolepro.util.MySmoothTouchListener;
import com.calrorex.boussolepro.util.ObjectType3D;
import com.calrorex.boussolepro.util.Tools;

/**
 * @see BoussoleChooser
 * @see OpenGLRenderer
 */
public class Boussole extends Activity {
	
	private final static String OFFSET = "OFFSET";
	private final static String ORIENTATION = "ORIENTATION";
	private final static String DIRECTION = "DIRECTION";
	public static final String MODE_BOUSSOLE = "mode";
	
	private static final int CHOOSER = 1;
	/**
	 * Values stored under DIRECTION; a missing key means DIRECTION_HEADING, so the renderer starts
	 * out not leading north.
	 */
	private final static int DIRECTION_NORD = 0;
	private final static int DIRECTION_HEADING = 1;
	/**
	 * The values 0 and 1 equal ActivityInfo's landscape and portrait constants, which is why
	 * DEFAULT_ORIENTATION can go straight to setRequestedOrientation.
	 */
	private final static int ORIENTATION_LANDSCAPE = 0;
	private final static int ORIENTATION_PORTRAIT = 1;
	private final static int DEFAULT_DIRECTION = DIRECTION_HEADING;
	private static final int DEFAULT_ORIENTATION = ORIENTATION_PORTRAIT;
	private static final int DEFAULT_OFFSET = 0;
	
	public GLSurfaceView mGLView;
	public OpenGLRenderer mGLRenderer;
	public SharedPreferences mPreferences;
	public SlidingDrawer mSlidingDrawer;
	public TextView mHeadingTextView;
	public TextView mWantedTextView;
	/**
	 * Kept across onStart calls, so a restart redraws the lock icon to match and reapplies the
	 * lock to the renderer.
	 */
	private boolean mIsLocked = false;
	private int mDirectionNordMode;
	private ImageView mCalibrationConfView;
	private ImageView mModeFollowConfView;
	private ImageView mChooseBoussoleConfView;
	private ImageView mLockConfView;
	
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// getPreferences returns the preference file tied to this activity class, the one every
		// read and write in this class uses.
		mPreferences = this.getPreferences(Context.MODE_PRIVATE);
		mDirectionNordMode = mPreferences.getInt(DIRECTION, DEFAULT_DIRECTION);
		
		setRequestedOrientation(DEFAULT_ORIENTATION);
		mGLRenderer = new OpenGLRenderer(this);
		
		if(mDirectionNordMode == DIRECTION_HEADING)
			mGLRenderer.setLeadingNorth(false);
		else
			mGLRenderer.setLeadingNorth(true);		
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		
		// The layout is set in onStart rather than onCreate, so every restart rebuilds the views
		// and the listeners below are attached again to the new views.
		setContentView(R.layout.main);
		
		// Setup loading resources
		Intent it = getIntent();
		Bundle datas = it.getExtras();
		// Extras arrive when BoussoleChooser sends them on back; any missing key falls back to the
		// first id of that part's array.
		if (datas != null) {
			try {
				int idCapot = datas.getInt (ConstantesShared.CAPOT_RSC_ID,
					BoussoleChooser.mCapotsImageIds[0]);
				
				int idAiguille = datas.getInt (ConstantesShared.AIGUILLE_RSC_ID,
					BoussoleChooser.mAiguilleImageIds[0]);
				
				int idInterieur = datas.getInt (ConstantesShared.INTERIEUR_RSC_ID,
					BoussoleChooser.mInterieurImageIds[0]);
				
				int idLandscape = datas.getInt (ConstantesShared.LANDSCAPE_RSC_ID,
					BoussoleChooser.mLandscapeImageIds[0]);
				
				mGLRenderer.postloadGLTexture (ObjectType3D.CAPOT, idCapot);
				mGLRenderer.postloadGLTexture (ObjectType3D.INTERIEUR, idInterieur);
				mGLRenderer.postloadGLTexture (ObjectType3D.AIGUILLE, idAiguille);
				mGLRenderer.postloadGLTexture (ObjectType3D.LANDSCAPE, idLandscape);
				
				// Saving the chosen ids lets a later launch without extras, handled in the else
				// branch, show the same compass.
				mPreferences.edit().putInt(ConstantesShared.AIGUILLE_RSC_ID,idAiguille).commit();
				mPreferences.edit().putInt(ConstantesShared.CAPOT_RSC_ID,idCapot).commit();
				mPreferences.edit().putInt(ConstantesShared.INTERIEUR_RSC_ID,idInterieur).commit();
				mPreferences.edit().putInt(ConstantesShared.LANDSCAPE_RSC_ID,idLandscape).commit();
				
			} catch (Exception e) {
				// If anything above throws, fixed drawables are queued instead.
				mGLRenderer.postloadGLTexture (ObjectType3D.CAPOT, R.drawable.capot2);
				mGLRenderer.postloadGLTexture (ObjectType3D.INTERIEUR, R.drawable.interior);
				mGLRenderer.postloadGLTexture (ObjectType3D.AIGUILLE, R.drawable.aiguille);
				mGLRenderer.postloadGLTexture (ObjectType3D.LANDSCAPE, R.drawable.background1);
			}
			
		} else {
			// Get resources from Preferences
			int idCapot = mPreferences.getInt (ConstantesShared.CAPOT_RSC_ID, BoussoleChooser.mCapotsImageIds[0]);
			int idAiguille = mPreferences.getInt(ConstantesShared.AIGUILLE_RSC_ID,BoussoleChooser.mAiguilleImageIds[0]);
			int idInterieur = mPreferences.getInt(ConstantesShared.INTERIEUR_RSC_ID,BoussoleChooser.mInterieurImageIds[0]);
			int idLandscape = mPreferences.getInt(ConstantesShared.LANDSCAPE_RSC_ID,BoussoleChooser.mLandscapeImageIds[0]);
			
			mGLRenderer.postloadGLTexture (ObjectType3D.CAPOT, idCapot);
			mGLRenderer.postloadGLTexture (ObjectType3D.INTERIEUR, idInterieur);
			mGLRenderer.postloadGLTexture (ObjectType3D.AIGUILLE, idAiguille);
			mGLRenderer.postloadGLTexture (ObjectType3D.LANDSCAPE, idLandscape);
		}
		
		Typeface font = Typeface.createFromAsset(getAssets(),"Lcdd.ttf");
		
		mModeFollowConfView = (ImageView) findViewById(R.id.conf1);
		mCalibrationConfView = (ImageView) findViewById(R.id.conf2);
		mLockConfView = (ImageView) findViewById(R.id.conf3);
		mChooseBoussoleConfView = (ImageView) findViewById(R.id.conf4);
		
		mCalibrationConfView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Tools.displayCalibration(Boussole.this);
			}
		});
		
		mChooseBoussoleConfView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Tools.displayConfiguration(Boussole.this);
			}
		});
		
		mModeFollowConfView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Toggle between north-leading and heading-leading mode
				mGLRenderer.setLeadingNorth(! mGLRenderer.getLeadingNorth());
				if (mGLRenderer.getLeadingNorth()) {
					mPreferences.edit().putInt(DIRECTION, DIRECTION_NORD).commit();
				} else {
					mPreferences.edit().putInt(DIRECTION, DIRECTION_HEADING).commit();
				}
			}
		});
		
		mLockConfView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The icon shows the action the next tap performs: locked shows the unlock image
				// and unlocked the lock image, the same way onStart sets it.
				if(mIsLocked == true) { // Should be unlocked
					mLockConfView.setImageResource(R.drawable.lock);
				} else { // Should be locked
					mLockConfView.setImageResource(R.drawable.unlock);
				}
				mIsLocked = !mIsLocked;
				mGLRenderer.setLock(mIsLocked);
			}
		});
		
		mWantedTextView = (TextView) findViewById(R.id.heading_wanted);
		mWantedTextView.setVisibility(View.INVISIBLE);
		mWantedTextView.setTextColor(Color.WHITE);
		mWantedTextView.setShadowLayer(8, 0, 0, Color.BLACK);
		mWantedTextView.setTypeface(font, Typeface.BOLD);
		
		// Saved mode 2 picks MODE_NEW_CAPOT and 1 picks MODE_NEW; 0, a missing key or any other
		// number picks MODE_OLD.
		int mode = mPreferences.getInt(MODE_BOUSSOLE, 0);
		
		if(mode==2)
			mGLRenderer.setMode(ModeBoussole.MODE_NEW_CAPOT);
		else if(mode==1)
			mGLRenderer.setMode(ModeBoussole.MODE_NEW);
		else
			mGLRenderer.setMode(ModeBoussole.MODE_OLD);
		
		mHeadingTextView = (TextView) findViewById(R.id.heading);
		mHeadingTextView.setTextColor(Color.WHITE);
		mHeadingTextView.setShadowLayer(8, 0, 0, Color.BLACK);
		mHeadingTextView.setTypeface(font, Typeface.BOLD);
		
		//Create the GLSurface to draw the OpenGL components
		mGLView = (GLSurfaceView) findViewById(R.id.opengl);
		
		//Bind the angle textView to print the angle on screen and the renderer to display a custom GL view
		mGLRenderer.setHeadingView(mHeadingTextView);
		
		if(mIsLocked) {
			mLockConfView.setImageResource(R.drawable.unlock);
		} else {
			mLockConfView.setImageResource(R.drawable.lock);
		}
		mGLRenderer.setLock(mIsLocked);
		
		mGLView.setRenderer(mGLRenderer);
		mGLView.setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY); //Force the OPENGl renderer to redraw itself every time it can
		
		// The touch listener gets the renderer and the wanted-heading text, which starts INVISIBLE
		// above.
		MySmoothTouchListener mySmoothTouchListener = new MySmoothTouchListener(mGLRenderer, mWantedTextView);
		mGLView.setOnTouchListener(mySmoothTouchListener);
		
		mSlidingDrawer = (SlidingDrawer)findViewById(R.id.drawer);
		
		FirstLaunchChecker.checkIfAlreadyLaunch(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// GLSurfaceView needs onPause and onResume forwarded so its render thread stops and
		// restarts with the activity.
		mGLView.onPause();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		mGLView.onResume();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		// Writes the current north mode so the next onCreate restores it, whichever way it was
		// last changed.
		if (mGLRenderer.getLeadingNorth()) {
			mPreferences.edit().putInt(DIRECTION, DIRECTION_NORD).commit();
		} else {
			mPreferences.edit().putInt(DIRECTION, DIRECTION_HEADING).commit();
		}
	}
	
	/**
	 * Restarts this activity with its original intent, and so its extras, with transitions
	 * suppressed both before and after finish.
	 */
	public void reload() {
		Intent intent = getIntent();
		overridePendingTransition(0, 0);
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		finish();
		overridePendingTransition(0, 0);
		startActivity(intent);
	}
	
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// The menu key only opens or closes the drawer; returning false keeps the system options
		// menu from showing.
		mSlidingDrawer.animateToggle();
		return false;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Verification de l'appui sur le bouton "retour"
		boolean result;
		
		// Back closes an open drawer first and leaves the activity only when the drawer is already
		// closed; other keys get the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (mSlidingDrawer.isOpened()) {
				mSlidingDrawer.animateClose();
			} else {
				finish();
			}
			result = true;
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}
	
	/**
	 * Runs onStop directly, which saves the north mode and also calls the framework's onStop.
	 */
	public void stop() {
		this.onStop();
	}
}
