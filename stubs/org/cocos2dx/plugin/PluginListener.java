package org.cocos2dx.plugin;

import android.content.Intent;

/** plugin-x replacement: the activity events a plug-in listens to. */
public interface PluginListener {
    void onStart();
    void onResume();
    void onPause();
    void onStop();
    void onRestart();
    void onDestroy();
    boolean onActivityResult(int requestCode, int resultCode, Intent data);
    void onNewIntent(Intent intent);
    void onBackPressed();
    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}
