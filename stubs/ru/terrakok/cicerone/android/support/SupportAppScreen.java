// Stand-in for Cicerone 5's android.support screen (ru.terrakok.cicerone, not served): a screen
// shown either as an activity (getActivityIntent) or as a fragment (getFragment).
package ru.terrakok.cicerone.android.support;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import ru.terrakok.cicerone.Screen;

public abstract class SupportAppScreen extends Screen {

    public Fragment getFragment() {
        return null;
    }

    public Intent getActivityIntent(Context context) {
        return null;
    }
}
