// Stand-in for the MD360Player4Android VR library (com.asha.vrlib, in the app's modified copy): it keeps
// the display, interactive and projection modes it is switched to and draws nothing (its GLSurfaceView
// only gets a renderer that clears it); a tap on the view posts Event.VrlibMessageNotice(2) on EventBus.
package com.asha.vrlib;

import android.app.Activity;
import android.content.Context;
import android.opengl.GLSurfaceView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;

import com.asha.vrlib.model.BarrelDistortionConfig;
import com.asha.vrlib.model.MDPinchConfig;
import com.asha.vrlib.plugins.hotspot.IMDHotspot;
import com.asha.vrlib.strategy.projection.IMDProjectionFactory;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import de.greenrobot.event.EventBus;

/**
 * Unlike the real library, where switching display, interactive or projection mode changes how the
 * scene is drawn and motion modes read the device's sensors, the switch methods here only store
 * the number that the matching getter returns, and no mode is checked against what the device
 * supports.
 */
public class MDVRLibrary {
    public static final int INTERACTIVE_MODE_MOTION = 1;
    public static final int INTERACTIVE_MODE_TOUCH = 2;
    public static final int INTERACTIVE_MODE_MOTION_WITH_TOUCH = 3;
    public static final int INTERACTIVE_MODE_CARDBOARD_MOTION = 4;
    public static final int INTERACTIVE_MODE_CARDBOARD_MOTION_WITH_TOUCH = 5;
    public static final int DISPLAY_MODE_NORMAL = 101;
    public static final int DISPLAY_MODE_GLASS = 102;
    public static final int PROJECTION_MODE_SPHERE = 201;
    public static final int PROJECTION_MODE_DOME_180 = 202;
    public static final int PROJECTION_MODE_DOME_230 = 203;
    public static final int PROJECTION_MODE_DOME_180_UPPER = 204;
    public static final int PROJECTION_MODE_DOME_230_UPPER = 205;
    public static final int PROJECTION_MODE_PLANE_FIT = 207;
    public static final int PROJECTION_MODE_PLANE_CROP = 208;
    public static final int PROJECTION_MODE_PLANE_FULL = 209;
    public static final int PROJECTION_MODE_MULTI_FISH_EYE_HORIZONTAL = 210;
    public static final int PROJECTION_MODE_MULTI_FISH_EYE_VERTICAL = 211;
    public static final int PROJECTION_MODE_STEREO_SPHERE_HORIZONTAL = 212;
    public static final int PROJECTION_MODE_STEREO_SPHERE_VERTICAL = 213;

    public interface IOnSurfaceReadyCallback {
        void onSurfaceReady(Surface surface);
    }

    public interface INotSupportCallback {
        void onNotSupport(int mode);
    }

    public interface IEyePickListener {
        void onHotspotHit(IMDHotspot hotspot, long hitTimestamp);
    }

    private final GLSurfaceView mGLView;
    private int mDisplayMode;
    private int mInteractiveMode;
    private int mProjectionMode = PROJECTION_MODE_SPHERE;

    private MDVRLibrary(Builder builder, GLSurfaceView glView) {
        mDisplayMode = builder.displayMode;
        mInteractiveMode = builder.interactiveMode;
        mGLView = glView;
        mGLView.setRenderer(new GLSurfaceView.Renderer() {
            @Override
            public void onSurfaceCreated(GL10 gl, EGLConfig config) {
            }

            @Override
            public void onSurfaceChanged(GL10 gl, int width, int height) {
                gl.glViewport(0, 0, width, height);
            }

            @Override
            public void onDrawFrame(GL10 gl) {
                gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
            }
        });
        mGLView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
        final GestureDetector detector = new GestureDetector(glView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                EventBus.getDefault().post(new Event.VrlibMessageNotice(2));
                return true;
            }
        });
        mGLView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return detector.onTouchEvent(event);
            }
        });
    }

    public static Builder with(Activity activity) {
        return new Builder(activity);
    }

    public void switchDisplayMode(Activity activity, int mode) {
        mDisplayMode = mode;
    }

    public int getDisplayMode() {
        return mDisplayMode;
    }

    public void switchInteractiveMode(Activity activity, int mode) {
        mInteractiveMode = mode;
    }

    public int getInteractiveMode() {
        return mInteractiveMode;
    }

    public void switchProjectionMode(Activity activity, int mode) {
        mProjectionMode = mode;
    }

    public int getProjectionMode() {
        return mProjectionMode;
    }

    // No lens distortion, hotspots or video texture: these have nothing to act on.
    public void setAntiDistortionEnabled(boolean enabled) {
    }

    public void setEyePickChangedListener(IEyePickListener listener) {
    }

    public void resetEyePick() {
    }

    public void notifyPlayerChanged() {
    }

    public void onTextureResize(float width, float height) {
    }

    public void onOrientationChanged(Activity activity) {
    }

    public void onResume(Context context) {
        mGLView.onResume();
    }

    public void onPause(Context context) {
        mGLView.onPause();
    }

    /**
     * The real library also frees its rendering resources here; this stub only removes the touch
     * listener, so taps stop posting events while the GLSurfaceView stays as it was.
     */
    public void onDestroy() {
        mGLView.setOnTouchListener(null);
    }

    public static class Builder {
        private final Activity activity;
        private int displayMode = DISPLAY_MODE_NORMAL;
        private int interactiveMode = INTERACTIVE_MODE_MOTION;

        private Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder displayMode(int displayMode) {
            this.displayMode = displayMode;
            return this;
        }

        public Builder interactiveMode(int interactiveMode) {
            this.interactiveMode = interactiveMode;
            return this;
        }

        // Nothing is rendered, so there is no video surface, no unsupported mode, no zoom, camera,
        // custom projection or lens to configure.
        public Builder asVideo(IOnSurfaceReadyCallback callback) {
            return this;
        }

        public Builder ifNotSupport(INotSupportCallback callback) {
            return this;
        }

        public Builder pinchConfig(MDPinchConfig config) {
            return this;
        }

        public Builder pinchEnabled(boolean enabled) {
            return this;
        }

        public Builder directorFactory(MD360DirectorFactory factory) {
            return this;
        }

        public Builder projectionFactory(IMDProjectionFactory factory) {
            return this;
        }

        public Builder barrelDistortionConfig(BarrelDistortionConfig config) {
            return this;
        }

        public MDVRLibrary build(int glViewId) {
            return new MDVRLibrary(this, (GLSurfaceView) activity.findViewById(glViewId));
        }
    }
}
