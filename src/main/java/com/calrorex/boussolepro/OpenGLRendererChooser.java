package com.calrorex.boussolepro;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.opengl.GLU;
import android.util.Log;

import com.calrorex.boussolepro.objects3d.Aiguille;
import com.calrorex.boussolepro.objects3d.Capot2;
import com.calrorex.boussolepro.objects3d.Interior;
import com.calrorex.boussolepro.objects3d.Square;
import com.calrorex.boussolepro.util.ObjectType3D;

import java.io.InputStream;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Draws the landscape, a spinning compass and a second, tilted capot. Other code records texture
 * resource ids with postloadGLTexture; they are loaded on the GL thread when they differ from the
 * current ids.
 */
public class OpenGLRendererChooser implements GLSurfaceView.Renderer {

	/** les objets 3D */
	public Square mLandscape;
	public Aiguille mAiguille;
	public Interior mInterior;
	public Capot2 mCapot;
	private Context mContext;

	public int mRessourceCapot = 0;
	public int mRessourceInterieur = 0;
	public int mRessourceAiguille = 0;
	public int mRessourceLandscape = 0;

	/**
	 * -1 marks "nothing loaded". onDrawFrame reloads a texture whenever this differs from the
	 * requested id.
	 */
	public int mCurrentRessourceCapot = -1;
	public int mCurrentRessourceInterieur = -1;
	public int mCurrentRessourceAiguille = -1;
	public int mCurrentRessourceLandscape = -1;
	
	public boolean isTextureLoaded = false;

	/**
	 * Static, so the spin angle is shared by every renderer instance and carries over when a new
	 * one is built.
	 */
	private static float mRotationBoussole = 0;
	private static float mAngleBoussole = 0f;

	public OpenGLRendererChooser(Context context) {
		mContext = context;
		mCapot = new Capot2();
		mInterior = new Interior();
		mAiguille = new Aiguille();
		mLandscape = new Square(1.3f, 1.5f);
	}

	/**
	 * Call back after onSurfaceCreated() or whenever the window's size changes
	 */
	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		if (height == 0) { // Prevent A Divide By Zero By
			height = 1; // Making Height Equal One
		}
		gl.glViewport(0, 0, width, height); // Reset The Current Viewport
		gl.glMatrixMode(GL10.GL_PROJECTION); // Select The Projection Matrix
		gl.glLoadIdentity(); // Reset The Projection Matrix
		// Calculate The Aspect Ratio of the window
		GLU.gluPerspective(gl, 45.0f, (float) width / height, 0.1f,
				100.0f);
		gl.glMatrixMode(GL10.GL_MODELVIEW); // Select The Modelview Matrix
		gl.glLoadIdentity(); // Reset The ModelView Matrix
	}

	/**
	 * Appelee au debut pour initialisation des parametres durant le surface
	 * creation
	 */
	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		gl.glEnable(GL10.GL_TEXTURE_2D); // Enable Texture Mapping

		Log.d("Boussole", " chooser  on surface created");
		// A new GL surface loses earlier textures, so all four are reloaded once any id has been
		// recorded.
		if (isTextureLoaded == true) {
			Log.d("Boussole", " loaded chooser  values are "
					+ mRessourceCapot + " " + mRessourceAiguille + " "
					+ mRessourceInterieur + " " + mRessourceLandscape);
			loadGLTexture(gl, ObjectType3D.AIGUILLE, mRessourceAiguille);
			loadGLTexture(gl, ObjectType3D.CAPOT, mRessourceCapot);
			loadGLTexture(gl, ObjectType3D.INTERIEUR, mRessourceInterieur);
			loadGLTexture(gl, ObjectType3D.LANDSCAPE, mRessourceLandscape);
			// Keeping these in sync stops onDrawFrame from loading the same textures again.
			mCurrentRessourceCapot = mRessourceCapot;
			mCurrentRessourceInterieur = mRessourceInterieur;
			mCurrentRessourceAiguille = mRessourceAiguille;
			mCurrentRessourceLandscape = mRessourceLandscape;
		}

		gl.glClearColor(0.0f, 0.0f, 0.0f, 0.0f); // Background And Alpha (INIT)

		// Enable smooth shading, default not really needed.
		gl.glShadeModel(GL10.GL_SMOOTH);
		// Depth buffer setup.
		gl.glClearDepthf(1.0f); // Set the clear value (INIT - for when you call
								// glClear)
		// Enables depth testing.
		gl.glEnable(GL10.GL_DEPTH_TEST);
		// The type of depth testing to do
		gl.glDepthFunc(GL10.GL_LEQUAL);

		// Really nice perspective calculations
		gl.glHint(GL10.GL_PERSPECTIVE_CORRECTION_HINT, GL10.GL_NICEST);
	}

	/**
	 * Dessine le paysage et la boussole en rotation, en rechargeant les
	 * textures qui ont change depuis la derniere image
	 */
	@Override
	public void onDrawFrame(GL10 gl) {

		gl.glEnable(GL10.GL_TEXTURE_2D); // texture 2D

		gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
		// Pour gerer la transparence
		gl.glEnable(GL10.GL_BLEND);
		gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);

		/** Permet d'aviter d'avoir le fond colore **/
		gl.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
		/** Reset the current modelview matrix **/
		gl.glLoadIdentity();

		// X left to right
		// Y bottom to top
		// Z depth ( < 0 in direction of the screen )
		gl.glFrustumf(-0.36f, 0.36f, -0.36f, 0.36f, -0.01f, -3f);

		// Recharge les textures dont la ressource a change
		if ((mCurrentRessourceLandscape != mRessourceLandscape)) {
			// loadGLTexture needs the GL, so only the id is stored elsewhere and the load happens
			// here.
			loadGLTexture(gl, ObjectType3D.LANDSCAPE, mRessourceLandscape);
			mCurrentRessourceLandscape = mRessourceLandscape;
		}

		if (mCurrentRessourceInterieur != mRessourceInterieur) {
			loadGLTexture(gl, ObjectType3D.INTERIEUR, mRessourceInterieur);
			mCurrentRessourceInterieur = mRessourceInterieur;
		}
		if (mCurrentRessourceCapot != mRessourceCapot) {
			loadGLTexture(gl, ObjectType3D.CAPOT, mRessourceCapot);
			mCurrentRessourceCapot = mRessourceCapot;
		}
		if (mCurrentRessourceAiguille != mRessourceAiguille) {
			loadGLTexture(gl, ObjectType3D.AIGUILLE, mRessourceAiguille);
			mCurrentRessourceAiguille = mRessourceAiguille;
		}

		// Drawing
		gl.glTranslatef(0.0f, -0.3f, -2.5f);

		// The push and pop keep this offset to the landscape, which ends up at (0, 0, -3.5).
		gl.glPushMatrix();
		gl.glTranslatef(0.0f, 0.3f, -1f);
		mLandscape.draw(gl);
		gl.glPopMatrix();

		gl.glRotatef(0, 0, 1, 0); // y
		// After this tilt, the compass spins one degree per drawn frame, so its speed follows the
		// frame rate.
		gl.glRotatef(-45, 1, 0, 0); // x

		/**
		 * Rotation continue de la boussole autour de z
		 **/
		gl.glRotatef(mRotationBoussole++, 0, 0, 1);
		mCapot.draw(gl);
		gl.glPushMatrix();
		gl.glTranslatef(0, -0.07f, 0);
		gl.glPushMatrix();
		gl.glScalef(0.862f, 0.862f, 0.862f);
		mInterior.draw(gl);
		gl.glPopMatrix();
		// The push and pop keep the scale and the counter-rotation to the needle only.
		gl.glPushMatrix();
		gl.glScalef(0.7f, 0.7f, 0.7f);
		// Rotation inverse de la boussole
		gl.glRotatef(-mRotationBoussole, 0, 0, 1);
		mAiguille.draw(gl);
		gl.glPopMatrix();
		gl.glPopMatrix();

		// This is pushed after the spin, so the second capot turns with the compass.
		gl.glPushMatrix();
		/**
		 * Cas rotation boussole inclinee pour le choix des images
		 */

		gl.glRotatef(180, 0, 1, 0); // y
		gl.glRotatef(90, 1, 0, 0); // x
		gl.glTranslatef(0.0f, -0.5f, -0.5f);
		// With mAngleBoussole at 0 the offset is (0, -0.03, 0). At 45 it is (0, 0.35, 0.5).
		gl.glTranslatef(0, 0.35f - 0.38f
				* (float) Math.cos((mAngleBoussole * 2) * Math.PI / 360),
				0.5f * (float) Math.sin(mAngleBoussole * 2 * Math.PI / 360));

		gl.glRotatef(-mAngleBoussole, 1, 0, 0); // x
		mCapot.draw(gl);
		gl.glPopMatrix();

		try { 
			// Short pause between frames
			Thread.sleep(5);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Must run on the GL thread. An id that is not a resource makes openRawResource throw.
	 */
	public void loadGLTexture(GL10 gl, ObjectType3D typeObject, int id) {
		InputStream rez;
		switch (typeObject) {
		case CAPOT:
			rez = mContext.getResources().openRawResource(id);
			mCapot.loadGLTexture(gl, mContext, rez);
			break;
		case INTERIEUR:
			rez = mContext.getResources().openRawResource(id);
			mInterior.loadGLTexture(gl, mContext, rez);
			break;
		case AIGUILLE:
			rez = mContext.getResources().openRawResource(id);
			mAiguille.loadGLTexture(gl, mContext, rez);
			break;
		case LANDSCAPE:
			rez = mContext.getResources().openRawResource(id);
			mLandscape.loadGLTexture(gl, mContext, rez);
			break;
		}

	}
	
	/**
	 * Makes no GL call. It only stores the id and marks that textures must be reloaded.
	 */
	public void postloadGLTexture(ObjectType3D typeObject, int id){
		switch (typeObject) {
		case CAPOT:
			mRessourceCapot = id;
			break;
		case INTERIEUR:
			mRessourceInterieur = id;
			break;
		case AIGUILLE:
			mRessourceAiguille = id;
			break;
		case LANDSCAPE:
			mRessourceLandscape = id;
			break;
		}
		
		isTextureLoaded = true;
		
	}
}
