/*
 * Runs a ListResultTask; ItemListAdapter.load passes it each new load.
 */
package app.listing;

import app.preferences.ListResultTask;

public interface RequestExecutor {
    void execute(ListResultTask listResultTask);
}
