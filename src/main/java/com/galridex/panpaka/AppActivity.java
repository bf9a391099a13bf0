/*
 * Hosts the native cocos2d game in an Android activity and forwards activity events to helper
 * classes. onCreate registers the launch with Appirater, hands the activity and the GL view to
 * PluginWrapper, starts CommonFunction and binds the in-app billing service through a connection
 * owned by CommonFunction.IGPurchase. The start, stop, activity-result and state-saving callbacks
 * each call super first and then the matching CommonFunction method. The back key and window focus
 * handling return input to the GL view once the web view is closed.
 */
package com.galridex.panpaka;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.galridex.gameengine.CommonFunction;
import com.galridex.gameengine.MyWebView;
import com.sbstrm.appirater.Appirater;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.plugin.PluginWrapper;

public class AppActivity extends Cocos2dxActivity{
	
	static {
		// Runs once when the class is loaded, before onCreate, so the engine's native methods
		// exist before any of them is called.
		System.loadLibrary("cocos2dcpp");
	}
	
    @Override
    protected void onCreate(Bundle savedInstanceState){
        // Runs before the plugin setup below, which reads the GL view through
        // Cocos2dxGLSurfaceView.getInstance().
        super.onCreate(savedInstanceState);
        
        // configure this app launch
     	Appirater.appLaunched(this,
     			this.getString(R.string.app_name),
     			String.format("https://play.google.com/store/apps/details?id=%s", this.getPackageName()));
     		
     		
        // init the plugin wrapper with this activity and the GL view
        PluginWrapper.init(this);
        PluginWrapper.setGLSurfaceView(Cocos2dxGLSurfaceView.getInstance());
        
     	// Initiate CommonFunction
        CommonFunction.init(this);
        CommonFunction.onCreate(savedInstanceState);
     	// bind to the service
         Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
         // Setting the package makes the intent explicit; newer Android releases reject implicit
         // service intents in bindService.
         serviceIntent.setPackage("com.android.vending");
         // BIND_AUTO_CREATE starts the service if it is not running; the connection callbacks go
         // to the object held by CommonFunction.IGPurchase.
         bindService(serviceIntent, CommonFunction.IGPurchase.mServiceConn, Context.BIND_AUTO_CREATE);
    }
    
    @Override
    public Cocos2dxGLSurfaceView onCreateView() {
        // create a stencil buffer
    	Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
        // Sizes are red, green, blue, alpha, depth and stencil bits: a 16-bit RGB565 colour buffer
        // with no alpha, a 16-bit depth buffer and an 8-bit stencil buffer.
        glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
              
    	return glSurfaceView;
    }
    
    @Override
    protected Dialog onCreateDialog(int id) {
    	// No managed dialog is built for any id.
    	return null;
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	// Back is consumed only when the web view is both visible and focused; in every other case
    	// it falls through to the default handling.
    	if (keyCode == KeyEvent.KEYCODE_BACK) {
    		if (MyWebView.getInstance().myWebView.getVisibility() == View.VISIBLE) {
    			if (MyWebView.getInstance().myWebView.isFocused()) {
    				MyWebView.getInstance().removeView();
        			Cocos2dxGLSurfaceView.getInstance().requestFocus();
        			// consume the event
        			return true;
    			}
    		}
    	}
        
        return super.onKeyDown(keyCode, event);
    }
    
    // give focus back to the GL view
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
    	super.onWindowFocusChanged(hasFocus);
    	
    	if (hasFocus) {
    		// After a dialog or another window gives focus back, key input goes to the GL view
    		// again.
    		Cocos2dxGLSurfaceView.getInstance().requestFocus();
    	}
    }
    
    @Override
    public void onDestroy(){
        super.onDestroy();
        
        // terminate the process
        android.os.Process.killProcess(android.os.Process.myPid());
    }
    
    @Override
    protected void onStart() {
        super.onStart();

     	CommonFunction.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();

     	CommonFunction.onStop();
    }
    
    @Override
    protected void onActivityResult(int requestCode, int responseCode,
            Intent intent) {
        super.onActivityResult(requestCode, responseCode, intent);

        CommonFunction.onActivityResult(requestCode, responseCode, intent);
    }
    
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		CommonFunction.onSaveInstanceState(outState);
	}
}
