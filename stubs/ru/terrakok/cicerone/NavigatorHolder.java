// Stand-in for Cicerone 5 (ru.terrakok.cicerone, not served): where the visible screen attaches its
// navigator.
package ru.terrakok.cicerone;

public interface NavigatorHolder {
    void setNavigator(Navigator navigator);

    void removeNavigator();
}
