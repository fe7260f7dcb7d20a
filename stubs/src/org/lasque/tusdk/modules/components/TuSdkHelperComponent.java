// Stand-in for TuSDK's TuSdkHelperComponent (org.lasque.tusdk, closed camera/filter SDK): shows the fragment over the calling activity's content.
package org.lasque.tusdk.modules.components;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;

public class TuSdkHelperComponent {
    private final Activity activity;

    public TuSdkHelperComponent(Activity activity) {
        this.activity = activity;
    }

    public void presentModalNavigationActivity(Fragment fragment, boolean animated) {
        FragmentTransaction ft = ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction();
        if (animated) ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        // Adds the fragment over this activity's content; TuSDK instead opens a separate modal
        // activity.
        ft.add(android.R.id.content, fragment).addToBackStack(null).commit();
    }
}
