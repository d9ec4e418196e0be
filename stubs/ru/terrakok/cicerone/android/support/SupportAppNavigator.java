// Stand-in for Cicerone 5's android.support navigator (ru.terrakok.cicerone, not served): starts
// activities for activity screens and runs fragment transactions in the given container, keeping
// the fragment back stack named by screen keys.
package ru.terrakok.cicerone.android.support;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.LinkedList;

import ru.terrakok.cicerone.Navigator;
import ru.terrakok.cicerone.commands.Back;
import ru.terrakok.cicerone.commands.BackTo;
import ru.terrakok.cicerone.commands.Command;
import ru.terrakok.cicerone.commands.Forward;
import ru.terrakok.cicerone.commands.Replace;

public class SupportAppNavigator implements Navigator {
    protected final Activity activity;
    protected final FragmentManager fragmentManager;
    protected final int containerId;
    protected LinkedList<String> localStackCopy = new LinkedList<>();

    public SupportAppNavigator(FragmentActivity activity, int containerId) {
        this(activity, activity.getSupportFragmentManager(), containerId);
    }

    public SupportAppNavigator(FragmentActivity activity, FragmentManager fragmentManager, int containerId) {
        this.activity = activity;
        this.fragmentManager = fragmentManager;
        this.containerId = containerId;
    }

    @Override
    public void applyCommands(Command[] commands) {
        fragmentManager.executePendingTransactions();
        copyStackToLocal();
        for (Command command : commands) {
            applyCommand(command);
        }
    }

    private void copyStackToLocal() {
        localStackCopy = new LinkedList<>();
        int count = fragmentManager.getBackStackEntryCount();
        for (int i = 0; i < count; i++) {
            localStackCopy.add(fragmentManager.getBackStackEntryAt(i).getName());
        }
    }

    protected void applyCommand(Command command) {
        if (command instanceof Forward) {
            activityForward((Forward) command);
        } else if (command instanceof Replace) {
            activityReplace((Replace) command);
        } else if (command instanceof BackTo) {
            backTo((BackTo) command);
        } else if (command instanceof Back) {
            fragmentBack();
        }
    }

    /**
     * Here and in activityReplace, activities start with no options bundle, whereas Cicerone's
     * createStartActivityOptions hook lets a subclass pass options to startActivity.
     */
    protected void activityForward(Forward command) {
        SupportAppScreen screen = (SupportAppScreen) command.getScreen();
        Intent intent = screen.getActivityIntent(activity);
        if (intent != null) {
            startActivity(intent);
        } else {
            fragmentForward(command);
        }
    }

    protected void fragmentForward(Forward command) {
        SupportAppScreen screen = (SupportAppScreen) command.getScreen();
        Fragment fragment = createFragment(screen);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        setupFragmentTransaction(command, fragmentManager.findFragmentById(containerId), fragment, transaction);
        transaction.replace(containerId, fragment).addToBackStack(screen.getScreenKey()).commit();
        localStackCopy.add(screen.getScreenKey());
    }

    protected void fragmentBack() {
        if (localStackCopy.size() > 0) {
            fragmentManager.popBackStack();
            localStackCopy.removeLast();
        } else {
            activityBack();
        }
    }

    protected void activityBack() {
        activity.finish();
    }

    protected void activityReplace(Replace command) {
        SupportAppScreen screen = (SupportAppScreen) command.getScreen();
        Intent intent = screen.getActivityIntent(activity);
        if (intent != null) {
            startActivity(intent);
            activity.finish();
        } else {
            fragmentReplace(command);
        }
    }

    protected void fragmentReplace(Replace command) {
        SupportAppScreen screen = (SupportAppScreen) command.getScreen();
        Fragment fragment = createFragment(screen);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        setupFragmentTransaction(command, fragmentManager.findFragmentById(containerId), fragment, transaction);
        if (localStackCopy.size() > 0) {
            fragmentManager.popBackStack();
            localStackCopy.removeLast();
            transaction.replace(containerId, fragment).addToBackStack(screen.getScreenKey()).commit();
            localStackCopy.add(screen.getScreenKey());
        } else {
            transaction.replace(containerId, fragment).commit();
        }
    }

    /** A null screen goes back to the root; a screen not in the chain does too. */
    protected void backTo(BackTo command) {
        if (command.getScreen() == null) {
            backToRoot();
            return;
        }
        String key = command.getScreen().getScreenKey();
        int index = localStackCopy.indexOf(key);
        if (index != -1) {
            int size = localStackCopy.size();
            for (int i = 1; i < size - index; i++) {
                localStackCopy.removeLast();
            }
            fragmentManager.popBackStack(key, 0);
        } else {
            // Here a key not in the chain goes straight to backToRoot, whereas Cicerone passes it
            // through an overridable backToUnexisting hook that does the same by default.
            backToRoot();
        }
    }

    private void backToRoot() {
        fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        localStackCopy.clear();
    }

    /** Hook to set animations and other options on a transaction before it is committed. */
    protected void setupFragmentTransaction(Command command, Fragment currentFragment, Fragment nextFragment,
                                            FragmentTransaction fragmentTransaction) {
    }

    /** An intent no activity answers starts nothing. */
    private void startActivity(Intent activityIntent) {
        // An intent that resolves to no activity is dropped silently here, whereas Cicerone calls
        // an overridable unexistingActivity hook that is empty by default.
        if (activityIntent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivity(activityIntent);
        }
    }

    protected Fragment createFragment(SupportAppScreen screen) {
        Fragment fragment = screen.getFragment();
        // Here this error is thrown directly, whereas Cicerone throws it, with the same message,
        // from an overridable errorWhileCreatingScreen hook.
        if (fragment == null) {
            throw new RuntimeException("Can't create a screen: " + screen.getScreenKey());
        }
        return fragment;
    }
}
