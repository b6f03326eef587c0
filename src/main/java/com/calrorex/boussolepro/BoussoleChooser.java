/*
 * Lets the user pick the four compass parts. One Gallery lists the part kinds and the other the
 * images of the selected kind. Each pick updates the chosen ids, which are copied into an
 * OpenGLRendererChooser for preview. mIndexModel, the position tapped in the first Gallery,
 * indexes mPartAdapters, mIdByDatas and mIdPointedByData in the order 0 capot, 1 interieur, 2
 * aiguille, 3 landscape. The chosen ids start from the launch extras, and the back key sends them
 * to Boussole as extras.
 */
package com.calrorex.boussolepro;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Gallery;

import com.calrorex.boussolepro.util.ConstantesShared;
import com.calrorex.boussolepro.util.ModeleAdapter;
import com.calrorex.boussolepro.util.PartAdapter;
import com.calrorex.boussolepro.util.PartAdapter1;
import com.calrorex.boussolepro.util.PartAdapter2;
import com.calrorex.boussolepro.util.PartAdapter3;
import com.calrorex.boussolepro.util.PartAdapter4;

import java.util.ArrayList;

public class BoussoleChooser extends Activity {
		
	/**
	 * Drawable ids per part; Boussole also uses the first entry of each array as its default.
	 */
	public static Integer[] mAiguilleImageIds = {
		R.drawable.aiguille,
		R.drawable.aiguille2,
		R.drawable.aiguille3,
		R.drawable.aiguille4,
	};
	
	public static Integer[] mLandscapeImageIds = {
		R.drawable.background1,
		R.drawable.background2,
		R.drawable.background3,
		R.drawable.background4,
		R.drawable.background5
	};
	
	public static Integer[] mCapotsImageIds = {
		R.drawable.capot1,
		R.drawable.capot2,
		R.drawable.capot3,
		R.drawable.capot4,
		R.drawable.capot5,
		R.drawable.capot6,
		R.drawable.capot7,
	};
	
	public static Integer[] mInterieurImageIds = {
		R.drawable.interior,
		R.drawable.interior2,
		R.drawable.interior3,
	};	
	
	public GLSurfaceView mGLView;
	public OpenGLRendererChooser mGLRenderer;
	public Gallery mModeleChooser, mPartChooser;
	/**
	 * Holds the four id arrays so that index i gives the choices for part i.
	 */
	private ArrayList<Integer[]> mIdByDatas;
	/**
	 * Current id for each of the four parts; filled on the first onStart, then replaced item by
	 * item on picks.
	 */
	public ArrayList<Integer> mIdPointedByData;
	private ArrayList<PartAdapter> mPartAdapters = new ArrayList<PartAdapter>();
    /**
     * Which part is being edited; set by a tap in the first Gallery and 0 until then.
     */
    public int mIndexModel = 0;
	
	public static Integer[] mModeleImageIds = {
		R.drawable.capot_menu,
		R.drawable.interior_menu,
		R.drawable.aiguille_menu,
		R.drawable.background_menu
	};
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		
		mGLRenderer = new OpenGLRendererChooser(this);
		
		setContentView(R.layout.choiceboussolelayout);
		
		mPartAdapters.add(new PartAdapter1(this));
		mPartAdapters.add(new PartAdapter2(this));
		mPartAdapters.add(new PartAdapter3(this));
		mPartAdapters.add(new PartAdapter4(this));
		
		mIdByDatas = new ArrayList<Integer[]>();
		mIdByDatas.add(0, mCapotsImageIds);
		mIdByDatas.add(1, mInterieurImageIds);
		mIdByDatas.add(2, mAiguilleImageIds);
		mIdByDatas.add(3, mLandscapeImageIds);
		
		mIdPointedByData = new ArrayList<Integer>();
		
		mModeleChooser = (Gallery) findViewById(R.id.gallery_modele);
		mModeleChooser.setAdapter(new ModeleAdapter(this));
		mModeleChooser.setSelection(0);
		
		mPartChooser = (Gallery) findViewById(R.id.gallery_data);
		// The part Gallery starts on the first adapter, matching mIndexModel 0.
		mPartChooser.setAdapter(mPartAdapters.get(0));
		
		mModeleChooser.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView parent, View v, int position, long id) {
				mIndexModel = position;
				mPartChooser.setAdapter(mPartAdapters.get(position));
			}
		});
		
		mPartChooser.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position,
					long id) {
				// A tap replaces only the current part's id; all four are then copied into the
				// renderer and isTextureLoaded is set. Example: with mIndexModel 2, position 1
				// stores R.drawable.aiguille2 at index 2.
				mIdPointedByData.set(mIndexModel, mIdByDatas.get(mIndexModel)[position]);
				
				mGLRenderer.mRessourceCapot = mIdPointedByData.get(0);
				mGLRenderer.mRessourceInterieur = mIdPointedByData.get(1);
				mGLRenderer.mRessourceAiguille = mIdPointedByData.get(2);
				mGLRenderer.mRessourceLandscape = mIdPointedByData.get(3);
				
				mGLRenderer.isTextureLoaded = true;
			}
		});
		
		mGLView = (GLSurfaceView) findViewById(R.id.opengl_choice);
		
		mGLView.setRenderer(mGLRenderer);
		mGLView.setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);
		
		Log.d("Boussole","Start done");
	}
	
    @Override
    protected void onPause() {
        super.onPause();
        
        //Pause the GL view
        mGLView.onPause();
    }
    
    @Override
    protected void onResume() {
      super.onResume();
      
      //Resume the GL view
      mGLView.onResume();
    }
	
	protected void onStart() {
		super.onStart();
		
		Intent it = getIntent();
		Bundle datas = it.getExtras();
		
		try {
			// The intent's ids fill the list on the first start only, so a later start keeps the
			// user's picks.
			if (mIdPointedByData.isEmpty()) {
				// With no extras datas is null, so this getInt throws and the catch below logs.
				// The list then stays empty and the renderer fields are left unset.
				mIdPointedByData.add(0, datas.getInt(
					ConstantesShared.CAPOT_RSC_ID,
					mIdByDatas.get(0)[0])
				);
			
				mIdPointedByData.add(1, datas.getInt(
					ConstantesShared.INTERIEUR_RSC_ID,
					mIdByDatas.get(1)[0])
				);
			
				mIdPointedByData.add(2, datas.getInt(
					ConstantesShared.AIGUILLE_RSC_ID,
					mIdByDatas.get(2)[0])
				);
			
				mIdPointedByData.add(3, datas.getInt(
					ConstantesShared.LANDSCAPE_RSC_ID,
					mIdByDatas.get(3)[0])
				);
			}
			
			mGLRenderer.mRessourceCapot = mIdPointedByData.get(0);
			mGLRenderer.mRessourceInterieur = mIdPointedByData.get(1);
			mGLRenderer.mRessourceAiguille = mIdPointedByData.get(2);
			mGLRenderer.mRessourceLandscape = mIdPointedByData.get(3);
			
			mGLRenderer.isTextureLoaded = true;
			
			// Selects in the part Gallery the position of the current capot in mCapotsImageIds; if
			// the id is not in that array the selection is left as is.
			int index = 0;
			for (int id : BoussoleChooser.mCapotsImageIds) {
				if(mGLRenderer.mRessourceCapot == id) {
					mPartChooser.setSelection(index);
				}
				index++;
			}
			
		} catch (Exception e) {
			Log.e("Boussole", "not launched by intent");
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back calls onStop, then starts Boussole with the four chosen ids as extras before
		// finishing.
		if(keyCode == KeyEvent.KEYCODE_BACK) {
			onStop();
			Intent it = new Intent(this, Boussole.class);
			Bundle datas = new Bundle();
			datas.putInt(ConstantesShared.CAPOT_RSC_ID, mIdPointedByData.get(0));
			datas.putInt(ConstantesShared.INTERIEUR_RSC_ID, mIdPointedByData.get(1));
			datas.putInt(ConstantesShared.AIGUILLE_RSC_ID, mIdPointedByData.get(2));
			datas.putInt(ConstantesShared.LANDSCAPE_RSC_ID, mIdPointedByData.get(3));
			it.putExtras(datas);
			
			startActivity(it);
			finish();
		}
		// true is returned for every key, so no key here reaches the default handling.
		return true;
	}
}
