/*
 * Turns four playback broadcasts (seek, pause, play, stop) into calls on the protected hooks
 * remoteSeek, remotePause, remotePlay and remoteStop. The receiver is registered in onCreate and
 * unregistered in onDestroy, so commands arrive for the activity's whole lifetime, including while
 * it is paused or in the background.
 */
package com.sohu.tvremote.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;

public class TVRemotePlayActivity extends Activity{
    private final BroadcastReceiver mPlayControlReceiver = new BroadcastReceiver() {  
        public void onReceive(Context context, Intent intent) { 
            String action = intent.getAction();
            // The filter admits only these four actions, so exactly one branch runs for each
            // broadcast.
            if(action.equals("com.sohu.tvremote.seek")){
                // A seek broadcast without a seek_time extra seeks to 0.
                int seekTime = intent.getIntExtra("seek_time", 0);
                remoteSeek(seekTime);
            } else if(action.equals("com.sohu.tvremote.pause")){
                remotePause();
            } else if(action.equals("com.sohu.tvremote.play")){
                remotePlay();
            } else if(action.equals("com.sohu.tvremote.stop")){
                remoteStop();
            }
        }
    };
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
 
        super.onCreate(savedInstanceState);
        
        final IntentFilter playControlFilter = new IntentFilter();
        playControlFilter.addAction("com.sohu.tvremote.seek");
        playControlFilter.addAction("com.sohu.tvremote.pause");
        playControlFilter.addAction("com.sohu.tvremote.play");
        playControlFilter.addAction("com.sohu.tvremote.stop");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // On API 33 and above the receiver is registered as not exported, so only this app's
            // own broadcasts reach it.
            registerReceiver(mPlayControlReceiver, playControlFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(mPlayControlReceiver, playControlFilter);
        }
    }
    
    /**
     * Runs on the main thread, called from the receiver with the seek_time value.
     */
    protected void remoteSeek(int seekTime){
        
    }
    
    protected void remotePlay(){
        
        
    }
    
    protected void remotePause(){
        
    }
    
    protected void remoteStop(){
        
    }
    
    @Override  
    protected void onDestroy() {  

        super.onDestroy();
        
        // Pairs with the registration in onCreate.
        unregisterReceiver(mPlayControlReceiver);  
    } 
}
