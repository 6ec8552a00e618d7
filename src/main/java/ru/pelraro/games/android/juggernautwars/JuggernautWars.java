/*
 * Runs the game's main activity on top of the Cocos2d-x activity. onCreate shows a splash image,
 * starts the MRGService and MCSocial SDKs and makes this activity their thread helper, and the
 * lifecycle callbacks then forward to those SDKs and to HockeyApp tracking. The static mLayout and
 * mImageSplash are shared with two delayed splash runnables: one fades the image, the other
 * removes it and registers for updates. The system bars are hidden again on resume, on regaining
 * focus, on configuration changes while focused, and 200 ms after they reappear.
 */
package ru.pelraro.games.android.juggernautwars;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.my.mcsocial.AppEvents;
import com.my.mcsocial.MCSLifecycle;
import com.my.mcsocial.MCSocial;
import com.my.mcsocial.MCSocialCpp;
import com.my.mcsocial.MCSocialThreadHelper;
import com.my.utils.Utils;

import net.hockeyapp.android.Constants;
import net.hockeyapp.android.CrashManager;
import net.hockeyapp.android.CrashManagerListener;
import net.hockeyapp.android.NativeCrashManager;
import net.hockeyapp.android.Tracking;
import net.hockeyapp.android.UpdateManager;

import org.cocos2dx.lib.Cocos2dxActivity;

import ru.pelraro.games.mobile.MR;
import ru.pelraro.games.mobile.unique.Unique;
import ru.pelraro.mrgservice.MRGSList;
import ru.pelraro.mrgservice.MRGSLog;
import ru.pelraro.mrgservice.MRGSMap;
import ru.pelraro.mrgservice.MRGSUsers;
import ru.pelraro.mrgservice.MRGService;
import ru.pelraro.mrgservice.MRGServiceCpp;

/**
 * Both SDK thread-helper interfaces are served by the single runOnNecessaryThread override at the
 * bottom, which posts actions to the GL thread.
 */
public class JuggernautWars extends Cocos2dxActivity implements MCSocialThreadHelper, MRGServiceCpp.ThreadHelper {
    public static final String TAG = "ru.pelraro.games.android.juggernautwars";
    static FrameLayout mLayout = null;
    public static ImageView mImageSplash = null;
    
    /**
     * Static and assigned in onCreate, so it refers to the most recently created instance of the
     * activity.
     */
    static JuggernautWars mInstance = null;
    
    /**
     * Holds the last value given to onWindowFocusChanged. It starts true, so a configuration
     * change that comes before any focus event still hides the bars.
     */
    private boolean mHasFocus = true;
    
    // Holds the splash callbacks, so that they are cancelled if the activity goes first.
    private Handler mSplashHandler = null;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.v(TAG, "onCreate Game");
        super.onCreate(savedInstanceState);
        
        mInstance = this;
        
        // This runs after super.onCreate, so the splash ImageView is added to the content
        // FrameLayout after any views already there and is drawn above them.
        showSplashScreen();
        
        // The thread helper is assigned before init and the push setup calls.
        MRGServiceCpp.threadHelper = this;
        MRGServiceCpp.init(this.getApplicationContext(), "YOUR_MRGS_APP_ID", "YOUR_MRGS_SECRET_KEY");
        MRGServiceCpp.initPush();
        MRGServiceCpp.initLocalPush();
        
        MRGSUsers.instance().registerNewUserInSlot(1);
    
        MRGSList users =  MRGSUsers.instance().getAllUsers();
        // Only the first stored user is authorized, using its userId entry. With an empty list, no
        // user is authorized.
        if(users.size()>0){
            String userID = ((MRGSMap)users.get(0)).objectForKey("userId").toString();
            MRGSLog.vp("userID = "+ userID);
            MRGSUsers.instance().authorizationUserWithId(userID);
        } 
        
        MR.setContext(this);
        Unique.setContext(this);
        MCSocial.init(this.getApplicationContext());
        MCSLifecycle.onCreate(this);
        MCSocialCpp.threadHelper = this;
        
        Utils.currentActivity = this;
        AppEvents.onCreate(this);
        
        setVisibilityChangeListener();
    }
    
    // MRGService events.
    @Override
    protected void onStart() {
        // MRGService is notified before super.onStart, and the screen view is reported under this
        // class's fully qualified name.
        MRGService.instance().onStart(this);
        MRGService.instance().sendGAScreen(JuggernautWars.class.getName());
        super.onStart();
        MCSLifecycle.onStart(this);
    }
    
    @Override
    protected void onStop() {
        MRGService.instance().onStop(this);
        super.onStop();
        MCSLifecycle.onStop(this);
    }

    @Override
    protected void onPause() {
        // Pairs with startUsage in onResume. UpdateManager.unregister undoes the register call
        // that checkForUpdates makes after the splash is removed.
        Tracking.stopUsage(this);
        super.onPause();
        UpdateManager.unregister();
        AppEvents.onPause(this);
    }
    
    @Override
    protected void onDestroy() {
        // Drops both pending splash runnables, so the fade and the removal never run after the
        // activity is destroyed.
        mSplashHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        MCSLifecycle.onActivityResult(this, requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }
    
    @Override
    protected void onResume() {
        super.onResume(); 
        // This runs on every resume. Each time it registers the crash manager again and passes
        // native dump files to the same app id.
        checkForCrashes();
        Tracking.startUsage(this);
        AppEvents.onResume(this);
        // This snippet hides the system UI and status bars.
        hideSystemUI();
    }
    
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        mHasFocus = hasFocus;
        if (hasFocus) {
            // when app got/lost focus (dialog, settings, etc)
            // happens for example when user switches to another app
            hideSystemUI();
        }
    }
    
    @Override
    public void onConfigurationChanged(final Configuration newConfig)
    {
       super.onConfigurationChanged(newConfig);
       // Without focus, for example while a dialog is shown, the bars are left alone;
       // onWindowFocusChanged hides them once focus returns.
       if (mHasFocus) {
           hideSystemUI();
       }
    }
    
    public void hideSystemUI() {
        View decorView = getWindow().getDecorView();
    
        // The immersive sticky flags exist only from KitKat on. Older versions only get
        // low-profile mode, which dims the bars instead of hiding them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // for new api versions.
            decorView.setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN);
        } else {
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
        }
    }
    
    private void setVisibilityChangeListener() {
        getWindow().getDecorView()
                .setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {

                    public void onSystemUiVisibilityChange(int visibility) {
                        // SYSTEM_UI_FLAG_VISIBLE means the system bars came back, for example after a
                        // swipe; they are hidden again 200 ms later on the main thread.
                        if (visibility == View.SYSTEM_UI_FLAG_VISIBLE) {
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                public void run() {
                                    hideSystemUI();
                                } 
                            }, 200);
                        }
                    }
                });
    }
    
    /* GUI */

    public void showSplashScreen()
    {
        mLayout = findViewById(android.R.id.content);
        
        mImageSplash = new ImageView(this);
        
        try {
            // The drawable is looked up by name at runtime. Any exception while loading or adding
            // the image only logs, but both timers below are still posted.
            int id = getResources().getIdentifier("ic_default", "drawable", getPackageName());
            mImageSplash.setImageResource(id);
		    mImageSplash.setLayoutParams(new ViewGroup.LayoutParams(
		            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		    mImageSplash.setScaleType(ImageView.ScaleType.CENTER_CROP);
		    
		    mLayout.addView(mImageSplash);
        } catch (Exception e) {
            Log.v(TAG,"Start image loading fail");
        }
        
		// With these values, the fade starts at 5000 - 200 - 100 = 4700 ms and ends near 4900 ms,
		// which leaves about 100 ms before removal at 5000 ms.
		final long splashTime = 5000, animTime = 200;
		mSplashHandler = new Handler();
		mSplashHandler.postDelayed(new Runnable() {
			public void run() {
				final Animation anim = new AlphaAnimation(1, 0);
				anim.setInterpolator(new AccelerateInterpolator());
				anim.setDuration(animTime);
				anim.setAnimationListener(new Animation.AnimationListener() {
					public void onAnimationEnd(Animation animation) {
						// This null check guards the case where the removal runnable has already
						// cleared the field.
						if ( mImageSplash != null )
						    mImageSplash.setVisibility(View.GONE);
					}
					public void onAnimationRepeat(Animation animation) {
					}
					public void onAnimationStart(Animation animation) {
					}
				});
				try {
					// The try covers a null mImageSplash, so a failed fade only logs.
					mImageSplash.startAnimation(anim);
				} catch (Exception e) {
				    Log.v(TAG, "Fail to start splash animation");
				}
			}
		}, splashTime - animTime - 100);

		mSplashHandler.postDelayed(new Runnable() {
			public void run() {
				mLayout.removeView(mImageSplash);
				mImageSplash = null;
				// The update check is registered only after the splash is gone, so no update
				// prompt appears over the splash image.
				checkForUpdates();
			}
		}, splashTime);
	}
    
    @Override
    protected void onLoadNativeLibraries()
    {
        super.onLoadNativeLibraries();
        // Constants must be loaded from this context first, because setUpBreakpad is given
        // Constants.FILES_PATH as the directory for native crash dumps.
        Constants.loadFromContext(this);
        setUpBreakpad(Constants.FILES_PATH);
    }
    
    /**
     * This is implemented in native code and is called only after super.onLoadNativeLibraries has
     * run.
     */
    private native void setUpBreakpad(String path);
    
    // Hockeyapp stuff.
    
    private String getHockeyappId() {
        Log.v(TAG, "Package name: " + getApplicationContext().getPackageName());
        // The HockeyApp app id is chosen by an exact match on the package name, with three known
        // packages. Any other package gets an empty id.
        return getApplicationContext().getPackageName().equals("ru.pelraro.games.android.release.juggernautwars") ? "129db9a9b0e3377df4dd848e0442edc6" : 
            getApplicationContext().getPackageName().equals("ru.pelraro.games.android.juggernautwars") ? "e9b892a4a1ec2ab9d70293802d60b08d" :
            getApplicationContext().getPackageName().equals("com.my.juggernautwars") ? "c3a01db1e3d46e0f81b10936c34568d7" : "";               
    }
    
    private void checkForCrashes() {
        // Crash reports carry Utils.getLog() as their description and Utils.getUID() as the user
        // id.
        CrashManager.register(this, getHockeyappId(), new CrashManagerListener()
        {
             @Override
             public String getDescription() { 
                 return Utils.getLog(); 
             }
             
             @Override
             public String getUserID() { 
                 return Utils.getUID(); 
             }
        });        
        NativeCrashManager.handleDumpFiles(this, getHockeyappId()); 
    }
    
    private void checkForUpdates() {
        Log.v(TAG, "Check for update: " + getHockeyappId());
        UpdateManager.register(this, getHockeyappId());
    }

    @Override
    public void runOnNecessaryThread(Runnable action) {
        // SDK callbacks that reach native game code are queued on the Cocos2d-x GL thread rather
        // than run on the caller's thread.
        runOnGLThread(action);		
    }
    
}
