package ru.pelraro.logic.cmd;

/**
 * Undoes the mail actions the user just took.
 */
public class UndoController {
}
