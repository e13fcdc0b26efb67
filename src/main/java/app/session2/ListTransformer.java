/*
 * Single-method interface that maps one List to another; SyncExecutors.submit receives one.
 */
package app.session2;

import java.util.List;

public interface ListTransformer {

    List transform(List input);
}
