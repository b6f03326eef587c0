/*
 * Shows the first-use dialog once per activity, remembering this with the activity's own private
 * preferences. The flag is rewritten to 1 on every call, even when already set, and commit writes
 * it synchronously.
 */
package com.calrorex.boussolepro;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

public class FirstLaunchChecker {
  static void checkIfAlreadyLaunch(Activity context){
      int alreadyrun;
      SharedPreferences settingsActivity = context.getPreferences(Context.MODE_PRIVATE);
      alreadyrun = settingsActivity.getInt("already", 0);
      if (alreadyrun==0){
          DialogDisplayer.displayDialog(context, DialogDisplayer.FIRST_USE);
      }
      // Save flag
      SharedPreferences.Editor prefEditor = settingsActivity.edit();
      prefEditor.putInt("already", 1);
      prefEditor.commit();
  }
}
