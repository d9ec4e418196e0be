// Stand-in for Cicerone 5 (ru.terrakok.cicerone, not served): a navigation command.
package ru.terrakok.cicerone.commands;

public interface Command {
}
