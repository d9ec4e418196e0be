// Stand-in for Cicerone 5 (ru.terrakok.cicerone, not served): close the current screen.
package ru.terrakok.cicerone.commands;

public class Back implements Command {
}
