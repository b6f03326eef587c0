/*
 * Renders a 3D compass with OpenGL ES 1.x on a GLSurfaceView: a lid, a dial interior, a needle, a
 * target-direction indicator and a background landscape, laid out in one of three ways chosen by
 * ModeBoussole. The setters (postloadGLTexture, setMode, setAngle, setLeadingNorth) only record
 * resource IDs, mode, target angle and flags. The GL work happens later in onDrawFrame, which
 * uploads any stale needle or lid texture before calling the mode's draw method. Each draw method
 * reads orientation from an AngleSmoother attached by setHeadingView and only clears the screen
 * until one is attached. The lid angle, bezel rotation, tilt angles and open flag are static, so
 * every instance shares them.
 */
package com.calrorex.boussolepro;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.opengl.GLU;
import android.util.Log;
import android.widget.TextView;

import com.calrorex.boussolepro.objects3d.Aiguille;
import com.calrorex.boussolepro.objects3d.Capot2;
import com.calrorex.boussolepro.objects3d.CapotBis;
import com.calrorex.boussolepro.objects3d.CapotOld;
import com.calrorex.boussolepro.objects3d.Indicator;
import com.calrorex.boussolepro.objects3d.Interior;
import com.calrorex.boussolepro.objects3d.Square;
import com.calrorex.boussolepro.util.ModeBoussole;
import com.calrorex.boussolepro.util.ObjectType3D;

import java.io.InputStream;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class OpenGLRenderer implements GLSurfaceView.Renderer {

    /**
     * Lid opening angle in degrees. It starts at 90 and drops by 2 each frame until it reaches 0
     * or below. openCloseBoussole keeps it within -5 to 90, and only drawNewCapot uses it to place
     * the lid.
     */
    private static float mAngleBoussole = 90;
    /**
     * Bezel rotation in degrees about the dial axis, grown by rotateBoussole and applied only in
     * drawNewCapot, which subtracts it again from the needle so the needle does not turn with the
     * bezel.
     */
    private static float mRotationBoussole;

    private Context mContext;
    private CapotOld mCapotOld;
    private CapotBis mCapotBis;
    private Capot2 mCapot2;
    private Interior mInterior;
    private Aiguille mAiguille;
    private Indicator mIndicator;
    private Square mLandscape;

    /**
     * Tilt angles copied from the smoother each frame while unlocked; when locked they keep their
     * last values, freezing the tilt while the needle still follows getAngleX.
     */
    private static float _angleZ, _angleY;

    /**
     * Becomes true once the lid angle reaches 0 and then stops the per-frame closing; nothing in
     * this class sets it back to false.
     */
    private static boolean mIsOpened = false;

    /**
     * Raw resource IDs recorded by postloadGLTexture and read when textures are uploaded in
     * onSurfaceCreated or reloaded in onDrawFrame.
     */
    private int mRessourceAiguille;
    private int mRessourceCapot;
    private int mRessourceInterieur;
    private int mRessourceLandscape;

    /**
     * Indicator rotation about the dial axis, set by setAngle as the given angle minus 90.
     */
    private float mWantedDirAngle = 0;

    /**
     * Stays null until setHeadingView; each draw method then skips everything except the clear.
     */
    private AngleSmoother mAngleSmoother;
    boolean mIsLocked = false;
    /**
     * Set by the first postloadGLTexture call for any type, so it does not mean every ID has been
     * recorded. It gates the lid reload in onDrawFrame and the bulk upload in onSurfaceCreated.
     */
    private boolean isTextureLoaded = false;
    /**
     * Chooses between a fixed dial with a turning needle (true) and a turning dial with a needle
     * fixed on screen (false).
     */
    private boolean isLeadingNorth = true;
    /**
     * Cleared by setLeadingNorth so the next frame uploads the needle texture for the new view; it
     * starts false, so the first frame always uploads one.
     */
    public boolean isAiguilleUpdated = false;
    /**
     * Cleared by setMode; the next frame then uploads the lid texture into the lid object of the
     * new mode.
     */
    private boolean isCapotUpdated = false;
    
    private ModeBoussole mModeBoussole = ModeBoussole.MODE_OLD;

    public GL10 mGL;
    


    /**
     * Builds the scene objects only. No texture is loaded here, because uploads need the GL10
     * passed to the renderer callbacks.
     */
    public OpenGLRenderer(Context context) {
        mContext = context;
        mCapot2 = new Capot2();
        mCapotBis = new CapotBis();
        mCapotOld = new CapotOld();
        mInterior = new Interior();
        mAiguille = new Aiguille();
        mIndicator = new Indicator(2.7f, 2.7f, 0.6f);
        mLandscape = new Square(1.3f, 1.6f);
    }

    /**
     * Runs each frame on the GL thread. Every mode first refreshes stale textures and then draws.
     * The three named modes differ only in which lid object receives the lid texture and which
     * draw method runs.
     */
    @Override
    public void onDrawFrame(GL10 gl) {

    	switch (mModeBoussole){
    	
    	case MODE_OLD:
        	// The needle texture depends on isLeadingNorth: aiguille2 when false, otherwise the
        	// recorded needle resource.
        	if (!isAiguilleUpdated) {
     			InputStream is;
    			if (!isLeadingNorth){
    				is = mContext.getResources().openRawResource(R.drawable.aiguille2);
        			mAiguille.loadGLTexture(gl, mContext, is);
    			}
    			else {
    				is = mContext.getResources().openRawResource(mRessourceAiguille);
        			mAiguille.loadGLTexture(gl, mContext, is);
    			}
    			isAiguilleUpdated = true;
    			}
    		
        	// Reloads the lid texture after setMode clears isCapotUpdated. It waits for isTextureLoaded
        	// so that mRessourceCapot has been set.
        	if ((!isCapotUpdated) && isTextureLoaded){
    				InputStream is = mContext.getResources().openRawResource(mRessourceCapot);
        			mCapotOld.loadGLTexture(gl, mContext, is);
        			isCapotUpdated = true;
        		}
        	drawOld(gl);
    		break;
    		
    	case MODE_NEW:
        	if (!isAiguilleUpdated) {
     			InputStream is;
    			if (!isLeadingNorth){
    				is = mContext.getResources().openRawResource(R.drawable.aiguille2);
        			mAiguille.loadGLTexture(gl, mContext, is);
    			}
    			else {
    				is = mContext.getResources().openRawResource(mRessourceAiguille);
        			mAiguille.loadGLTexture(gl, mContext, is);
    			}
    			isAiguilleUpdated = true;
    			}
    		if ((!isCapotUpdated) && isTextureLoaded){
    				InputStream is = mContext.getResources().openRawResource(mRessourceCapot);
        			mCapotBis.loadGLTexture(gl, mContext, is);
        			isCapotUpdated = true;
        		}
        	drawNew(gl);
    		break;
   
    	case MODE_NEW_CAPOT:
    		if (!isAiguilleUpdated) {
     			InputStream is;
    			if (!isLeadingNorth){
    				is = mContext.getResources().openRawResource(R.drawable.aiguille2);
        			mAiguille.loadGLTexture(gl, mContext, is);
    			}
    			else {
    				is = mContext.getResources().openRawResource(mRessourceAiguille);
        			mAiguille.loadGLTexture(gl, mContext, is);
    			}
    			isAiguilleUpdated = true;
    			}
    		if ((!isCapotUpdated) && isTextureLoaded){
    				InputStream is = mContext.getResources().openRawResource(mRessourceCapot);
        			mCapot2.loadGLTexture(gl, mContext, is);
        			isCapotUpdated = true;
        		}
        	drawNewCapot(gl);
    		break;
    		
    	// Any other mode reuses the old lid object and drawOld.
    	default :
    		if ((!isCapotUpdated) && isTextureLoaded){
    				InputStream is = mContext.getResources().openRawResource(mRessourceCapot);
        			mCapotOld.loadGLTexture(gl, mContext, is);
        		}
    		drawOld(gl);
    		break;
    		}


    }

    /**
     * Rebuilds the projection from the new aspect ratio and leaves GL_MODELVIEW selected, which
     * the draw methods rely on when they reset and transform the matrix.
     */
    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        // A zero height would divide by zero in the aspect ratio below. Example: 1080 by 1920
        // gives an aspect of 0.5625.
        if (height == 0) {
            height = 1;
        }

        // Viewport is whole screen size
        gl.glViewport(0, 0, width, height);

        // Select and setup the projection matrix
        gl.glMatrixMode(GL10.GL_PROJECTION);
        gl.glLoadIdentity();

        // Calculate the aspect ratio of the window
        GLU.gluPerspective(gl, 45.0F, (float) width / height, .1f, 100.0f);

        // Select and setup the modelview matrix
        gl.glMatrixMode(GL10.GL_MODELVIEW);
        gl.glLoadIdentity();
    }

    /**
     * Runs when a GL context is created, including after one is lost, and a new context holds none
     * of the earlier textures, so they are uploaded again here.
     */
    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        Log.d("Boussole", " on surface created ");

        gl.glEnable(GL10.GL_TEXTURE_2D);
        // The indicator texture is fixed and is uploaded whether or not isTextureLoaded is set.
        InputStream is = mContext.getResources().openRawResource(R.drawable.indicator);
        mIndicator.loadGLTexture(gl, mContext, is);
        
        // Re-uploads the four recorded textures, the lid going into the lid object of the current
        // mode.
        if (isTextureLoaded) {
            loadGLTexture(gl, ObjectType3D.AIGUILLE, mRessourceAiguille);
            loadGLTexture(gl, ObjectType3D.CAPOT, mRessourceCapot);
            loadGLTexture(gl, ObjectType3D.INTERIEUR, mRessourceInterieur);
            loadGLTexture(gl, ObjectType3D.LANDSCAPE, mRessourceLandscape);
        }

        // Define the shading model, GL_FLAT or GL_SMOOTH,
        // which decide how the colour is interpolated across a polygon.
        gl.glClearColor(0, 0, 0, 0);
        gl.glShadeModel(GL10.GL_SMOOTH);
        // Depth is cleared to the far value 1, and GL_LEQUAL lets fragments at equal depth pass.
        gl.glClearDepthf(1.0f);
        gl.glEnable(GL10.GL_DEPTH_TEST);
        gl.glDepthFunc(GL10.GL_LEQUAL);
        gl.glHint(GL10.GL_PERSPECTIVE_CORRECTION_HINT, GL10.GL_NICEST);
    }

    /**
     * Adds one tenth of the given angle to the bezel rotation, so 50 turns it by 5 degrees;
     * ignored while locked.
     */
    public void rotateBoussole(float angle) {
        if (!mIsLocked) {
            mRotationBoussole = mRotationBoussole + (angle / 10);
        }
    }

    /**
     * Adds one tenth of the angle to the lid opening and clamps the result to -5 through 90.
     * Example: at 88, an input of 40 gives 92, which is clamped to 90. setLock does not block
     * this.
     */
    public void openCloseBoussole(float angle) {
        mAngleBoussole = mAngleBoussole + (angle / 10);
        if (mAngleBoussole > 90) {
            mAngleBoussole = 90;
        } else if (mAngleBoussole <= -5) {
            mAngleBoussole = -5;
        }
    }

    public void setLock(boolean val) {
        mIsLocked = val;
    }

    /**
     * Creates the smoother that feeds every draw method; until this is called nothing but the
     * clear is drawn.
     */
    public void setHeadingView(TextView tv) {
        mAngleSmoother = new AngleSmoother(mContext, tv);
    }

    /**
     * Must run on the GL thread. For CAPOT the target object depends on the current mode, so a
     * later mode change needs another upload, which setMode triggers by clearing isCapotUpdated.
     */
    public void loadGLTexture(GL10 gl, ObjectType3D type, int ressourceID) {
        // Each case opens the resource as a stream and hands it to the matching scene object.
        switch (type) {
            case CAPOT:
                InputStream is = mContext.getResources().openRawResource(ressourceID);
                switch (mModeBoussole){
                
                case MODE_OLD:    
                	mCapotOld.loadGLTexture(gl, mContext, is);
                	isCapotUpdated = true;
                	break;
    
                case MODE_NEW:    
                    mCapotBis.loadGLTexture(gl, mContext, is);
                	isCapotUpdated = true;
                	break;
    
                case MODE_NEW_CAPOT:    
                    mCapot2.loadGLTexture(gl, mContext, is);
                	isCapotUpdated = true;
                	break;
    
                // Modes other than the three named ones fall back to the old lid.
                default :
                	mCapotOld.loadGLTexture(gl, mContext, is);
                	break;
                }
                break;
    
            // is was declared in the CAPOT case, and Java scopes it to the whole switch block, so
            // the later cases assign it again.
            case INTERIEUR:
                is = mContext.getResources().openRawResource(ressourceID);
                mInterior.loadGLTexture(gl, mContext, is);
                break;
            case AIGUILLE:
                is = mContext.getResources().openRawResource(ressourceID);
                mAiguille.loadGLTexture(gl, mContext, is);
                break;
            case LANDSCAPE:
                is = mContext.getResources().openRawResource(ressourceID);
                mLandscape.loadGLTexture(gl, mContext, is);
                break;
            default:
                break;
        }
    }

    /**
     * Makes no GL call; it only records the ID for a later upload. Every call sets
     * isTextureLoaded, whatever the type.
     */
    public void postloadGLTexture(ObjectType3D type, int ressourceID) {
            switch (type) {
                case CAPOT:
                    mRessourceCapot = ressourceID;
                    break;

                case INTERIEUR:
                mRessourceInterieur = ressourceID;
                break;
                
                case AIGUILLE:
                    mRessourceAiguille = ressourceID;
                    break;
                case LANDSCAPE:
                mRessourceLandscape = ressourceID;
                break;
                
                default:
                    break;
            }
            isTextureLoaded = true;
        }
        
    /**
     * Draws the old-lid layout. The order matters: the landscape comes first in untilted space,
     * then the tilt rotations, then the lid, interior and indicator. The needle comes last, and
     * each branch pushes its matrix and leaves it open for the shared pop after mAiguille.draw.
     */
    private void drawOld(GL10 gl) {

        gl.glEnable(GL10.GL_TEXTURE_2D); // Enable Texture Mapping
        gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT); // Clear
                                                                         // Screen
                                                                         // And
                                                                         // Depth
                                                                         // Buffer
        gl.glEnable(GL10.GL_BLEND);
        // Alpha blending lets the transparent texels of the textures show what lies behind them.
        gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
        gl.glClearColor(0, 0, 0, 0);
        // Reset The Current Modelview Matrix
        gl.glLoadIdentity();

        gl.glFrustumf(-0.36f, 0.36f, -0.36f, 0.36f, -0.01f, -3.0f);

        // updateAngle runs before any angle is read and updateOrientationValue runs after drawing,
        // bracketing this frame's reads of the smoother.
        if (mAngleSmoother != null) {
            mAngleSmoother.updateAngle();
            if (mIsOpened) {

            } else {
                // The lid closes by 2 degrees per frame until mIsOpened is set. Starting from 90,
                // 45 steps land on 0; after a fractional change by the user it stops just below 0.
                mAngleBoussole -= 2;
            }
            if (mAngleBoussole <= 0) {
                mIsOpened = true;
            }

            // The landscape is drawn before the tilt rotations, so it stays upright; its net
            // offset is 0.3 up and 3.3 into the screen.
            gl.glTranslatef(0.0f, 0.0f, -2.3f); // Move into the screen
            gl.glPushMatrix();
            gl.glTranslatef(0, 0.3f, -1f); // Move into the screen
            mLandscape.draw(gl);
            gl.glPopMatrix();
            if (!mIsLocked) {
                _angleY = mAngleSmoother.getAngleY();
                _angleZ = mAngleSmoother.getAngleZ();
            }

            // Yaw about Y is applied before pitch about X, so the pitch acts in the already yawed
            // frame.
            gl.glRotatef(_angleZ, 0.0f, 1.0f, 0.0f);
            gl.glRotatef(_angleY, 1.0f, 0.0f, 0.0f);

            // North view: the dial stays still, the needle turns by 180 plus getAngleX, and the
            // needle colour is reset to white.
            if (isLeadingNorth) {
                gl.glPushMatrix();
                // The lid is flipped 180 degrees about X and flattened to 70 percent depth.
                gl.glRotatef(180.0f, 1.0f, 0.0f, 0.0f);
                gl.glScalef(1.0f, 1.0f, 0.7f);
                mCapotOld.draw(gl);
                gl.glPopMatrix();
                gl.glPushMatrix();
                // The interior is lifted 0.015 and shrunk to 98 percent, and the indicator nested
                // in its matrix inherits both.
                gl.glTranslatef(0, 0, .015f);
                gl.glScalef(0.98f, 0.98f, 0.98f);
                mInterior.draw(gl);
                gl.glPushMatrix();
                gl.glRotatef(mWantedDirAngle, 0.0f, 0.0f, 1.0f);
                changeIndicatorColor(true);
                mIndicator.draw(gl);
                gl.glPopMatrix();
                gl.glPopMatrix();
                gl.glPushMatrix();
                gl.glScalef(0.7f, 0.7f, 0.7f);
                gl.glRotatef(180.0f + mAngleSmoother.getAngleX(), 0.0f, 0.0f, 1.0f);
                mAiguille.setColor(1.0f, 1.0f, 1.0f);
            } else {
                // The whole dial turns by getAngleX, and inside it the needle turns by 180 minus
                // getAngleX, so the two cancel and the needle stays at 180 on screen. Example:
                // with getAngleX at 30, the needle gets 30 plus 150, which is 180.
                gl.glRotatef(mAngleSmoother.getAngleX(), 0.0f, 0.0f, 1.0f);
                gl.glPushMatrix();
                gl.glRotatef(180.0f, 1.0f, 0.0f, 0.0f);
                gl.glScalef(1.0f, 1.0f, 0.7f);
                mCapotOld.draw(gl);
                gl.glPopMatrix();
                gl.glPushMatrix();
                gl.glTranslatef(0, 0, .015f);
                gl.glScalef(0.98f, 0.98f, 0.98f);
                mInterior.draw(gl);
                gl.glPushMatrix();
                gl.glRotatef(mWantedDirAngle, 0.0f, 0.0f, 1.0f);
                changeIndicatorColor(false);
                mIndicator.draw(gl);
                gl.glPopMatrix();
                gl.glPopMatrix();
                gl.glPushMatrix();
                gl.glScalef(0.7f, 0.7f, 0.7f);
                gl.glRotatef(180.0f - mAngleSmoother.getAngleX(), 0.0f, 0.0f, 1.0f);
            }

            mAiguille.draw(gl); // Draw Aiguille

            // Pops the needle matrix pushed in either branch; without this pop the stack would get
            // one level deeper every frame.
            gl.glPopMatrix();
            mAngleSmoother.updateOrientationValue();
        }
    }
    
    /**
     * Same sequence as drawOld, but with the CapotBis lid moved by -0.015 in X and 0.01 in Y after
     * the flip. The interior is scaled to 90.5 percent with no Z lift, and the needle colour is
     * not set here.
     */
    private void drawNew(GL10 gl) {

        gl.glEnable(GL10.GL_TEXTURE_2D); // Enable Texture Mapping
        gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT); // Clear
                                                                         // Screen
                                                                         // And
                                                                         // Depth
                                                                         // Buffer
        gl.glEnable(GL10.GL_BLEND);
        gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
        gl.glClearColor(0, 0, 0, 0);
        // Reset The Current Modelview Matrix
        gl.glLoadIdentity();

        gl.glFrustumf(-0.36f, 0.36f, -0.36f, 0.36f, -0.01f, -3.0f);

        if (mAngleSmoother != null) {
            mAngleSmoother.updateAngle();
            if (mIsOpened) {

            } else {
                mAngleBoussole -= 2;
            }
            if (mAngleBoussole <= 0) {
                mIsOpened = true;
            }

            gl.glTranslatef(0.0f, 0.0f, -2.3f); // Move into the screen
            gl.glPushMatrix();
            gl.glTranslatef(0, 0.3f, -1f); // Move into the screen
            mLandscape.draw(gl);
            gl.glPopMatrix();
            if (!mIsLocked) {
                _angleY = mAngleSmoother.getAngleY();
                _angleZ = mAngleSmoother.getAngleZ();
            }

            gl.glRotatef(_angleZ, 0.0f, 1.0f, 0.0f);
            gl.glRotatef(_angleY, 1.0f, 0.0f, 0.0f);

            if (isLeadingNorth) {
                gl.glPushMatrix();
                gl.glRotatef(180.0f, 1.0f, 0.0f, 0.0f);
                gl.glScalef(1.0f, 1.0f, 0.7f);
                gl.glTranslatef(-.015f, .01f, 0);
                mCapotBis.draw(gl);
                gl.glPopMatrix();
                gl.glPushMatrix();
                gl.glScalef(0.905f, 0.905f, 0.905f);
                mInterior.draw(gl);
                gl.glPushMatrix();
                gl.glRotatef(mWantedDirAngle, 0.0f, 0.0f, 1.0f);
                changeIndicatorColor(true);
                mIndicator.draw(gl);
                gl.glPopMatrix();
                gl.glPopMatrix();
                gl.glPushMatrix();
                gl.glScalef(0.7f, 0.7f, 0.7f);
                gl.glRotatef(180.0f + mAngleSmoother.getAngleX(), 0.0f, 0.0f, 1.0f);
            } else {
                // As in drawOld, the dial rotation and the needle's 180 minus getAngleX cancel,
                // leaving the needle fixed on screen.
                gl.glRotatef(mAngleSmoother.getAngleX(), 0.0f, 0.0f, 1.0f);
                gl.glPushMatrix();
                gl.glRotatef(180.0f, 1.0f, 0.0f, 0.0f);
                gl.glScalef(1.0f, 1.0f, 0.7f);
                gl.glTranslatef(-.015f, .01f, 0);
                mCapotBis.draw(gl);
                gl.glPopMatrix();
                gl.glPushMatrix();
                gl.glScalef(0.905f, 0.905f, 0.905f);
                mInterior.draw(gl);
                gl.glPushMatrix();
                gl.glRotatef(mWantedDirAngle, 0.0f, 0.0f, 1.0f);
                changeIndicatorColor(false);
                mIndicator.draw(gl);
                gl.glPopMatrix();
                gl.glPopMatrix();
                gl.glPushMatrix();
                gl.glScalef(0.7f, 0.7f, 0.7f);
                gl.glRotatef(180.0f - mAngleSmoother.getAngleX(), 0.0f, 0.0f, 1.0f);
            }

            mAiguille.draw(gl); // Draw Aiguille

            gl.glPopMatrix();
            mAngleSmoother.updateOrientationValue();
        }
    }

    /**
     * Draws the Capot2 layout, the only one that uses the bezel rotation and the lid angle. Capot2
     * is drawn twice: once as the base under the bezel rotation, and once as the hinged lid placed
     * from mAngleBoussole.
     */
    private void drawNewCapot(GL10 gl) {

        gl.glEnable(GL10.GL_TEXTURE_2D); // Enable Texture Mapping
        gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT); // Clear
                                                                         // Screen
                                                                         // And
                                                                         // Depth
                                                                         // Buffer
        gl.glEnable(GL10.GL_BLEND);
        gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
        gl.glClearColor(0, 0, 0, 0);
        // Reset The Current Modelview Matrix
        gl.glLoadIdentity();

        gl.glFrustumf(-0.36f, 0.36f, -0.36f, 0.36f, -0.01f, -3.0f);

        if (mAngleSmoother != null) {
            mAngleSmoother.updateAngle();
            if (mIsOpened) {

            } else {
                mAngleBoussole -= 2;
            }
            if (mAngleBoussole <= 0) {
                mIsOpened = true;
            }

            // The scene sits 0.3 lower and 0.2 deeper than in the other layouts, so the landscape
            // ends up at Y 0 and 3.5 into the screen.
            gl.glTranslatef(0.0f, -0.3f, -2.5f); // Move into the screen
            gl.glPushMatrix();
            gl.glTranslatef(0, 0.3f, -1f); // Move into the screen
            mLandscape.draw(gl);
            gl.glPopMatrix();
            if (!mIsLocked) {
                _angleY = mAngleSmoother.getAngleY();
                _angleZ = mAngleSmoother.getAngleZ();
            }

            gl.glRotatef(_angleZ, 0.0f, 1.0f, 0.0f);
            gl.glRotatef(_angleY, 1.0f, 0.0f, 0.0f);
            // The bezel rotation turns the base, interior and indicator together.
            gl.glRotatef(mRotationBoussole, 0.0f, 0.0f, 1.0f);
            mCapot2.draw(gl);

            if (isLeadingNorth) {
                gl.glPushMatrix();
                gl.glTranslatef(0, -0.07f, 0);
                gl.glPushMatrix();
                gl.glScalef(0.862f, 0.862f, 0.862f);
                mInterior.draw(gl);
                // The colour is set before the rotation; here the indicator rotation shares one
                // matrix with the interior's scale.
                changeIndicatorColor(true);
                gl.glRotatef(mWantedDirAngle, 0.0f, 0.0f, 1.0f);
                mIndicator.draw(gl);
                gl.glPopMatrix();
                gl.glPushMatrix();
                gl.glScalef(0.7f, 0.7f, 0.7f);
                // Subtracting mRotationBoussole cancels the bezel rotation, so the needle's net
                // turn is 180 plus getAngleX whatever the bezel angle. Example: getAngleX 20 and
                // bezel 45 give 155 here, and 45 plus 155 is 200.
                gl.glRotatef(mAngleSmoother.getAngleX() - mRotationBoussole + 180.0f, 0.0f, 0.0f, 1.0f);
                mAiguille.draw(gl); // Draw Aiguille
                gl.glPopMatrix();
                gl.glPopMatrix();
            } else {
                gl.glPushMatrix();
                gl.glTranslatef(0, -0.07f, 0);
                gl.glPushMatrix();
                gl.glScalef(0.862f, 0.862f, 0.862f);
                mInterior.draw(gl);
                changeIndicatorColor(false);
                gl.glRotatef(mWantedDirAngle, 0.0f, 0.0f, 1.0f);
                mIndicator.draw(gl);
                gl.glPopMatrix();
                gl.glPushMatrix();
                gl.glScalef(0.7f, 0.7f, 0.7f);
                // After the bezel cancels, the net turn is 180 minus getAngleX. Unlike the other
                // layouts, the dial itself is not turned by getAngleX here.
                gl.glRotatef(-mAngleSmoother.getAngleX() - mRotationBoussole + 180.0f, 0.0f, 0.0f, 1.0f);
                mAiguille.draw(gl); // Draw Aiguille
                gl.glPopMatrix();
                gl.glPopMatrix();
            }
           
            gl.glPushMatrix();
            // The lid matrix is turned 180 about Y and 90 about X, then moved 0.5 down and back,
            // before the angle-dependent placement.
            gl.glRotatef(180f, 0.0f, 1.0f, 0.0f);
            gl.glRotatef(90f, 1.0f, 0.0f, 0.0f);
            gl.glTranslatef(0, -0.5f, -0.5f);
            // 2 times the angle times pi over 360 is the angle in radians. At 90 degrees the
            // offset is Y 0.35 and Z 0.5; at 0 it is Y -0.03 and Z 0. The lid is then turned back
            // by the same angle about X.
            gl.glTranslatef(0, 0.35f-0.38f*(float)Math.cos(2*mAngleBoussole*Math.PI/360), 0.5f*(float)Math.sin(2*mAngleBoussole*Math.PI/360)); // Place the lid according to its opening angle
            gl.glRotatef(-mAngleBoussole, 1.0f, 0.0f, 0.0f);
            mCapot2.draw(gl);
            gl.glPopMatrix();
            mAngleSmoother.updateOrientationValue();
        }
    }
    /**
     * Switches layout and clears isCapotUpdated, so the next frame uploads the lid texture into
     * the new mode's lid object.
     */
    public void setMode(ModeBoussole mode){
    	mModeBoussole = mode;
    	isCapotUpdated = false;
    }

    /**
     * Stores the indicator rotation 90 degrees below the given angle: 90 gives 0 and 0 gives -90.
     */
    public void setAngle(float angle) {
    mWantedDirAngle = angle - 90.0f;
    }

    /**
     * North view makes the indicator opaque white. Otherwise the colour shifts from green to red
     * as the term getAngleX minus 180 plus the target nears 0: a magnitude of 180 gives full
     * green. Needs mAngleSmoother set.
     */
    public void changeIndicatorColor(boolean northView) {
        if (northView) {
            mIndicator.setColor(1, 1, 1, 1);
        } else {
            // The gap is folded into 0 to 180 and then inverted; the int cast drops the fraction.
            // Example: getAngleX 100 and target -10 give a term of -90, so 360 minus 90 is 270,
            // folded to 90 and inverted to 90. taux is then 200, giving red 0.78 and green 0.22.
            int diff = 360 - (int) Math.abs(mAngleSmoother.getAngleX() - 180 + mWantedDirAngle);
            if (diff > 180) {
                diff = 360 - diff;
            }
            diff = 180 - diff;
            // Any inverted gap above 114.75 saturates at 255, so red is full whenever the term's
            // magnitude is under about 65.
            float taux = diff * 400.0f / 180.0f;
            if (taux > 255) {
                taux = 255;
            }
            float blue = 255.0f - taux;

            float r, g, b;
            r = taux / 255.0f;
            g = blue / 255.0f;
            b = 0;
            mIndicator.setColor(r, g, b, 1);
        }
    }

    /**
     * Clears isAiguilleUpdated so the next frame swaps the needle texture for the new view.
     */
    public void setLeadingNorth(boolean value) {
			this.isAiguilleUpdated = false;
			isLeadingNorth = value;
    }

    public boolean getLeadingNorth(){
	return isLeadingNorth;
    }
}
