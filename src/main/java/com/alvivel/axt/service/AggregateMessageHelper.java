/*
 * Fetches aggregate messages remotely. When the result is non-empty, it first marks which remote
 * messages are new by comparing them with the locally stored set, then stores the remote list.
 * Either way the remote list is passed to this helper's listeners.
 */
package com.alvivel.axt.service;

import com.alvivel.android.lib.util.CollectionUtils;
import com.alvivel.axt.ext.app.data.local.AggregateMessageManager;
import com.alvivel.axt.ext.app.data.remote.AggregateMessageRemoteManager;
import com.alvivel.axt.model.AggregateMessage;

import java.util.List;

public class AggregateMessageHelper extends BaseHelper<AggregateMessage> {

  public void getAggregateMessage(String eventName, String parentId) {
    final AggregateMessageRemoteManager aggregateMessageRemoteManager = new
            AggregateMessageRemoteManager(this);
    // The callback runs only after the remote call returns, so all local work happens off the
    // caller's path.
    dispatchRemoteEvent(aggregateMessageRemoteManager.getAggregateMessage(eventName, parentId),
                        new HelperInnerCallback<List<AggregateMessage>>() {
                          @Override
                          public void call(final List<AggregateMessage> remoteDatas) {
                            if (CollectionUtils.isNotEmpty(remoteDatas)) {
                              AggregateMessageManager aggregateMessageManager =
                                      AggregateMessageManager.getInstance();
                              // The local data is queried before restoreMessages runs, so the
                              // new-message comparison sees the store as it was before this fetch.
                              final List<AggregateMessage>
                                      localDatas =
                                      aggregateMessageManager.queryForAll();
                              aggregateMessageManager.setMarkNewMessages(remoteDatas, localDatas);
                              aggregateMessageManager.restoreMessages(remoteDatas);
                            }
                            // Runs even for a null or empty list, so listeners are notified on
                            // every completed fetch, not only when data arrived.
                            AggregateMessageHelper.this.dispatch(remoteDatas);
                          }
                        });
  }

  /**
   * Fetches without a parent filter by passing a null parentId.
   */
  public void getAggregateMessage(String eventName) {
    getAggregateMessage(eventName, null);
  }

}
