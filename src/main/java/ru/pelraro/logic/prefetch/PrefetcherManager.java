/*
 * Maps each account to its prefetchers and applies a ChangeStateEvent to every prefetcher of one
 * account, synchronized on the manager.
 */
package ru.pelraro.logic.prefetch;

import android.accounts.Account;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds the prefetchers of each account and hands state changes to them.
 */
public class PrefetcherManager {

    public interface ChangeStateEvent {

        void apply(Prefetcher prefetcher);
    }

    private final Map<Account, List<Prefetcher>> prefetchers = new HashMap<>();

    public synchronized void changeState(Account account, ChangeStateEvent event) {
        List<Prefetcher> forAccount = prefetchers.get(account);
        if (forAccount == null) {
            return;
        }
        // Iterating over a copy means an event that changes this account's list cannot break the
        // loop with ConcurrentModificationException.
        for (Prefetcher prefetcher : new ArrayList<>(forAccount)) {
            event.apply(prefetcher);
        }
    }
}
