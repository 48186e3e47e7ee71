/*
 * Declares a single boolean query, getAllAccountsInAccountManager, for implementations to answer.
 */
package ru.pelraro.logic.content.impl;

public interface DataManagerInitializationCommand {
	boolean getAllAccountsInAccountManager();
}
